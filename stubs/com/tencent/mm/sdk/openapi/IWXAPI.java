package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for WeChat's SDK (not served here): the link to the WeChat app, made by WXAPIFactory.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean openWXApp();
}
