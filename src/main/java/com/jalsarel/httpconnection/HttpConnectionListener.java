/*
 * Receives HttpConnection outcomes, where result[0] is the method name and result[1] the body
 * text.
 */
package com.jalsarel.httpconnection;

import cz.msebera.android.httpclient.Header;

public interface HttpConnectionListener {

	public void onHttpConnectionComplete(int statusCode, Header[] headers,
			String[] result);

	public void onHttpConnectionFailed(int statusCode, Header[] headers,
			String[] result, Throwable throwable);

}
