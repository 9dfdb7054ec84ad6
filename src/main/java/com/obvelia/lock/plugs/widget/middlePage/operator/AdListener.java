package com.obvelia.lock.plugs.widget.middlePage.operator;

/**
 * Callbacks for one ad's lifecycle. Each call carries the platform id and platform type, so the
 * receiver can tell which ad it concerns.
 */
public interface AdListener {

	/**
	 * 广告接收回调
	 * @param adPlatformId 广告ID
	 * @param adPlatformType 广告类型
	 */
	public void onAdReceive(String adPlatformId, String adPlatformType);
	/**
	 * 广告失败回调
	 * @param adPlatformId 广告ID
	 * @param adPlatformType 广告类型
	 * @param errorMessage 错误信息
	 */
	public void onAdFailed(String adPlatformId, String adPlatformType, String errorMessage);
	/**
	 * 广告点击回调
	 * @param adPlatformId 广告ID
	 * @param adPlatformType 广告类型
	 */
	public void onAdClick(String adPlatformId, String adPlatformType);
	/**
	 * 关闭广告
	 * @param adPlatformId 广告ID
	 * @param adPlatformType 广告类型
	 */
	public void onAdClose(String adPlatformId, String adPlatformType);
	
}
