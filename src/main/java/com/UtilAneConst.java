/*
 * Names the Common module's function strings and holds the settable cpId, gameId and serverId
 * values and the result codes 0 and 1. Six of the eight function strings equal MFHelper method
 * names; versionUpdate and getSdcardPath do not.
 */
package com;

public class UtilAneConst {
	
	public static int cpId = 1;
	public static int gameId = 67;
	public static int serverId = 71;

	//函数模块
	public static final String MODULE_COMMON = "Common";

	//公共模块中的函数
	/**
	 * 函数常量
	 */	
	public static final String COM_LOCALMAC_ADDRESS = "getLocalMacAddress";
	public static final String COM_FREE_MEMORY = "getSystemAvaialbeMemorySize";
	public static final String COM_PROCESS_MEMORY = "getProcessMemoryUsed";
	public static final String COM_SCREEN_SET_BRIGHT = "setScreenBrightness";
	public static final String COM_SCREEN_GET_BRIGHT = "getScreenBrightness";
	public static final String COM_VERSION_UPDATE = "versionUpdate";
	public static final String COM_PRODUCT_MODEL = "getProductModel";	
	public static final String COM_SDCARD_PATH = "getSdcardPath";
	
	/**
	 * 函数调用时，成功及失败的常量
	 */
	public static final int CALLFUNCTION_FAIL = 0;
	public static final int CALLFUNCTION_SUCCESS = 1;

}
