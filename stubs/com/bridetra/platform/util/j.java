package com.bridetra.platform.util;

import android.util.Log;

/**
 * Stand-in for the platform SDK's logger: j.a(tag).d(msg) logs msg at debug level under tag.
 */
public class j {
	private final String tag;

	private j(String tag) {
		this.tag = tag;
	}

	public static j a(String tag) {
		return new j(tag);
	}

	public void d(String msg) {
		Log.d(tag, msg);
	}
}
