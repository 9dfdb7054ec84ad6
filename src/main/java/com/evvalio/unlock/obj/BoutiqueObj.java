package com.evvalio.unlock.obj;

import java.util.List;

/**
 * 精品页数据: 分类和顶部banner
 */
public class BoutiqueObj {

    private List<FrontCategoryInfo> frontCategoryInfos;
    private List<Tbars> tbarses;

    public List<FrontCategoryInfo> getFrontCategoryInfos() {
        return frontCategoryInfos;
    }

    public void setFrontCategoryInfos(List<FrontCategoryInfo> frontCategoryInfos) {
        this.frontCategoryInfos = frontCategoryInfos;
    }

    public List<Tbars> getTbarses() {
        return tbarses;
    }

    public void setTbarses(List<Tbars> tbarses) {
        this.tbarses = tbarses;
    }
}
