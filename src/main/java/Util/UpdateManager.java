/*
 * Only the positive button of the dialog that checkUpdate shows starts a worker thread. The worker
 * streams the address into downPath/fileName, then posts back to the main looper to launch the
 * package installer on that file. The constructor values are read later by that worker.
 */
package Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Asks whether to update now; on yes, downloads the new version off the UI thread into
 * downPath/fileName and opens the system installer on it.
 */
public class UpdateManager
{
	private Context mContext;
	private String address;
	private String downPath;
	private String fileName;

	public UpdateManager(Context context, String address, String downPath, String fileName)
	{
		this.mContext = context;
		this.address = address;
		this.downPath = downPath;
		this.fileName = fileName;
	}

	public void checkUpdate()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("有最新的软件包，是否立即更新?");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				new Thread(downloadApk).start();
			}
		});
		// A null listener only closes the dialog, so no folder is created and nothing is
		// downloaded.
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}

	private Runnable downloadApk = new Runnable()
	{
		public void run()
		{
			try
			{
				File dir = new File(downPath);
				// The mkdirs result is ignored. An existing folder is fine, and a folder that
				// cannot be made shows up as an exception from the output stream below.
				dir.mkdirs();
				final File apkFile = new File(dir, fileName);
				try (InputStream in = new URL(address).openStream();
						FileOutputStream fos = new FileOutputStream(apkFile))
				{
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = in.read(buffer)) != -1)
					{
						fos.write(buffer, 0, count);
					}
				}
				// Both streams are closed by this point, and the installer is launched from the
				// main thread, never from the worker.
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					public void run()
					{
						installApk(apkFile);
					}
				});
			}
			catch (Exception e)
			{
				// Any failure is only printed, and the installer is not opened.
				e.printStackTrace();
			}
		}
	};

	private void installApk(File apkFile)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The flag lets startActivity run from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
