/*
 * Checked exception with no message or cause, carrying only its type.
 */
package com.mob.cms.biz;

//SDK 中频繁调用同类接口导致错误的异常类
public class TooFrequentRequestsException extends Exception {
	
	private static final long serialVersionUID = 5646636100440428577L;

	public TooFrequentRequestsException() {
		super();
	}
}
