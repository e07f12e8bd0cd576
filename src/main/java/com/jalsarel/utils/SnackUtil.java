/*
 * Toast helpers; both show their message immediately.
 */
package com.jalsarel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class SnackUtil {

	public static void show(Context context, String msg) {
		// Uses the long duration; toastShow below uses the short one.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void toastShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
