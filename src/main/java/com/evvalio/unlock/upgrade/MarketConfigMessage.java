/*
 * Plain holder for market navigation settings: two links, a show type, a navigation method, an app
 * package name with its download URL, and a real and a channel link URL. It only stores and
 * returns what the setters give it, with no checks or defaults, so every field stays null until it
 * is set.
 */
package com.evvalio.unlock.upgrade;

public class MarketConfigMessage {

    private String navOpenLink;
    private String showType;
    private String navHomepageLink;

    public String getNavOpenLink() {
        return navOpenLink;
    }

    public void setNavOpenLink(String navOpenLink) {
        this.navOpenLink = navOpenLink;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getNavHomepageLink() {
        return navHomepageLink;
    }

    public void setNavHomepageLink(String navHomepageLink) {
        this.navHomepageLink = navHomepageLink;
    }

    /** 导航方式 */
    private String NaviMethod;
    private String AppPkName;
    /** 应用包下载地址 */
    private String AppDownloadUrl;
    /** LinkUrl的真实地址 */
    private String LinkUrlReal;
    /** LinkUrl的渠道商地址 */
    private String LinkUrlChannel;


    /**
     * @return the name
     */
    public String getAppPkName() {
        return AppPkName;
    }

    /**
     * @param name the name to set
     */
    public void setAppPkName(String name) {
        this.AppPkName = name;
    }

    /**
     * @return the downloadURL
     */
    public String getAppDownloadUrl() {
        return AppDownloadUrl;
    }

    /**
     * @param downloadURL the downloadURL to set
     */
    public void setAppDownloadUrl(String downloadURL) {
        this.AppDownloadUrl = downloadURL;
    }

    /**
     * @return the liknUrl
     */
    public String getLinkUrlReal() {
        return LinkUrlReal;
    }

    /**
     * @param liknUrl the liknUrl to set
     */
    public void setLinkUrlReal(String liknUrl) {
        this.LinkUrlReal = liknUrl;
    }

    /**
     * @return the liknUrlify
     */
    public String getLinkUrlChannel() {
        return LinkUrlChannel;
    }

    /**
     * @param liknUrlify the liknUrlify to set
     */
    public void setLinkUrlChannel(String liknUrlify) {
        this.LinkUrlChannel = liknUrlify;
    }

	/**
	 * Unlike the other setters, setNaviMethod assigns without "this."; this works because the
	 * parameter name differs from the field in case.
	 */
	public String getNaviMethod() {
		return NaviMethod;
	}

	public void setNaviMethod(String naviMethod) {
		NaviMethod = naviMethod;
	}


}
