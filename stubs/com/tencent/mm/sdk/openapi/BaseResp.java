// Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi), which can't be had here.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp
{
}
