/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The community settings shared by the SDK.
 */
package com.umeng.comm.core.beans;

import com.umeng.comm.core.login.AbsLoginResultStrategy;

public class CommConfig {

    private static CommConfig config;

    public CommUser loginedUser;
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
    public MessageCount mMessageCount = new MessageCount();

    private int fetchCount = 20;
    private AbsLoginResultStrategy loginResultStrategy;

    public static synchronized CommConfig getConfig() {
        if (config == null) {
            config = new CommConfig();
        }
        return config;
    }

    public void setFetchCount(int count) {
        fetchCount = count;
    }

    public void setLoginResultStrategy(AbsLoginResultStrategy strategy) {
        loginResultStrategy = strategy;
    }
}
