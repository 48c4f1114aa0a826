package com.bridetra.platform;

import android.content.pm.ActivityInfo;

/**
 * Stand-in for the platform SDK's settings. With no account server behind the stand-in, nothing
 * reads what the game sets.
 */
public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public enum GameCategory {
		ONLINE_Game
	}

	public void setGameCategory(GameCategory gameCategory) {
	}

	public void setAppid(String appid) {
	}

	public void setAppkey(String appkey) {
	}

	public void setOrient(int orient) {
	}
}
