package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.IDKSDKCallBack;

/**
 * Stand-in for the platform SDK's screens. The login screen (function_code 1001) answers the kept
 * callback at once and finishes: signed in where a test has set an account, else backed out
 * (1106). The account center (5001) is a blank screen that answers nothing.
 */
public class DKContainerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("function_code", 0) == 1001) {
			IDKSDKCallBack callBack = DkPlatform.getCallBack();
			if (callBack != null) {
				callBack.onResponse(DkPlatform.loginReply(1106));
			}
			finish();
		}
	}
}
