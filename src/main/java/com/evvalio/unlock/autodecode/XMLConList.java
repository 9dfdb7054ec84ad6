/*
 * Holds one unlock entry from ReadConListXml: its first attribute, the zhName, enName and jpName
 * texts, and the adapt text as adapter. AutoDecode names its theme folder after zh_name.
 */
package com.evvalio.unlock.autodecode;

public class XMLConList {
	private String unlock;

	private String zh_name;

	private String en_name;

	private String jp_name;

	private String adapter;

	public String getAdapter() {
		return adapter;
	}

	public String getEn_name() {
		return en_name;
	}

	public String getJp_name() {
		return jp_name;
	}

	public String getUnlock() {
		return unlock;
	}

	public String getZh_name() {
		return zh_name;
	}

	public void setAdapter(String adapter) {
		this.adapter = adapter;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public void setJp_name(String jp_name) {
		this.jp_name = jp_name;
	}

	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}

	public void setZh_name(String zh_name) {
		this.zh_name = zh_name;
	}

}
