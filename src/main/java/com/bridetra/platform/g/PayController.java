/*
 * Passes payment UI requests and payment results between the platform and an IDKSDKCallBack. init
 * stores the callback and type before opening the payment screen. a(boolean, String) later reports
 * the result through that stored callback.
 */
package com.bridetra.platform.g;

import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.b_2;
import com.bridetra.platform.f.b;
import com.bridetra.platform.f.c;
import com.bridetra.platform.util.j;

public class PayController implements com.bridetra.platform.e.a {

	private int type = 0; // 支付类型标识

	private IDKSDKCallBack callback = null;

	public PayController() {
	}

	/**
	 * 根据传入type标识获取相应的支付页面
	 * 
	 * @param type
	 * @param callback
	 */
	public void init(int type, IDKSDKCallBack callback) {
		this.callback = callback;
		this.type = type;

		// 开启计费界面
		b_2.b().a().a();
	}

	/**
	 * 根据不同的类型显示不同的界面
	 * 
	 * @param viewType
	 */
	public void showView(c viewType, b eCallbackType, Object huafeiObj,
			int index) {
		j.a("PayController").d("viewType = " + viewType);
		// Only eCallbackType picks the view to show; viewType is just logged, and huafeiObj is
		// passed on unchanged with the chosen view constant.
		switch (eCallbackType) {
		case ET_GoKubiPayUI:
			b_2.b().a().a(c.VT_PayKuBiView, huafeiObj);
			break;
		case ET_GoAlipayUI:
			b_2.b().a().a(c.VT_PayAlipayView, huafeiObj);
			break;
		case ET_GoTenpayUI:
			b_2.b().a().a(c.VT_PayTenPayView, huafeiObj);
			break;
		case ET_GoDepositUI:
			b_2.b().a().a(c.VT_PayBankCardView, huafeiObj);
			break;
		case ET_GoMO9PayUI:
			b_2.b().a().a(c.VT_PayMo9View, huafeiObj);
			break;
		case ET_GoChargePayUI:
			b_2.b().a().a(c.VT_PayPhoneCardView, huafeiObj);
			break;
		case ET_GoGamePayUI:
			b_2.b().a().a(c.VT_PayToyCardView, huafeiObj);
			break;
		case ET_GoCreditPayUI:
			//信用卡
			b_2.b().a().a(c.VT_PayCreditcardView, huafeiObj);

		default:
			break;
		}
	}

	/**
	 * 充值成功/失败回调接口
	 * 
	 * @param bFlag
	 *            : 是否需要查询订单状态
	 * @param orderId
	 *            : 订单ID
	 */
	@Override
	public void a(boolean bFlag, String orderId) {
		// Results that arrive before init, or with a null callback, are dropped.
		if (null != this.callback) {
			
			// True sends code 0 with the order id so the caller can query the order; false sends
			// -1 with an empty order id.
			if (bFlag) {
				this.callback.onResponse(com.bridetra.platform.j.c.a().a(
						0, "需要查询订单状态", orderId));
			} else {
				this.callback.onResponse(com.bridetra.platform.j.c.a().a(
						-1, "无需查询订单状态", ""));
			}

		}
	}
}
