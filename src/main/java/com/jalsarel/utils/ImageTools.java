/*
 * Names photo files from the current time and scales bitmaps to exact sizes.
 */
package com.jalsarel.utils;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageTools {

	public static String createPhotoFileNameByConstant() {
		// Two photos taken within the same second get the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.US).format(new Date());
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
