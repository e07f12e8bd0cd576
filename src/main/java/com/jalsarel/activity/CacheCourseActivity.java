/*
 * Sets this screen's action bar title to the cache string resource; it sets no content view of its
 * own.
 */
package com.jalsarel.activity;

import android.os.Bundle;

import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;

public class CacheCourseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(getActionBar(), R.string.cache);
	}
}
