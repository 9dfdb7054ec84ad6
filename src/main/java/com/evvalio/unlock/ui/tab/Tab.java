package com.evvalio.unlock.ui.tab;

import com.evvalio.unlock.R;
import com.evvalio.unlock.mob.HomeMobVideoFragment;
import com.evvalio.unlock.ttwallpaper.fragment.HomeWallPaperFragment;
import com.evvalio.unlock.ui.fragments.HomeFragmentNew;
import com.evvalio.unlock.ui.fragments.MineFragment;

/**
 * FragmentTabHostActivity的tab: 标题, 图标和页面, 与ThumbTabActivity的四页相同
 */
public enum Tab {
    VIDEO(R.string.main_tab_name_video, R.drawable.tab_icon_video, HomeMobVideoFragment.class),
    LOCK(R.string.main_tab_name_lock, R.drawable.tab_icon_lock, HomeFragmentNew.class),
    WALLPAPER(R.string.main_tab_name_wallpaper, R.drawable.tab_icon_wallpaper, HomeWallPaperFragment.class),
    LOCAL(R.string.main_tab_name_local, R.drawable.tab_icon_local, MineFragment.class);

    private final int resName;
    private final int resIcon;
    private final Class<?> clz;

    Tab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
