/*
 * Sends debug, info and error messages to the Android log under one fixed tag. The debug and info
 * methods also take a caller-supplied tag instead.
 */
package com.jalsarel.utils;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class Trace {
	private static final String TAG = "topu";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
