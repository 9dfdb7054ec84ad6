/*
 * The app's handling of a community login result: the SDK's default.
 */
package com.callevel.community.control;

import com.umeng.comm.core.login.AbsLoginResultStrategy;

public class MyAbsLoginResultStrategy extends AbsLoginResultStrategy {
}
