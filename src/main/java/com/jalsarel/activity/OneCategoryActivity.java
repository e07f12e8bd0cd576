/*
 * Lists the courses of one category in a pull-to-refresh list, fetched in pages of 15 from the
 * "class_kvideo" request. Pulling down reloads from offset 0, and reaching the last item asks for
 * the next page starting at the number of items already held. Both replies arrive in
 * onHttpConnectionComplete, which reads isRefresh to decide between replacing and appending.
 * isLoadingData allows only one request in flight and is reset on success and failure alike.
 * Tapping an item opens CourseDetailActivity for that course.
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
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 单个分类界面
 */
public class OneCategoryActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    @Bind(R.id.one_category_lv) PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    private Context context;
    private Intent data;
    private boolean hasMore = false;
    /**
     * Set when a request starts and read when its reply arrives. Because only one request runs at
     * a time, it always describes the reply being handled.
     */
    private boolean isRefresh = true;
    private List<CourseItem> courseItems = new ArrayList<>();
    private List<CourseItem> courseItemsTemp = new ArrayList<>();
    private QuickAdapter<CourseItem> adapter;
    /**
     * Guard checked by both request methods, so a second pull or scroll while a request is pending
     * is ignored.
     */
    private boolean isLoadingData = false;
    /**
     * Replaced by the "classid" extra in onCreate. getStringExtra returns null when the extra is
     * absent, and that null then replaces "0".
     */
    private String classidString="0";
    private String classNameString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_category_layout);
        context = this;
        setActionBar(getActionBar(), R.string.register);
        ButterKnife.bind(this);
        data = getIntent();
        if (data!=null){
            classidString = data.getStringExtra("classid");
            classNameString = data.getStringExtra("className");
        }
        setActionBar(getActionBar(), classNameString);
        // initUI must run first, because it sets mListView, which initListData needs for
        // setAdapter.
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
        if (!isLoadingData) {
            isRefresh = true;
            isLoadingData = true;
            // A refresh always asks for the first 15 items.
            connection.post("class_kvideo", HttpConnectionRequest.oneCategoryParams(classidString, "0", "15"));
        }
    }

    private void refreshMoreData() {
        if (!isLoadingData) {
            isRefresh = false;
            isLoadingData = true;
            // The offset is the count already loaded: after two full pages, courseItems holds 30
            // items and the request asks for start "30".
            String startStr = "0";
            if (courseItems != null) {
                startStr = courseItems.size() + "";
            }
            connection.post("class_kvideo", HttpConnectionRequest.oneCategoryParams(classidString, startStr, "15"));
        }
    }

    private void initListData() {
        // Each row shows the title, cover, view count, lesson count and price text of one
        // CourseItem.
        adapter = new QuickAdapter<CourseItem>(this, R.layout.hot_course_item_layout, courseItems) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseItem item) {
                helper.setText(R.id.hot_course_cover_tittle_tv, item.getSubject());
                helper.setImageUrlLoader(R.id.hot_course_cover_iv, item.getPic());
                helper.setText(R.id.hot_course_view_num_tv, item.getViewnum());
                helper.setText(R.id.hot_course_lessons_tv, item.getCourse_num());
                helper.setText(R.id.hot_course_coast_tv,
                        Util.getCourseCoast(item.getPrice(), OneCategoryActivity.this.resources));

            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // Stops the pull spinner and releases the loading guard for either kind of request, even
        // if the reply turns out to be unusable.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
        // result carries the request method name at index 0 and the response body at index 1.
        String method = result[0];
        String response = result[1];
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errorStr = jsonObject.optString("errorCode");
            Trace.d("hasMorehasMorehasMorehasMore " + hasMore);
            Trace.d("isRefreshisRefreshisRefresh222 " + isRefresh);
            if ("class_kvideo".equals(method)) {
                Trace.d("errorCodeerrorCodeerrorCode " + errorStr);
                // Only errorCode "200" changes the list; any other code leaves it as it was.
                if ("200".equals(errorStr)) {
                    String hasMoreStr = jsonObject.getJSONObject("data").optString("page_hasmore");
                    Trace.d("hasMoreStrhasMoreStrhasMoreStr  " + hasMoreStr);
                    hasMore = Util.hasMore(hasMoreStr);
                    String listStr = jsonObject.getJSONObject("data").getJSONArray("list").toString();
                    Trace.d("isRefreshisRefreshisRefresh " + isRefresh);
                    if (isRefresh) {
                        //刷新
                        courseItems.clear();
                        // courseItems becomes the newly parsed list, so later offsets count from
                        // this first page.
                        courseItems = JSON.parseArray(listStr, CourseItem.class);
                        adapter.clear();
                        adapter.addAll(courseItems);
                    } else {
                        //刷新更多
                        Trace.d("adapteradapteradapteradapter");
                        adapter.showIndeterminateProgress(false);
                        // The new page goes into both courseItems and the adapter, which keeps
                        // courseItems.size() equal to the number of rows shown and therefore
                        // correct as the next offset.
                        courseItemsTemp.clear();
                        courseItemsTemp = JSON.parseArray(listStr, CourseItem.class);
                        courseItems.addAll(courseItemsTemp);
                        adapter.addAll(courseItemsTemp);
                        // An empty page is reported to the user, e.g. when the last request
                        // started exactly at the end of the category.
                        if (courseItemsTemp.size() == 0) {
                            SnackUtil.show(context, resources.getString(R.string.no_more_course));
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the flags were already reset above, so the user can
            // still pull or scroll again.
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {
        // On failure the list is left untouched and only the loading state is reset.
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新
        refreshData();

    }

    @Override
    public void onLastItemVisible() {
        // 加载更多
        showLastItem(true);
        refreshMoreData();
    }

    private void showLastItem(boolean show) {
        // 是否显示正在加载更多
        if (adapter != null) {
            adapter.showIndeterminateProgress(show);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header occupies the list's first position, so row n of the adapter
        // sits at position n + 1.
        CourseItem courseItem = adapter.getItem(position - 1);
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // The detail screen receives the course's kvideoid under the key "classid".
        intent.putExtra("classid", courseItem.getKvideoid());
        startActivity(intent);
    }
}
