package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): a request to the WeChat app.
 */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
