/*
 * Builds the paged URL for the newest list. An offset stored in the process data store moves
 * forward each time a model is created.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;

import com.evvalio.unlock.TTApplication;

/**
 * 最新列表model
 */
public class NewLockItemModel extends LockItemModel{
    private int currNewPage = 1;

    public NewLockItemModel(Activity activity) {
        super(activity, "cache_new_lock_item.txt");
        // Overwrites the initial 1 with the advanced offset.
        currNewPage = getCurrNewPage();
    }

    @Override
    public String getUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        url.append("http://www.lockstore.example/ums3-client3/app/newest/p").append(pageIndex).append("/o")
                .append(currNewPage);
        return url.toString();
    }

    // 每次创建时偏移页数在0~9之间循环
    private int getCurrNewPage() {
        // The first read defaults to "0", so the first model uses offset 1. A stored 9 wraps to 0.
        // The new value is saved before returning, so the next model continues from it.
        String page = TTApplication.getProcessDataSPOperator().getValueByKey("new_page_nums", "0");
        int pagenums = Integer.parseInt(page);
        if (pagenums >= 9) {
            pagenums = 0;
        } else {
            pagenums++;
        }
        TTApplication.getProcessDataSPOperator().putValue("new_page_nums", String.valueOf(pagenums));
        return pagenums;
    }
}
