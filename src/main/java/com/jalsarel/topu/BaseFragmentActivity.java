/*
 * Gives a support-fragment screen the same setup as BaseActivity. onCreate registers the context
 * with HttpConnectionRequest, creates an HttpConnection and makes this activity its listener. The
 * two result handlers stay empty until a subclass overrides them.
 */
package com.jalsarel.topu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalsarel.httpconnection.HttpConnection;
import com.jalsarel.httpconnection.HttpConnectionListener;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * BaseActivity's connection and helpers for screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity implements HttpConnectionListener {
    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before making requests.
     */
    public HttpConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HttpConnectionRequest(this);
        connection = new HttpConnection();
        connection.setOnListener(this);
    }

    public long getSystemTime() {
        return System.currentTimeMillis();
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
