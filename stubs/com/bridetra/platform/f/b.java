package com.bridetra.platform.f;

/**
 * Stand-in for the platform SDK's pay callback types, as PayController names them.
 */
public enum b {
	ET_GoKubiPayUI, ET_GoAlipayUI, ET_GoTenpayUI, ET_GoDepositUI, ET_GoMO9PayUI, ET_GoChargePayUI,
	ET_GoGamePayUI, ET_GoCreditPayUI
}
