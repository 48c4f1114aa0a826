/*
 * Activity that posts a text share through WeChat and reports the outcome to Unity by sending
 * messages to the AndroidManager object. onCreate builds a WeChat helper, which registers the app
 * and hands the launching intent to this activity's onReq and onResp. It then checks that WeChat
 * is installed and new enough, and for extras type 1 shares the info string. The sharing instance
 * is kept in the static prevAct so that onResp can finish both itself and that instance.
 */
package com.belvabex.dsyxz.bridetra.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private WeChat weChat = null;
	public int index = 0;

	/**
	 * Activity that started the last share. It is static so whichever instance receives onResp can
	 * finish it, and it is cleared afterwards.
	 */
	private static Activity prevAct = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A random tag that prefixes this instance's log lines, telling instances apart.
		index = new Random().nextInt();
		ConstTools.ShowLog("WXEntryActivity onCreate " + index);
		if (weChat == null) {
			weChat = new WeChat(this, this);
		}
		// A failed check is reported to Unity and the activity closes without sending any request.
		if (!weChat.isInstallWeiXin()) {
			sendShareError("WX_NOT_INSTALLED");
			finish();
		} else if (!weChat.isSupportShareToFriend()) {
			sendShareError("VERSION_NOT_SUPPORT_SHARE");
			finish();
		} else {
			Intent it = this.getIntent();
			Bundle bundle = it.getExtras();
			// Only type 1 (share the info text) is handled; any other value leaves the activity
			// open with nothing sent.
			int type = bundle.getInt("type");
			switch (type) {
			case 1:
				String content = bundle.getString("info");
				wxShare(content);
				break;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ConstTools.ShowLog("onNewIntent");
	}

	private void sendShareError(String err) {
		UnityPlayer.UnitySendMessage("AndroidManager", "OnShareError", err);
	}

	@Override
	public void onReq(BaseReq req) {
		ConstTools.ShowLog(index + " >>>>>>>>>>>>>>>>>>>>>>>>>onReq " + req.getType());
		switch (req.getType()) {
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		ConstTools.ShowLog(index + " >>>>>>>>>>>>>>>>>>>>>>>>>onResp " + resp.errCode);
		// Each response sends exactly one Unity message, success or error, before finishing.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			UnityPlayer.UnitySendMessage("AndroidManager", "OnShareSuccess",
					"ERR_OK");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			sendShareError("ERR_USER_CANCEL");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			sendShareError("ERR_AUTH_DENIED");
			break;
		default:
			sendShareError("ERR_DEFAULT");
			break;
		}
		finish();

		if (prevAct != null) {
			prevAct.finish();
			prevAct = null;
		}
	}

	public void wxOpenApp() {
		weChat.openWeiXin();
	}

	public void wxShare(String content) {
		// Recorded before sending so onResp can close this activity even when another instance
		// receives the response.
		prevAct = WXEntryActivity.this;
		weChat.sendToWX(content);
	}

}
