package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for WeChat's SDK (not served here). The IWXAPI it makes reaches the WeChat app
 * (package com.tencent.mm) through the package manager and intents: a request starts WeChat with
 * its fields as extras, and WeChat's reply comes back as the extra "errCode".
 */
public class WXAPIFactory {
	private static final String WX_PACKAGE = "com.tencent.mm";

	/**
	 * The check argument is ignored here; the real SDK uses it to turn on the app signature check.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean check) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", 0);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public int getWXAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE);
				intent.putExtra("appId", registeredAppId);
				intent.putExtra("transaction", req.transaction);
				// The project shares text only.
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				intent.putExtra("text", ((WXTextObject) send.message.mediaObject).text);
				intent.putExtra("scene", send.scene);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean openWXApp() {
				Intent launch = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
				if (launch == null) {
					return false;
				}
				context.startActivity(launch);
				return true;
			}
		};
	}
}
