/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. A community user.
 */
package com.umeng.comm.core.beans;

public class CommUser {

    public enum USERNAME_RULE {
        NO_RESTRICT
    }

    public String id;
    public String name;
    public String iconUrl;
}
