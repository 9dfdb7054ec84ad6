/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The unread message counts of the signed-in user.
 */
package com.umeng.comm.core.beans;

public class MessageCount {

    public int unReadAtCount;
    public int unReadLikesCount;
    public int unReadCommentsCount;
    public int unReadNotice;
    public int unReadTotal;
}
