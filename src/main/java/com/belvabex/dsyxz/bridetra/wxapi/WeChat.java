/*
 * Wraps the WeChat SDK's IWXAPI for one activity. The constructor creates and registers the API
 * with APP_ID, then passes the activity's intent to the given handler so callbacks reach it.
 * Callers check isInstallWeiXin and isSupportShareToFriend before calling sendToWX, which posts
 * plain text to the timeline scene.
 */
package com.belvabex.dsyxz.bridetra.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class WeChat {

	private IWXAPI api;
	private Activity act = null;
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	public static String APP_KEY = "YOUR_WECHAT_APP_KEY";

	/**
	 * Lowest value of getWXAppSupportAPI that permits timeline posts, used by
	 * isSupportShareToFriend.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	public WeChat(Activity act, IWXAPIEventHandler handle) {
		this.act = act;
		// Registration must run first, because setHandleIntent uses the api it creates.
		registToWeChat();
		setHandleIntent(handle);
	}

	private void registToWeChat() {
		api = WXAPIFactory.createWXAPI(act, APP_ID, false);
		api.registerApp(APP_ID);
	}

	private void setHandleIntent(IWXAPIEventHandler handle) {
		api.handleIntent(act.getIntent(), handle);
	}

	/**
	 * 发送消息
	 */
	public void sendToWX(String text) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives a unique id per request, e.g. "text" plus 12345 ms yields "text12345".
		req.transaction = buildTransaction("text");
		req.message = msg;
		// Targets the timeline (Moments) rather than a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 打开微信
	 */
	public void openWeiXin() {
		if (api == null) {
			return;
		}
		api.openWXApp();
	}

	/**
	 * 返回微信版本是否下载
	 */
	public boolean isInstallWeiXin() {
		return api.isWXAppInstalled();
	}

	/**
	 * 返回值：获取当前微信SDK版本信息
	 */
	private int getWeiXinVersion() {
		return api.getWXAppSupportAPI();
	}

	/**
	 * 返回值：返回微信客户端是否支持微信sdk 分享到微信朋友圈的功能
	 */
	public boolean isSupportShareToFriend() {
		return getWeiXinVersion() >= TIMELINE_SUPPORTED_VERSION;
	}

}
