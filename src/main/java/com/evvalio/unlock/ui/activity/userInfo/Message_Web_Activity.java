package com.evvalio.unlock.ui.activity.userInfo;

import com.evvalio.unlock.ttwallpaper.activity.WallpaperLockActivity;

/**
 * The web page of the red-packet ad (RedAdConfigLogic; extras "type", "title", "url"): the same
 * screen as WallpaperLockActivity, which shows the page of its "url" extra.
 */
public class Message_Web_Activity extends WallpaperLockActivity {
}
