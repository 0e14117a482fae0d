/*
 * Serves as the AIR native extension entry point, keeping one static context for sending status
 * events to ActionScript and one lazily created WeChat SDK API object. The context must exist,
 * through createContext or getInstance, before trace, response or notify send anything, because
 * while it is null they drop the message without notice. initPlatform creates the API only once
 * but registers the app id on every call.
 */
package com.calnoto;

import android.content.Context;

import com.AneWeiXinConst;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Extersion implements FREExtension {

	private static IWXAPI wxApi;
	/**
	 * 实例化AneContext接口，返回给As。让ANE拥有 可以向AS发送事件的能力。
	 */
	private static ExtersionContext instance;
	
	@Override
	public FREContext createContext(String arg0) {
		// Each call replaces the shared context, so later events go to the most recently created
		// one.
		instance = new ExtersionContext();
		return instance;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {
	}
	
	/**
	 * 获取AneContext
	 */
	public static FREContext getInstance(){
		if(instance == null){
			instance =new ExtersionContext();
		}
		return instance;
	}
	
	/**
	 * 集成平台初始化返回结果
	 */
	public static IWXAPI getPlatform(){
		return wxApi;
	}
	/**
	 * 集成平台初始化
	 */
	public static Boolean initPlatform(Context ctx){
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(ctx, AneWeiXinConst.appId, false);
		}
		if(wxApi != null){
			wxApi.registerApp(AneWeiXinConst.appId);
			trace("return true;");
			return true;
		}
		trace("return false;");
		return false;
	}
	
	/**
	 * 用来给AS中添加debug的
	 * @param _value 显示在AS控制器的信息
	 */
	public static void trace(String _value) {
	    if (instance != null) {
	    	// The event code is trace and the message goes in the level field; response and notify
	    	// differ only in the code.
	    	instance.dispatchStatusEventAsync("trace", _value);
	    }
	  }

	/**
	 * 向AS发送response事件
	 * @param _value 事件内容
	 */
	public static void response(String _value) {
	    if (instance != null) {
	    	instance.dispatchStatusEventAsync("response", _value);
	    }
	  }

	/**
	 * 向AS发送notify事件
	 * @param _value 事件内容
	 */
	public static void notify(String _value) {
	    if (instance != null) {
	    	instance.dispatchStatusEventAsync("notify", _value);
	    }
	  }

}
