/*
 * Answers "Common" module device queries: dispatchEvent reads the function name from the root
 * element's attributes and calls the matching method. Each query method takes one value from
 * MFHelper, such as the MAC address, free system memory, process memory, screen brightness,
 * product model or SD card name. It wraps that value with UtilAneUtilAPI.makeXmlString under the
 * function's name and sends it through Extersion.response. setScreenBrightness and versionUpdate
 * act instead of answering and send no XML reply.
 */
package com.Comm;

import Util.MFHelper;
import Util.UpdateManager;

import android.content.Context;

import com.UtilAneAndroid.Extersion;
import com.UtilAneModule;
import com.UtilAneUtilAPI;
import com.adobe.fre.FREContext;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class UtilAneComm extends UtilAneModule {
	  private String moduleName = "Common";
	
	public  void getLocalMacAddress(Context ctx)
	{
		String strMac = MFHelper.getLocalMacAddress();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getLocalMacAddress", strMac);
		Extersion.response(xmlStr);
	}
	
	public void getSystemAvaialbeMemorySize(Context ctx)
	{
		long size = MFHelper.getSystemAvaialbeMemorySize();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getSystemAvaialbeMemorySize", size);
		Extersion.response(xmlStr);
	}
	public void getProcessMemoryUsed(Context ctx)
	{
		long size = MFHelper.getProcessMemoryUsed();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getProcessMemoryUsed", size);
		Extersion.response(xmlStr);
	}
	
	public void getScreenBrightness(Context ctx)
	{
		int bright = MFHelper.getScreenBrightness();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getScreenBrightness", bright);
		Extersion.response(xmlStr);
	}
	
	/**
	 * Passes the value to MFHelper unchanged and sends no reply to the caller; the trace message
	 * is written whatever MFHelper did with the value.
	 */
	public void setScreenBrightness(Context ctx,int value)
	{
		MFHelper.setScreenBrightness(value);
		Extersion.trace("设置亮度成功 亮度值为"+value);
	}
	
	/**
	 * Builds a fresh UpdateManager on each call from the update address, download path and file
	 * name, then starts its check; the outcome is left to UpdateManager and nothing is reported
	 * from here.
	 */
	public void  versionUpdate(Context ctx,String address,String  DownPath,String fileName){

		  UpdateManager manager = new UpdateManager(ctx,address,DownPath,fileName);
		  
		  manager.checkUpdate();
	}

	public void  getProductModel()
	{
		String productModel =  MFHelper.getProductModel();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getProductModel", productModel);
		Extersion.response(xmlStr);
	}

	/**
	 * Replies under the tag "getSdcardPath", the name dispatchEvent listens for, rather than under
	 * the method's own name.
	 */
	public void  getSdcard()
	{
		String  path =  MFHelper.getSDCardName();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName,"getSdcardPath", path);
		Extersion.response(xmlStr);
	}

	@Override
	public void dispatchEvent(FREContext ctx, Document doc) 
	{
		try
		{
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			// item(1) holds the function name, and the arguments follow from item(2) in the order
			// each method's parameters expect.
			String funName = modeMap.item(1).getTextContent();	
			Extersion.trace("ANE android 正在分发："+"模块："+moduleName+"函数："+funName);
			
			if(funName.equals("getLocalMacAddress"))
			{
				getLocalMacAddress(ctx.getActivity());
			}else if(funName.equals("getSystemAvaialbeMemorySize"))
			{
			    getSystemAvaialbeMemorySize(ctx.getActivity());
			}else if(funName.equals("getProcessMemoryUsed"))
			{
				getProcessMemoryUsed(ctx.getActivity());
			}else if(funName.equals("getScreenBrightness"))
			{
				getScreenBrightness(ctx.getActivity());
			}else if(funName.equals("setScreenBrightness"))
			{
				// A non-numeric brightness makes parseInt throw a NumberFormatException, which the
				// IllegalStateException handler does not catch.
				int nvalue = Integer.parseInt(modeMap.item(2).getTextContent());
				setScreenBrightness(ctx.getActivity(),nvalue);
			}else if(funName.equals("versionUpdate")){
				// versionUpdate needs three attributes after the name; with fewer, item returns
				// null and the getTextContent call throws.
				String address = modeMap.item(2).getTextContent();
				String DownPath = modeMap.item(3).getTextContent();
				String fileName = modeMap.item(4).getTextContent();
				versionUpdate(ctx.getActivity(),address,DownPath,fileName);
			}else if(funName.equals("getProductModel"))
			{
				getProductModel();
			}
			else if(funName.equals("getSdcardPath"))
			{
				// A name that matches no branch is ignored and gets no reply.
				getSdcard();
			}
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
		}	
	
	}
}
