/*
 * Drives the recharge dialog of MainActivity. A click on the recharge view opens an AlertDialog,
 * and confirm reads the typed amount; when the amount is accepted, the pay center starts with the
 * order in its extras. The tests then build the pay center from that intent so that its toast
 * shows the answer. They switch it to paid through its static flag, which unpaid() clears after
 * every test.
 */
package com.belvabex.dsyxz.bridetra;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.bridetra.platform.ui.DKPaycenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@After
	public void unpaid() {
		DKPaycenterActivity.setPaid(false);
	}

	/**
	 * Builds a fresh activity on each call and keeps it in the field, so confirm reads started
	 * activities from the latest one.
	 */
	private AlertDialog openDialog() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.dk_recharge).performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Returns null when nothing was started, which is how a refused amount shows.
	 */
	private Intent confirm(AlertDialog dialog, String amount) {
		((EditText) dialog.findViewById(R.id.dk_chargetype)).setText(amount);
		dialog.findViewById(R.id.dk_confirm).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void confirmOpensThePayCenterAndShowsItsAnswer() {
		AlertDialog dialog = openDialog();
		Intent pay = confirm(dialog, "500");
		assertFalse(dialog.isShowing());
		assertEquals(DKPaycenterActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2001, pay.getIntExtra("function_code", 0));
		assertEquals("500", pay.getStringExtra("cp_amount"));
		assertEquals("100", pay.getStringExtra("cp_exchange_ratio"));
		String orderId = pay.getStringExtra("cp_order_id");
		// The order id is expected as exactly 32 lowercase hex digits.
		assertTrue(orderId.matches("[0-9a-f]{32}"));
		Robolectric.buildActivity(DKPaycenterActivity.class, pay).setup();
		// With the flag off, the pay center answers unpaid, so the toast holds a fixed text and no
		// order id.
		assertEquals("\u65e0\u9700\u67e5\u8be2\u8ba2\u5355\u72b6\u6001", ShadowToast.getTextOfLatestToast());

		DKPaycenterActivity.setPaid(true);
		pay = confirm(openDialog(), "");
		// An empty field goes out as cp_amount 0, and a paid answer puts the new order id into the
		// toast.
		assertEquals("0", pay.getStringExtra("cp_amount"));
		Robolectric.buildActivity(DKPaycenterActivity.class, pay).setup();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(pay.getStringExtra("cp_order_id")));
	}

	@Test
	public void badAmountsKeepTheDialogOpen() {
		AlertDialog dialog = openDialog();
		// A non-digit entry and a six-digit entry are both refused: no activity starts and the
		// dialog stays up.
		for (String amount : new String[] { "12a", "123456" }) {
			// Clears the earlier toast so that each amount is checked against its own.
			ShadowToast.reset();
			assertNull(confirm(dialog, amount));
			assertTrue(dialog.isShowing());
			assertEquals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void cancelClosesTheDialog() {
		AlertDialog dialog = openDialog();
		dialog.findViewById(R.id.dk_cancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
