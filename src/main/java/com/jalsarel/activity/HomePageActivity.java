/*
 * Runs a home screen built from a pull-to-refresh list. The list header is a banner carousel, and
 * each row is a course category holding its own grid of courses. onCreate binds views, builds the
 * header and list, then posts the feed and banner requests. The shared connection reports each
 * reply to onHttpConnectionComplete, tagged with the request name in result[0]. A banner reply
 * refills the banner list and the carousel images, and a feed reply replaces the category list and
 * builds a new adapter. Pulling down sends both requests again, and any reply or failure ends the
 * refresh spinner.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jalsarel.db.HomePageCate;
import com.jalsarel.db.HomePageCourse;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.model.BannerModel;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;
import com.jalsarel.view.BannerLayout;
import com.jalsarel.view.MyGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity implements
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * Not private because the generated binder in this package assigns it directly during
     * ButterKnife.bind.
     */
    @Bind(R.id.home_page_layout)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Carousel taken from the inflated header view in initUI; it gets its images only through
     * setViewUrls after a banner reply.
     */
    BannerLayout home_page_bl;
    private ListView mListView;
    private boolean hasMore = false;
    private Context context;
    /**
     * Replaced by each successful banner reply; the click handler indexes into it, so a carousel
     * position lines up with urls built from the same list.
     */
    private List<BannerModel> banners = new ArrayList<BannerModel>();
    private QuickAdapter<HomePageCate> homePageCateAdapter;
    private QuickAdapter<HomePageCourse> homePageCourseAdapter;
    /**
     * Replaced by each feed reply; initHomePageCate hands the current list object to a new
     * adapter.
     */
    private List<HomePageCate> homePageCates = new ArrayList<HomePageCate>();
    /**
     * Overwritten on every category row conversion, so it holds only the courses of the row
     * converted last.
     */
    private List<HomePageCourse> homePageCourses = new ArrayList<HomePageCourse>();
    private List<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: bind fills mPullToRefreshListView before initUI uses it, and initUI sets
        // mListView before initHomePageCate attaches an adapter to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_layout);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        context = this;
        ButterKnife.bind(this);
        initUI();
        getHomeFeedRefresh();
        getBanner();
        initHomePageCate();
    }

    private void initHomePageCate() {
        // Builds the category adapter over the current homePageCates and installs it on the list;
        // it is called once at start and again after each feed reply.
        homePageCateAdapter = new QuickAdapter<HomePageCate>(context, R.layout.home_page_list_item, homePageCates) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HomePageCate item) {
                helper.setText(R.id.home_page_cate_tv, item.getColumn_name());
                MyGridView home_page_course_gv = helper.getView(R.id.home_page_course_gv);
                ImageView forward_iv = helper.getView(R.id.forward_iv);
                RelativeLayout forward_rl = helper.getView(R.id.forward_rl);
                String classId = item.getClassid();
                // Only a classid longer than two characters enables the forward arrow; for example
                // "105" shows it, while "12" or null hides it.
                if(classId!=null && classId.length()>2) {
                    forward_iv.setVisibility(View.VISIBLE);
                    forward_rl.setClickable(true);
                    forward_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.oneCategoryActivity(context, item.getClassid(), item.getColumn_name());
                        }
                    });

                }else {
                    // Rows are recycled, so this branch must reset visibility and clickability
                    // that a previous category may have turned on.
                    forward_iv.setVisibility(View.GONE);
                    forward_rl.setClickable(false);
                }
                // Each category carries its courses as a JSON array string, which is parsed into a
                // separate grid adapter for this row.
                initCourses(home_page_course_gv, item.getKvideos());
            }
        };
        mListView.setAdapter(homePageCateAdapter);
    }

    private void initCourses(MyGridView myGridView, String courses) {
        // A fastjson parse error here is not caught inside convert.
        homePageCourses = JSON.parseArray(courses, HomePageCourse.class);
        homePageCourseAdapter = new QuickAdapter<HomePageCourse>(context, R.layout.home_page_course_item, homePageCourses) {
            @Override
            protected void convert(BaseAdapterHelper helper, HomePageCourse item) {
                helper.setText(R.id.home_page_course_tittle_tv, item.getSubject());
                helper.setImageUrlLoader(R.id.home_page_course_iv, item.getPic());
            }
        };
        myGridView.setAdapter(homePageCourseAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // take the course from this grid, not from the row converted last
                ActivityUtil.courseDetailActivity(HomePageActivity.this.context,
                        ((HomePageCourse) parent.getItemAtPosition(position)).getKvideoid());
            }
        });
    }

    private void getBanner() {
        // The reply comes back through onHttpConnectionComplete under the name "index_banner".
        connection.post("index_banner", HttpConnectionRequest.homePageBannerParams());
    }

    private void getHomeFeedRefresh() {
        // Asks for the first page: start offset "0", 15 categories.
        connection.post("index_new", HttpConnectionRequest.homePageFeedParams("0", "15"));
    }


    private void initUI() {
        // Inflated without a parent and later attached as the list header, so the carousel scrolls
        // with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.home_page_banner, null);
        home_page_bl = (BannerLayout) view.findViewById(R.id.home_page_bl);

        // This activity receives both the last-item and the refresh callbacks.
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.drawable.white);
        home_page_bl.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Chooses a target by priority: link address, then classid, then kvideoid, each
                // counting only when longer than two characters.
                BannerModel bannerModel = banners.get(position);
                String url = bannerModel.getLink_address();
                String classId = bannerModel.getClassid();
                String kvideoId = bannerModel.getKvideoid();
                if (url != null && url.length() > 2) {
                    ActivityUtil.myWebviewActivity(context, url);
                } else if (classId != null && classId.length() > 2) {
                    ActivityUtil.oneCategoryActivity(context, classId, "");
                } else if (kvideoId != null && kvideoId.length() > 2) {
                    ActivityUtil.courseDetailActivity(context, kvideoId);
                }
            }
        });

        // Runs before initHomePageCate sets an adapter, which is the order older Android versions
        // require for header views.
        mListView.addHeaderView(view);
    }


    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // Called before parsing, so whichever of the two replies arrives first stops the spinner.
        mPullToRefreshListView.onRefreshComplete();
        // result[0] is the request name passed to connection.post and result[1] is the raw
        // response body.
        String method = result[0];
        String rv = result[1];
        Trace.d(rv);
        try {
            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            // Resets hasMore to the value Util.hasMore gives for an empty flag, so a reply that is
            // not read below does not keep the previous value.
            hasMore = Util.hasMore("");

            if ("index_banner".equals(method)) {
                // Banner data is used only when errorCode is the string "200"; any other reply
                // leaves the carousel unchanged.
                if ("200".equals(errorStr)) {
                    hasMore = Util.hasMore(o.getJSONObject("data").optString("page_hasmore"));
                    String listStr = o.getJSONObject("data").getJSONArray("list").toString();
                    banners = JSON.parseArray(listStr, BannerModel.class);
                    Trace.e("banners " + banners.size());
                    // Cleared first, so the carousel shows only the pictures from the latest
                    // reply, in banner order.
                    urls.clear();
                    for (int i = 0; i < banners.size(); i++) {
                        urls.add(banners.get(i).getPic());
                    }
                    home_page_bl.setViewUrls(urls);
                }
            } else if ("index_new".equals(method)) {
                // Unlike the banner branch, errorCode is not checked here; a reply without a data
                // object or list throws org.json's JSONException, which is caught below and leaves
                // the current list in place.
                hasMore = Util.hasMore(o.getJSONObject("data").optString("page_hasmore"));
                String listStr = o.getJSONObject("data").getJSONArray("list").toString();
                homePageCates = JSON.parseArray(listStr, HomePageCate.class);
                // Creates a new adapter over the parsed list instead of changing the old one.
                initHomePageCate();
                // get(1) needs at least two categories, so the log is skipped for zero or one.
                if (homePageCates.size() > 1) {
                    Trace.e("homePageCates " + homePageCates.get(1).getKvideos());
                }
            }

        } catch (JSONException e) {
            // Parse failures from either library are only logged, so the screen keeps what it
            // showed before.
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
        // Only stops the spinner; existing banners and categories stay on screen.
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sends both requests again; each reply updates its own part of the screen independently.
        getBanner();
        getHomeFeedRefresh();
    }

    @Override
    public void onLastItemVisible() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
