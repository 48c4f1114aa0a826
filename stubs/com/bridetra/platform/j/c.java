package com.bridetra.platform.j;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's pay reply builder: a JSON object with state_code, message and
 * cp_order_id.
 */
public class c {
	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	public String a(int stateCode, String message, String orderId) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("state_code", stateCode);
		reply.put("message", message);
		reply.put("cp_order_id", orderId);
		return new JSONObject(reply).toString();
	}
}
