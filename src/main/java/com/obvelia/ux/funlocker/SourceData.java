/*
 * Describes the input handed to the engine: either a source string or a raw byte buffer, plus
 * position, version and rate values set afterwards through setters.
 */
package com.obvelia.ux.funlocker;

public class SourceData {
	private EncryptionType encoding;
	private int leftSide, topSide, version, rate;
	private byte[] buffer;
	private String source;
	
	 /**
	  * Each constructor fills only its own input field and leaves the other null. encoding is
	  * always ENC_TPAD because nothing else sets it, and the numeric fields stay 0 until set.
	  */
	 public SourceData(final String source) {
		this.source = source;
		encoding = EncryptionType.ENC_TPAD;
	}
	
	 public SourceData(final byte[] buffer) {
		this.buffer = buffer;
		encoding = EncryptionType.ENC_TPAD;
	}		
	
	public void setLeftSide(int leftSide) {
		this.leftSide = leftSide;
	}

	/**
	 * Returns the stored array itself, as the constructor assigns it without copying.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	public int getLeftSide() {
		return leftSide;
	}

	public void setTopSide(int topSide) {
		this.topSide = topSide;
	}

	public int getTopSide() {
		return topSide;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public EncryptionType getEncoding() {
		return encoding;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getVersion() {
		return version;
	}

	public int getRate() {
		return rate;
	}

	public String getSource() {
		return source;
	}

}
