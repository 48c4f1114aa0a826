/*
 * Holds the debug flag and the application id and key used by the demo.
 */
package com.bridetra.platform.demo.utils;

/**
 * 游戏相关的静态变量
 */
public class Constant {

	public static final boolean DEBUG								= true;          // 开启调试模式

	public static final String appId_DkDemo						    = "YOUR_APP_ID";				// DkDemo的AppId
	public static final String appKey_DkDemo                        = "YOUR_APP_KEY";       // DkDemo的AppKey
}
