/*
 * A serializable holder of three strings (icon, opentype and url), each read and written through a
 * plain getter and setter pair with no checks, so any of them may be null.
 */
package com.evvalio.unlock.obj;

import java.io.Serializable;

public class TP_Owner_Ad implements Serializable {
    /**
     * 图标
     */
    private String icon;
    /**
     * 方式
     */
    private String opentype;
    /**
     * url
     */
    private String url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
