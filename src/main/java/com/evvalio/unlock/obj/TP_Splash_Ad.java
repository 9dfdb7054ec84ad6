/*
 * Serializable bean with three string fields, icon, opentype and url, filled only through setters.
 * With only the default constructor, each stays null until it is set.
 */
package com.evvalio.unlock.obj;

import java.io.Serializable;

public class TP_Splash_Ad implements Serializable {

	private String icon;
	private String opentype;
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
