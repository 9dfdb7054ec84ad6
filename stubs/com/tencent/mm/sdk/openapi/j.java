/*
 * Stand-in for the old WeChat SDK's send-message request under its obfuscated name "j": a is the
 * transaction, b the message.
 */
package com.tencent.mm.sdk.openapi;

public class j extends a {
	public String a;
	public WXMediaMessage b;
}
