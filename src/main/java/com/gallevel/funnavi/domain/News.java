/*
 * One site of the web-site guide, in the category (section) it was fetched for.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "News")
public class News {
	private int _id;
	private String id;
	private String title;
	private String link;
	private String describe;
	private String icon;
	private int category;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}
