/*
 * Adapts AdRequest callbacks for a NativeAdRequester. A successful body is decoded as UTF-8 and
 * passed to handleResponse. Network failures, AdErrors from parsing and other exceptions are each
 * dispatched with code 1 and an AdError.
 */
package com.iflytek.voiceads.nativead;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.config.AdConstants;
import com.iflytek.voiceads.request.AdRequest;
import com.iflytek.voiceads.utils.Log2;

import org.apache.http.util.EncodingUtils;

/**
 * 
 * 模拟原生 - 广告请求回调监听
 * 
 */
class NativeAdRequestCallback implements AdRequest.Callback {

	final NativeAdRequester owner;

	NativeAdRequestCallback(NativeAdRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Exception e, int errorCode) {
		AdError error = new AdError(errorCode);
		this.owner.dispatcher.dispatch(1, error);
	}

	@Override
	public void onProgress(byte[] bs) {

	}

	@Override
	public void onSuccess(byte[] result) {
		try {
			// A null body is logged, and the method returns without dispatching anything.
			if (result != null) {
				String response = EncodingUtils.getString(result, "utf-8");
				this.owner.handleResponse(response);
			} else {
				Log2.error(AdConstants.SDK_TAG, "Invalid response data!");
				return;
			}
		} catch (AdError adError) {
			this.owner.dispatcher.dispatch(1, adError);
			return;
		} catch (Exception e) {
			// Any unexpected exception is mapped to AdError 71003.
			AdError error = new AdError(71003);
			this.owner.dispatcher.dispatch(1, error);
			e.printStackTrace();
		}
	}

}
