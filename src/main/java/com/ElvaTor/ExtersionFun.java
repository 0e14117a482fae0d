/*
 * Routes each call from ActionScript to one of four module handlers. The first argument is an XML
 * string. The first attribute of its first root element names the module (Common, Login, Pay or
 * Platform), and the whole parsed document is passed to that module's dispatchEvent. The call
 * returns CALLFUNCTION_SUCCESS once dispatch returns, even for an unknown module name, and
 * CALLFUNCTION_FAIL when one of the caught exceptions is thrown.
 */
package com.ElvaTor;

import com.AneConst;
import com.AneUtilAPI;
import com.Comm.AneComm;
import com.Login.AneLogin;
import com.Pay.AnePay;
import com.PlatForm.AnePlatForm;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtersionFun implements FREFunction
{	
	private AneComm aneComm = new AneComm();
	private AneLogin aneLogin = new AneLogin();
	private AnePlatForm anePlatform = new AnePlatForm();
	private AnePay anePay = new AnePay();
	
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) 
	{
		if(ctx != null)
		 Extersion.trace("AS模块："+ctx.getActivity().getPackageName()+"调用ANE功能！");
		FREObject back = null;

		try {
				Document doc = AneUtilAPI.stringConvertXML(argv[0].getAsString(), "");
				 NodeList nl = doc.getElementsByTagName("root");
				 Node classNode = nl.item(0);
				 String moduleName = classNode.getAttributes().item(0).getTextContent();
				 
				 if(moduleName.equals( "Common" ))
				 {
					 if(this.aneComm != null)
					 {
						 this.aneComm.dispatchEvent(ctx, doc);
					 }
				 }
				 else  if(moduleName.equals( "Login" ))
				 {
					 if(this.aneLogin != null)
					 {
						 this.aneLogin.dispatchEvent(ctx, doc);
					 }
					 
					 
				 }
				 else  if(moduleName.equals( "Pay" ))
				 {
					 if(this.anePay != null)
					 {
						 this.anePay.dispatchEvent(ctx, doc);
					 }
				 }
				 else  if(moduleName.equals( "Platform" ))
				 {
					 if(this.anePlatform != null)
					 {
						 this.anePlatform.dispatchEvent(ctx, doc);
					 }
				 }
				 else 
				 {
					 Extersion.trace("没有找到指定模块："+moduleName);
				 }
				 // This is reached even when no module matched, so SUCCESS means dispatch finished
				 // without a caught exception, not that a handler ran.
				 back = FREObject.newObject(AneConst.CALLFUNCTION_SUCCESS);
				 return back;

		} catch (IllegalStateException e) {
			// Only IllegalStateException and the three FRE exceptions fall through to the FAIL
			// result; other runtime exceptions propagate to the caller.
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		}
		try {
			// Building the fail result can itself throw; in that case back stays null and null is
			// returned.
			back = FREObject.newObject(AneConst.CALLFUNCTION_FAIL);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		

		return back;
	}

	


}
