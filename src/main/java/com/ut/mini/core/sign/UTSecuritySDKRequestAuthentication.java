/*
 * Keeps the app key and auth code passed to the constructor and hands them back unchanged through
 * getters, so callers of the request-authentication interface can read the app key.
 */
package com.ut.mini.core.sign;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

    private String appKey = null;
    private Object helperInstance = null;
    private Object reflectTarget = null;
    private Class signClass = null;
    private Field keyField = null;
    private Field secretField = null;
    private Field signField = null;
    private Method signMethod = null;
    private int signVersion = 1;
    private boolean enabled = false;
    private String authCode = null;

    /**
     * Stores both arguments as given, without checks, so a null here is returned later by the
     * matching getter.
     */
    public UTSecuritySDKRequestAuthentication(String appKey, String authCode) {
        this.appKey = appKey;
        this.authCode = authCode;
    }

    @Override
    public String getAppkey() {
        return this.appKey;
    }

    /**
     * @return the authCode
     */
    public String getAuthCode() {
        return this.authCode;
    }

}
