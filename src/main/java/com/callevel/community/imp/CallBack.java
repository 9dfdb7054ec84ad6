/*
 * The answer of a community data request: onSuccess with the request's id and its result, or
 * onFailed with the error code.
 */
package com.callevel.community.imp;

public interface CallBack<T> {

	void onSuccess(String callBackId, T t);

	void onFailed(String error);
}
