package com.jalsarel.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Figures of the external storage, where downloads are kept.
 */
public class FileSizeUtil {
	/** Downloads need at least this much free space. */
	private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getTotalExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static boolean isHaveSpace() {
		return getAvailableExternalMemorySize() > MIN_FREE_BYTES;
	}

	/**
	 * Gigabytes with two decimals and a trailing "G", e.g. "1.50G".
	 */
	public static String formatFileSizeGigaBytes(long size) {
		return String.format(Locale.US, "%.2fG", size / (1024.0 * 1024 * 1024));
	}
}
