/*
 * The runtime calls createContext, which replaces the stored context each time; getInstance
 * answers that context or makes one when none exists. The three senders dispatch their message as
 * the level, under the codes response, trace and notify.
 */
package com.UtilAneAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Holds the one extension context of the device utilities. response, trace and notify drop their
 * message without error while no context exists.
 */
public class Extersion implements FREExtension
{
	static private ExtersionContext instance;
	public FREContext createContext(String paramString)
	{
		// After a second createContext call, the senders use only the newest context.
		instance = new ExtersionContext();
		return instance;
	}

	public void dispose()
	{
	}

	public void initialize()
	{
	}

	public static FREContext getInstance()
	{
		if(instance == null)
		{
			instance = new ExtersionContext();
		}
		return instance;
	}

	public static void response(String xmlStr)
	{
		if(instance!=null) {
			instance.dispatchStatusEventAsync("response",xmlStr);
		}
	}
	public static void trace(String str)
	{
		if(instance!=null) {
			instance.dispatchStatusEventAsync("trace",str);
		}
	}

	public static void notify(String xmlStr)
	{
		if(instance!=null) {
			instance.dispatchStatusEventAsync("notify",xmlStr);
		}
	}
}
