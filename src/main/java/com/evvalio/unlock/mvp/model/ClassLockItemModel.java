/*
 * Builds the paged online URL for one category and sort type, and keeps a cache name per id and
 * type pair. Parsing and click handling come from the base model.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;

/**
 * 分类锁屏列表model
 */
public class ClassLockItemModel extends LockItemModel {
    public static final String TYPE_HOTTEST = "hottest";
    public static final String TYPE_NEWEST = "newest";

    private String id;

    private String type;

    public ClassLockItemModel(Activity activity, String id, String type) {
        // The cache name joins id and type, so id "3" with TYPE_NEWEST caches as "3_newest".
        super(activity, id + "_" + type);
        this.id = id;
        this.type = type;
    }

    @Override
    public String getUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        // The id follows "cid" with no separator, so id 3, type hottest and page 2 end in
        // "category/cid3/hottest/p2".
        url.append("http://www.lockstore.example/ums3-client3/app/m/category/").append("cid")
                .append(id).append("/").append(type).append("/p").append(pageIndex);
        return url.toString();
    }

    /**
     * Only the URL changes; the cache name fixed in the constructor stays the same.
     */
    public void setId(String id) {
        this.id = id;
    }
}
