/*
 * Stand-in for the old WeChat SDK's web page media object.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
