/*
 * Builds the paged URL for the recommended list. It adds an offset that moves forward each time a
 * model is created and is stored as a string in the process data store.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;

import com.evvalio.unlock.TTApplication;

/**
 * 首页推荐列表model
 */
public class HotLockItemModel extends LockItemModel {
    private int currHotPage = 1;

    public HotLockItemModel(Activity activity) {
        super(activity, "cache_hot.txt");
        // The constructor always replaces the initial value of 1, so the field holds the advanced
        // offset.
        currHotPage = getCurrHotPage();
    }

    @Override
    public String getUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        url.append("http://www.lockstore.example/ums3-client3/app/m/hottest/p").append(pageIndex).append("/o")
                .append(currHotPage);
        return url.toString();
    }

    private int getCurrHotPage() {
        // The stored value runs through 0..9. The first read defaults to "0" and yields 1, and a
        // stored 9 wraps to 0. A non-numeric stored value makes parseInt throw out of the
        // constructor.
        String page = TTApplication.getProcessDataSPOperator().getValueByKey("hot_page_nums", "0");
        int pagenums = Integer.parseInt(page);
        if (pagenums >= 9) {
            pagenums = 0;
        } else {
            pagenums++;
        }
        TTApplication.getProcessDataSPOperator().putValue("hot_page_nums", String.valueOf(pagenums));
        return pagenums;
    }
}
