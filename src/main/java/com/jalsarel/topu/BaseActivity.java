/*
 * Gives each screen an HttpConnection that reports back to the screen itself, plus shared helpers.
 * These cover an up arrow that finishes the screen, a bottom-bar handler, image loading, keyboard
 * hiding and analytics events. onCreate must run before the connection or resources fields are
 * used, since both are set there.
 */
package com.jalsarel.topu;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.jalsarel.activity.CategoryActivity;
import com.jalsarel.activity.HomePageActivity;
import com.jalsarel.activity.LearingActivity;
import com.jalsarel.activity.MineActivity;
import com.jalsarel.activity.SearchActivity;
import com.jalsarel.httpconnection.HttpConnection;
import com.jalsarel.httpconnection.HttpConnectionListener;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * Base for screens that make HTTP calls. Subclasses override the two empty handlers to react to
 * results.
 */
public class BaseActivity extends Activity implements HttpConnectionListener {
    /**
     * Null until onCreate runs, so subclasses should call super.onCreate before sending requests.
     */
    public HttpConnection connection;
    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token builders of HttpConnectionRequest read the context set here.
        new HttpConnectionRequest(this);
        connection = new HttpConnection();
        // Registers this activity as the connection's listener; the handlers it reaches are the
        // two methods below or their overrides.
        connection.setOnListener(this);
        resources = getResources();
    }

    public void setActionBar(ActionBar actionBar, int titleId) {
        // Resolves the string resource and reuses the String overload.
        setActionBar(actionBar, getString(titleId));
    }

    public void setActionBar(ActionBar actionBar, String title) {
        // A screen with no action bar passes null and is left untouched.
        if (actionBar != null) {
            actionBar.setTitle(title);
            // Shows the up arrow. Its tap arrives as android.R.id.home and is handled below by
            // finishing the screen.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes only this screen, returning to whatever is below it on the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handler of the shared bottom bar: brings the tapped main screen to the front.
     */
    public void onTabClick(View view) {
        Class<?> screen;
        // Any other view id, not just a search tab, opens SearchActivity.
        if (view.getId() == R.id.tab_home) screen = HomePageActivity.class;
        else if (view.getId() == R.id.tab_category) screen = CategoryActivity.class;
        else if (view.getId() == R.id.tab_learning) screen = LearingActivity.class;
        else if (view.getId() == R.id.tab_mine) screen = MineActivity.class;
        else screen = SearchActivity.class;
        // REORDER_TO_FRONT brings a running instance of the screen forward instead of stacking a
        // new one.
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public void setImageUrl(ImageView imageView, String url) {
        // Relies on ImageLoader having been initialized, which MyApplication.onCreate does.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public long getSystemTime() {
        return System.currentTimeMillis();
    }

    public void hideSoftKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {

    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {

    }

    public void umengOnEvent(Context context, String value) {
        // Records a custom analytics event whose id is value.
        MobclickAgent.onEvent(context, value);
    }
}
