/*
 * Reads storage paths from Environment through one lazily made shared instance; each getter builds
 * a new DevInfo that carries only an absolute path.
 */
package Util;

import android.os.Environment;

/**
 * The device's storage, read from Environment: the external storage while it is mounted, and the
 * data folder as the internal one.
 */
public class Dev_MountInfo implements IDev
{
	private static Dev_MountInfo instance;

	public static Dev_MountInfo getInstance()
	{
		if (instance == null)
			instance = new Dev_MountInfo();
		return instance;
	}

	public DevInfo getExternalInfo()
	{
		// Any state other than MEDIA_MOUNTED, read-only mounting included, gives null, so callers
		// must check for null before using the path.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return null;
		return new DevInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public DevInfo getInternalInfo()
	{
		return new DevInfo(Environment.getDataDirectory().getAbsolutePath());
	}

	public static class DevInfo
	{
		private final String path;

		DevInfo(String path)
		{
			this.path = path;
		}

		public String getPath()
		{
			return path;
		}
	}
}
