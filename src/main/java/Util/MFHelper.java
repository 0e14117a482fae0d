/*
 * Gathers device facts and performs small device actions through static helpers, each reaching
 * Android through the activity that Extersion.getInstance() returns. The MAC and memory lookups
 * share two cached system services that init() fills on first use, so callers need no setup step
 * first. The storage helpers feed each other: getSDCardName compares total sizes from
 * getDirTotalMemory across environment paths and the mount path from getExternalStorageDir. Many
 * methods catch exceptions and return an empty string, zero, null or a default instead of
 * throwing.
 */
package Util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.UtilAneAndroid.Extersion;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class MFHelper
{
	/**
	 * Shared by every method that calls init(); each stays null until a lookup succeeds, and a
	 * null result is retried on the next call.
	 */
	private static ActivityManager mActivityManager = null;
	private static WifiManager mWifiMgr = null;

	private static void init()
	{
		if (mActivityManager == null)
			mActivityManager = (ActivityManager) Extersion
					.getInstance().getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
		if (mWifiMgr == null)
			mWifiMgr = (WifiManager) Extersion
					.getInstance().getActivity()
					.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns the MAC address from the current Wi-Fi connection info, or an empty string when the
	 * service or the connection info is null or any step throws.
	 */
	public static String getLocalMacAddress()
	{
		try
		{
			init();
			WifiInfo info = (mWifiMgr == null ? null : mWifiMgr
					.getConnectionInfo());
			return info != null ? info.getMacAddress() : "";
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		try
		{
			return "";
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the system-wide available memory in bytes, or 0 when the service is null or the
	 * query throws.
	 */
	public static long getSystemAvaialbeMemorySize()
	{

		try
		{
			init();
			if (mActivityManager != null)
			{
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				mActivityManager.getMemoryInfo(memoryInfo);
				return memoryInfo.availMem;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	public static long getProcessMemoryUsed()
	{
		try
		{
			init();
			if (mActivityManager != null)
			{
				int myPid = android.os.Process.myPid();
				int[] myMempid = new int[] { myPid };
				mActivityManager.getProcessMemoryInfo(myMempid);
				Debug.MemoryInfo[] memoryInfo = mActivityManager
						.getProcessMemoryInfo(myMempid);
				// Sums the private dirty, PSS and shared dirty figures, which Debug.MemoryInfo
				// reports in kilobytes; e.g. 1000 + 2000 + 500 KB gives 3500 * 1024 = 3584000
				// bytes, and any failure returns 0.
				long memSize = 0;
				memSize += memoryInfo[0].getTotalPrivateDirty();
				memSize += memoryInfo[0].getTotalPss();
				memSize += memoryInfo[0].getTotalSharedDirty();
				return memSize * 1024;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public static void setScreenBrightness(final int screenBrightness)
	{
		// Window attributes must be changed on the UI thread, so the work is posted there and this
		// method returns before the brightness is applied.
		Extersion.getInstance().getActivity()
				.runOnUiThread(new Runnable()
				{
					public void run()
					{
						try
						{
							int brtn = screenBrightness;
							// Clamps the input to 1..255; e.g. -5 becomes 1 and 300 becomes 255.
							if (brtn < 1)
							{
								brtn = 1;
							}
							if (brtn > 255)
							{
								brtn = 255;
							}
							// Mode 0 is Settings.System's manual brightness mode.
							Settings.System.putInt(Extersion.getInstance().getActivity()
									.getContentResolver(),
									"screen_brightness_mode", 0);
							WindowManager.LayoutParams lp = Extersion.getInstance().getActivity()
									.getWindow().getAttributes();
							// Maps the 1..255 scale onto the window's 0..1 float; e.g. 128 gives
							// about 0.502 and 255 gives 1.0.
							lp.screenBrightness = brtn * (1f / 255f);
							Extersion.getInstance().getActivity().getWindow()
									.setAttributes(lp);
						}
						catch (Exception localException)
						{
							localException.printStackTrace();
						}
					}
				});
	}

	/**
	 * Reads the system-wide setting, which setScreenBrightness does not write because it changes
	 * only the window attributes; returns 255 if the read fails.
	 */
	public static int getScreenBrightness()
	{
		int nowScreenBright = 255;
		try
		{
			nowScreenBright = Settings.System.getInt(Extersion.getInstance()
					.getActivity().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{
		}
		return nowScreenBright;
	}

	/**
	 * Targets one fixed browser activity class; if it is absent, startActivity throws and nothing
	 * here catches it.
	 */
	public static void openURL(String address)
	{
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		Extersion.getInstance().getActivity().startActivity(it);
	}

	public static boolean isEmulator()
	{
		TelephonyManager telephonyManager = (TelephonyManager) Extersion
				.getInstance().getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		// A null, empty or all-zero device ID counts as an emulator; otherwise the answer depends
		// only on Build.PRODUCT matching one of three names.
		if (imei != null && imei.length() != 0
				&& !imei.equals("000000000000000"))
			return Build.PRODUCT.equals("sdk")
					|| Build.PRODUCT.equals("google_sdk")
					|| Build.PRODUCT.equals("generic_x86");
		else
			return true;
	}

	/**
	 * Builds an RSA public key from decimal strings for modulus and exponent, encrypts with PKCS#1
	 * padding and returns uppercase hex, or null on any failure.
	 */
	public static String RSAEnCrypto(String content, String key,
			String publicModule)
	{
		try
		{
			BigInteger m = new BigInteger(publicModule);
			BigInteger e = new BigInteger(key);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] plainText = content.getBytes();
			byte[] enBytes = cipher.doFinal(plainText);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < enBytes.length; i++)
			{
				// Masking to 0..255 and padding to two digits gives exactly two characters per
				// byte; e.g. byte -1 gives FF and byte 10 gives 0A.
				String stmp = Integer.toHexString(enBytes[i] & 0xFF);
				if (stmp.length() == 1)
				{
					stmp = '0' + stmp;
				}
				sb.append(stmp.toUpperCase());
			}
			String result = sb.toString();
			Log.i("Rsa ", "RSA " + result);
			return result;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public static String getProductModel()
	{
		return android.os.Build.MODEL;
	}

	/**
	 * Returns whichever of three candidates reports the largest total size: the EXTERNAL_STORAGE
	 * value, a secondary path, or the mount-info external path.
	 */
	public static String getSDCardName()
	{
		String Sdcard = null;
		String ExterSD = System.getenv("EXTERNAL_STORAGE");
		String SecondarySD = System.getenv("SECONDARY_STORAGE");
		Sdcard = getExternalStorageDir();
		// If SECONDARY_STORAGE is set at all, its value is replaced by a fixed path; if unset, it
		// stays null and its size counts as 0.
		if (SecondarySD != null)
		{
			SecondarySD = "/storage/extSdCard";
		}
		long ExterSpace = getDirTotalMemory(ExterSD);
		long SecondarySpace = getDirTotalMemory(SecondarySD);
		long SdcardSpace = getDirTotalMemory(Sdcard);
		// Ties go to the environment paths over Sdcard; e.g. ExterSpace 8 GB, SecondarySpace 0 and
		// SdcardSpace 8 GB return ExterSD.
		if (SecondarySpace > ExterSpace)
		{
			if (SdcardSpace > SecondarySpace)
			{
				return Sdcard;
			}
			else
			{
				return SecondarySD;
			}
		}
		else
		{
			if (SdcardSpace > ExterSpace)
			{
				return Sdcard;
			}
			else
			{
				return ExterSD;
			}
		}
	}

	/**
	 * Returns null when there is no Dev_MountInfo instance or no external info.
	 */
	public static String getExternalStorageDir()
	{
		String path = null;
		Dev_MountInfo mountInfo = Dev_MountInfo.getInstance();
		if (mountInfo != null)
		{
			mountInfo.getInternalInfo();
			Dev_MountInfo.DevInfo exDevInfo = mountInfo.getExternalInfo();
			if (exDevInfo != null)
			{
				path = exDevInfo.getPath();
			}
		}
		return path;
	}

	public static long getDirFreeMemory(String path)
	{
		long sd = 0;
		try
		{
			StatFs stat = new StatFs(path);
			int blockSize = stat.getBlockSize();
			int availableBlocks = stat.getAvailableBlocks();
			// Casting to long first avoids int overflow; e.g. 4096-byte blocks times 1,000,000
			// blocks is 4,096,000,000, past the int range, and any exception leaves 0.
			sd = (long) blockSize * availableBlocks;
		}
		catch (Exception e)
		{
		}
		return sd;
	}

	public static long getDirTotalMemory(String path)
	{
		long sd = 0;
		// Returning 0 for null lets getSDCardName pass unset environment variables straight in.
		if (path == null)
		{
			return sd;
		}
		try
		{
			StatFs stat = new StatFs(path);
			int blockSize = stat.getBlockSize();
			int blockCount = stat.getBlockCount();
			sd = (long) blockSize * blockCount;
		}
		catch (Exception e)
		{
		}
		return sd;
	}

}
