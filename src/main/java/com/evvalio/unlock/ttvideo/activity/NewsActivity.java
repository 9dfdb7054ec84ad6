package com.evvalio.unlock.ttvideo.activity;

import com.evvalio.unlock.ttwallpaper.activity.WallpaperLockActivity;

/**
 * The web page of an "advertising" banner, the search icon and the wallpaper captions (extra
 * "url"): the same screen as WallpaperLockActivity, which shows the page of its "url" extra.
 */
public class NewsActivity extends WallpaperLockActivity {
}
