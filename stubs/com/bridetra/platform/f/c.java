package com.bridetra.platform.f;

/**
 * Stand-in for the platform SDK's pay page types, as PayController names them.
 */
public enum c {
	VT_PayKuBiView, VT_PayAlipayView, VT_PayTenPayView, VT_PayBankCardView, VT_PayMo9View,
	VT_PayPhoneCardView, VT_PayToyCardView, VT_PayCreditcardView
}
