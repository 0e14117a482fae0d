// Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi), which can't be had here.
// Its API asks Android's package manager about the WeChat app (com.tencent.mm) on the device and
// hands requests to that app in intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory
{
	/**
	 * checkSignature is ignored; the real SDK checks WeChat's signature when it is true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new WXApi(context.getApplicationContext(), appId);
	}

	private static class WXApi implements IWXAPI
	{
		private static final String WX_PACKAGE = "com.tencent.mm";
		private final Context context;
		private String appId;

		WXApi(Context context, String appId)
		{
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId)
		{
			this.appId = appId;
			return isWXAppInstalled();
		}

		public boolean isWXAppInstalled()
		{
			return getWXAppSupportAPI() != 0;
		}

		public int getWXAppSupportAPI()
		{
			try
			{
				return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				return 0;
			}
		}

		public boolean openWXApp()
		{
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
			if (launch == null)
				return false;
			context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		}

		public boolean sendReq(BaseReq req)
		{
			if (!isWXAppInstalled())
				return false;
			// Only text messages are handled; other request or media types fail these casts.
			SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(Intent.EXTRA_TEXT, ((WXTextObject) send.message.mediaObject).text)
					.putExtra("scene", send.scene).putExtra("transaction", send.transaction)
					.putExtra("appId", appId);
			context.startActivity(intent);
			return true;
		}
	}
}
