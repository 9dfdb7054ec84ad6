/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The type of a login implementation the host app plugs in.
 */
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {

    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);

    boolean isLogined(Context context);
}
