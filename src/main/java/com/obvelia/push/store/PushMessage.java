/*
 * Plain value that getNextPushMessage builds from one exec row and returns. linkUrl carries the
 * row's apk URL. imgUrl and imgName feed PushHandler's icon download, and uuid is what
 * updateAlreadyPushed uses to find the row again.
 */
package com.obvelia.push.store;

public class PushMessage {
	
	private String uuid;
	private String name;
	private String descr;
	private String linkUrl;
	private String imgUrl;
	private String imgName;
	private String type ;
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuId) {
		this.uuid = uuId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getImgName() {
		return imgName;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
