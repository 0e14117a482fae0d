/*
 * Tests for the extension class com.calnoto.Extersion, driven through AirHost: each test sends XML
 * commands with call and then checks three things, the XML replies gathered by responses(), the
 * intents kept in AirHost.started and the status events in FREContext.events. Before every test,
 * loadAndInitialise clears the cached wxApi, loads the extension and runs initSDK with app id
 * wx-1. That is why most expected reply lists open with one initSDK reply. WeChat is absent until
 * a test calls AirHost.install, and the number given to install decides the support check.
 */
package com.calnoto;

import static com.AirHost.call;
import static com.AirHost.responses;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.AirHost;
import com.AneWeiXinConst;
import com.adobe.fre.FREContext;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtersionTest
{
	/**
	 * WeChat's package name, the same one the WeChat stub looks up and sends its intents to.
	 */
	private static final String WECHAT = "com.tencent.mm";

	@Before
	public void loadAndInitialise() throws Exception
	{
		// Robolectric makes a new app for each test while the app's statics live on: the WeChat
		// API, which keeps its app, is made afresh for this one.
		Field api = Extersion.class.getDeclaredField("wxApi");
		api.setAccessible(true);
		// A null target works here only because wxApi is a static field.
		api.set(null, null);
		AirHost.load("com.calnoto.Extersion");
		// The reply to this initSDK is the first entry that the other tests expect from
		// responses().
		call("<root a=\"Common\" b=\"initSDK\" c=\"wx-1\"/>");
	}

	@Test
	public void initSDKKeepsTheAppIdAndInitSDKQuicklyReusesIt() throws Exception
	{
		// Changes the shared appId so that the next initSDK must set it back for the assert to
		// pass.
		AneWeiXinConst.appId = "wx-other";
		call("<root a=\"Common\" b=\"initSDK\" c=\"wx-1\"/>");
		assertEquals("wx-1", AneWeiXinConst.appId);
		// initSDKQuickly carries no app id, so wx-1 can only be the one kept from initSDK.
		call("<root a=\"Common\" b=\"initSDKQuickly\"/>");
		assertEquals("wx-1", AneWeiXinConst.appId);
		// The setup's reply comes first, then this test's two, and each answers c="true".
		assertEquals(asList("<root a=\"Common\" b=\"initSDK\" c=\"true\"/>",
				"<root a=\"Common\" b=\"initSDK\" c=\"true\"/>",
				"<root a=\"Common\" b=\"initSDKQuickly\" c=\"true\"/>"), responses());
	}

	@Test
	public void sendTextHandsTheTextToWeChat() throws Exception
	{
		AirHost.install(WECHAT, 0x21020001);
		FREContext.events.clear();
		// The attribute holds &amp;, and EXTRA_TEXT must hold a plain &, so the XML is decoded
		// before the text goes to WeChat.
		call("<root a=\"Common\" b=\"sendText\" c=\"Hello &amp; welcome\"/>");
		Intent request = AirHost.started.get(0);
		assertEquals(WECHAT, request.getPackage());
		assertEquals("Hello & welcome", request.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, request.getIntExtra("scene", 0));
		assertEquals("wx-1", request.getStringExtra("transaction"));
		// sendText sends no reply of its own, and the check passes only because the setup's
		// initSDK reply, present in the other tests, is gone by now.
		assertTrue(responses().isEmpty());
	}

	@Test
	public void appChecksFollowTheInstalledWeChat() throws Exception
	{
		String[] checks = { "WXAppInstalled", "WXAppSupportApi", "OpenWeiXin" };
		// Run before any install, so all three answer false.
		for (String check : checks)
			call("<root a=\"Common\" b=\"" + check + "\"/>");
		// With 0x21020000 installed the support check still answers false, while 0x21020001 below
		// makes it true.
		AirHost.install(WECHAT, 0x21020000);
		call("<root a=\"Common\" b=\"WXAppSupportApi\"/>");
		// Neither the failed OpenWeiXin nor the failed check launched anything, so the one intent
		// checked below comes from the later OpenWeiXin.
		assertTrue(AirHost.started.isEmpty());
		AirHost.install(WECHAT, 0x21020001);
		for (String check : checks)
			call("<root a=\"Common\" b=\"" + check + "\"/>");
		assertEquals(asList("<root a=\"Common\" b=\"initSDK\" c=\"true\"/>",
				"<root a=\"Common\" b=\"WXAppInstalled\" c=\"false\"/>",
				"<root a=\"Common\" b=\"WXAppSupportApi\" c=\"false\"/>",
				"<root a=\"Common\" b=\"OpenWeiXin\" c=\"false\"/>",
				"<root a=\"Common\" b=\"WXAppSupportApi\" c=\"false\"/>",
				"<root a=\"Common\" b=\"WXAppInstalled\" c=\"true\"/>",
				"<root a=\"Common\" b=\"WXAppSupportApi\" c=\"true\"/>",
				"<root a=\"Common\" b=\"OpenWeiXin\" c=\"true\"/>"), responses());
		assertEquals(Intent.ACTION_MAIN, AirHost.started.get(0).getAction());
		assertEquals(WECHAT, AirHost.started.get(0).getComponent().getPackageName());
	}

	@Test
	public void anUnknownModuleIsTracedAndStillReturnsOne() throws Exception
	{
		// An unknown module (a="Share") still returns 1 from call, and the failure shows only as a
		// trace event naming the module.
		assertEquals(1, call("<root a=\"Share\" b=\"sendText\"/>"));
		assertTrue(FREContext.events.contains("trace: 没有找到指定模块Share"));
	}
}
