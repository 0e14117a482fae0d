/*
 * Bridges "Common" module calls to the WeChat SDK API object returned by Extersion.getPlatform().
 * dispatchEvent reads the function name and its arguments from the root element's attributes and
 * picks an action. initSDK stores the app id in AneWeiXinConst before Extersion.initPlatform runs,
 * and sendText later reuses that id as the request transaction. The status queries and openWX
 * reply with a boolean under the same tag the caller used, while sendText sends no reply.
 */
package com.Common;

import android.content.Context;

import com.AneWeiXinAPI;
import com.AneWeiXinConst;
import com.AneWeiXinModule;
import com.adobe.fre.FREContext;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.calnoto.Extersion;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Common extends AneWeiXinModule implements IWXAPIEventHandler
{
	 private String moduleName = "Common";
	
	/**
	 * The reply carries the boolean result of Extersion.initPlatform, tagged "initSDK".
	 */
	public  void initSDK(Context ctx,String appid)
	{
		AneWeiXinConst.appId = appid;
		if(Extersion.initPlatform(ctx))
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"initSDK",true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"initSDK",false);
			Extersion.response(xmlStr);
		}
	}
	/**
	 * Calls initPlatform without touching AneWeiXinConst.appId, which keeps whatever value an
	 * earlier initSDK stored.
	 */
	public void initSDKQuickly(Context ctx)
	{
		if(Extersion.initPlatform(ctx))
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"initSDKQuickly",true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"initSDKQuickly",false);
			Extersion.response(xmlStr);
		}
	}
	public void getWXAppInstalled()
	{
		boolean nFlag = Extersion.getPlatform().isWXAppInstalled();
		if(nFlag)
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"WXAppInstalled", true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"WXAppInstalled", false);
			Extersion.response(xmlStr);
		}
	}
	/**
	 * The reply is true only when the version reported by the installed app is at least
	 * AneWeiXinConst.TIMELINE_SUPPORTED_VERSION, and false for any lower value.
	 */
	public void getWXAppSupportApi()
	{
		int wxSdkVersion = Extersion.getPlatform().getWXAppSupportAPI();
		if(wxSdkVersion >= AneWeiXinConst.TIMELINE_SUPPORTED_VERSION)
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"WXAppSupportApi", true);
			Extersion.response(xmlStr);
		}else
		{
			String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"WXAppSupportApi", false);
			Extersion.response(xmlStr);
		}
	}
	
	/**
	 * The same text fills both the text object and the message description, and the request is
	 * sent without any reply to the caller.
	 */
	public  void sendText(Context ctx,String text)
	{
		//初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		//用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
	    //发送文本类型的消息时，也用description填充
		
		msg.description = text;
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is set to the app id stored by initSDK, so every message sent carries
		// the same value.
		req.transaction = AneWeiXinConst.appId;
		req.message = msg;
		req.scene = 1;
		//调用api接口发送数据到微信
		Extersion.getPlatform().sendReq(req);
	}
	public  void openWX()
	{
		boolean nFlag = Extersion.getPlatform().openWXApp(); 
		 if(nFlag)
		 {
			 String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"OpenWeiXin",true);
			 Extersion.response(xmlStr);
		 } else
		 {
			 String xmlStr = AneWeiXinAPI.makeXmlString(moduleName,"OpenWeiXin",false);
			 Extersion.response(xmlStr);
		 }
	}
	@Override
	public void dispatchEvent(FREContext ctx, Document doc) 
	{
	
		try
		{
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			// item(1) is the function name; for initSDK and sendText, the single argument is
			// item(2).
			String funName = modeMap.item(1).getTextContent();	
			Extersion.trace("ANE android 正在分发模块"+moduleName+"函数"+funName);
			if(funName.equals("initSDK"))
			{
				String appId = modeMap.item(2).getTextContent();
				initSDK(ctx.getActivity(),appId);
			}else if(funName.equals("initSDKQuickly"))
			{
				
				initSDKQuickly(ctx.getActivity());
			}else if(funName.equals("sendText"))
			{
				// Only IllegalStateException is caught, so a missing argument attribute ends in a
				// NullPointerException that leaves this method.
				String text = modeMap.item(2).getTextContent();
				sendText(ctx.getActivity(),text);
			}else if(funName.equals("WXAppInstalled"))
			{
				 getWXAppInstalled();
			}else if(funName.equals("WXAppSupportApi"))
			{
				 getWXAppSupportApi();
			}else if(funName.equals("OpenWeiXin"))
			{
		         // A name that matches no branch is ignored and gets no reply.
		         openWX();
			}
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
		}	
		
	}
	 /**
	  * Both handler methods are empty, so nothing the SDK delivers through them reaches the
	  * caller.
	  */
	 @Override
	 public void onReq(BaseReq req) {}
	 
	 @Override
	 public void onResp(BaseResp resp) {}
}
