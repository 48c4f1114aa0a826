package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): a message to share and what it carries.
 */
public class WXMediaMessage {
	public Object mediaObject;
	public String description;
}
