/*
 * Each call reads the first argument as XML and takes the module from the root's first attribute.
 * It then hands the whole Document to the single UtilAneComm kept for the life of this function
 * object.
 */
package com.UtilAneAndroid;

import com.UtilAneConst;
import com.UtilAneUtilAPI;
import com.Comm.UtilAneComm;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * ANE功能分发器: routes the Common module to UtilAneComm; returns 1 once routed, 0 when the call
 * could not be read.
 */
public class ExtersionFun implements FREFunction
{
	private UtilAneComm aneComm = new UtilAneComm();

	@Override
	public FREObject call(FREContext ctx, FREObject[] aryPara)
	{
		if(ctx != null)
			Extersion.trace("AS模块"+ctx.getActivity().getPackageName()+"调用ANE功能");
		try {
			Document d = UtilAneUtilAPI.stringConvertXML(aryPara[0].getAsString(), "");
			Node rootNode = d.getElementsByTagName("root").item(0);
			// Because attributes come in alphabetical order, item(0) is attribute a, the module.
			// For example, a="Common" b="getProductModel" is routed to aneComm.
			String module = rootNode.getAttributes().item(0).getTextContent();
			if(module.equals("Common")){
				aneComm.dispatchEvent(ctx, d);
			}else{
				Extersion.trace("没有找到指定模块"+module);
			}
			// Unknown modules still answer 1 after the trace. Only the four caught exceptions lead
			// to the 0 answer below, and if even that object cannot be made, the answer is null.
			return FREObject.newObject(UtilAneConst.CALLFUNCTION_SUCCESS);
		} catch (IllegalStateException | FREWrongThreadException | FREInvalidObjectException
				| FRETypeMismatchException e) {
			e.printStackTrace();
		}
		try {
			return FREObject.newObject(UtilAneConst.CALLFUNCTION_FAIL);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}
}
