/*
 * Archive copy of an exec row, written by moveExecToRecord just before a new configuration is
 * parsed. Its columns use the same names as PushInfoExec, so the same fifteen-column uuId query
 * works on both tables. It has setters but no getters, so its content is read here only through
 * toString. pushImgUrl has no setter and stays unset in every record this code builds.
 */
package com.obvelia.push.store;

import com.dbkit.orm.core.annotation.Column;
import com.dbkit.orm.core.annotation.Id;
import com.dbkit.orm.core.annotation.Table;

@Table(name="push_info_record")
public class PushInfoRecord {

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
	@Column(name="push_img_dl_url")
	private String pushImgUrl;
	@Column(name="push_apk_dl_url")
	private String pushApkUrl;
	/**
	 * Copied unchanged from the exec row, so it keeps the "0" or "1" state that row had when
	 * archived.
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

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setPushType(String push_type) {
		this.pushType = push_type;
	}
	public void setPushName(String push_name) {
		this.pushName = push_name;
	}
	public void setPushDescr(String push_descr) {
		this.pushDescr = push_descr;
	}
	public void setPushPkgName(String push_pkg_name) {
		this.pushPkgName = push_pkg_name;
	}
	public void setPushImgName(String push_img_name) {
		this.pushImgName = push_img_name;
	}
	public void setPushApkUrl(String push_apk_dl_url) {
		this.pushApkUrl = push_apk_dl_url;
	}
	public void setPushIsAlready(String push_is_already) {
		this.pushIsAlready = push_is_already;
	}

	/**
	 * Used in the debug log of existsRecordByUuid.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("PushInfoRecord [");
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
