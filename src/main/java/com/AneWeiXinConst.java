/*
 * Names the Common module and its function strings, the result codes 0 and 1, a settable appId,
 * and a version threshold kept as a raw hex int.
 */
package com;

public class AneWeiXinConst {
	
	//函数模块
	public static final String MODULE_COMMON = "Common";

	//公共模块中的函数
	/**
	 * 函数常量
	 */	
	public static final String COMM_INIT_SDK = "initSDK";
	public static final String COMM_INIT_SDK_QUICKLY = "initSDKQuickly";	
	public static final String COMM_SEND_TEXT = "sendText";
	public static final String COMM_WXAPP_OPEN = "OpenWeiXin";
	public static final String COMM_WXAPP_INSTALLED = "WXAppInstalled";
	public static final String COMM_WXAPP_SUPPORTAPI = "WXAppSupportApi";
	
	
	/**
	 * 函数调用时，成功及失败的常量
	 */
	public static final int CALLFUNCTION_FAIL = 0;
	public static final int CALLFUNCTION_SUCCESS = 1;
	
	/*
	 * 微信的AppId
	 */	
	public static String appId = "YOUR_WEIXIN_APP_ID";
	public static int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
}
