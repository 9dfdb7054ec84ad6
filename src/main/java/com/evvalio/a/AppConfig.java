/*
 * The same debug switches as com.evvalio.config.AppConfig, under the package name the DIY dialog
 * imports.
 */
package com.evvalio.a;

public class AppConfig extends com.evvalio.config.AppConfig {
}
