/*
 * Both directions go through plain strings. stringConvertXML turns an incoming call into a DOM
 * Document, and makeXmlString builds an answer's single root element by hand, passing every
 * argument with its position to appendAttribute.
 */
package com;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads the XML of a call and writes the XML of an answer. Attributes stand by position; they are
 * named a, b, c … so that their alphabetical order is their position.
 */
public class AneUtilAPI
{
	/**
	 * Parses the call in the given encoding ("" for UTF-8). A string that is no XML throws
	 * IllegalStateException, which the callers report as a failed call.
	 */
	public static Document stringConvertXML(String xml, String encoding)
	{
		try
		{
			byte[] bytes = xml.getBytes(encoding.length() == 0 ? "UTF-8" : encoding);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(bytes));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("XML解析失败：" + xml, e);
		}
	}

	/**
	 * Builds one root element: the module, the function, then each value, e.g.
	 * &lt;root a="Common" b="initSDK" c="true"/&gt;.
	 */
	public static String makeXmlString(String module, String function, Object... values)
	{
		StringBuilder xml = new StringBuilder("<root");
		appendAttribute(xml, 0, module);
		appendAttribute(xml, 1, function);
		for (int i = 0; i < values.length; i++)
		{
			appendAttribute(xml, i + 2, values[i]);
		}
		return xml.append("/>").toString();
	}

	private static void appendAttribute(StringBuilder xml, int position, Object value)
	{
		// The ampersand is replaced first so that the entities added for < and quote are not
		// escaped again. For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;, and a
		// null value is written as the text null.
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace("\"", "&quot;");
		// Position 0 gives the attribute name a, and position 2 gives c.
		xml.append(' ').append((char) ('a' + position)).append("=\"").append(text).append('"');
	}
}
