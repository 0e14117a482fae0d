/*
 * Declares two lookups, for external and internal device info, each returning a
 * Dev_MountInfo.DevInfo.
 */
package Util;

interface IDev
{
	public Dev_MountInfo.DevInfo getExternalInfo();
	public Dev_MountInfo.DevInfo getInternalInfo();
}
