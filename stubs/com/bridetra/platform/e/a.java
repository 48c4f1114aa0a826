package com.bridetra.platform.e;

/**
 * Stand-in for the platform SDK's pay result listener: a(needs an order check, order id).
 */
public interface a {
	void a(boolean bFlag, String orderId);
}
