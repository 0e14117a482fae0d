// Stand-in for the game platform's SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service
// that can't be had here. It signs in only the account that its caller set, and answers every
// payment unpaid unless a test set it paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform
{
	/** The code of a payment that was not made. */
	public static final int PAY_UNPAID = -18004;

	private static MiCommplatform instance;
	private static MiAccountInfo account;
	private static boolean paid;

	private MiAppInfo appInfo;
	private boolean signedIn;
	private MiBuyInfo lastBuyInfo;
	private Bundle lastRoleBundle;

	public static void Init(Context context, MiAppInfo appInfo)
	{
		if (instance == null)
			instance = new MiCommplatform();
		instance.appInfo = appInfo;
	}

	/** Null until Init. */
	public static MiCommplatform getInstance()
	{
		return instance;
	}

	/** The account that the next sign-in answers with; null makes it fail. */
	public static void setAccount(MiAccountInfo signInAccount)
	{
		account = signInAccount;
	}

	/** For tests only: whether payments succeed. */
	public static void setPaid(boolean paysOrders)
	{
		paid = paysOrders;
	}

	public MiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public MiBuyInfo getLastBuyInfo()
	{
		return lastBuyInfo;
	}

	public Bundle getLastRoleBundle()
	{
		return lastRoleBundle;
	}

	/**
	 * No sign-in screen opens and the activity is unused, unlike the real SDK; the listener is
	 * called before miLogin returns.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener)
	{
		signedIn = account != null;
		listener.finishLoginProcess(signedIn ? 0 : -102, account);
	}

	public void miLogout(OnLoginProcessListener listener)
	{
		int code = signedIn ? -104 : -103;
		signedIn = false;
		listener.finishLoginProcess(code, null);
	}

	/**
	 * No payment screen opens; the listener hears 0 or PAY_UNPAID before miUniPay returns.
	 */
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, Bundle roleBundle,
			OnPayProcessListener listener)
	{
		lastBuyInfo = buyInfo;
		lastRoleBundle = roleBundle;
		System.out.println("MiCommplatform: pay order " + buyInfo.getCpOrderId() + ", "
				+ buyInfo.getMiBi() + " MiBi, " + buyInfo.getCpUserInfo() + ", " + roleBundle);
		listener.finishPayProcess(paid ? 0 : PAY_UNPAID);
	}
}
