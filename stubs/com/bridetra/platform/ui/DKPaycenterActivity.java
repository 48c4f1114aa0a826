package com.bridetra.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.g.PayController;

/**
 * Stand-in for the platform SDK's pay center, which has no payment channel here: it hands the kept
 * callback to PayController, answers unpaid and finishes.
 */
public class DKPaycenterActivity extends Activity {
	private static boolean paid = false;

	/** For tests only: makes the pay center answer paid with the order id. */
	public static void setPaid(boolean answersPaid) {
		paid = answersPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		PayController controller = new PayController();
		controller.init(intent.getIntExtra("function_code", 0), DkPlatform.getCallBack());
		controller.a(paid, paid ? intent.getStringExtra("cp_order_id") : "");
		finish();
	}
}
