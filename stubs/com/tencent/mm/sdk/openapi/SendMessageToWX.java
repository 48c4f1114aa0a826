package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK (not served here): the request that shares a message.
 */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
