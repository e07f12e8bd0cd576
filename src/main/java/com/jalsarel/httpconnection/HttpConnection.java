/*
 * Sends form POST requests to the app's API through one shared loopj AsyncHttpClient and reports
 * each outcome to a single registered HttpConnectionListener. The URL for a call is built by
 * StringUtil.combineString from BASE_URL, the method name and "?". post uses a 20 s timeout and
 * uploadFile a 60 s one, each setting it on the shared client just before sending.
 * JsonHttpResponseHandler parses the body and picks an onSuccess or onFailure overload by whether
 * it became a JSONObject, a JSONArray or stayed a String, and every overload reduces it to
 * {method, body text} so listeners see one shape. setOnListener must be called before any response
 * arrives, because the callbacks call the listener without a null check.
 */
package com.jalsarel.httpconnection;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalsarel.utils.StringUtil;
import com.jalsarel.utils.Trace;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {

	/**
	 * Read by the handlers only when a response fires, so setting a new listener also redirects
	 * responses of requests already in flight.
	 */
	private HttpConnectionListener httpConnectionListener;

	private AsyncHttpResponseHandler responseHandler;
	
	private boolean TEST_SERVER = false;
	/**
	 * Initialized after TEST_SERVER because field initializers run in declaration order; with
	 * TEST_SERVER false the address comes from the "topu.server" system property, falling back to
	 * the built-in default.
	 */
	private String BASE_URL = TEST_SERVER ? "https://test-api.example/"
			: System.getProperty("topu.server", "https://api.example/");
	private final String SUFF_PHP = "?";
	/**
	 * Timeouts in milliseconds: 20000 is 20 s for ordinary posts and 60000 is 60 s for uploads.
	 */
	private int DEFAULT_TIMEOUT = 20000;
	private int UPLOAD_FILE_DEFAULT_TIMEOUT = 60000;

	/**
	 * One client for every request made through this instance, so the timeout set on it is shared
	 * too.
	 */
	private AsyncHttpClient asyncHttpClient;

	public HttpConnection() {
		asyncHttpClient = new AsyncHttpClient();
	}

	private String getUrl(String method) {

		// For method "login" the pieces are BASE_URL, "login" and "?"; the parameters travel in
		// the POST body, not after the "?".
		return StringUtil.combineString(BASE_URL, method, SUFF_PHP);

	}

	public void setOnListener(HttpConnectionListener httpConnectionListener) {

		this.httpConnectionListener = httpConnectionListener;

	}

	public void post(final String method, final RequestParams params) {

		Trace.d(getUrl(method));
		// The timeout is set on the shared client right before each post, so a post after an
		// uploadFile goes back to 20 s.
		asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
		asyncHttpClient.post(getUrl(method), params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						super.onSuccess(statusCode, headers, responseString);

						// Called when the body did not parse as JSON; responseString is passed
						// through unchanged, so result[1] can be null here, unlike the JSON
						// overloads, which map null to "".
						String[] result = new String[] { method, responseString };
						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);
						Trace.d("responseString " + responseString);
					};

					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {

						super.onSuccess(statusCode, headers, response);

						// The parsed array is turned back into text, so listeners always get a
						// String and must parse it again themselves.
						String[] result = new String[] {
								method,
								response == null ? "" : response.toString() };

						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);
						Trace.d("responseString JSONArray"
								+ (response == null ? "" : response.toString()));

					}

					public void onSuccess(int statusCode, Header[] headers,
							org.json.JSONObject response) {

						super.onSuccess(statusCode, headers, response);

						String[] result = new String[] {
								method,
								response == null ? "" : response.toString() };

						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);
						Trace.d("responseString JSONObject "
								+ (response == null ? "" : response.toString()));
					};

					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);

						// Failures keep the same {method, body} shape as successes, with a null
						// body mapped to "", and the cause travels separately as throwable.
						String[] result = new String[] {
								method,
								responseString == null ? "" : responseString };

						// The same listener handles both outcomes; result[0] lets it tell which
						// call failed when several are pending.
						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);
						Trace.d("HttpTrace", "onHttpConnectionFailed2 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					}

					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						String[] result = new String[] {
								method,
								errorResponse == null ? "" : errorResponse
										.toString() };

						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);
						Trace.d("HttpTrace", "onHttpConnectionFailed1 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					}

					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable,
							org.json.JSONObject errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						String[] result = new String[] {
								method,
								errorResponse == null ? "" : errorResponse
										.toString() };

						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);
						Trace.d("HttpTrace", "onHttpConnectionFailed2 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					};

				});

	}

	/**
	 * Same request and result shape as post, but it sets the 60 s upload timeout first and logs
	 * through Trace.i.
	 */
	public void uploadFile(final String method, final RequestParams params) {

		Trace.d(getUrl(method));

		asyncHttpClient.setTimeout(UPLOAD_FILE_DEFAULT_TIMEOUT);

		asyncHttpClient.post(getUrl(method), params,
				new JsonHttpResponseHandler() {

					@Override
					protected Object parseResponse(byte[] responseBody)
							throws JSONException {
						// Only delegates, so parsing and overload selection are the same as in
						// post.
						return super.parseResponse(responseBody);
					}

					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						super.onSuccess(statusCode, headers, responseString);

						// As in post, a non-JSON body arrives here and a null responseString stays
						// null in result[1].
						String[] result = new String[] { method, responseString };
						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);

						Trace.i("HttpTrace", "onHttpConnectionComplete statusCode "
								+ statusCode + "method " + result[0] + " data "
								+ result[1]);

					};

					public void onSuccess(int statusCode, Header[] headers,
							org.json.JSONObject response) {

						super.onSuccess(statusCode, headers, response);

						// JSON object bodies are flattened with toString; null becomes "".
						String[] result = new String[] {
								method,
								response == null ? "" : response.toString() };
						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);

						Trace.i("HttpTrace", "onHttpConnectionComplete statusCode "
								+ statusCode + "method " + result[0] + " data "
								+ result[1]);
					};

					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {

						super.onSuccess(statusCode, headers, response);

						String[] result = new String[] {
								method,
								response == null ? "" : response.toString() };
						httpConnectionListener.onHttpConnectionComplete(
								statusCode, headers, result);

						Trace.i("HttpTrace", "onHttpConnectionComplete statusCode "
								+ statusCode + "method " + result[0] + " data "
								+ result[1]);
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Error bodies that parsed as a JSON object are passed on as text together
						// with the throwable.
						String[] result = new String[] {
								method,
								errorResponse == null ? "" : errorResponse
										.toString() };
						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);

						Trace.i("HttpTrace", "onHttpConnectionFailed2 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					}

					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						String[] result = new String[] {
								method,
								errorResponse == null ? "" : errorResponse
										.toString() };
						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);

						Trace.i("HttpTrace", "onHttpConnectionFailed1 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					}

					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						super.onFailure(statusCode, headers, responseString,
								throwable);
						// Here a null responseString is not replaced, so listeners can receive
						// null in result[1] on failure.
						String[] result = new String[] { method, responseString };
						httpConnectionListener.onHttpConnectionFailed(
								statusCode, headers, result, throwable);

						Trace.i("HttpTrace", "onHttpConnectionFailed3 method "
								+ method + " data " + result[1]
								+ " statusCode " + statusCode + " throwable "
								+ throwable.toString());

					}

				});

	}
}
