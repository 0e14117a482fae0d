/*
 * Acts as a platform module that reads the called function's name from the root element's second
 * attribute and only logs it; the other two methods do nothing.
 */
package com.PlatForm;

import android.content.Context;

import com.AneModule;
import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 游戏平台函数分发器
 * */
public class AnePlatForm extends AneModule{
	
	private String moduleName = "Platform";
	/**
	 * 进入游戏平台游戏
	 * */
	public void enterPlatform(Context ctx){
		
	}
	/**
	 * 进入盒子游戏
	 * */
	public void getDownJoyInfo(Context ctx){
		
	}
	@Override
	public void dispatchEvent(FREContext ctx, Document xml) {
    	try{
    		//先读取被处理的模块
    		Node rootNode = xml.getElementsByTagName( "root" ).item( 0 );
    		NamedNodeMap rlist =  rootNode.getAttributes();
    		// item(1) is the map's second attribute; with fewer than two attributes it is null,
    		// and the resulting NullPointerException escapes this handler.
    		String fun = rlist.item( 1 ).getTextContent();
    		Extersion.trace("ANE android 正在分发："+"模块："+this.moduleName+"函数："+fun);
    	}catch (IllegalStateException e) {
    		e.printStackTrace();
    	}
	}
}
