/*
 * Lists courses matching a keyword from the launching intent, fetched from the server in pages of
 * 15 under the "search" tag. A pull-down calls refreshData, which asks for items from offset 0 and
 * replaces the list. Reaching the last row calls refreshMoreData, which asks for items from the
 * current item count and appends them. The isLoadingData and isRefresh flags carry state from the
 * request to onHttpConnectionComplete or onHttpConnectionFailed. Both callbacks end the refresh
 * animation, clear the loading flag and hide the footer progress. Tapping a row opens the course
 * detail screen.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseItem;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity
        implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {

    ListView mListView;
    @Bind(R.id.one_category_lv)
    PullToRefreshListView mPullToRefreshListView;

    private QuickAdapter<CourseItem> adapter;

    private Context context;

    private Intent data;

    private boolean hasMore = false;
    /**
     * Tells the reply handler whether to replace the list (true) or append to it (false).
     */
    private boolean isRefresh = true;

    private List<CourseItem> courseItems = new ArrayList<CourseItem>();
    private List<CourseItem> courseItemsTemp = new ArrayList<CourseItem>();

    /**
     * Set when a request is sent and cleared in both reply callbacks, so only one page request is
     * in flight at a time.
     */
    private boolean isLoadingData = false;

    private String keyWordString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.one_category_layout);

        context = this;

        ButterKnife.bind(this);

        data = getIntent();

        if (data != null) {

            keyWordString = data.getStringExtra("keyWord");
        }

        setActionBar(getActionBar(), keyWordString);

        // initUI must run before initListData because it assigns mListView, which initListData
        // gives the adapter. Both precede refreshData so the adapter exists when the first reply
        // arrives.
        initUI();

        initListData();

        refreshData();
    }

    private void initUI() {

        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
    }

    private void refreshData() {

        if (isLoadingData)
            return;

        isRefresh = true;
        isLoadingData = true;

        requestServer("0");

    }

    private void refreshMoreData() {

        if (isLoadingData)
            return;

        isRefresh = false;
        isLoadingData = true;
        // The offset is the number of items already held: with 15 loaded, the next request starts
        // at 15 and asks for 15 more.
        String start = "0";
        if (courseItems != null) {
            start = "" + courseItems.size();
        }

        requestServer(start);

    }

    private void requestServer(String start_num) {

        connection.post("search",
                HttpConnectionRequest.searchParams(keyWordString, start_num, "15", "get_kwd"));

    }

    private void initListData() {

        adapter = new QuickAdapter<CourseItem>(this, R.layout.hot_course_item_layout, courseItems) {

            @Override
            protected void convert(BaseAdapterHelper helper, CourseItem item) {

                helper.setText(R.id.hot_course_cover_tittle_tv, item.getSubject());
                helper.setImageUrlLoader(R.id.hot_course_cover_iv, item.getPic());
                helper.setText(R.id.hot_course_view_num_tv, item.getViewnum());
                helper.setText(R.id.hot_course_lessons_tv, item.getCourse_num());
                helper.setText(R.id.hot_course_coast_tv, Util.getCourseCoast(item.getPrice(), resources));
            }
        };

        mListView.setAdapter(adapter);

    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {

        super.onHttpConnectionComplete(statusCode, headers, result);

        // The refresh animation, loading flag and footer progress are reset before parsing, so
        // they recover even when the body is not valid JSON.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);

        String method = result[0];
        String rv = result[1];
        try {

            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            hasMore = Util.hasMore("");

            if ("search".equals(method)) {

                if ("200".equals(errorStr)) {

                    String pagehasmore = o.getJSONObject("data").optString("page_hasmore");
                    hasMore = Util.hasMore(pagehasmore);

                    String data = o.getJSONObject("data").getJSONArray("list").toString();

                    // A refresh replaces courseItems with the parsed page and refills the adapter.
                    // A load-more appends the page to both courseItems and the adapter, so the
                    // offset in refreshMoreData keeps counting the rows shown.
                    if (isRefresh) {

                        courseItems.clear();
                        courseItems = JSON.parseArray(data, CourseItem.class);
                        adapter.clear();
                        adapter.addAll(courseItems);

                    } else {

                        adapter.showIndeterminateProgress(false);
                        courseItemsTemp.clear();
                        courseItemsTemp = JSON.parseArray(data, CourseItem.class);
                        courseItems.addAll(courseItemsTemp);
                        adapter.addAll(courseItemsTemp);
                    }
                }
            }

        } catch (JSONException | com.alibaba.fastjson.JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {

        super.onHttpConnectionFailed(statusCode, headers, result, throwable);

        // A failed request gets the same reset as a completed one; without it, isLoadingData would
        // stay true and block every later refresh.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        refreshData();
    }

    @Override
    public void onLastItemVisible() {

        // Shows the footer progress before requesting. It stays visible if refreshMoreData returns
        // early because a request is already loading, and is hidden when that request's reply or
        // failure arrives.
        showLastItem(true);
        refreshMoreData();
    }

    private void showLastItem(boolean show) {

        if (adapter != null) {

            adapter.showIndeterminateProgress(show);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the pull-to-refresh list puts a header row before the items
        CourseItem courseItem = adapter.getItem(position - 1);

        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("classid", courseItem.getKvideoid());
        startActivity(intent);
    }
}
