/*
 * Handles the Login module's calls for the Xiaomi game-center SDK. dispatchEvent reads the
 * function name from the root element's attributes. For accountLogin it checks whether the service
 * package is installed, then either hands the FRE context to BridgeLoginActivity and starts it by
 * intent action, or offers to install the service APK bundled in assets. The SDK listeners built
 * here report their results to ActionScript as XML response events through Extersion.
 */
package com.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.AneModule;
import com.AneUtilAPI;
import com.BridgeLoginActivity;
import com.ElvaTor.Extersion;
import com.adobe.fre.FREContext;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AneLogin extends AneModule   
{
	private String moduleName = "Login";
	
						

	/**
	 * Starts the SDK login on the context's activity; the listener maps the SDK's result code to
	 * an accountLogin response.
	 */
	public void accountLogin(final FREContext ctx)
	{
		 OnLoginProcessListener listen = new OnLoginProcessListener() {
			
			@Override
			public void finishLoginProcess(int code, MiAccountInfo arg1) {
				switch(code) {
                case 0: {
                	// 登录成功
                	long uid            = arg1.getUid();
                	String session      = arg1.getSessionId();
                	String nickName     = arg1.getNikename();
                	
                	// On success, a true flag is passed followed by uid, session id and nickname
                	// in that order.
                	String xmlStr = AneUtilAPI.makeXmlString(moduleName, "accountLogin",true, uid,session,nickName);
                	Extersion.response(xmlStr);
                    break;
                }
                case -106:
                case -102:
                case -12: {
                		String xmlStr = AneUtilAPI.makeXmlString(moduleName, "accountLogin",false,code);
                		Extersion.response(xmlStr);
                    break;
                }
                // Codes other than 0, -106, -102 and -12 are ignored, so ActionScript gets no
                // response for them.
                default:
                    break;
                }
				
			}
		};
		Extersion.getPlatform().miLogin(ctx.getActivity(), listen);
	}
	 /**
	  * Only the logout listener's result is reported: -104 becomes a successful accountLogout and
	  * -103 a failure carrying the code; any other code sends nothing.
	  */
	 public void accountLogout(final Context ctx)
	  {
		   OnLoginProcessListener listen = new OnLoginProcessListener() {
				
				@Override
				public void finishLoginProcess(int code, MiAccountInfo arg1) {
					 switch(code) {
				        case -104: {
				        	
				        	
				        	String xmlStr = AneUtilAPI.makeXmlString(moduleName, "accountLogout",true);
					 		Extersion.response(xmlStr);
				            break;
				        }
					 case -103:
					 {
				        	String xmlStr = AneUtilAPI.makeXmlString(moduleName, "accountLogout",false,code);
					 		Extersion.response(xmlStr);
				             break;
				        }
					 default:
						 break;
					 }
					
				}
			};
			
			
			Extersion.getPlatform().miLogout(listen);
	  }
	 
	  /**
	   * Compares every installed package name with the service package, ignoring case; returns
	   * false when none match, including when the list is empty.
	   */
	  private boolean isAvailable(Context context) {  
	        PackageManager packagemanager = context.getPackageManager();  
	     
	        List<PackageInfo> list = packagemanager.getInstalledPackages(0);
	        for (int j = 0; j < list.size(); j++) {  
	            PackageInfo packageinfo = list.get(j);  
	            if (packageinfo.packageName  
	                    .equalsIgnoreCase("com.xiaomi.gamecenter.sdk.service")) {  
	                return true;  
	            }  

	        }  
	        return false;  
	    }  
	     
	    /**
	     * Copies the bundled APK from assets into the cache directory, makes it readable with
	     * chmod, then asks the system to open it as a package archive. Any exception at any step
	     * is only printed, so the user sees nothing if the copy or launch fails.
	     */
	    private void export_install_service_apk(Context ctx) {  
	        try {  
	            String apkFileName = "MiGameCenterSDKService.apk";  
	            File file = new File(ctx.getCacheDir(),  
	                    "MiGameCenterSDKService.apk");  
	            // try-with-resources closes both streams before chmod and the install intent run,
	            // so the file is fully written when the installer opens it; copying goes in chunks
	            // of up to 1024 bytes.
	            try (InputStream in = ctx.getAssets().open(apkFileName);  
	                    FileOutputStream fos = new FileOutputStream(file)) {  
	            byte[] buffer = new byte[1024];  
	            int count = 0;  
	            while ((count = in.read(buffer)) != -1) {  
	                fos.write(buffer, 0, count);  
	            }  
	            }  
	            chmod("644", file.getAbsolutePath());// 修改文件的权限，使其对安装程序可读，仅本应用可写  
	            Intent intent = new Intent(Intent.ACTION_VIEW);  
	            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when ctx is not an Activity.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	            intent.setDataAndType(  
	                    Uri.parse("file://" + file.getAbsolutePath()),  
	                    "application/vnd.android.package-archive");  
	            ctx.startActivity(intent);  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	    }  
	     
	    /** 
	     * 
	     * @param command 
	     *            要修改的文件的权限 
	     * @param path 
	     *            文件的绝对路径 
	     */  
	    private void chmod(String command, String path) {  
	        try {  
	            String cmd = "chmod " + command + " " + path;  
	            Runtime runtime = Runtime.getRuntime();  
	            // exec launches chmod as a separate process and returns without waiting for it to
	            // finish.
	            runtime.exec(cmd);  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	    }  
	    /**
	     * Cancel does nothing beyond the dialog's own dismissal; OK dismisses it and starts the
	     * export-and-install path.
	     */
	    private void showInstallerTip(final Context context) {  
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
	        builder.setTitle("提示");  
	        builder.setMessage("您尚未安装小米游戏服务框架,安装后即可使用小米账户登录游戏,是否立即安装?");  
	        // 当点确定按钮时从 assets 导出服务 apk 然后安装  
	        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {  
	     
	            }  
	        });  
	        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {  
	                dialog.dismiss();  
	                export_install_service_apk(context);  
	            }  
	        });  
	        Dialog noticeDialog = builder.create();  
	        noticeDialog.show();  
	    }  
	    
	
	@Override
	public void dispatchEvent(final FREContext ctx, Document doc)
	{
	
		try {
			 NodeList nl = doc.getElementsByTagName("root");
			 Node classNode = nl.item(0);
			 // The second attribute holds the function name, while the first is the module name
			 // ExtersionFun used to route here; names other than accountLogin and accountLogout
			 // are only traced.
			 String funName = classNode.getAttributes().item(1).getTextContent();
			 Extersion.trace("ANE android 正在分发："+"模块："+this.moduleName+"函数："+funName);
			    				
			 if(funName.equals("accountLogin"))
			 {
				 if(isAvailable( ctx.getActivity()))
				 {
					 // The context is handed over through a static field rather than the intent,
					 // and it is set before startActivity so it is already in place when the
					 // activity starts.
					 BridgeLoginActivity._context = ctx;
					 // The activity is started by the implicit action string, which must resolve
					 // to an activity declared for that action.
					 Intent intent = new Intent("com.BridgeLoginActivity");  
					 ctx.getActivity().startActivity(intent); 
				 }
				 else 
				 {
					 showInstallerTip(ctx.getActivity());
				 }
			 }
			 else  if(funName.equals("accountLogout"))
			 {
				 accountLogout( ctx.getActivity());
			 }
			
		} 
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		
	}

	
}
