package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): receives what the WeChat app sends back.
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
