// Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi), which can't be had here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler
{
	public void onReq(BaseReq req);

	public void onResp(BaseResp resp);
}
