package com.belvabex.dsyxz.bridetra;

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
	public static UserLoginActivity launch(boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	/** Starts, as Android would, the next activity that the given one started. */
	public static android.app.Activity startNext(android.app.Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends android.app.Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The messages Unity received, as "Object.Method(message)". */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static String last() {
		List<String> messages = unity();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
