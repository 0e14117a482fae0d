/*
 * Declares dispatchEvent taking an FRE context and a DOM document; its body is empty, so calls
 * have no effect.
 */
package com;

import com.adobe.fre.FREContext;

import org.w3c.dom.Document;

public class AneWeiXinModule {
	
	public void dispatchEvent(FREContext _context,Document _des){
	}
}
