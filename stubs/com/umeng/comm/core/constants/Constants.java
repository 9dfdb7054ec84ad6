/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Its settable constants.
 */
package com.umeng.comm.core.constants;

public class Constants {

    /** The mark that starts and ends a topic in a post. */
    public static String TOPIC_GAT = "#";
}
