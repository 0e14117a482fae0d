// Stand-in for the game platform's SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service
// that can't be had here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo
{
	private int appId;
	private String appKey;
	private MiGameType appType;
	private PayMode payMode;
	private ScreenOrientation orientation;

	public void setAppId(int appId)
	{
		this.appId = appId;
	}

	public int getAppId()
	{
		return appId;
	}

	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	public String getAppKey()
	{
		return appKey;
	}

	public void setAppType(MiGameType appType)
	{
		this.appType = appType;
	}

	public void setPayMode(PayMode payMode)
	{
		this.payMode = payMode;
	}

	public void setOrientation(ScreenOrientation orientation)
	{
		this.orientation = orientation;
	}
}
