package com.bridetra.platform;

import android.content.pm.ActivityInfo;

/**
 * Stand-in for the platform SDK's settings: it only holds what the game sets.
 */
public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory gameCategory;
	private String appid;
	private String appkey;
	private int orient;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}
}
