/*
 * Checks how UserLoginActivity talks to the platform SDK and what Unity then receives. It covers
 * logins through the container screen, the name-and-password login, a user change, recharge
 * extras, and PayController's pages and replies. The SDK keeps the signed-in account in static
 * fields, so signOut() clears it after each test; otherwise a later test would log in as the
 * account an earlier one set.
 */
package com.belvabex.dsyxz.bridetra;

import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.f.b;
import com.bridetra.platform.g.PayController;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	@After
	public void signOut() {
		DkPlatform.setSignedInAccount(null, null, null);
	}

	/**
	 * Peeks rather than takes the started intent, so Host.startNext can still start it. The
	 * container screen answers the kept callback while it is created, so the last Unity message is
	 * the login result.
	 */
	private static String login(UserLoginActivity activity) throws Exception {
		activity.bridetraLogin();
		Intent started = shadowOf(activity).peekNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1001, started.getIntExtra("function_code", 0));
		Host.startNext(activity);
		return Host.last();
	}

	@Test
	public void loginAnswersUnity() throws Exception {
		UserLoginActivity activity = Host.launch(true);
		// With no account the screen answers 1106, which the test expects Unity to get as Cancel.
		// Once an account is set, the reply carries its user id, 10086.
		assertEquals("AndroidManager.OnLoginSuccess(Cancel)", login(activity));
		DkPlatform.setSignedInAccount("dktest", "10086", "s1");
		assertEquals("AndroidManager.OnLoginSuccess(10086)", login(activity));
	}

	@Test
	public void preApiLoginRefusedFallsBackToTheLoginScreen() {
		UserLoginActivity activity = Host.launch(true);
		// Without an account the name-and-password login answers 1101. The test expects a toast
		// and then the login screen (function_code 1001) as the fallback.
		activity.accountLoginForPreApi();
		assertEquals("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef", ShadowToast.getTextOfLatestToast());
		assertEquals(1001, shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0));
	}

	@Test
	public void preApiLoginWithAnAccountOpensMainActivity() {
		DkPlatform.setSignedInAccount("dktest", "10086", "s1");
		UserLoginActivity activity = Host.launch(true);
		activity.accountLoginForPreApi();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeUserRelaunchesTheApp() {
		UserLoginActivity activity = Host.launch(true);
		activity.ChangeUser();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void rechargeFromTheGameOpensThePayCenter() {
		UserLoginActivity activity = Host.launch(true);
		// Worked mapping: recharge("30", "order-7", "gold", "10", "30 gold") gives cp_amount 30,
		// cp_order_id order-7, cp_gamebi_name gold, cp_exchange_ratio 10 and cp_pay_desc "30
		// gold".
		activity.recharge("30", "order-7", "gold", "10", "30 gold");
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKPaycenterActivity.class.getName(), pay.getComponent().getClassName());
		Bundle extras = pay.getExtras();
		assertEquals(2001, extras.getInt("function_code"));
		assertEquals("30", extras.getString("cp_amount"));
		assertEquals("10", extras.getString("cp_exchange_ratio"));
		assertEquals("order-7", extras.getString("cp_order_id"));
		assertEquals("gold", extras.getString("cp_gamebi_name"));
		assertEquals("30 gold", extras.getString("cp_pay_desc"));
	}

	@Test
	public void payControllerShowsEachPage() {
		// Page names are listed in the order of b's constants, and the page at an index is the one
		// expected for the callback type of the same ordinal. For example, ET_GoChargePayUI
		// (ordinal 5) shows VT_PayPhoneCardView.
		String[] pages = { "VT_PayKuBiView", "VT_PayAlipayView", "VT_PayTenPayView", "VT_PayBankCardView",
				"VT_PayMo9View", "VT_PayPhoneCardView", "VT_PayToyCardView", "VT_PayCreditcardView" };
		PayController controller = new PayController();
		for (b type : b.values()) {
			controller.showView(null, type, null, 0);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ViewManager");
			// ViewManager logs each request as "show " plus the page name, so the newest entry
			// under its tag is the page just shown.
			assertEquals("show " + pages[type.ordinal()], logs.get(logs.size() - 1).msg);
		}
	}

	@Test
	public void payControllerReportsPaidAndUnpaid() throws Exception {
		final String[] reply = new String[1];
		PayController controller = new PayController();
		// The callback keeps only the latest reply, in a one-slot array that the anonymous class
		// can write to.
		controller.init(2001, new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				reply[0] = paramString;
			}
		});
		// Called as paid with an order id, the reply is expected to hold state_code 0 and that id.
		// Called as unpaid with an empty id, it is expected to hold state_code -1 and an empty id.
		controller.a(true, "order-7");
		JSONObject paid = new JSONObject(reply[0]);
		assertEquals(0, paid.getInt("state_code"));
		assertEquals("order-7", paid.getString("cp_order_id"));
		controller.a(false, "");
		JSONObject unpaid = new JSONObject(reply[0]);
		assertEquals(-1, unpaid.getInt("state_code"));
		assertEquals("", unpaid.getString("cp_order_id"));
	}
}
