/*
 * Serializable wrapper for one List of Ad named ad, exposed through a getter and setter.
 */
package com.evvalio.unlock.entity;

import java.io.Serializable;
import java.util.List;

public class Ads implements Serializable {
	List<Ad> ad;
	private static final long serialVersionUID = -1832045911182250252L;
	public List<Ad> getAd() {
		return ad;
	}
	public void setAd(List<Ad> ad) {
		this.ad = ad;
	}
}
