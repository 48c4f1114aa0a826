/*
 * Writes info-level messages to the Android log under the tag Unity.
 */
package com.belvabex.dsyxz.bridetra.wxapi;

import android.util.Log;

public class ConstTools {
	public static void ShowLog(String content) {
		Log.i("Unity", content);
	}
}
