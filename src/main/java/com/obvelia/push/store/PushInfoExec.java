/*
 * Entity for one pending push candidate, stored in the table named in its class annotation. Each
 * field's annotation string matches a column name that PushManager passes in its uuId queries.
 * parseXml fills it and getNextPushMessage reads it. pushIsAlready holds the state those methods
 * share: "0" means not yet offered and "1" means offered or skipped. rowId and the five
 * resverinterface fields have no accessors and appear only in toString.
 */
package com.obvelia.push.store;

import com.dbkit.orm.core.annotation.Column;
import com.dbkit.orm.core.annotation.Id;
import com.dbkit.orm.core.annotation.Table;

@Table(name="push_info_exec")
public class PushInfoExec {

	@Id
	@Column(name = "id")
	private int rowId;
	@Column(name="uuId")
	private String uuid;
	@Column(name="push_type")
	private String pushType;
	@Column(name="push_name")
	private String pushName;
	@Column(name="push_descr")
	private String pushDescr;
	@Column(name="push_pkg_name")
	private String pushPkgName;
	@Column(name="push_img_name")
	private String pushImgName;
	/**
	 * Holds the full icon URL from the configuration; pushImgName is derived from its last path
	 * segment.
	 */
	@Column(name="push_img_dl_url")
	private String pushImgUrl;
	@Column(name="push_apk_dl_url")
	private String pushApkUrl;
	/**
	 * Only "0" and "1" are written by PushManager and PushHandler; getNextPushMessage calls equals
	 * on it, so it must not be null.
	 */
	@Column(name="push_is_already")
	private String pushIsAlready;
	@Column(name="push_fir_resverinterface")
	private String firResverInterface;
	@Column(name="push_sec_resverinterface")
	private String secResverInterface;
	@Column(name="push_third_resverinterface")
	private String thirdResverInterface;
	@Column(name="push_four_resverinterface")
	private String fourResverInterface;
	@Column(name="push_fifth_resverinterface")
	private String fifthResverInterface;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String push_type) {
		this.pushType = push_type;
	}
	public String getPushName() {
		return pushName;
	}
	public void setPushName(String push_name) {
		this.pushName = push_name;
	}
	public String getPushDescr() {
		return pushDescr;
	}
	public void setPushDescr(String push_descr) {
		this.pushDescr = push_descr;
	}
	public String getPushPkgName() {
		return pushPkgName;
	}
	public void setPushPkgName(String push_pkg_name) {
		this.pushPkgName = push_pkg_name;
	}
	public String getPushImgName() {
		return pushImgName;
	}
	public void setPushImgName(String push_img_name) {
		this.pushImgName = push_img_name;
	}
	public String getPushImgUrl() {
		return pushImgUrl;
	}
	public void setPushImgUrl(String push_img_dl_url) {
		this.pushImgUrl = push_img_dl_url;
	}
	public String getPushApkUrl() {
		return pushApkUrl;
	}
	public void setPushApkUrl(String push_apk_dl_url) {
		this.pushApkUrl = push_apk_dl_url;
	}
	public String getPushIsAlready() {
		return pushIsAlready;
	}
	public void setPushIsAlready(String push_is_already) {
		this.pushIsAlready = push_is_already;
	}

	/**
	 * Used in debug logs; it includes the fields that have no accessors.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("PushInfoExec [");
		sb.append("Id=" + rowId);
		sb.append(",uuId=" + uuid);
		sb.append(",Push_type=" + pushType);
		sb.append(",Push_name=" + pushName);
		sb.append(",Push_descr=" + pushDescr);
		sb.append(",Push_pkg_name=" + pushPkgName);
		sb.append(",Push_img_name=" + pushImgName);
		sb.append(",Push_img_dl_url=" + pushImgUrl);
		sb.append(",Push_apk_dl_url=" + pushApkUrl);
		sb.append(",Push_is_already=" + pushIsAlready);
		sb.append(",Push_fir_resverinterface=" + firResverInterface);
		sb.append(",Push_sec_resverinterface=" + secResverInterface);
		sb.append(",Push_third_resverinterface=" + thirdResverInterface);
		sb.append(",Push_four_resverinterface=" + fourResverInterface);
		sb.append(",Push_fifth_resverinterface=" + fifthResverInterface);
		sb.append(",]");
		return sb.toString();
	}
}
