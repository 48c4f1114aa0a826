/*
 * Exercises voice chat on UserLoginActivity: recording to .amr files in the Chat folder, playing
 * them back, and the result code Unity gets for each step. Playback is timed by registering clip
 * lengths with ShadowMediaPlayer and advancing the main looper. One test swaps in a recorder
 * shadow whose stop throws. Clip paths come from the static strFilePath set at launch, so a clip
 * is registered after launch.
 */
package com.belvabex.dsyxz.bridetra;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import btb.game.main.FileFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	/**
	 * Registers a 2500 ms clip at the path playSound builds, which is the Chat folder, the name
	 * and .amr. The returned info lets a test schedule an error.
	 */
	private static ShadowMediaPlayer.MediaInfo clip(String name) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2500, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UserLoginActivity.strFilePath + "/" + name + ".amr"), info);
		return info;
	}

	private static String play(UserLoginActivity activity, String name) {
		activity.playSound(name);
		return Host.last();
	}

	@Test
	public void recordAndStop() {
		UserLoginActivity activity = Host.launch(true);
		activity.startRecord("v1");
		assertEquals("AndroidManager.StartRecordResult(1)", Host.last());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// The start line is expected one entry before the last under this tag.
		assertEquals("start record " + UserLoginActivity.strFilePath + "/v1.amr", logs.get(logs.size() - 2).msg);
		activity.stopRecord();
		// A stop after a recording answers 4, and a second stop with nothing recording answers 5.
		// With storage removed, starting answers 2.
		assertEquals("AndroidManager.StopRecordResult(4)", Host.last());
		activity.stopRecord();
		assertEquals("AndroidManager.StopRecordResult(5)", Host.last());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.startRecord("v2");
		assertEquals("AndroidManager.StartRecordResult(2)", Host.last());
	}

	// A recorder whose stop throws, as a real one does when no data was captured yet.
	@Implements(MediaRecorder.class)
	public static class StopWithoutData extends ShadowMediaRecorder {
		/**
		 * Holds the last shadow that started, so a test can reach the recorder the activity made.
		 */
		static StopWithoutData started;

		@Implementation
		protected void start() {
			started = this;
			super.start();
		}

		@Implementation
		protected void stop() {
			throw new RuntimeException("stop failed");
		}
	}

	@Test
	@Config(shadows = StopWithoutData.class)
	public void aFailedStopStillReleasesTheRecorder() {
		UserLoginActivity activity = Host.launch(true);
		activity.startRecord("v1");
		StopWithoutData first = StopWithoutData.started;
		activity.stopRecord();
		// A stop that throws answers 6 yet leaves the recorder released, and the next start
		// succeeds with a new recorder.
		assertEquals("AndroidManager.StopRecordResult(6)", Host.last());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, first.getState());
		activity.startRecord("v2");
		assertEquals("AndroidManager.StartRecordResult(1)", Host.last());
		assertNotSame(first, StopWithoutData.started);
	}

	@Test
	public void playPauseResumeStopAndComplete() {
		UserLoginActivity activity = Host.launch(true);
		clip("a1");
		assertEquals("AndroidManager.PlaySoundResult(1)", play(activity, "a1"));
		activity.getSoundTime();
		// The 2500 ms clip is reported in whole seconds: 2500 / 1000 = 2.
		assertEquals("AndroidManager.SetSoundTime(2)", Host.last());
		// Repeating the same name while it plays answers 2, and while it is paused answers 3,
		// whether the pause came from a repeat or from pauseSound.
		assertEquals("AndroidManager.PlaySoundResult(2)", play(activity, "a1"));
		assertEquals("AndroidManager.PlaySoundResult(3)", play(activity, "a1"));
		activity.pauseSound();
		assertEquals("AndroidManager.PlaySoundResult(3)", play(activity, "a1"));
		activity.pauseSound();
		activity.resumeSound();
		assertEquals("AndroidManager.PlaySoundResult(2)", play(activity, "a1"));
		activity.stopSound();
		activity.getSoundTime();
		// After stopSound the time is 0, and the next play starts over with 1.
		assertEquals("AndroidManager.SetSoundTime(0)", Host.last());
		assertEquals("AndroidManager.PlaySoundResult(1)", play(activity, "a1"));
		// Running the looper past the 2500 ms clip ends it, reported as 5. A name with no file
		// answers 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("AndroidManager.PlaySoundResult(5)", Host.last());
		assertEquals("AndroidManager.PlaySoundResult(4)", play(activity, "unknown"));
	}

	@Test
	public void anErrorIsReportedAlone() {
		UserLoginActivity activity = Host.launch(true);
		// Schedules an error 1000 ms into the clip. After the full 2500 ms only code 6 arrives,
		// with no end-of-clip 5.
		clip("bad").scheduleErrorAtOffset(1000, 1, 0);
		play(activity, "bad");
		int before = Host.unity().size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		List<String> messages = Host.unity();
		assertEquals("[AndroidManager.PlaySoundResult(6)]", messages.subList(before, messages.size()).toString());
	}

	@Test
	public void quitDeletesTheChatFolder() throws Exception {
		UserLoginActivity activity = Host.launch(true);
		File chat = new File(UserLoginActivity.strFilePath);
		// A subfolder holding a file checks that quitting removes nested content too.
		assertTrue(new File(chat, "old").mkdir());
		assertTrue(new File(chat, "old/v1.amr").createNewFile());
		assertTrue(new File(chat, "v2.amr").createNewFile());
		activity.OnQuitGame();
		assertFalse(chat.exists());
	}

	@Test
	public void fileFilterMatchesSuffixesInAnyCase() {
		FileFilter filter = new FileFilter(new String[] { ".amr", ".wav" });
		// Suffixes match in any case, and only at the end of the name.
		assertTrue(filter.accept(null, "V1.AMR"));
		assertTrue(filter.accept(null, "v1.wav"));
		assertFalse(filter.accept(null, "v1.amr.mp3"));
	}
}
