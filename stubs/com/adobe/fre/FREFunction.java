// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): one native function of a context.
package com.adobe.fre;

public interface FREFunction
{
	public FREObject call(FREContext context, FREObject[] args);
}
