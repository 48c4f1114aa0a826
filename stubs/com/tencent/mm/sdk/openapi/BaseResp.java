package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): the WeChat app's reply, by its error code.
 */
public class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
