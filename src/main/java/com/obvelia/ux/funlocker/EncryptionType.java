/*
 * Names three encryption kinds, each with an int code of 0, 1 or 2.
 */
package com.obvelia.ux.funlocker;

public enum EncryptionType {
	ENC_TPAD(0),
	ENC_OPPO(1),
	ENC_OTHER(2);
	
	private final int code;
	
	private EncryptionType(final int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
