/*
 * Stores one on/off setting for 小闻 in the "XiaoWenConfigs" table, keyed by the xid string, with
 * _id as the storage row key.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 *
 * 小闻的配置
 * 
 */
@Table(name = "XiaoWenConfigs")
public class XiaoWenConfig {
	private int _id;

	/**
	 * Prints xid under the label "id", so log output shows "id" for the value this class stores as
	 * xid.
	 */
	@Override
	public String toString() {
		return "XiaoWenConfig{" +
				"_id=" + _id +
				", id='" + xid + '\'' +
				", open=" + open +
				'}';
	}

	private String xid;// 配置项标识
	/**
	 * False on a new instance until setOpen is called.
	 */
	private boolean open;// 是否打开

	public String getXid() {
		return xid;
	}

	public int get_id() {
		return _id;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setXid(String xid) {
		this.xid = xid;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
