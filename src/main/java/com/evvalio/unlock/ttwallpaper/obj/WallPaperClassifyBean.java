package com.evvalio.unlock.ttwallpaper.obj;

/**
 * 壁纸分类
 */
public class WallPaperClassifyBean {

    private int drawable;
    private String tvname;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTvname() {
        return tvname;
    }

    public void setTvname(String tvname) {
        this.tvname = tvname;
    }
}
