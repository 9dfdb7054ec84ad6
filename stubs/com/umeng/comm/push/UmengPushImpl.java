/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Its push implementation over Umeng push, which registers and delivers
 * nothing here.
 */
package com.umeng.comm.push;

public class UmengPushImpl {
}
