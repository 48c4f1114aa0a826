package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK, a sign-in and billing service that is not rebuilt here. It has
 * no account server: a login answers signed in only where a test's own call has set an account
 * with setSignedInAccount, and the pay center (ui.DKPaycenterActivity) answers unpaid.
 */
public class DkPlatform {
	private static IDKSDKCallBack callBack = null;
	private static IDKSDKCallBack suspendWindowCallBack = null;
	private static String userName = null;
	private static String userId = null;
	private static String sessionId = null;

	public static void init(Context context, DkPlatformSettings settings) {
	}

	/** For tests only: the account that the login answers with; a null name signs out. */
	public static void setSignedInAccount(String name, String id, String session) {
		userName = name;
		userId = id;
		sessionId = session;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	/** Keeps the callback for the started screen, which answers through getCallBack. */
	public static void invokeActivity(Activity act, Intent intent, IDKSDKCallBack callBack) {
		DkPlatform.callBack = callBack;
		act.startActivity(intent);
	}

	public static IDKSDKCallBack getCallBack() {
		return callBack;
	}

	/** 1021 with the account where one is set, else failCode. */
	public static String loginReply(int failCode) {
		Map<String, Object> reply = new HashMap<String, Object>();
		if (userName == null) {
			reply.put("state_code", failCode);
		} else {
			reply.put("state_code", 1021);
			reply.put("user_name", userName);
			reply.put("user_id", userId);
			reply.put("user_sessionid", sessionId);
		}
		return new JSONObject(reply).toString();
	}

	/** With no account server, a name and password are refused (1101) unless an account is set. */
	public static void dkLoginSupportPreApi(Activity act, Intent loginIntent, IDKSDKCallBack callBack,
			String userName, String password, boolean savePassword) {
		callBack.onResponse(loginReply(1101));
	}

	public static void doDKUserLogout() {
		setSignedInAccount(null, null, null);
		if (suspendWindowCallBack != null) {
			suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		}
	}

	public static void destroy(Activity act) {
		callBack = null;
	}
}
