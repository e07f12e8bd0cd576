/*
 * Shows a two-level category screen: a list of first-level categories, each row holding a grid of
 * its second-level children. onCreate first renders the category reply last stored under
 * "category_key_value", then posts a "category" request. A reply whose errorCode is "200" is
 * stored and parsed the same way, and it replaces the list's adapter. Parsing tags each child with
 * its parent's videoid, so each row's grid can filter one flat child list. Tapping a grid item
 * opens that subcategory, and the Back key sends the app to the home screen.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jalsarel.db.CategoryFirst;
import com.jalsarel.db.CategorySecond;
import com.jalsarel.db.DbService;
import com.jalsarel.eventbus.FirstEvent;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {

	@Bind(R.id.category_lv)
	ListView category_lv;

	/**
	 * Holds this activity so anonymous adapters and listeners can pass it where their own this
	 * would be the wrong object.
	 */
	private Context context;
	private QuickAdapter<CategorySecond> secondAdapter;
	/**
	 * Recreated on every successful parse, whether it comes from the stored reply or the network.
	 */
	private QuickAdapter<CategoryFirst> firstAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categroy_layout);
		context = this;
		SwipeBackHelper.getCurrentPage(this)// 设置不支持滑动，默认支持
				.setSwipeBackEnable(false);
		Trace.d("onCreate");
		ButterKnife.bind(this);
		// Runs before any DbService value is read or written further down.
		DbService.getInstance(CategoryActivity.this);
		Trace.d("key-value  "
				+ DbService.getStringValue(Util.getUid(this),
						"category_key_value"));
		// The stored reply is shown first so the list fills without waiting. A later successful
		// network reply sets a new adapter over it.
		initDataFormDb();
		requestSever();
	}

	private void requestSever() {
		connection.post("category",
				HttpConnectionRequest.categoryParams());
	}

	@Override
	public void onHttpConnectionComplete(int statusCode, Header[] headers,
			String[] result) {
		super.onHttpConnectionComplete(statusCode, headers, result);
		// result carries the request name at index 0, as posted in requestSever, and the response
		// body at index 1.
		String method = result[0];
		String rv = result[1];
		try {
			JSONObject o = new JSONObject(rv);
			// optString yields an empty string when errorCode is absent, so such a reply fails the
			// "200" check and changes nothing.
			String errorStr = o.optString("errorCode");
			if ("category".equals(method)) {
				if ("200".equals(errorStr)) {
					// The raw body is stored only after a "200", so the next onCreate renders this
					// reply through initDataFormDb.
					DbService.setStringValue("category_key_value", rv);
					JSONArray listArray = o.getJSONObject("data")
							.getJSONArray("list");
					List<CategorySecond> categorySeconds = new ArrayList<CategorySecond>();
					for (int i = 0; i < listArray.length(); i++) {

						// Each array element is read for its videoid and child_list. getString and
						// getJSONArray throw if either key is missing, which abandons the whole
						// parse and leaves the current list as it is.
						String categoryFirstString = new JSONObject(
								listArray.get(i).toString()).toString();
						Trace.d("categoryFirstString "
								+ categoryFirstString);
						String firstId = new JSONObject(categoryFirstString)
								.getString("videoid");
						Trace.d("videoid " + firstId);
						String categorySecondString = new JSONObject(
								categoryFirstString).getJSONArray("child_list")
								.toString();
						// fastjson maps each child object onto CategorySecond. For example, an
						// element {"videoid":"7","child_list":[a,b]} yields two children whose
						// categoryFirstId is "7".
						List<CategorySecond> tmpSeconds = JSON.parseArray(categorySecondString,
								CategorySecond.class);
						for (CategorySecond categorySecond : tmpSeconds) {
							categorySecond.setCategoryFirstId(firstId);
						}
						categorySeconds.addAll(tmpSeconds);
						Trace.d("categorySeconds size "
								+ categorySeconds.size());
					}
					// The same array is parsed again, this time as CategoryFirst, for the
					// first-level rows.
					List<CategoryFirst> categoryFirsts = JSON.parseArray(listArray.toString(),
							CategoryFirst.class);
					Trace.d("categoryFirsts size " + categoryFirsts.size());
					for (CategorySecond categorySecond : categorySeconds) {
						Trace.d("second  iddddd = "
								+ categorySecond.getCategoryFirstId());
					}
					initFirstListData(categoryFirsts, categorySeconds);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same parse as the network path to the last stored reply.
	 */
	private void initDataFormDb() {
		String rv = DbService.getStringValue(Util.getUid(context),
				"category_key_value");
		try {
			JSONObject o = new JSONObject(rv);
			String errorStr = o.optString("errorCode");
			if ("200".equals(errorStr)) {
				DbService.setStringValue("category_key_value", rv);
				JSONArray listArray = o.getJSONObject("data").getJSONArray(
						"list");
				List<CategorySecond> categorySeconds = new ArrayList<CategorySecond>();
				for (int i = 0; i < listArray.length(); i++) {

					String categoryFirstString = new JSONObject(listArray.get(i)
							.toString()).toString();
					Trace.d("categoryFirstString "
							+ categoryFirstString);
					String firstId = new JSONObject(categoryFirstString)
							.getString("videoid");
					Trace.d("videoid " + firstId);
					String categorySecondString = new JSONObject(
							categoryFirstString).getJSONArray("child_list")
							.toString();
					List<CategorySecond> tmpSeconds = JSON.parseArray(categorySecondString,
							CategorySecond.class);
					for (CategorySecond categorySecond : tmpSeconds) {
						categorySecond.setCategoryFirstId(firstId);
					}
					categorySeconds.addAll(tmpSeconds);
					Trace.d("categorySeconds size " + categorySeconds.size());
				}
				List<CategoryFirst> categoryFirsts = JSON.parseArray(listArray.toString(),
						CategoryFirst.class);
				Trace.d("categoryFirsts size " + categoryFirsts.size());
				for (CategorySecond categorySecond : categorySeconds) {
					Trace.d("second  iddddd = "
							+ categorySecond.getCategoryFirstId());
				}
				initFirstListData(categoryFirsts, categorySeconds);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpConnectionFailed(int statusCode, Header[] headers,
			String[] result, Throwable throwable) {
		super.onHttpConnectionFailed(statusCode, headers, result, throwable);
	}

	/**
	 * Every time a row is bound, including recycled rows, its grid gets a fresh adapter built from
	 * that row's filtered children.
	 */
	private void initFirstListData(final List<CategoryFirst> categoryFirsts,
			final List<CategorySecond> categorySeconds) {
		firstAdapter = new QuickAdapter<CategoryFirst>(this,
				R.layout.category_list_item_layout, categoryFirsts) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					CategoryFirst item) {
				helper.setText(R.id.category_list_tittle_tv, item.getVideoname());
				helper.setImageUrlLoader(R.id.category_list_iv,
						item.getApp_icon());
				helper.setImageUrlLoader(R.id.category_list_tittle_bg_iv,
						item.getApp_class_bg());
				GridView category_list_gv = (GridView) helper
						.getView(R.id.category_list_gv);
				QuickAdapter<CategorySecond> secondAdapter = null;
				initSecondGridListData(
						getSecondListByFirstId(categorySeconds,
								item.getVideoid()), secondAdapter,
						category_list_gv);
			}
		};
		category_lv.setAdapter(firstAdapter);
	}

	/**
	 * Keeps the children whose stamped parent id equals videoid, in their original order. With ids
	 * "7", "7" and "9" and a videoid of "7", the first two are returned. Every child was stamped
	 * from getString during parsing, so equals is never called on null.
	 */
	private List<CategorySecond> getSecondListByFirstId(
			List<CategorySecond> categorySeconds, String videoid) {
		List<CategorySecond> seconds = new ArrayList<CategorySecond>();
		for (CategorySecond categorySecond : categorySeconds) {
			if (categorySecond.getCategoryFirstId().equals(videoid)) {
				seconds.add(categorySecond);
			}
		}
		return seconds;
	}

	private void initSecondGridListData(
			final List<CategorySecond> categorySeconds,
			QuickAdapter<CategorySecond> secondAdapter, GridView category_list_gv) {
		secondAdapter = new QuickAdapter<CategorySecond>(this,
				R.layout.category_gridlist_item_layout, categorySeconds) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					CategorySecond item) {
				helper.setText(R.id.category_gridview_tv, item.getVideoname());
				helper.setImageUrlLoader(R.id.category_gridview_iv,
						item.getApp_icon());
			}
		};
		category_list_gv.setAdapter(secondAdapter);
		// The listener captures this row's filtered list, so position indexes the same child the
		// grid shows at that spot.
		category_list_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logs an analytics event, then opens the single-category screen with the tapped
				// child's videoid and name.
				umengOnEvent(context, "click019");
				CategorySecond categorySecond = categorySeconds.get(position);
				ActivityUtil.oneCategoryActivity(context, categorySecond.getVideoid(),categorySecond.getVideoname());
			}
		});
	}

	/**
	 * The lifecycle overrides only add a trace log to the superclass behaviour.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Trace.d("onDestroy");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Trace.d("onStart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Trace.d("onResume");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Trace.d("onStop");
	}
	
	
	/**
	 * Both FirstEvent handlers only log the event message, each under a different tag.
	 */
	public void onEventMainThread(FirstEvent event) {
		  Trace.d("xxxxxx", event.getmMsg());
		}
	
	public void onEvent(FirstEvent event) {
		  Trace.d("xxxxxx2222", event.getmMsg());
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back key sends the app to the home screen instead of closing it
			Trace.d("onKeyDownonKeyDown ");
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			// Returning true consumes Back, so the default handling that would finish this
			// activity does not run. Other keys go to the superclass.
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
