/*
 * Supplies the list of lock screens by one author, with a cache name per author.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.util.Log;

import com.evvalio.constants.Config;

/**
 * 同作者列表model
 */
public class SameAuthorLockItemModel extends LockItemModel {


    private String authorName = "";


    public SameAuthorLockItemModel(Activity activity, String authorname) {
        // Each author's list has its own cache.
        super(activity, "cache_author_" + authorname + ".txt");
        this.authorName = authorname;

    }

    @Override
    public String getUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        // The path holds only the author name, so every page index gives the same relative path.
        // It is logged only in debug builds.
        url.append("/app/m/author/").append(authorName);
        if (Config.__DEBUG_3_6_12__) {
            Log.e("", "同作者主题的url is : " + url.toString());
        }
        return url.toString();
    }
}
