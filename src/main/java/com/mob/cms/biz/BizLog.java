/*
 * Logger for the CMS SDK built on NLog. createLogger builds a new instance whose logs collector
 * reports the SDK tag and version code, and getSharedLogger returns the NLog instance registered
 * under the same tag.
 */
package com.mob.cms.biz;

import com.mob.cms.CMSSDK;
import com.mob.commons.logcollector.LogsCollector;
import com.mob.tools.log.NLog;

public class BizLog extends NLog{
	
	/** 私有构造方法，实例通过 createLogger 创建 */
	private BizLog() {
		super();
		setCollector(CMSSDK.sdkTag, new LogsCollector() {
			
			@Override
			protected int getSDKVersion() {
				return CMSSDK.SDK_VERSION_CODE;
			}
			
			@Override
			protected String getSDKTag() {
				return CMSSDK.sdkTag;
			}
		});
	}

	@Override
	protected String getSDKTag() {
		return CMSSDK.sdkTag;
	}
	
	public static NLog createLogger() {
		return new BizLog();
	}
	
	public static NLog getSharedLogger() {
		return NLog.getInstanceForSDK(CMSSDK.sdkTag, true);
	}
}
