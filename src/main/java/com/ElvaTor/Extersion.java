/*
 * Serves as the AIR native extension entry point. It keeps one shared ExtersionContext and a
 * lazily created MiCommplatform, and offers static helpers that send status events named response,
 * trace and notify back to ActionScript through that context. Events are dropped while no context
 * exists.
 */
package com.ElvaTor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class Extersion implements FREExtension 
{
	static private ExtersionContext instance;
	public FREContext createContext(String paramString)
	{
		// Each call replaces the stored context, so the static helpers always dispatch through the
		// one created most recently.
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
	
	static private MiCommplatform miCommplatform;
	public static MiCommplatform getPlatform()
	{
		if(miCommplatform == null)
		{
			miCommplatform = MiCommplatform.getInstance();
		}
		return miCommplatform;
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
