package com.bridetra.platform;

/**
 * Stand-in for the platform SDK's callback: each answer is a JSON object with a state_code.
 */
public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
