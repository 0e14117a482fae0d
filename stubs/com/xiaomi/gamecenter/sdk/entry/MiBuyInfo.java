// Stand-in for the game platform's SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service
// that can't be had here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo
{
	private String cpOrderId;
	private int miBi;
	private String cpUserInfo;

	public void setCpOrderId(String cpOrderId)
	{
		this.cpOrderId = cpOrderId;
	}

	public String getCpOrderId()
	{
		return cpOrderId;
	}

	public void setMiBi(int miBi)
	{
		this.miBi = miBi;
	}

	public int getMiBi()
	{
		return miBi;
	}

	public void setCpUserInfo(String cpUserInfo)
	{
		this.cpUserInfo = cpUserInfo;
	}

	public String getCpUserInfo()
	{
		return cpUserInfo;
	}
}
