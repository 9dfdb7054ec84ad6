/*
 * Debug switches of the older settings and DIY screens; off in a normal build.
 */
package com.evvalio.config;

public class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_UPDATE_CONTENT = false;
    public static final boolean LOG_UPDATE_VERSION = false;
}
