/*
 * Plain mutable holder for the device and client values sent when going online. Nothing is
 * validated or derived: each getter returns exactly what its setter stored. String fields stay
 * null and downMethod stays 0 until their setters run.
 */
package com.evvalio.unlock;

/**
 * 联网时发送的信息。
 * 
 */
public class ConnectNetMessage {

	public String getAutoSwitch() {
		return autoSwitch;
	}

	public String getClientType() {
		return ClientType;
	}

	public String getDesty() {
		return desty;
	}

	/**
	 * Returns 0 if setDownloadMethod was never called.
	 */
	public int getDownloadMethod() {
		return downMethod;
	}

	public String getFmPkgName() {
		return fmPkgName;
	}

	public String getGender() {
		return gender;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	/**
	 * The is-new flag, like the switch values, is kept as a String rather than a boolean.
	 */
	public String getIsNew() {
		return isnew;
	}

	public String getLanguage() {
		return lan;
	}

	public String getMac() {
		return mac;
	}

	public String getMobileType() {
		return mobileType;
	}

	public String getNetworkType() {
		return networkType;
	}

	/**
	 * Getter and field names differ in places: getPhoneModel reads model, getLanguage reads lan,
	 * getStoreType reads storyType, getDownloadMethod reads downMethod.
	 */
	public String getPhoneModel() {
		return model;
	}

	public String getSafetySwitch() {
		return SafetySwitch;
	}

	public String getStoreType() {
		return storyType;
	}

	public String getVersion() {
		return version;
	}

	public String getVistorStoreSource() {
		return vistorStoreSource;
	}

	public void setAutoSwitch(String autoSwitch) {
		this.autoSwitch = autoSwitch;
	}

	/**
	 * Assigns ClientType directly; the parameter name differs, so no this. is needed.
	 */
	public void setClientType(String client_type) {
		ClientType = client_type;
	}

	public void setDesty(String desty) {
		this.desty = desty;
	}

	public void setDownloadMethod(int downloadMethod) {
		this.downMethod = downloadMethod;
	}

	public void setFmPkgName(String fmPkgName) {
		this.fmPkgName = fmPkgName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setIsNew(String isNew) {
		this.isnew = isNew;
	}

	public void setLanguage(String language) {
		this.lan = language;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPhoneModel(String phoneModel) {
		this.model = phoneModel;
	}

	/**
	 * Same pattern for SafetySwitch: the capitalised field is set straight from the parameter.
	 */
	public void setSafetySwitch(String safetySwitch) {
		SafetySwitch = safetySwitch;
	}

	public void setStoreType(String storyType) {
		this.storyType = storyType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVistorStoreSource(String vistorStoreSource) {
		this.vistorStoreSource = vistorStoreSource;
	}

	private String model;
	private String desty;
	private String lan;
	private String gender;
	private String imei;
	private String mobileType;
	private String isnew;
	private String version; 
	private String imsi;
	private String mac;
	private String storyType;
	private String ClientType;
	private String vistorStoreSource;
	private String SafetySwitch;
	private String fmPkgName;
	private String autoSwitch;
	private String networkType;
	private int downMethod;
}
