/*
 * Tests sharing through WeChat. wxShare opens WXEntryActivity, which checks the installed WeChat
 * package and either reports an error to Unity or starts WeChat. WeChat's replies come back to the
 * same screen as an errCode extra. installWeChat adds a package with the given version code to
 * Robolectric's package manager.
 */
package com.belvabex.dsyxz.bridetra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belvabex.dsyxz.bridetra.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
	private static void installWeChat(int versionCode) {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/**
	 * Peeks so that the entry intent stays queued for Host.startNext, which then creates the
	 * screen.
	 */
	private static Activity share(String info) throws Exception {
		UserLoginActivity activity = Host.launch(true);
		activity.wxSetAppInfo("wx-app-1", "key-1");
		activity.wxShare(info);
		Intent entry = shadowOf(activity).peekNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals(1, entry.getIntExtra("type", 0));
		assertEquals(info, entry.getStringExtra("info"));
		return Host.startNext(activity);
	}

	@Test
	public void shareWithoutWeChat() throws Exception {
		Activity entry = share("hello");
		assertEquals("AndroidManager.OnShareError(WX_NOT_INSTALLED)", Host.last());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void shareWithAnOldWeChat() throws Exception {
		// 0x21020000 is answered as too old, while 0x21020001, one higher, opens WeChat.
		installWeChat(0x21020000);
		share("hello");
		assertEquals("AndroidManager.OnShareError(VERSION_NOT_SUPPORT_SHARE)", Host.last());
	}

	@Test
	public void shareStartsWeChat() throws Exception {
		installWeChat(0x21020001);
		Intent weChat = shadowOf(share("hello")).getNextStartedActivity();
		assertEquals("com.tencent.mm", weChat.getPackage());
		assertEquals("hello", weChat.getStringExtra("text"));
		assertEquals(1, weChat.getIntExtra("scene", 0));
		// The share goes to scene 1, the timeline, with the app id set by wxSetAppInfo.
		assertEquals("wx-app-1", weChat.getStringExtra("appId"));
	}

	@Test
	public void weChatRepliesReachUnity() {
		installWeChat(0x21020001);
		// Codes 0, -2 and -4 are the SDK's ok, cancel and denied codes. -3 has no name there and
		// is expected as ERR_DEFAULT. Each reply also finishes the screen.
		int[] codes = { 0, -2, -4, -3 };
		String[] answers = { "OnShareSuccess(ERR_OK)", "OnShareError(ERR_USER_CANCEL)",
				"OnShareError(ERR_AUTH_DENIED)", "OnShareError(ERR_DEFAULT)" };
		for (int i = 0; i < codes.length; i++) {
			Intent reply = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("errCode", codes[i]);
			Activity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
			assertEquals("AndroidManager." + answers[i], Host.last());
			assertTrue(entry.isFinishing());
		}
	}
}
