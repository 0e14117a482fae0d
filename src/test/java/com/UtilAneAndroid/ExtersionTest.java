/*
 * Loads the device-utilities extension through AirHost before each test, sets readings on the
 * Robolectric device, and compares the answers, activity windows, files and intents the extension
 * produces. MFHelper's browser, emulator, RSA and storage helpers are also called directly against
 * the running extension.
 */
package com.UtilAneAndroid;

import static com.AirHost.call;
import static com.AirHost.responses;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.AirHost;
import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpServer;

import Util.MFHelper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HexFormat;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ExtersionTest
{
	private FREContext context;

	@Before
	public void loadExtension() throws Exception
	{
		context = AirHost.load("com.UtilAneAndroid.Extersion");
	}

	/**
	 * Builds a one-value Common answer; a null value is written as the text null, matching what
	 * makeXmlString produces.
	 */
	private static String answer(String function, Object value)
	{
		return "<root a=\"Common\" b=\"" + function + "\" c=\"" + value + "\"/>";
	}

	@Test
	public void gettersAnswerWhatTheDeviceReads() throws Exception
	{
		ActivityManager.MemoryInfo system = new ActivityManager.MemoryInfo();
		// This value is expected back unchanged as getSystemAvaialbeMemorySize's answer.
		system.availMem = 123456789L;
		shadowOf((ActivityManager) context.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(system);
		Debug.MemoryInfo process = new Debug.MemoryInfo();
		process.dalvikPrivateDirty = 10;
		process.dalvikPss = 20;
		process.dalvikSharedDirty = 5;
		AirHost.DeviceActivityManager.processMemory = process;
		Settings.System.putInt(context.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
		ShadowBuild.setModel("MI 3");
		// The MAC is read back from the WifiManager rather than set, so the test holds whatever
		// the device reports.
		String mac = ((WifiManager) context.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		for (String function : new String[] { "getLocalMacAddress", "getSystemAvaialbeMemorySize", "getProcessMemoryUsed", "getScreenBrightness", "getProductModel" })
			assertEquals(1, call("<root a=\"Common\" b=\"" + function + "\"/>"));
		// The expected 35840 equals (10 + 20 + 5) × 1024, the three process readings summed and
		// multiplied by 1024.
		assertEquals(asList(answer("getLocalMacAddress", mac), answer("getSystemAvaialbeMemorySize", 123456789),
				answer("getProcessMemoryUsed", 35840), answer("getScreenBrightness", 77),
				answer("getProductModel", "MI 3")), responses());
	}

	@Test
	public void setScreenBrightnessClampsToOneThrough255() throws Exception
	{
		// 300 is clamped to 255, giving a window brightness of 255/255 = 1; 0 is raised to 1,
		// giving 1/255.
		call("<root a=\"Common\" b=\"setScreenBrightness\" c=\"300\"/>");
		assertEquals(1f, context.getActivity().getWindow().getAttributes().screenBrightness, 0.0001f);
		call("<root a=\"Common\" b=\"setScreenBrightness\" c=\"0\"/>");
		assertEquals(1f / 255f, context.getActivity().getWindow().getAttributes().screenBrightness, 0.0001f);
		// The call also switches the brightness mode to manual, which is 0.
		assertEquals(0, Settings.System.getInt(context.getActivity().getContentResolver(), "screen_brightness_mode"));
		// The trace reports the requested value, not the clamped one, and setting brightness sends
		// no response.
		assertTrue(FREContext.events.contains("trace: 设置亮度成功 亮度值为300"));
		assertTrue(responses().isEmpty());
	}

	@Test
	public void versionUpdateDownloadsAndInstallsOnlyOnYes() throws Exception
	{
		// Port 0 lets the system choose a free port; the handler sends exactly the 7 bytes of APK
		// 3.1.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, 7);
			exchange.getResponseBody().write("APK 3.1".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update");
		String update = "<root a=\"Common\" b=\"versionUpdate\" c=\"http://127.0.0.1:" + server.getAddress().getPort()
				+ "/game.apk\" d=\"" + folder + "\" e=\"game.apk\"/>";
		try
		{
			call(update);
			// Pressing the negative button must not even create the download folder.
			AirHost.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
			assertFalse(folder.exists());
			call(update);
			// press settles until the download thread ends and the posted installer launch has
			// run, so the file and the intent can be checked right after.
			AirHost.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		}
		finally
		{
			// Stopped in finally so the server does not outlive a failing press.
			server.stop(0);
		}
		File apk = new File(folder, "game.apk");
		assertEquals("APK 3.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertEquals("file://" + apk.getAbsolutePath(), AirHost.started.get(0).getDataString());
		assertEquals("application/vnd.android.package-archive", AirHost.started.get(0).getType());
	}

	@Test
	public void getSdcardPathAnswersTheMountedStorageOnly() throws Exception
	{
		call("<root a=\"Common\" b=\"getSdcardPath\"/>");
		// Once storage is removed, the same call answers null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		call("<root a=\"Common\" b=\"getSdcardPath\"/>");
		assertEquals(asList(answer("getSdcardPath", Environment.getExternalStorageDirectory().getAbsolutePath()),
				answer("getSdcardPath", null)), responses());
	}

	@Test
	public void helperCallsWorkOnTheRunningExtension() throws Exception
	{
		MFHelper.openURL("http://example.com/news");
		// openURL starts a view intent aimed at the com.android.browser package, found on the
		// activity's own started list.
		Intent browser = shadowOf(context.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/news", browser.getDataString());
		assertEquals("com.android.browser", browser.getComponent().getPackageName());

		// The plain Robolectric device counts as an emulator. Setting a device id makes it not
		// one, and the google_sdk product makes it one again.
		assertTrue(MFHelper.isEmulator());
		TelephonyManager phone = (TelephonyManager) context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("359881030314356");
		assertFalse(MFHelper.isEmulator());
		ShadowBuild.setProduct("google_sdk");
		assertTrue(MFHelper.isEmulator());

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
		// RSAEnCrypto takes the exponent and modulus as decimal strings and answers uppercase hex.
		// A PKCS1 RSA decryption with the private key turns that hex back into the text.
		String hex = MFHelper.RSAEnCrypto("secret 42", publicKey.getPublicExponent().toString(), publicKey.getModulus().toString());
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		assertArrayEquals("secret 42".getBytes(), cipher.doFinal(HexFormat.of().parseHex(hex)));
		assertEquals(hex.toUpperCase(), hex);
		// A modulus that is not a number gives null instead of an exception.
		assertNull(MFHelper.RSAEnCrypto("secret 42", "65537", "not a number"));

		String storage = MFHelper.getExternalStorageDir();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), storage);
		ShadowStatFs.registerStats(storage, 100, 50, 40);
		// Free space is available blocks times block size, so 40 blocks count, not the 50 free
		// ones.
		assertEquals(40L * ShadowStatFs.BLOCK_SIZE, MFHelper.getDirFreeMemory(storage));
	}
}
