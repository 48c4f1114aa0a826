/*
 * Checks the path that launch sends Unity in InitPath: the Chat folder on external storage,
 * created when storage is mounted, or an empty path when it is not.
 */
package com.belvabex.dsyxz.bridetra;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	@Test
	public void launchSendsTheVoicePathToUnity() {
		Host.launch(true);
		File chat = new File(Environment.getExternalStorageDirectory(), "Chat");
		assertEquals("AndroidManager.InitPath(" + chat.getAbsolutePath() + ")", Host.last());
		assertTrue(chat.isDirectory());
	}

	@Test
	public void launchWithoutStorageSendsAnEmptyPath() {
		// Clears the static path first, so a value left by an earlier launch cannot show up here.
		UserLoginActivity.strFilePath = "";
		Host.launch(false);
		assertEquals("AndroidManager.InitPath()", Host.last());
	}
}
