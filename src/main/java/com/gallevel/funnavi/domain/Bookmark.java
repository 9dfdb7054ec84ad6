/*
 * A saved page of the navigator: a web address, or the class name of a navigator screen with its extras as key;value; pairs.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Bookmark")
public class Bookmark {
	private int _id;
	private String title;
	private String url;
	private String extra;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
