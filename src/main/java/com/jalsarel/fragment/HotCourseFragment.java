/*
 * Shows a paged list of hot courses with pull-to-refresh and load-more. When the view is created,
 * the list is wired, the adapter is built and courses cached in DbService are shown. On creation,
 * a request is sent only when that cache is empty. A pull reloads the first page and replaces the
 * list and the cache, while reaching the last row appends the next page. isLoadingData keeps to
 * one request in flight, and isRefresh tells the reply handler whether to replace or append.
 * Tapping a row opens CourseDetailActivity for that course.
 */
package com.jalsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.db.CourseItem;
import com.jalsarel.db.DbService;
import com.jalsarel.httpconnection.HttpConnectionConstant;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseFragment;
import com.jalsarel.topu.R;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCourseFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase
        .OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    private QuickAdapter<CourseItem> adapter;

    @Bind(R.id.hotcouse_lv)
    PullToRefreshListView mPullToRefreshListView;

    /**
     * The plain ListView inside the pull-to-refresh wrapper; the adapter and row click listener
     * are set on it.
     */
    ListView mListView;

    private boolean hasMore = false;
    /**
     * Set by whichever request was sent last and read when its reply arrives.
     */
    private boolean isRefresh = true;

    private List<CourseItem> courseItems = new ArrayList<>();
    private List<CourseItem> courseItemsTemp = new ArrayList<>();
    /**
     * Set when a request is sent and cleared by both the success and the failure callback.
     */
    private boolean isLoadingData = false;

    public static HotCourseFragment newInstance() {
        return new HotCourseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_course_layout, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initUI sets mListView, which initListData needs, and the DbService
        // instance is set up before initDbItems reads from it.
        initUI(view);
        initListData();
        DbService.getInstance(getActivity());
        initDbItems();
        return view;
    }

    private void initDbItems() {
        courseItems = DbService.getHotCourse();
        // The adapter was built over the earlier empty list; addAll puts the cached items into it.
        adapter.addAll(courseItems);
        if (courseItems.size() == 0) {
            refreshData();
        }
    }


    private void initUI(View view) {
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setSelector(R.drawable.categroy_gridview_selector);
        mListView.setOnItemClickListener(this);
    }

    private void refreshData() {
        if (!isLoadingData) {
            isRefresh = true;
            isLoadingData = true;
            // Always sends "0" and "15", the same count a load-more uses.
            connection.post("index", HttpConnectionRequest.homeFeedParams
                    (HttpConnectionConstant.HOME_FEED_HOT_COURSE_TYPE, "0", "15"));
        }
    }

    private void refreshMoreData() {
        if (!isLoadingData) {
            isRefresh = false;
            isLoadingData = true;
            // The second argument is the number of courses already held; with 30 loaded it is
            // "30", while the third stays "15".
            String listSize = "0";
            if (courseItems != null) {
                listSize = "" + courseItems.size();
            }
            connection.post("index", HttpConnectionRequest.homeFeedParams
                    (HttpConnectionConstant.HOME_FEED_HOT_COURSE_TYPE, listSize, "15"));
        }
    }

    private void initListData() {
        adapter = new QuickAdapter<CourseItem>(getActivity(), R.layout.hot_course_item_layout,
                courseItems) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, CourseItem topic) {
                baseAdapterHelper.setText(R.id.hot_course_cover_tittle_tv, topic.getSubject());
                baseAdapterHelper.setImageUrlLoader(R.id.hot_course_cover_iv, topic.getPic());
                baseAdapterHelper.setText(R.id.hot_course_view_num_tv, topic.getViewnum());
                baseAdapterHelper.setText(R.id.hot_course_lessons_tv, topic.getCourse_num());
                baseAdapterHelper.setText(R.id.hot_course_coast_tv, Util.getCourseCoast(topic.getPrice(), resources));
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] datas) {
        super.onHttpConnectionComplete(statusCode, headers, datas);
        // Loading state and the footer are reset before parsing, so they are cleared even when the
        // body fails to parse.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
        String method = datas[0];
        String resValue = datas[1];
        String hasMoreStr = "";
        try {
            JSONObject jsonObject = new JSONObject(resValue);
            String errorCode = jsonObject.optString("errorCode");
            hasMore = Util.hasMore(hasMoreStr);
            if ("index".equals(method) && "200".equals(errorCode)) {
                hasMoreStr = jsonObject.getJSONObject("data").optString("page_hasmore");
                hasMore = Util.hasMore(hasMoreStr);
                String listStr = jsonObject.getJSONObject("data").getJSONArray("list").toString();
                // A refresh replaces the list, the adapter's rows and the cache; a load-more
                // appends the page to courseItems and the adapter but does not save it.
                if (isRefresh) {
                    courseItems.clear();
                    courseItems = JSON.parseArray(listStr, CourseItem.class);
                    adapter.clear();
                    adapter.addAll(courseItems);
                    DbService.saveHotCourse(courseItems);
                } else {
                    adapter.showIndeterminateProgress(false);
                    courseItemsTemp.clear();
                    courseItemsTemp = JSON.parseArray(listStr, CourseItem.class);
                    courseItems.addAll(courseItemsTemp);
                    adapter.addAll(courseItemsTemp);
                    // An empty page means nothing was appended, so a message says there are no
                    // more courses.
                    if (courseItemsTemp.size() == 0)
                        SnackUtil.show(getContext(), resources.getString(R.string.no_more_course));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] datas, Throwable
            throwable) {
        super.onHttpConnectionFailed(statusCode, headers, datas, throwable);
        // Same reset as on success, so a failed request does not block later ones.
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
        // The footer is shown even while a request is running; refreshMoreData then does nothing,
        // and that request's reply hides the footer.
        showLastItem(true);
        refreshMoreData();
    }

    private void showLastItem(boolean showLastItem) {
        if (adapter != null) {
            adapter.showIndeterminateProgress(showLastItem);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        umengOnEvent(getContext(), "click017");
        // the pull-to-refresh header takes list position 0
        CourseItem courseItem = adapter.getItem(position - 1);

        Intent intent = new Intent(getActivity(),
                CourseDetailActivity.class);
        // The course id goes under the "classid" key.
        intent.putExtra("classid", courseItem.getKvideoid());
        startActivity(intent);
    }

}
