/*
 * Base fragment giving subclasses a ready HttpConnection and Resources, both created in onCreate
 * with the fragment registered as the connection's listener. The two HTTP callbacks are empty
 * here, so subclasses override those they need; umengOnEvent forwards an event name to
 * MobclickAgent.
 */
package com.jalsarel.topu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalsarel.httpconnection.HttpConnection;
import com.jalsarel.httpconnection.HttpConnectionListener;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class BaseFragment extends Fragment implements HttpConnectionListener{
    public static final String errorCode = "200";
    public HttpConnection connection;
    public Resources resources;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // connection and resources stay null until onCreate runs, so subclasses must not use them
        // earlier.
        connection = new HttpConnection();
        connection.setOnListener(this);
        resources = getResources();
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] data) {

    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] data, Throwable throwable) {

    }

    public void umengOnEvent(Context context, String value){

        // Records the event with the given context and value through the Umeng analytics agent.
        MobclickAgent.onEvent(context, value);
    }
}
