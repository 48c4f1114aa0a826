package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is a host that is not rebuilt here. Each
 * message for the game's scripts is logged under TAG as "Object.Method(message)".
 */
public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	/**
	 * Only logs; Unity instead calls method on the GameObject named obj.
	 */
	public static void UnitySendMessage(String obj, String method, String message) {
		Log.i(TAG, obj + "." + method + "(" + message + ")");
	}
}
