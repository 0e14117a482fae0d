// Stand-in for the game platform's SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service
// that can't be had here.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener
{
	public void finishLoginProcess(int code, MiAccountInfo account);
}
