/*
 * Builds progress dialogs for callers to show, and dismisses them only while they are showing.
 */
package com.jalsarel.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalsarel.topu.R;

public class DialogUtil {

	/**
	 * An indeterminate progress dialog, not yet shown.
	 */
	public static MaterialDialog getProgressDialog(Context context) {
		return new MaterialDialog.Builder(context).content(R.string.loading)
				.progress(true, 0).build();
	}

	public static void dissmissDialog(MaterialDialog dialog) {
		// A null or already hidden dialog is ignored, so callers may call this unconditionally.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
