/*
 * The navigator's build switches: DEBUG turns on its debug logging.
 */
package com.gallevel.funnavi.util;

public class Config {

    public static final boolean DEBUG = false;
}
