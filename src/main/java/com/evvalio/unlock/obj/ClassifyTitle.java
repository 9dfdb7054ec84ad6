package com.evvalio.unlock.obj;

/**
 * 分类标题
 */
public class ClassifyTitle {

    private String type;
    private String title;
    private int dot;

    public ClassifyTitle(String type, String title, int dot) {
        this.type = type;
        this.title = title;
        this.dot = dot;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }
}
