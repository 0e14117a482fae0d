// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the runtime loads this class of an extension.
package com.adobe.fre;

public interface FREExtension
{
	public void initialize();

	public FREContext createContext(String contextType);

	public void dispose();
}
