// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): a value passed between
// ActionScript and the extension.
package com.adobe.fre;

/**
 * Only ints and Strings here; AIR's FREObject also wraps doubles, booleans and objects.
 */
public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException
	{
		if (!(value instanceof String))
			throw new FRETypeMismatchException();
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException
	{
		if (!(value instanceof Integer))
			throw new FRETypeMismatchException();
		return (Integer) value;
	}
}
