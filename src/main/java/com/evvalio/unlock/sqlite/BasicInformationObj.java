/*
 * Maps one row of table tpad_funlocker_basicinfo: an inherited integer id plus twenty-two text
 * columns whose column names match their field names exactly. Every field is private, with a plain
 * getter and setter that store and return the value unchanged, with no checks, defaults or
 * conversion, so null stays null. Values that look numeric, such as version, file size or download
 * percent, are kept as String, so callers must parse and format them themselves. DBHelper passes
 * this class to its base helper along with the database version, so adding or renaming a column
 * here changes what that helper is given.
 */
package com.evvalio.unlock.sqlite;

import com.orm.sqlite.mapping.annotation.Column;
import com.orm.sqlite.mapping.annotation.Table;

@Table(name = "tpad_funlocker_basicinfo")
public class BasicInformationObj extends BaseSuperObj {
	/**
	 * Column names are given explicitly and equal the field names, so renaming a field alone does
	 * not rename its stored column.
	 */
	@Column(name = "ConIdName")
    private String ConIdName;
	@Column(name = "ZhName")
    private String ZhName;
	@Column(name = "EnName")
    private String EnName;
	@Column(name = "JpName")
    private String JpName;
	@Column(name = "Version")
    private String Version;
	@Column(name = "PresetFlag")
    private String PresetFlag;
	/**
	 * UxType and PresetFlag are text like every other column; no set of allowed values is enforced
	 * here.
	 */
	@Column(name = "UxType")
    private String UxType;
	@Column(name = "PackageName")
    private String PackageName;
	@Column(name = "DiyShareUrl")
    private String DiyShareUrl;
	@Column(name = "DiyProductName")
    private String DiyProductName;
	@Column(name = "DiyCurrlockTaskid")
    private String DiyCurrlockTaskid;
	/**
	 * The six Download columns hold name, path, url, size, percent and state as strings; their
	 * setters accept anything, including partial or empty text.
	 */
	@Column(name = "DownloadApkName")
    private String DownloadApkName;
	@Column(name = "DownloadApkPath")
    private String DownloadApkPath;
	@Column(name = "DownloadApkUrl")
    private String DownloadApkUrl;
	@Column(name = "DownloadFileSize")
    private String DownloadFileSize;
	/**
	 * DownloadPercent is a String, so a value like 45 is stored as the text 45 and must be parsed
	 * before any arithmetic.
	 */
	@Column(name = "DownloadPercent")
    private String DownloadPercent;
	@Column(name = "DownloadState")
    private String DownloadState;
	/**
	 * The five ReserveInterface columns, Fir through Fifth, have no behaviour of their own here
	 * beyond their accessors and toString.
	 */
	@Column(name = "ReserveInterfaceFir")
    private String ReserveInterfaceFir;
	@Column(name = "ReserveInterfaceSec")
    private String ReserveInterfaceSec;
	@Column(name = "ReserveInterfaceThird")
    private String ReserveInterfaceThird;
	@Column(name = "ReserveInterfaceFour")
    private String ReserveInterfaceFour;
	@Column(name = "ReserveInterfaceFifth")
    private String ReserveInterfaceFifth;
	
	
	/**
	 * Getters return the stored reference as is; a column that was never set returns null.
	 */
	public String getConIdName() {
		return ConIdName;
	}
	public String getZhName() {
		return ZhName;
	}
	public String getEnName() {
		return EnName;
	}
	public String getJpName() {
		return JpName;
	}
	public String getVersion() {
		return Version;
	}
	public String getPresetFlag() {
		return PresetFlag;
	}
	public String getUxType() {
		return UxType;
	}
	public String getPackageName() {
		return PackageName;
	}
	public String getDiyShareUrl() {
		return DiyShareUrl;
	}
	public String getDiyProductName() {
		return DiyProductName;
	}
	public String getDiyCurrlockTaskid() {
		return DiyCurrlockTaskid;
	}
	public String getDownloadApkName() {
		return DownloadApkName;
	}
	public String getDownloadApkPath() {
		return DownloadApkPath;
	}
	public String getDownloadApkUrl() {
		return DownloadApkUrl;
	}
	public String getDownloadFileSize() {
		return DownloadFileSize;
	}
	public String getDownloadPercent() {
		return DownloadPercent;
	}
	public String getDownloadState() {
		return DownloadState;
	}
	public String getReserveInterfaceFir() {
		return ReserveInterfaceFir;
	}
	public String getReserveInterfaceSec() {
		return ReserveInterfaceSec;
	}
	public String getReserveInterfaceThird() {
		return ReserveInterfaceThird;
	}
	public String getReserveInterfaceFour() {
		return ReserveInterfaceFour;
	}
	public String getReserveInterfaceFifth() {
		return ReserveInterfaceFifth;
	}
	/**
	 * Setters overwrite without validation and never touch Id, which is set through the base
	 * class.
	 */
	public void setConIdName(String conIdName) {
		ConIdName = conIdName;
	}
	public void setZhName(String zhName) {
		ZhName = zhName;
	}
	public void setEnName(String enName) {
		EnName = enName;
	}
	public void setJpName(String jpName) {
		JpName = jpName;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public void setPresetFlag(String presetFlag) {
		PresetFlag = presetFlag;
	}
	public void setUxType(String uxType) {
		UxType = uxType;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public void setDiyShareUrl(String diyShareUrl) {
		DiyShareUrl = diyShareUrl;
	}
	public void setDiyProductName(String diyProductName) {
		DiyProductName = diyProductName;
	}
	public void setDiyCurrlockTaskid(String diyCurrlockTaskid) {
		DiyCurrlockTaskid = diyCurrlockTaskid;
	}
	public void setDownloadApkName(String downloadApkName) {
		DownloadApkName = downloadApkName;
	}
	public void setDownloadApkPath(String downloadApkPath) {
		DownloadApkPath = downloadApkPath;
	}
	public void setDownloadApkUrl(String downloadApkUrl) {
		DownloadApkUrl = downloadApkUrl;
	}
	public void setDownloadFileSize(String downloadFileSize) {
		DownloadFileSize = downloadFileSize;
	}
	public void setDownloadPercent(String downloadPercent) {
		DownloadPercent = downloadPercent;
	}
	public void setDownloadState(String downloadState) {
		DownloadState = downloadState;
	}
	public void setReserveInterfaceFir(String reserveInterfaceFir) {
		ReserveInterfaceFir = reserveInterfaceFir;
	}
	public void setReserveInterfaceSec(String reserveInterfaceSec) {
		ReserveInterfaceSec = reserveInterfaceSec;
	}
	public void setReserveInterfaceThird(String reserveInterfaceThird) {
		ReserveInterfaceThird = reserveInterfaceThird;
	}
	public void setReserveInterfaceFour(String reserveInterfaceFour) {
		ReserveInterfaceFour = reserveInterfaceFour;
	}
	public void setReserveInterfaceFifth(String reserveInterfaceFifth) {
		ReserveInterfaceFifth = reserveInterfaceFifth;
	}
	
	
	/**
	 * Prints the id and the naming, version, Diy and ReserveInterface columns; the six Download
	 * columns are not included, so download progress does not show in this output.
	 */
	@Override
	public String toString() {
		return "BasicInformationObj [id=" + Id 
				+ ",ConIdName=" + ConIdName + ",ZhName=" + ZhName + ",EnName=" + EnName 
				+ ",JpName=" + JpName + ",Version=" + Version + ",PresetFlag=" + PresetFlag 
				+ ",UxType=" + UxType + ",PackageName=" + PackageName 
				+ ",DiyShareUrl=" + DiyShareUrl 
				+ ",DiyProductName=" + DiyProductName 
				+ ",DiyCurrlockTaskid=" + DiyCurrlockTaskid 
				+ ",ReserveInterfaceFir=" + ReserveInterfaceFir 
				+ ",ReserveInterfaceSec=" + ReserveInterfaceSec 
				+ ",ReserveInterfaceThird=" + ReserveInterfaceThird 
				+ ",ReserveInterfaceFour=" + ReserveInterfaceFour
				+ ",ReserveInterfaceFifth=" + ReserveInterfaceFifth
				+ ",]";
	}
	
	
}
