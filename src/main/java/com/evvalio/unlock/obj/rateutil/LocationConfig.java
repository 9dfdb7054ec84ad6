/*
 * Serializable config bean that pairs a list of AdBeanConfig entries with remark and show strings.
 * The no-argument constructor leaves all three null so they can be filled through setters.
 */
package com.evvalio.unlock.obj.rateutil;

import java.io.Serializable;
import java.util.List;

public class LocationConfig implements Serializable{
	private List<AdBeanConfig> adList;
	private String remark;
	private String show;
	
	public LocationConfig(){
		
	}
	
	/**
	 * Takes remark and show before the list. It keeps the caller's list reference itself, so later
	 * changes to that list show through here.
	 */
	public LocationConfig(String remark, String show,
			List<AdBeanConfig> adList) {
		super();
		this.remark = remark;
		this.show = show;
		this.adList = adList;
	}
	public List<AdBeanConfig> getAdList() {
		return adList;
	}
	public void setAdList(List<AdBeanConfig> adList) {
		this.adList = adList;
	}
	public String getShow() {
		return show;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
