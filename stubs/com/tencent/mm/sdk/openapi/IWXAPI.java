// Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi), which can't be had here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI
{
	public boolean registerApp(String appId);

	public boolean isWXAppInstalled();

	public int getWXAppSupportAPI();

	public boolean openWXApp();

	public boolean sendReq(BaseReq req);
}
