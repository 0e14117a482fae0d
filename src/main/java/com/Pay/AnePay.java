/*
 * Handles the Pay module. For uniPay it reads the order id, amount, user info and seven role
 * fields from fixed positions in the root element's attribute map. It stores these in
 * BridgePayActivity's static fields together with a Bundle of role data, then starts that activity
 * by its action string. Other function names are only traced.
 */
package com.Pay;

import android.content.Intent;
import android.os.Bundle;

import com.AneModule;
import com.BridgePayActivity;
import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnePay extends AneModule {
	private String moduleName = "Pay";

	@Override
	public void dispatchEvent(FREContext ctx, Document doc) {
		try {

			NodeList nl = doc.getElementsByTagName("root");
			Node classNode = nl.item(0);

			NamedNodeMap modeMap = classNode.getAttributes();
			String funName = modeMap.item(1).getTextContent();
			Extersion.trace("ANE android 正在分发：" + "模块：" + this.moduleName
					+ "函数：" + funName);

			if (funName.equals("uniPay")) {
				Bundle mBundle = new Bundle();
				// Positions are fixed: item 1 is the function name, items 2–4 are the order fields
				// and items 5–11 are the role fields, so the root needs at least 12 attributes. A
				// shorter map makes item return null and throws NullPointerException, which is not
				// caught here.
				String cpOrderId = modeMap.item(2).getTextContent();
				String MiBi      = modeMap.item(3).getTextContent();
				String cpUserInfo= modeMap.item(4).getTextContent();
				BridgePayActivity.CpOrderId = cpOrderId;
				BridgePayActivity.MiBi = MiBi;
				BridgePayActivity.CpUserInfo = cpUserInfo;
				// The bundle is assigned before it is filled; because the field refers to the same
				// object, the puts below are still visible through it.
				BridgePayActivity.miBundle = mBundle;

				String balance   = modeMap.item(5).getTextContent();
				String vipLevel  = modeMap.item(6).getTextContent();
				String level     = modeMap.item(7).getTextContent();
				String occupation= modeMap.item(8).getTextContent();
				String nikename  = modeMap.item(9).getTextContent();
				String roleid    = modeMap.item(10).getTextContent();
				String serverName= modeMap.item(11).getTextContent();
				
				
				mBundle.putString("balance", balance);
				mBundle.putString("vip", vipLevel);
				mBundle.putString("lv", level);
				mBundle.putString("partyName", occupation);
				mBundle.putString("roleName", nikename);
				mBundle.putString("roleId", roleid);
				mBundle.putString("serverName", serverName);
				BridgePayActivity._context = ctx;
				Intent intent = new Intent("com.BridgePayActivity");
				ctx.getActivity().startActivity(intent);
			
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

}
