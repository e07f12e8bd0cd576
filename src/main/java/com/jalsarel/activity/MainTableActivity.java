/*
 * Picks the first screen: once the guide flag is set it goes straight to HomePageActivity,
 * otherwise it sets the flag and shows GuideActivity, so the guide appears only once.
 */
package com.jalsarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalsarel.utils.Util;

/**
 * Launcher: the guide on the first start, the home screen afterwards.
 */
public class MainTableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Util.getGuide(this)) {
            startActivity(new Intent(this, HomePageActivity.class));
        } else {
            Util.setGuide(this, true);
            startActivity(new Intent(this, GuideActivity.class));
        }
        // finish keeps this screen out of the back stack.
        finish();
    }
}
