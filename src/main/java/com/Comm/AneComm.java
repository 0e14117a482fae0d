/*
 * Routes "Common" module calls, which arrive as XML, into MiCommplatform setup and sends each
 * outcome back through Extersion.response as XML built by AneUtilAPI. dispatchEvent reads the
 * function name and its arguments from the attributes of the root element, then calls
 * setDebugMode, initSDK or initSDKQuickly. initSDK stores the app id and key in the shared
 * AneConst fields. initSDKQuickly reuses whatever values are stored there, so it depends on them
 * having been set beforehand.
 */
package com.Comm;

import com.AneConst;
import com.AneModule;
import com.AneUtilAPI;
import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AneComm extends AneModule
{
	private String moduleName = "Common";
	public AneComm()
	{
	}
	
	/**
	 * A flag of 0 turns debug mode on and any other value turns it off, so 0 gives true and 1
	 * gives false; the resulting boolean is echoed back in the reply.
	 */
	public void setDebugMode(int nFlag)
	{
		AneConst.debugMode =  (nFlag==0);
		String xmlStr = AneUtilAPI.makeXmlString(moduleName,"setDebugMode", AneConst.debugMode);
		Extersion.response(xmlStr);
	}
	
	/**
	 * Success is judged only by whether Extersion.getPlatform() is non-null after
	 * MiCommplatform.Init, not by any result from Init itself.
	 */
	public void initSDK(FREContext ctx,int appid,String appKey)
	{
		AneConst.appId = appid;
		AneConst.appKey = appKey;
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(AneConst.appId);
		appInfo.setAppKey(AneConst.appKey);
		appInfo.setAppType(MiGameType.online);//线上为online
		appInfo.setPayMode(PayMode.custom);//自配计费为custom
		appInfo.setOrientation(ScreenOrientation.horizontal);//横屏为horizontal
		MiCommplatform.Init(ctx.getActivity(), appInfo);
		if(Extersion.getPlatform()!=null)
		{
			String xmlStr = AneUtilAPI.makeXmlString(moduleName,"initSDK", true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneUtilAPI.makeXmlString(moduleName,"initSDK", false);
			Extersion.response(xmlStr);
		}
	}
	
	/**
	 * Runs initSDK with the stored id and key, so two replies go out: one tagged "initSDK" and
	 * then one tagged "initSDKQuickly".
	 */
	public void initSDKQuickly(FREContext ctx)
	{
		initSDK(ctx,AneConst.appId,AneConst.appKey);
		Extersion.getPlatform();
		if(Extersion.getPlatform()!=null)
		{
			String xmlStr = AneUtilAPI.makeXmlString(moduleName,"initSDKQuickly",true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneUtilAPI.makeXmlString(moduleName,"initSDKQuickly",false);
			Extersion.response(xmlStr);
		}
	}

	@Override
	public void dispatchEvent(FREContext ctx,Document doc)
	{
		try
		{
			// Attributes are read by position: item(1) is the function name, and the items from 2
			// on are its arguments in order.
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			String funName = modeMap.item(1).getTextContent();	
			Extersion.trace("ANE android 正在分发："+"模块："+moduleName+"函数："+funName);
			if(funName.equals("setDebugMode"))
			{
				// Only IllegalStateException is caught, so a non-numeric argument makes parseInt
				// throw a NumberFormatException out of this method.
				int nflag = Integer.parseInt(modeMap.item(2).getTextContent());
				setDebugMode(nflag);
			}else if(funName.equals("initSDK"))
			{
				Extersion.trace("load initSDK");
				int appId = Integer.parseInt(modeMap.item(2).getTextContent());
				String appKey = modeMap.item(3).getTextContent();
				Extersion.trace("load initSDK params");
				initSDK(ctx,appId,appKey);	
			}else if(funName.equals("initSDKQuickly"))
			{
				// A function name that matches no branch falls through and gets no reply.
				initSDKQuickly(ctx);
			}
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
		}	
	}
}
