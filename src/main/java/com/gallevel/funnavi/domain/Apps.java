/*
 * Describes one app shortcut as a row of the "Apps" table mapped by afinal's Table annotation. It
 * holds a display name, a removability flag, a package-name key and a short identifier string.
 * Equality depends on packageName alone.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 *
 * 应用信息
 * 
 */
@Table(name = "Apps")
public class Apps {
	/**
	 * Storage row key, kept separate from packageName, which is what equality uses.
	 */
	private int _id;
	private String name; // 应用名称
	private boolean editable; // 是否能删除
	private String packageName; // 包名
	private String flag;// 标识

	@Override
	public String toString() {
		return "Apps{" +
				"_id=" + _id +
				", name='" + name + '\'' +
				", editable=" + editable +
				", packageName='" + packageName + '\'' +
				", flag='" + flag + '\'' +
				'}';
	}

	/**
	 * Two objects are equal when their packageName strings match, whatever their name, flag or
	 * editable. A non-Apps or null argument returns false, and a null packageName on this object
	 * throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Apps)) {
			return false;
		}
		Apps apps = (Apps)o;
		return this.getPackageName().equals(apps.getPackageName());
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}

	public String getFlag() {
		return flag;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public int get_id() {
		return _id;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
