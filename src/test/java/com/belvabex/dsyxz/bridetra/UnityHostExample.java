package com.belvabex.dsyxz.bridetra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the part of Unity, which runs UserLoginActivity and calls what the game's
 * scripts call, and prints what Unity receives (lines tagged UnityPlayer).
 * Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		// Every log line, including those tagged UnityPlayer, goes to standard output.
		ShadowLog.stream = System.out;
		UserLoginActivity game = Host.launch(true);
		game.CheckWifi();
		game.startRecord("hello");
		game.stopRecord();
		// Robolectric's recorder writes no sound: the host gives the clip a length of 3 s.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UserLoginActivity.strFilePath + "/hello.amr"),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		game.playSound("hello");
		game.getSoundTime();
		game.wxSetAppInfo("wx-app-id", "wx-app-key");
		game.wxShare("Come and play");
		// Starts the entry screen that wxShare started, which answers Unity.
		Host.startNext(game);
		game.bridetraLogin();
		// Starts the login screen, which answers the kept callback and finishes.
		Host.startNext(game);
		System.out.println("account center: " + game.getAccountIntent() + " " + game.getAccountIntent().getExtras());
		game.OnQuitGame();
	}
}
