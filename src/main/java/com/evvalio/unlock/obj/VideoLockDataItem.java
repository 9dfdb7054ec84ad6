/*
 * Serializable bean for one video entry, holding an mp4 file, a jpg file, a name and a video ID as
 * strings. The constructor sets all four together, and the setters can change them afterwards.
 */
package com.evvalio.unlock.obj;

import java.io.Serializable;

public class VideoLockDataItem implements Serializable {

	private String mp4file;
	private String jpgfile;
	private String name;
	private String videoid;
	
	public String getMp4file() {
		return mp4file;
	}
	public void setMp4file(String mp4file) {
		this.mp4file = mp4file;
	}
	public String getJpgfile() {
		return jpgfile;
	}
	public void setJpgfile(String jpgfile) {
		this.jpgfile = jpgfile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	
	/**
	 * This is the only constructor, so every instance needs all four values up front. Null values
	 * are accepted without checks.
	 */
	public VideoLockDataItem(String mp4file, String jpgfile,String name,String videoid) {
		super();
		this.mp4file = mp4file;
		this.jpgfile = jpgfile;
		this.name = name;
		this.videoid = videoid;
	}
}
