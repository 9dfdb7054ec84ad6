/*
 * Stand-in for the old WeChat SDK's request base class. Every request the app hands to the WeChat
 * stand-in API is one of these.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
