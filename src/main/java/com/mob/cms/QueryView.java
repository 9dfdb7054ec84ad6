/*
 * Enumerates the CMS views a query can target, each constant holding its table name.
 */
package com.mob.cms;

public enum QueryView{

    CATEGORY("cms_category"),
    NEWS("cms_article"),
    COMMENT("cms_article_comments"),
    LIKE("cms_article_praise"),
    RECOMMEND("cms_article_recommend"),
    USERBEHAVIOR("cms_user_behavior")
    ;

    private String tableName;

    private QueryView(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Returns the table name, e.g. cms_article for NEWS, not the constant name that name() gives.
     */
    public String getName() {
        return this.tableName;

    }
}
