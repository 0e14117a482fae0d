// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): an extension context. The host
// (the start, or a test) sets the app's activity; each status event is printed and kept for it.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	/** Every status event dispatched so far, as "code: level". */
	public static final List<String> events = new ArrayList<String>();
	private static Activity activity;

	/**
	 * AIR's FREContext has no setter; there the runtime supplies the activity.
	 */
	public static void setActivity(Activity appActivity)
	{
		activity = appActivity;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		String event = code + ": " + level;
		System.out.println(event);
		events.add(event);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
