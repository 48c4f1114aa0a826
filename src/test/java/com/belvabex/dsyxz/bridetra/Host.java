package com.belvabex.dsyxz.bridetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests: launches activities and reads what Unity receives.
 */
public class Host {
	/**
	 * Storage state is set before the build because setup runs onCreate, which reads it.
	 */
	public static UserLoginActivity launch(boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	/** Starts, as Android would, the next activity that the given one started. */
	public static Activity startNext(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so each call starts the following
		// one. With nothing started the intent is null and this throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The messages Unity received, as "Object.Method(message)". */
	public static List<String> unity() {
		// The log keeps every message of the test, so callers count messages before a step to
		// single out the new ones.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static String last() {
		List<String> messages = unity();
		// Null when Unity has received nothing yet.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
