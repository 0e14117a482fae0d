/*
 * Handles ActionScript calls whose first argument is an XML string; the root element's first
 * attribute names the target module. Only the name Common is dispatched, to the one Common
 * instance held by this function object, and any other name is traced and ignored. The caller gets
 * the success constant when parsing and dispatch finish, the failure constant after a caught
 * exception, or null if even that cannot be built.
 */
package com.calnoto;

import com.AneWeiXinAPI;
import com.AneWeiXinConst;
import com.Common.Common;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ExtersionFun implements FREFunction{
	
	/****************
	 * ANE功能分发器
	 ****************/
	private Common aneComm = new Common();
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] aryPara) {
		if(ctx !=null ){
			Extersion.trace( "AS模块"+ctx.getActivity().getPackageName()+"调用ANE功能" );
		}
		//通知 AS 数据解析是否成功
		FREObject back = null;
		try {
			Document d = AneWeiXinAPI.stringConvertXML( aryPara[0].getAsString(), "" );
			Node rootNode = d.getElementsByTagName( "root" ).item( 0 );
	    	NamedNodeMap rlist =  rootNode.getAttributes();
	    	String module =  rlist.item( 0 ).getTextContent();
	    	// Unknown module names still reach the success return, since only a caught exception
	    	// leads to failure.
	    	if(module.equals( "Common" ) && aneComm != null){
	    		aneComm.dispatchEvent( ctx, d );
	    	}else{
	    		Extersion.trace( "没有找到指定模块"+module );
	    	}
	    	//数据解析成功
			back = FREObject.newObject(AneWeiXinConst.CALLFUNCTION_SUCCESS);
			return back;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		}
		//数据解析失败
		try {
			// Reached only after one of the caught exceptions skipped the early return.
			back = FREObject.newObject(AneWeiXinConst.CALLFUNCTION_FAIL);
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		return back;
	}
}
