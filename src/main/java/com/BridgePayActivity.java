/*
 * Runs as a short-lived activity. onCreate builds a MiBuyInfo from the static order fields and
 * hands it, with miBundle, to the platform's miUniPay, hosted by the AIR activity, with this
 * activity as listener. The platform then calls finishPayProcess, which answers through
 * Extersion.response and closes this activity.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Pays the order that AnePay put in the static fields, then answers Pay/uniPay and finishes.
 */
public class BridgePayActivity extends Activity implements OnPayProcessListener
{
	public static final String MYACTIVITY_ACTION = "com.BridgePayActivity";
	/**
	 * Must be set, with the order below, before this activity starts.
	 */
	public static FREContext _context;
	public static String CpOrderId;
	public static String MiBi;
	public static String CpUserInfo;
	public static Bundle miBundle;
	private String TAG = "BridgePayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d(TAG,"---------在这里调用JAR 执行付费-------");
		try
		{
			MiBuyInfo buyInfo = new MiBuyInfo();
			buyInfo.setCpOrderId(CpOrderId);
			// MiBi must hold a decimal integer. A null or non-numeric value throws, and the catch
			// below reports it as a status event with this class's tag as code and PayError: plus
			// the message as level.
			buyInfo.setMiBi(Integer.parseInt(MiBi));
			buyInfo.setCpUserInfo(CpUserInfo);
			Extersion.getPlatform().miUniPay(
					BridgePayActivity._context.getActivity(), buyInfo, miBundle, this);
		}
		catch (Exception e)
		{
			BridgePayActivity._context.dispatchStatusEventAsync(TAG, "PayError:"
					+ e.getMessage());
		}
	}

	@Override
	public void finishPayProcess(int code)
	{
		// 0 is a paid order; any other code is a failure and is sent with it.
		String xmlStr;
		if (code == 0)
			xmlStr = AneUtilAPI.makeXmlString(AneConst.MODULE_PAY, AneConst.PAY_PAY, true);
		else
			xmlStr = AneUtilAPI.makeXmlString(AneConst.MODULE_PAY, AneConst.PAY_PAY, false, code);
		Extersion.response(xmlStr);
		finish();
	}
}
