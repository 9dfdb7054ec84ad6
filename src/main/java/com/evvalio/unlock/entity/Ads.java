/*
 * Serializable wrapper for one raw List field named ad, exposed through a getter and setter.
 */
package com.evvalio.unlock.entity;

import java.io.Serializable;
import java.util.List;

public class Ads implements Serializable {
	List ad;
	private static final long serialVersionUID = -1832045911182250252L;
	public List getAd() {
		return ad;
	}
	public void setAd(List ad) {
		this.ad = ad;
	}
}
