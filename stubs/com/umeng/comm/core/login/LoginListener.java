/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The callback of a login or logout.
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int stCode, CommUser user);
}
