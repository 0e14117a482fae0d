// Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi), which can't be had here.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX
{
	public static class Req extends BaseReq
	{
		public WXMediaMessage message;
		public int scene;
	}
}
