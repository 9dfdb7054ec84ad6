/*
 * The log tag that com.evvalio.log.AppLog writes every message under.
 */
package com.common.framework.net;

public final class LogTags {

	public static final String LOG_TAG = "AppLog";
}
