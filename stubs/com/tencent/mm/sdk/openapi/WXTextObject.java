package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): a text to share.
 */
public class WXTextObject {
	public String text;
}
