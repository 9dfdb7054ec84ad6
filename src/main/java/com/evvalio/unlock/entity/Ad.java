/*
 * Holds one serializable ad record of seven fields with getters and setters. equals and hashCode
 * both cover all seven fields and treat null as a value, so two Ads are equal only when every
 * field matches. Keeping both methods over the same field set makes equal objects hash alike,
 * which hash-based collections need.
 */
package com.evvalio.unlock.entity;

import java.io.Serializable;

public class Ad implements Serializable {
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * setters.
	 */
	String id;
	String fileName;
	String downloadUrl;
	String format;
	Integer rank;
	Integer version;
	String linkUrl;
	
	
	/**
	 * Changing this value makes earlier serialized Ads fail to deserialize.
	 */
	private static final long serialVersionUID = 8743923951300127749L;
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass keeps any subclass instance from equaling a plain Ad.
		if (getClass() != obj.getClass())
			return false;
		Ad other = (Ad) obj;
		if (downloadUrl == null) {
			if (other.downloadUrl != null)
				return false;
		} else if (!downloadUrl.equals(other.downloadUrl))
			return false;
		if (fileName == null) {
			if (other.fileName != null)
				return false;
		} else if (!fileName.equals(other.fileName))
			return false;
		if (format == null) {
			if (other.format != null)
				return false;
		} else if (!format.equals(other.format))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (linkUrl == null) {
			if (other.linkUrl != null)
				return false;
		} else if (!linkUrl.equals(other.linkUrl))
			return false;
		if (rank == null) {
			if (other.rank != null)
				return false;
		} else if (!rank.equals(other.rank))
			return false;
		if (version == null) {
			if (other.version != null)
				return false;
		} else if (!version.equals(other.version))
			return false;
		return true;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFormat() {
		return format;
	}
	public String getId() {
		return id;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public Integer getRank() {
		return rank;
	}
	public Integer getVersion() {
		return version;
	}
	@Override
	public int hashCode() {
		// Each field is folded in with multiplier 31, and null contributes 0. A field added to
		// equals must also be added here.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((downloadUrl == null) ? 0 : downloadUrl.hashCode());
		result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
		result = prime * result + ((format == null) ? 0 : format.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((linkUrl == null) ? 0 : linkUrl.hashCode());
		result = prime * result + ((rank == null) ? 0 : rank.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		return result;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
}
