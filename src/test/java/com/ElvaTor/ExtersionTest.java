/*
 * Drives the com.ElvaTor extension through AirHost and checks three things: the XML answers it
 * sends as response events, the intents it starts, and what it hands to MiCommplatform.
 * MiCommplatform keeps its account and paid flag statically, so each test resets both before
 * loading. Tests that switch them between calls see the platform's answer change.
 */
package com.ElvaTor;

import static com.AirHost.call;
import static com.AirHost.responses;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.AirHost;
import com.adobe.fre.FREContext;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtersionTest
{
	/**
	 * The app id travels in attribute c and the app key in d.
	 */
	private static final String INIT = "<root a=\"Common\" b=\"initSDK\" c=\"10086\" d=\"key-5891\"/>";
	private static final String LOGIN = "<root a=\"Login\" b=\"accountLogin\"/>";
	private static final String LOGOUT = "<root a=\"Login\" b=\"accountLogout\"/>";

	@Before
	public void loadExtension() throws Exception
	{
		// Reset first, as an earlier test may have left a sign-in or a paid flag.
		MiCommplatform.setAccount(null);
		MiCommplatform.setPaid(false);
		AirHost.load("com.ElvaTor.Extersion");
	}

	@Test
	public void setDebugModeAnswersTrueForZeroOnly() throws Exception
	{
		// c=0 answers true; any other value, here 1, answers false.
		call("<root a=\"Common\" b=\"setDebugMode\" c=\"0\"/>");
		call("<root a=\"Common\" b=\"setDebugMode\" c=\"1\"/>");
		assertEquals(asList("<root a=\"Common\" b=\"setDebugMode\" c=\"true\"/>",
				"<root a=\"Common\" b=\"setDebugMode\" c=\"false\"/>"), responses());
	}

	@Test
	public void initSDKInitialisesThePlatformWithIdAndKey() throws Exception
	{
		assertEquals(1, call(INIT));
		assertEquals(asList("<root a=\"Common\" b=\"initSDK\" c=\"true\"/>"), responses());
		assertEquals(10086, MiCommplatform.getInstance().getAppInfo().getAppId());
		assertEquals("key-5891", MiCommplatform.getInstance().getAppInfo().getAppKey());
	}

	@Test
	public void initSDKQuicklyReusesTheStoredIdAndKey() throws Exception
	{
		call(INIT);
		// Clearing the events after INIT shows that initSDKQuickly itself sends an initSDK answer
		// before its own, using the id and key stored by the first call.
		FREContext.events.clear();
		call("<root a=\"Common\" b=\"initSDKQuickly\"/>");
		assertEquals(asList("<root a=\"Common\" b=\"initSDK\" c=\"true\"/>",
				"<root a=\"Common\" b=\"initSDKQuickly\" c=\"true\"/>"), responses());
		assertEquals("key-5891", MiCommplatform.getInstance().getAppInfo().getAppKey());
	}

	@Test
	public void accountLoginWithTheServiceSignsInThroughTheBridge() throws Exception
	{
		// The platform's service package must be installed for login to go through the bridge
		// activity.
		AirHost.install("com.xiaomi.gamecenter.sdk.service", 1);
		call(INIT);
		MiCommplatform.setAccount(new MiAccountInfo(1001, "sess-9", "Tom & \"Jerry\""));
		// With an account set, the answer carries the uid, the session and the escaped nickname;
		// with none, it answers false and -102.
		call(LOGIN);
		MiCommplatform.setAccount(null);
		call(LOGIN);
		assertEquals("com.BridgeLoginActivity", AirHost.started.get(0).getAction());
		assertEquals(asList("<root a=\"Common\" b=\"initSDK\" c=\"true\"/>",
				"<root a=\"Login\" b=\"accountLogin\" c=\"true\" d=\"1001\" e=\"sess-9\" f=\"Tom &amp; &quot;Jerry&quot;\"/>",
				"<root a=\"Login\" b=\"accountLogin\" c=\"false\" d=\"-102\"/>"), responses());
	}

	@Test
	public void accountLoginWithoutTheServiceOffersItsInstaller() throws Exception
	{
		call(INIT);
		// Without the service installed, login shows a dialog offering the service's installer
		// instead of answering.
		call(LOGIN);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		AirHost.press(offer, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(offer.isShowing());
		assertTrue(AirHost.started.isEmpty());

		call(LOGIN);
		// Positive copies the installer into the cache folder and opens it as a package archive.
		// The only response left is initSDK's, so the offer itself never answers.
		AirHost.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "MiGameCenterSDKService.apk");
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").startsWith("Stand-in"));
		Intent installer = AirHost.started.get(0);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("file://" + copy.getAbsolutePath(), installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(1, responses().size());
	}

	@Test
	public void accountLogoutSucceedsOnlyAfterASignIn() throws Exception
	{
		AirHost.install("com.xiaomi.gamecenter.sdk.service", 1);
		call(INIT);
		MiCommplatform.setAccount(new MiAccountInfo(1001, "sess-9", "Tom"));
		call(LOGIN);
		FREContext.events.clear();
		// The first logout after a sign-in answers true; the second finds no account and answers
		// false with -103.
		call(LOGOUT);
		call(LOGOUT);
		assertEquals(asList("<root a=\"Login\" b=\"accountLogout\" c=\"true\"/>",
				"<root a=\"Login\" b=\"accountLogout\" c=\"false\" d=\"-103\"/>"), responses());
	}

	@Test
	public void uniPayHandsTheOrderToThePlatformThroughTheBridge() throws Exception
	{
		// Attributes c to e fill the order, with MiBi 10 parsed from d. Attributes f to l fill the
		// role bundle's balance, vip, lv, partyName, roleName, roleId and serverName, in that
		// order.
		String pay = "<root a=\"Pay\" b=\"uniPay\" c=\"order-1\" d=\"10\" e=\"info\" f=\"100\" g=\"vip1\" h=\"12\" i=\"mage\" j=\"Hero\" k=\"role-7\" l=\"S1\"/>";
		call(INIT);
		FREContext.events.clear();
		// While unpaid, the call answers false with PAY_UNPAID; after setPaid(true), the same
		// order answers true.
		call(pay);
		MiCommplatform.setPaid(true);
		call(pay);
		assertEquals("com.BridgePayActivity", AirHost.started.get(0).getAction());
		MiCommplatform platform = MiCommplatform.getInstance();
		assertEquals("order-1", platform.getLastBuyInfo().getCpOrderId());
		assertEquals(10, platform.getLastBuyInfo().getMiBi());
		assertEquals("info", platform.getLastBuyInfo().getCpUserInfo());
		Bundle roles = platform.getLastRoleBundle();
		assertEquals(asList("100", "vip1", "12", "mage", "Hero", "role-7", "S1"),
				asList(roles.getString("balance"), roles.getString("vip"), roles.getString("lv"),
						roles.getString("partyName"), roles.getString("roleName"),
						roles.getString("roleId"), roles.getString("serverName")));
		assertEquals(asList("<root a=\"Pay\" b=\"uniPay\" c=\"false\" d=\"" + MiCommplatform.PAY_UNPAID + "\"/>",
				"<root a=\"Pay\" b=\"uniPay\" c=\"true\"/>"), responses());
	}

	@Test
	public void platformAndUnknownModulesAreTracedAndUnreadCallsFail() throws Exception
	{
		// Platform and unknown modules both return 1 and are only traced. Text that is not XML
		// returns 0, and none of these calls answers.
		assertEquals(1, call("<root a=\"Platform\" b=\"enterPlatform\"/>"));
		assertEquals(1, call("<root a=\"Shop\" b=\"buy\"/>"));
		assertEquals(0, call("not xml"));
		assertTrue(FREContext.events.contains("trace: ANE android 正在分发：模块：Platform函数：enterPlatform"));
		assertTrue(FREContext.events.contains("trace: 没有找到指定模块：Shop"));
		assertTrue(responses().isEmpty());
	}
}
