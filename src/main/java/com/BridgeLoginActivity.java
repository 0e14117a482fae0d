/*
 * Runs a login through the platform object from com.ElvaTor.Extersion and turns its callback into
 * an XML reply. onCreate starts the login with the activity of the static FREContext _context,
 * using this activity as the listener, then shows an empty full-screen layout. finishLoginProcess
 * builds the reply with AneUtilAPI.makeXmlString, sends it through Extersion.response, and then
 * finishes the activity.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class BridgeLoginActivity extends Activity implements OnLoginProcessListener
{
	public static final String MYACTIVITY_ACTION = "com.BridgeLoginActivity";
	/**
	 * Must be assigned before this activity starts, because onCreate and its error path both
	 * dereference it.
	 */
	public static FREContext _context;
	private String TAG = "BridgeLoginActivity";  
	private static Boolean isExit = false;
	
	private LinearLayout layout;
	protected static final int UPDATE_TEXT = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
		
		Log.d(TAG,"---------在这里调用JAR 执行付费-------");
		
		if(!BridgeLoginActivity.isExit)  
        {
        	try
    		{
    			Extersion.getPlatform().miLogin(
    					BridgeLoginActivity._context.getActivity(), this);
    		}
    		catch (Exception e)
    		{
    			// A failure to start the login becomes a status event whose code is the tag and
    			// whose level is LoginError: followed by the exception message.
    			BridgeLoginActivity._context
    					.dispatchStatusEventAsync(TAG, "LoginError:"
    							+ e.getMessage());
    		}
        }
		
		Log.d(TAG,"---------getResourceId--2-----");
		// requestWindowFeature must run before content is set, so the window is configured before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);// 垂直方向
		setContentView(layout);
		layout.setId(1);
		isExit = false;   
    }
     
	@Override
	public void finishLoginProcess(int arg0, MiAccountInfo arg1) {
	
		// Code 0 sends a success reply with uid, session ID and nickname; codes -106, -102 and -12
		// send a failure reply with the code; any other code sends nothing, yet the activity still
		// finishes.
		switch (arg0){
			//登入成功
			case 0:
				long xiaomiid = arg1.getUid(); 
				String sessionid = arg1.getSessionId();
				String username = arg1.getNikename();
				
				String xmlStr = AneUtilAPI.makeXmlString(AneConst.MODULE_LOGIN, AneConst.LOGIN_LOGIN, true, xiaomiid,  sessionid,  username);
				
				Extersion.response(xmlStr);
				break;
				
			//登入错误
			case -106:
			case -102:
			case -12:
				String xmlStr2 = AneUtilAPI.makeXmlString(AneConst.MODULE_LOGIN, AneConst.LOGIN_LOGIN, false, arg0);
				Extersion.response(xmlStr2);
				break;
		}

		BridgeLoginActivity.isExit = false;   
		finish();	
	}
	
}
