/*
 * Shows the all-course feed in a pull-to-refresh list, first from courses read through DbService
 * and, when none are there, from the "index" request. Pulling down calls refreshData, which posts
 * with "0" and "15"; reaching the last row calls refreshMoreData, which posts the current item
 * count instead of "0". Both set isRefresh and isLoadingData before posting, and
 * onHttpConnectionComplete reads isRefresh to either replace the list and save it through
 * DbService or append the page. Only these two guarded methods post, and both response callbacks
 * clear isLoadingData, so one feed request is in flight at a time.
 */
package com.jalsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class AllCourseFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {

    private QuickAdapter<CourseItem> adapter;
    private ListView mListView;
    @Bind(R.id.allcourse_lv)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * isRefresh is set when a request is posted and read when its response arrives, choosing
     * replace or append; isLoadingData blocks a second request until a response or failure
     * callback clears it.
     */
    private boolean hasMore = false, isRefresh = true;
    private boolean isLoadingData = false;
    
    /**
     * Loaded courses in display order; its size is the offset refreshMoreData sends. A refresh
     * replaces the reference and load-more appends to it.
     */
    private List<CourseItem> courseItems=new ArrayList<>();//课程类容
    private List<CourseItem> courseItemsTemp=new ArrayList<>();//课程类容

    
    public static AllCourseFragment newInstance() {

        return new AllCourseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_course_layout, container, false);
        // Binding fills mPullToRefreshListView, which initUI needs; initUI sets mListView, which
        // initListData needs to attach the adapter; initDbItems then fills that adapter, so this
        // order must stay.
        ButterKnife.bind(this, view);
        initUI(view);
        initListData();
        //一定在前面
        DbService.getInstance(getActivity());
        initDbItems();
        return view;
    }

    private void initDbItems() {
        // Cached courses show at once; an empty result (size 0) starts a network refresh, so the
        // list still fills when nothing is cached.
        courseItems=DbService.getAllCourse();
        adapter.addAll(courseItems);
        if(courseItems.size()==0){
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

    /**
     *功能：刷新数据
     */
    private void refreshData() {
        // Ignored while a request is pending, so repeated pulls post at most one request.
        if(!isLoadingData){
            isLoadingData=true;
            isRefresh = true;
            isLoadingData=true;
            connection.post("index", HttpConnectionRequest.homeFeedParams(HttpConnectionConstant.HOME_FEED_ALL_COURSE_TYPE,
                    "0", "15"));
        }
    }
    
    /**
     *功能：加载更多数据
     */
    private void refreshMoreData() {
        if(!isLoadingData){
            isRefresh = false;
            isLoadingData=true;
            // The offset is the number of loaded items, e.g. "30" after 30 courses; "0" is used
            // only if the list reference is null.
            String listSize="0";
            if(courseItems!=null){
                listSize=""+courseItems.size();
            }
            connection.post("index", HttpConnectionRequest.homeFeedParams(HttpConnectionConstant.HOME_FEED_ALL_COURSE_TYPE,
                    listSize, "15"));
        }
    }

    private void initListData() {
        adapter = new QuickAdapter<CourseItem>(getActivity(),
                R.layout.hot_course_item_layout,courseItems) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseItem item) {
                helper.setText(R.id.hot_course_cover_tittle_tv, item.getSubject());
                helper.setImageUrlLoader(R.id.hot_course_cover_iv, item.getPic());
                helper.setText(R.id.hot_course_view_num_tv, item.getViewnum());
                helper.setText(R.id.hot_course_lessons_tv, item.getCourse_num());
                helper.setText(R.id.hot_course_coast_tv,
                        Util.getCourseCoast(item.getPrice(),resources));
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onHttpConnectionComplete(int statusCode,Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // The spinner, loading flag and footer progress are reset before parsing, so a malformed
        // response still allows the next pull or load-more.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData=false;
        showLastItem(false);
        // result holds the posted method name at index 0 and the response body at index 1; only an
        // "index" response with errorCode "200" changes the list.
        String method = result[0];
        String rv = result[1];
        String hasMoreStr="";
        try {
            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            hasMore=Util.hasMore(hasMoreStr);
            if ("index".equals(method)) {
                if("200".equals(errorStr)){
                    hasMoreStr = o.getJSONObject("data").optString("page_hasmore");
                    hasMore=Util.hasMore(hasMoreStr);
                    String listStr = o.getJSONObject("data").getJSONArray("list").toString();
                    // Refresh replaces the list, refills the adapter and saves the new page
                    // through DbService, which initDbItems reads on the next view creation.
                    if(isRefresh){
                        courseItems.clear();
                        courseItems= JSON.parseArray(listStr, CourseItem.class);
                        adapter.clear();
                        adapter.addAll(courseItems);
                        DbService.saveAllCourse(courseItems);
                    }else{
                        // Load-more appends the page to both courseItems and the adapter; an empty
                        // page shows the no-more-course message and leaves the count unchanged,
                        // e.g. 30 stays 30.
                        adapter.showIndeterminateProgress(false);
                        courseItemsTemp.clear();
                        courseItemsTemp= JSON.parseArray(listStr, CourseItem.class);
                        courseItems.addAll(courseItemsTemp);
                        adapter.addAll(courseItemsTemp);
                        if(courseItemsTemp.size()==0){
                            SnackUtil.show(getContext(), resources.getString(R.string.no_more_course));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onHttpConnectionFailed(int statusCode,Header[] headers, String[] result, Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData=false;
        showLastItem(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onLastItemVisible() {
        // The footer progress shows at once even if refreshMoreData skips posting because a
        // request is pending; the next response or failure callback hides it.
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
        umengOnEvent(getContext(), "click016");
        // position is one greater than the adapter index here, so row position 1 opens item 0;
        // that course's kvideoid goes to CourseDetailActivity as "classid".
        CourseItem courseItem= adapter.getItem(position-1);
        Intent intent=new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("classid",courseItem.getKvideoid());
        startActivity(intent);
    }

    
}
