/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The base of the host app's handling of a login result.
 */
package com.umeng.comm.core.login;

public abstract class AbsLoginResultStrategy {
}
