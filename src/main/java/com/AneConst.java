/*
 * Holds the module and function names that label calls and replies, the settable appId, appKey and
 * debugMode, and the result codes 0 and 1. BridgeLoginActivity tags its login replies with
 * MODULE_LOGIN and LOGIN_LOGIN.
 */
package com;

public class AneConst {
	
	/**
	 * These three are mutable statics, so any code can change them for all readers.
	 */
	public static int appId = 0;
	public static String appKey = "YOUR_APP_KEY";
	public static boolean debugMode = false;
	
	//函数模块
	public static final String MODULE_COMMON = "Common";
	public static final String MODULE_LOGIN = "Login";
	public static final String MODULE_PAY = "Pay";

	public static final String MODULE_PLATFORM = "Platform";

	//公共模块中的函数
	/**
	 * 函数常量
	 */
	public static final String COMM_SET_DEBUG_MODE = "setDebugMode";	
	public static final String COMM_INIT_SDK = "initSDK";
	public static final String COMM_INIT_SDK_QUICKLY = "initSDKQuickly";	
	
	//登录模块中的函数
	/**
	 * 函数常量
	 */
	public static final String LOGIN_LOGIN = "accountLogin";
	public static final String LOGIN_LOGOUT = "accountLogout";
	
	//支付样块中的函数
	/**
	 * 函数常量
	 */
	public static final String PAY_PAY = "uniPay";

	/**
	 * 函数调用时，成功及失败的常量
	 */
	public static final int CALLFUNCTION_FAIL = 0;
	public static final int CALLFUNCTION_SUCCESS = 1;

}
