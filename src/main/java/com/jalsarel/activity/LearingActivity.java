/*
 * Shows the courses the user has signed up for, gated on login. At start the list is filled from
 * DbService. If that cache is empty, or on pull-down, it loads from the server
 * ("user_signup_list", pages of 15); reaching the last item appends the next page. The isRefresh
 * and isLoadingData flags, set before each request and read or cleared in the reply callback,
 * decide whether a reply replaces or appends and block overlapping loads. A long press leads
 * through two dialogs to a "kvideo_cancel_signup" request, whose reply removes the course from the
 * list. A login result or resume re-checks login, and Back goes to the home screen.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jalsarel.db.CourseLearningItem;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.model.CourseID;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LearingActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Nullable
    @Bind(R.id.learning_course_lv)
    PullToRefreshListView mPullToRefreshListView;
    @Nullable
    @Bind(R.id.learning_not_login_v)
    View learning_not_login_v;
    private ListView mListView;
    private QuickAdapter<CourseLearningItem> adapter;
    private boolean hasMore = false;
    /**
     * True means the next list reply replaces the list and is saved to the database; false means
     * it is appended as a further page.
     */
    private boolean isRefresh = true;
    /**
     * Set when a list request is sent and cleared on any reply or failure, including a cancel
     * reply.
     */
    private boolean isLoadingData = false;
    /**
     * Kept in the same order as the adapter's rows; removeCourseByID and onItemLongClick rely on
     * that.
     */
    private List<CourseLearningItem> courseItems = new ArrayList<>();
    /**
     * Holds only the most recently loaded extra page.
     */
    private List<CourseLearningItem> courseItemsTemp = new ArrayList<>();
    private Context context;
    /**
     * Progress dialog shown while a cancel request runs; closed by dissmissProgressDialog on reply
     * or failure.
     */
    private MaterialDialog progressDialog;
    /**
     * Both icons get bounds in initUI, because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    Drawable drawablePrice = null;
    Drawable drawableCertificate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_layout);
        context = this;
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        ButterKnife.bind(this);
        initUI();
        initListData();
        // Called before initDbItems and the adapter's convert read from DbService.
        DbService.getInstance(this);
        initDbItems();
    }

    private void initUI() {
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.drawable.categroy_gridview_selector);
        mListView.setOnItemLongClickListener(this);

        drawableCertificate = resources.getDrawable(R.drawable.certificate);
        drawableCertificate.setBounds(0, 0, drawableCertificate.getMinimumWidth(),
                drawableCertificate.getMinimumHeight());
        drawablePrice = resources.getDrawable(R.drawable.price);
        drawablePrice.setBounds(0, 0, drawablePrice.getMinimumWidth(),
                drawablePrice.getMinimumHeight());
        // Runs during onCreate before any adapter exists, so a logged-out user sees the login view
        // at once.
        updateUI();
    }

    @OnClick({R.id.learning_login_bf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.learning_login_bf:
                // 10000 is the request code that onActivityResult waits for to refresh after
                // login.
                ActivityUtil.loginActivity(this, 10000);
                break;
        }
    }


    private void initListData() {
        adapter = new QuickAdapter<CourseLearningItem>(this, R.layout.learning_course_item_layout, courseItems) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseLearningItem item) {
                helper.setText(R.id.learning_course_cover_tittle_tv, item.getSubject());
                helper.setImageUrlLoader(R.id.learning_course_cover_iv, item.getPic());
                helper.setText(R.id.learning_course_coast_tv, Util.getCourseCoast(item.getPrice(), resources));
                // Sections are read from the local database for each row, and they drive the
                // progress bar below.
                List<CourseSection> sections = DbService.getCourseSectionsByCourseID(item.getKvideoid());
                TextView certificateTv = helper.getView(R.id.learning_course_certificate_tv);
                TextView coastTv = helper.getView(R.id.learning_course_coast_tv);

                // The three checks below combine as follows: free with certificate shows the
                // certificate label and hides the price; free without certificate hides both; paid
                // with certificate shows both; paid without certificate moves the price into the
                // certificate view with the price icon.
                if (Util.isCertificate(item.getCertificate_exam())) {
                    certificateTv.setVisibility(View.VISIBLE);
                    certificateTv.setText(R.string.certificate);
                } else {
                    certificateTv.setVisibility(View.GONE);
                }

                if (Util.isCourseFree(item.getPrice())) {// free course show certificate only
                    coastTv.setVisibility(View.GONE);
                } else {// charge course show coast only
                    coastTv.setVisibility(View.VISIBLE);
                    coastTv.setText(Util.getCourseCoast(item.getPrice(), resources));
                }

                if (!Util.isCourseFree(item.getPrice()) && !Util.isCertificate(item.getCertificate_exam())) { //show charge course prices on certificate textview
                    certificateTv.setVisibility(View.VISIBLE);
                    coastTv.setVisibility(View.GONE);
                    certificateTv.setText(Util.getCourseCoast(item.getPrice(), resources));
                    certificateTv.setCompoundDrawables(drawablePrice, null, null, null);
                } else {
                    // Reached also for free courses without a certificate, where the view is
                    // hidden anyway.
                    certificateTv.setCompoundDrawables(drawableCertificate, null, null, null);
                }

                ProgressBar progressBar = helper.getView(R.id.learning_course_cover_pb);
                // Progress is viewed sections out of all stored sections; for example, 3 of 4
                // sections with a local time gives 3/4. With no sections both values are 0.
                progressBar.setMax(sections.size());
                progressBar.setProgress(viewSectionSize(sections));
            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * A section counts as viewed when its local_time is not null.
     */
    private int viewSectionSize(List<CourseSection> sections) {
        int viewSize = 0;
        for (CourseSection section : sections) {
            if (section.getLocal_time() != null) {
                viewSize++;
            }
        }
        return viewSize;
    }

    private void initDbItems() {
        // The field now points to the database list, which the adapter receives through addAll.
        courseItems = DbService.getAllCourseLeaning();
        adapter.addAll(courseItems);
        // Only an empty cache triggers a server load at start; otherwise the cached list stays
        // until a pull-down.
        if (courseItems.size() == 0) {
            //load data from server
            refreshData();
        }
    }

    private void refreshData() {
        // Ignored while a load is pending; that pending reply still ends the spinner.
        if (!isLoadingData) {
            isLoadingData = true;
            isRefresh = true;
            isLoadingData = true;
            requestServer("0", "15");
        }
    }

    private void refreshMoreData() {
        if (!isLoadingData) {
            isRefresh = false;
            isLoadingData = true;
            String listSize = "0";
            if (courseItems != null) {
                // The offset is the number of courses already held; for example, with 15 loaded it
                // asks for 15 more starting at "15".
                listSize = courseItems.size() + "";
            }
            requestServer(listSize, "15");
        }
    }

    private void requestServer(String start_num, String select_num) {
        // The token is read at request time, so a login during this session is used by the next
        // request.
        connection.post("user_signup_list", HttpConnectionRequest.learningParams(Util.getToken(context), start_num, select_num));
    }

    private void cancelSignUp(String courseId) {
        connection.post("kvideo_cancel_signup", HttpConnectionRequest.signupParams(courseId));
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // Every reply, whatever its request, ends the spinner, clears the loading flag and hides
        // the footer progress.
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
        String method = result[0];
        String rv = result[1];
        try {
            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            String resultStr = o.optString("result");
            // Resets hasMore to the value Util.hasMore gives for an empty flag before any branch
            // reads the page flag.
            hasMore = Util.hasMore("");

            if ("user_signup_list".equals(method)) {
                if ("200".equals(errorStr)) {
                    hasMore = Util.hasMore(o.getJSONObject("data").optString("page_hasmore"));
                    String listStr = o.getJSONObject("data").getJSONArray("list").toString();
                    // A refresh replaces the adapter contents and overwrites the database cache;
                    // an empty result shows a hint.
                    if (isRefresh) {
                        courseItems.clear();
                        courseItems = JSON.parseArray(listStr, CourseLearningItem.class);
                        adapter.clear();
                        adapter.addAll(courseItems);
                        DbService.saveCourseLearning(courseItems);
                        if (courseItems.size() == 0) {
                            SnackUtil.show(context, resources.getString(R.string.no_learing_course));
                        }
                    } else {
                        // In the append path, the parsed page is added both to courseItems and to
                        // the adapter so the two stay in step.
                        adapter.showIndeterminateProgress(false);
                        courseItemsTemp.clear();
                        courseItemsTemp = JSON.parseArray(listStr, CourseLearningItem.class);
                        courseItems.addAll(courseItemsTemp);
                        adapter.addAll(courseItemsTemp);
                        // An empty page tells the user there are no more courses.
                        if (courseItemsTemp.size() == 0) {
                            SnackUtil.show(context, resources.getString(R.string.no_more_course));
                        }
                    }
                }
            } else if ("kvideo_cancel_signup".equals(method)) {
                // Closed before the code is checked, so the dialog goes away on both success and
                // failure.
                dissmissProgressDialog();
                if ("200".equals(errorStr)) {
                    String data = o.getJSONObject("data").toString();
                    CourseID courseID = JSON.parseObject(data, CourseID.class);
                    // Removes by the id the server returns in data, not the id captured when the
                    // long press started.
                    removeCourseByID(courseID.getKvideoid());
                    SnackUtil.toastShow(context, resultStr);
                } else {
                    SnackUtil.show(context, resultStr);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeCourseByID(String id) {
        // i counts items visited from 1, so i - 1 is the current item's adapter index; for
        // example, a match at the third item removes adapter row 2.
        int i = 0;
        for (Iterator<CourseLearningItem> iterator = courseItems.iterator(); iterator.hasNext(); ) {
            CourseLearningItem item = iterator.next();
            i++;
            if (item.getKvideoid().equals(id)) {
                iterator.remove();
                adapter.remove(i - 1);
            }
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {
        // Resets the same state as a reply and also closes a pending cancel progress dialog.
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
        dissmissProgressDialog();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onLastItemVisible() {
        // The footer progress shows at once; if a load is already running, that load's reply hides
        // it.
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
        umengOnEvent(context, "click018");
        // position - 1 turns the list position into an adapter index, assuming one row sits above
        // the first course.
        CourseLearningItem courseItem = adapter.getItem(position - 1);
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // The course's kvideoid is passed under the extra name "classid".
        intent.putExtra("classid", courseItem.getKvideoid());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        //get the course id
        CourseLearningItem item = courseItems.get(position - 1);
        // Captured at press time and used later by the confirm callback.
        final String courseId = item.getKvideoid();
        new MaterialDialog.Builder(this)
                .items(R.array.learning_long_click)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        new MaterialDialog.Builder(context)
                                .title(R.string.cancel_signup)
                                .content(R.string.cancel_signup_content)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                                                .content(R.string.loading)
                                                .progress(true, 0);
                                        // Stored in the field so the reply or failure callback can
                                        // dismiss it.
                                        progressDialog = builder.build();
                                        progressDialog.show();
                                        cancelSignUp(courseId);
                                    }
                                }).show();
                    }
                }).show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void dissmissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Trace.d("onActivityResultv " + requestCode);
        // Any result code for request 10000 updates visibility and reloads the list, whether or
        // not login succeeded.
        if (10000 == requestCode) {
            updateUI();
            refreshData();
        }
    }

    private void updateUI() {
        // Switches between the course list and the not-logged-in view; both bound fields must be
        // present for this to run.
        if (Util.isLogin(context)) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            learning_not_login_v.setVisibility(View.GONE);
        } else {
            mPullToRefreshListView.setVisibility(View.GONE);
            learning_not_login_v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        boolean returnValue;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Trace.d("onKeyDownonKeyDown ");
            // Opens the home screen instead of finishing, so this activity stays in its task.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks login each time the screen returns to the foreground.
        updateUI();
    }
}
