// Stand-in for the game platform's SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service
// that can't be had here.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener
{
	public void finishPayProcess(int code);
}
