/*
 * The logged-in community user as the app keeps it: id, name, icon and status (2 = gagged).
 */
package com.callevel.community.obj;

public class CommunityUser {
	private String id;
	private String name;
	private String iconUrl;
	private Integer status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
