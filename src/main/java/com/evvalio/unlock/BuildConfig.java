package com.evvalio.unlock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evvalio.unlock";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 603;
    public static final String VERSION_NAME = "4.1.4";
    public static final String invitCode = "";
	public static final boolean LOG_3_5_18 = false;
    public static final boolean SHOW_AD = true;
    public static final boolean SHOW_MAKE_MONEY = false;
}
