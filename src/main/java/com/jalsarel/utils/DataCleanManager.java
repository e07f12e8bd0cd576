package com.jalsarel.utils;

import android.content.Context;

import com.jalsarel.db.DbService;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Clears the image cache, or all of the user's data at logout.
 */
public class DataCleanManager {

	/**
	 * Size of the image loader's disk cache, e.g. "1.5KB".
	 */
	public static String getImageCacheSize(Context context) {
		return Util.bytes2kb(FileUtil.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory().getPath()));
	}

	public static void cleanImageCacheSize(Context context) {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	public static void cleanAllData(Context context) {
		cleanImageCacheSize(context);
		DbService.deleteAll();
		Util.clearSharedPreferences();
	}
}
