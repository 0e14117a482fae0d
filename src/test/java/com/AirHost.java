/*
 * Shared static state links the steps. load resets the started list and the event log, fakes the
 * device readings and stores the context. call and press then snapshot the live threads, act, and
 * pass the snapshot to settle, which drains the main looper and started activities until the new
 * threads end. Other test classes use load, call, press, responses and install directly, so load
 * must come before any call.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: plays the AIR runtime's part on a Robolectric device. It loads the extension named by
 * -Dextension, calls its function with each line of the file named by -Dcalls, and prints what
 * each call returns and each status event. Device options: -Dinstall=package[:versionCode],…
 * installs other apps; -Daccount=uid,session,nickname is the platform account to sign in;
 * -Dbutton=positive|negative presses that button of a dialog that a call shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	public static FREContext context;
	/** Every activity that the calls asked to start, in order. */
	public static final List<Intent> started = new ArrayList<Intent>();

	@Test
	public void run() throws Exception
	{
		// An unset property splits to one empty entry, which the isEmpty check skips. For example,
		// pkg.a:0x10 installs version 16, since Integer.decode accepts hex, and pkg.b gets version
		// 1.
		for (String app : System.getProperty("install", "").split(","))
		{
			if (!app.isEmpty())
			{
				String[] nameAndVersion = app.split(":");
				install(nameAndVersion[0], nameAndVersion.length > 1 ? Integer.decode(nameAndVersion[1]) : 1);
			}
		}
		String account = System.getProperty("account");
		if (account != null)
		{
			// Only the first three comma-separated fields are read, so a nickname containing a
			// comma keeps just the part before it.
			String[] fields = account.split(",");
			MiCommplatform.setAccount(new MiAccountInfo(Long.parseLong(fields[0]), fields[1], fields[2]));
		}
		load(System.getProperty("extension"));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
		{
			if (line.trim().isEmpty())
				continue;
			System.out.println("call: " + line);
			System.out.println("returned: " + call(line));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The latest dialog may be left over from an earlier call, so a dialog is reported or
			// pressed only while it is still showing.
			if (dialog != null && dialog.isShowing())
			{
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
				String button = System.getProperty("button");
				if (button != null)
				{
					System.out.println("pressed: " + button);
					// Any value other than positive presses the negative button.
					press(dialog, button.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
				}
			}
		}
	}

	/**
	 * Readies the device (the app's permissions granted, its storage mounted, memory and brightness
	 * read from this machine), makes the app's activity, as AIR does, then loads the extension and
	 * creates its context.
	 */
	public static FREContext load(String extensionClass) throws Exception
	{
		// Clearing both lists means each load starts with no leftover intents or events.
		started.clear();
		FREContext.events.clear();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(self.requestedPermissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		int block = ShadowStatFs.BLOCK_SIZE;
		// The host machine's byte totals for that folder are turned into block counts, so StatFs
		// readings on the device match this machine.
		ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / block), (int) (storage.getFreeSpace() / block), (int) (storage.getUsableSpace() / block));
		Runtime jvm = Runtime.getRuntime();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// This is the memory the JVM could still obtain. For example, max 512 MB, total 256 MB and
		// free 56 MB give 312 MB.
		memory.availMem = jvm.maxMemory() - jvm.totalMemory() + jvm.freeMemory();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		DeviceActivityManager.processMemory = new Debug.MemoryInfo();
		// The heap now in use, in KB, is stored as dalvikPss.
		DeviceActivityManager.processMemory.dalvikPss = (int) ((jvm.totalMemory() - jvm.freeMemory()) / 1024);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
		// The activity must exist before the extension loads so that context.getActivity answers
		// it.
		FREContext.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// The extension class needs a public no-argument constructor, and initialize runs before
		// createContext.
		FREExtension extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
		extension.initialize();
		context = extension.createContext("");
		return context;
	}

	/** Calls the context's function with one XML call and answers what it returned. */
	public static int call(String xml) throws Exception
	{
		// Threads alive before the call are left out of settle's wait, so only threads the call
		// starts are awaited.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		FREObject back = context.getFunctions().get("call").call(context, new FREObject[] { FREObject.newObject(xml) });
		settle(before);
		// The function answers 1 for a routed call and 0 for a call it could not read.
		return back.getAsInt();
	}

	/** The response events so far, without their code. */
	public static List<String> responses()
	{
		List<String> responses = new ArrayList<String>();
		for (String event : FREContext.events)
		{
			// Events are logged as code: level, so stripping the prefix leaves the answer's XML.
			if (event.startsWith("response: "))
				responses.add(event.substring("response: ".length()));
		}
		return responses;
	}

	/** Presses a dialog's button and lets what it started run. */
	public static void press(AlertDialog dialog, int which)
	{
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		dialog.getButton(which).performClick();
		settle(before);
	}

	/**
	 * Runs the main looper until the threads started since "before" end, and starts each activity
	 * asked for that the app's manifest declares; other apps' intents are printed.
	 */
	static void settle(Set<Thread> before)
	{
		Application app = RuntimeEnvironment.getApplication();
		// The loop runs at most 200 rounds. A round that finds a started intent skips the sleep,
		// so the limit bounds intents plus 50 ms waits, about 10 seconds of sleeping in all.
		for (int i = 0; i < 200; i++)
		{
			// Idling runs what workers posted to the main looper, such as the installer launch
			// after a download.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null)
			{
				System.out.println("started: " + intent.toUri(0));
				started.add(intent);
				ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
				// Only activities declared by this app are built and set up; intents for other
				// apps, such as the installer's view intent, are only recorded.
				if (target != null && target.activityInfo.packageName.equals(app.getPackageName()))
				{
					try
					{
						Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup();
					}
					catch (ClassNotFoundException e)
					{
						throw new IllegalStateException(e);
					}
				}
				// The next intent is drained before threads are checked, so a chain of started
				// activities is handled in full.
				continue;
			}
			boolean busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet())
				busy |= thread.isAlive() && !thread.isDaemon() && !before.contains(thread);
			if (!busy)
				return;
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait early.
				return;
			}
		}
	}

	/** The device's answer to getProcessMemoryInfo, which Robolectric leaves null: one reading for each pid. */
	@Implements(ActivityManager.class)
	public static class DeviceActivityManager extends ShadowActivityManager
	{
		/**
		 * One reading is shared by every pid. load resets it from this JVM's heap, and tests may
		 * replace it.
		 */
		public static Debug.MemoryInfo processMemory = new Debug.MemoryInfo();

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids)
		{
			Debug.MemoryInfo[] readings = new Debug.MemoryInfo[pids.length];
			Arrays.fill(readings, processMemory);
			return readings;
		}
	}

	/** Installs another app, with a launcher activity, on the device. */
	public static void install(String packageName, int versionCode) throws Exception
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(info);
		// A launcher component named package plus .LauncherActivity, with a MAIN/LAUNCHER filter,
		// lets queries for a launcher intent find the app.
		ComponentName launcher = new ComponentName(packageName, packageName + ".LauncherActivity");
		shadowOf(pm).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(launcher, filter);
	}
}
