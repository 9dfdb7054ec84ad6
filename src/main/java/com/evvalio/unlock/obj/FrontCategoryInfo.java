package com.evvalio.unlock.obj;

import java.util.List;

/**
 * 精品页的一个分类
 */
public class FrontCategoryInfo {

    private String name;
    private String type;
    private List<LockItem> frontThemeFileVoList;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<LockItem> getFrontThemeFileVoList() {
        return frontThemeFileVoList;
    }
}
