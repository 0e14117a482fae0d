/*
 * getFunctions builds a new immutable one-entry map, with a new ExtersionFun, on every call, and
 * dispose keeps nothing to free.
 */
package com.UtilAneAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Collections;
import java.util.Map;

/**
 * Hands ActionScript the extension's one function, "call", which takes the XML of a call.
 */
public class ExtersionContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		return Collections.<String, FREFunction> singletonMap("call", new ExtersionFun());
	}

	@Override
	public void dispose()
	{
	}
}
