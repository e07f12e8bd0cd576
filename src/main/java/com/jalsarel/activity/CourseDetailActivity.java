/*
 * Shows one course's details and drives sign-up for it. onCreate reads the "classid" extra and
 * posts a kvideo_detail request. The reply reaches onHttpConnectionComplete as a method name and a
 * JSON body; it is parsed into a CourseInfo and a teacher list, saved through DbService and
 * rendered by updateUI. The next button then takes one of three paths from the current courseInfo:
 * play a signed-up course, post a kvideo_signup request for a free one, or open the buy page for a
 * paid one, whose return fetches the details again. courseInfo and teachers are the state each
 * reply replaces and updateUI reads.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseDetail;
import com.jalsarel.db.CourseInfo;
import com.jalsarel.db.DbService;
import com.jalsarel.db.Teacher;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.DialogUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.StringUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;
import com.jalsarel.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详细界面
 */
public class CourseDetailActivity extends BaseActivity {

    @Bind(R.id.course_detail_teacher_avatar_iv)
    @Nullable
    CircleImageView course_detail_teacher_avatar_iv;
    @Bind(R.id.course_detail_view_num_tv)
    TextView course_detail_view_num_tv;
    @Bind(R.id.course_detail_teacher_gv)
    GridView course_detail_teacher_gv;
    @Bind(R.id.course_detail_lessons_tv)
    TextView course_detail_lessons_tv;
    @Bind(R.id.course_detail_cert_tv)
    TextView course_detail_cert_tv;
    @Bind(R.id.course_detail_tittle_tv)
    TextView course_detail_tittle_tv;
    @Bind(R.id.course_detail_teacher_name_tv)
    @Nullable
    TextView course_detail_teacher_name_tv;
    @Bind(R.id.course_detail_cover_iv)
    ImageView course_detail_cover_iv;
    @Bind(R.id.course_detail_coast_tv)
    TextView course_detail_coast_tv;
    @Bind(R.id.course_detail_tittle_v)
    @Nullable
    View course_detail_tittle_v;
    @Bind(R.id.course_detail_description_tv)
    TextView course_detail_description_tv;
    @Bind(R.id.course_detail_teacher_school_tv)
    @Nullable
    TextView course_detail_teacher_school_tv;
    @Bind(R.id.course_detail_cert_v)
    View course_detail_cert_v;
    @Bind(R.id.course_detail_next_bt)
    Button course_detail_next_bt;

    private Context context;
    private MaterialDialog progressDialog;
    private QuickAdapter<Teacher> teacherAdapter;
    Intent data;
    /**
     * Set from the "classid" extra in onCreate and sent with both requests and to the web and play
     * screens; it stays empty only when there is no intent.
     */
    private String courseId = "";
    /**
     * Starts as an empty CourseInfo so onClick has an object to read before the detail reply
     * replaces it.
     */
    private CourseDetail courseDetail = new CourseDetail();
    private CourseInfo courseInfo = new CourseInfo();
    private List<Teacher> teachers = new ArrayList<Teacher>();

    /**
     * Filled by the binder from string resources. updateUI uses start_learning, sigh_up and
     * pay_course for the three button states, and view_num_unit and class_num as suffixes.
     */
    @BindString(R.string.yuan)
    String yuan;
    @BindString(R.string.start_learning)
    String start_learning;
    @BindString(R.string.sigh_up)
    String sigh_up;
    @BindString(R.string.class_num)
    String class_num;
    @BindString(R.string.pay_course)
    String pay_course;
    @BindString(R.string.view_num_unit)
    String view_num_unit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up every @Bind id in
        // it.
        setContentView(R.layout.course_detail_layout);
        context = this;
        setActionBar(getActionBar(), R.string.course_detail);
        data = getIntent();
        ButterKnife.bind(this);
        if (data != null) {
            courseId = data.getStringExtra("classid");
        }
        Trace.d("courseId = " + courseId);
        // Runs before the reply handler uses DbService's static methods; its return value is not
        // kept.
        DbService.getInstance(getApplicationContext());
        // The screen is filled only from this request's reply; nothing is read from the database
        // first.
        getCourseFromServer();
    }

    private void initData() {
        CourseDetail coureseDetailById = DbService.getCourseDetailById(this.courseId);
        if (coureseDetailById != null) {
            List<Teacher> teachers = coureseDetailById.getTeachers();
            Trace.d("teachers size = " + teachers.size());
            Trace.d("courseDetail id = " + coureseDetailById.getKvideoid());
            Trace.d("courseinfo id = " + coureseDetailById.getCourseInfo());
        }
    }

    private void getCourseFromServer() {
        connection.post("kvideo_detail", HttpConnectionRequest.courseDetailParams(courseId));
    }

    private void signupToServer() {
        connection.post("kvideo_signup", HttpConnectionRequest.signupParams(courseId));
    }

    /**
     * Handles both requests. results[0] holds the posted method name and results[1] the JSON body,
     * whose errorCode "200" marks success and whose "result" text is the message shown for
     * sign-up. A detail reply with any other code leaves the screen unchanged.
     */
    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] results) {
        super.onHttpConnectionComplete(statusCode, headers, results);
        String method = results[0];
        String result = results[1];
        try {
            JSONObject resultObj = new JSONObject(result);
            String errorCode = resultObj.optString("errorCode");
            String resultStr = resultObj.optString("result");
            JSONObject dataObj;
            if ("kvideo_detail".equals(method)) {
                if ("200".equals(errorCode)) {
                    // The data object must hold both kvideo_detail and teacher_list, because
                    // getJSONObject and getJSONArray throw when either is missing; the org.json
                    // catch below then absorbs the error before anything is saved.
                    dataObj = resultObj.getJSONObject("data");
                    String courseDetailStr = dataObj.getJSONObject("kvideo_detail").toString();
                    String teacherLitStr = dataObj.getJSONArray("teacher_list").toString();
                    this.teachers = JSON.parseArray(teacherLitStr, Teacher.class);
                    this.courseInfo = JSON.parseObject(courseDetailStr, CourseInfo.class);
                    // courseDetail is the same instance on every reply, so each refresh overwrites
                    // its id and info before saving.
                    this.courseDetail.setKvideoid(courseInfo.getKvideoid());
                    this.courseDetail.setCourseInfo(courseInfo);
                    DbService.saveCouresDetail(courseDetail, this.teachers, courseInfo);
                    Trace.i("db === " + DbService.getCourseDetailById(courseId));
                    updateUI();
                }
            } else if ("kvideo_signup".equals(method)) {
                // Dismissal and re-enabling come before the errorCode check so the button works
                // again after either success or refusal; onClick disabled it when it posted the
                // request.
                DialogUtil.dissmissDialog(progressDialog);
                course_detail_next_bt.setClickable(true);
                if ("200".equals(errorCode)) {
                    // Marks the course as signed up locally instead of fetching again, so updateUI
                    // switches the button to start_learning and a later tap goes straight to
                    // playback.
                    courseInfo.setUser_is_signup("1");
                    updateUI();
                    SnackUtil.toastShow(context, resultStr);
                    ActivityUtil.coursePlayActivity(context, courseId);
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

    /**
     * Reads only courseInfo and the teachers list, so it can run again after sign-up without a new
     * request.
     */
    private void updateUI() {
        if (courseInfo != null) {
            setImageUrl(course_detail_cover_iv, courseInfo.getPic());
            course_detail_tittle_tv.setText(StringUtil.combineString(courseInfo.getSubject()));
            course_detail_view_num_tv.setText(StringUtil.combineString(courseInfo.getViewnum(), view_num_unit));
            course_detail_lessons_tv.setText(StringUtil.combineString(courseInfo.getCourse_num(), class_num));
            // The certificate block is set to visible or gone on every call, so a refresh reflects
            // a changed flag in either direction.
            if (Util.isCertificate(courseInfo.getCertificate_exam())) {
                course_detail_cert_v.setVisibility(View.VISIBLE);
                course_detail_cert_tv.setText(R.string.certificate);
            } else {
                course_detail_cert_v.setVisibility(View.GONE);
            }
            // Sign-up state is checked first, so a signed-up user sees start_learning even on a
            // paid course; otherwise the price decides between sigh_up and pay_course, in the same
            // order onClick uses.
            if (Util.isSignup(courseInfo.getUser_is_signup())) {
                course_detail_next_bt.setText(start_learning);
            } else if (Util.isCourseFree(courseInfo.getPrice())) {
                course_detail_next_bt.setText(sigh_up);
            } else {
                course_detail_next_bt.setText(pay_course);
            }
            course_detail_coast_tv.setText(StringUtil.combineString(Util.getCourseCoast(courseInfo.getPrice(), resources)));
            course_detail_description_tv.setText(getCourseDescription(courseInfo.getKvideo_desc(), resources));
            initTeacherData();
        }
    }

    /**
     * Builds a new adapter over the current teachers list on each call, so the grid shows the list
     * assigned by the latest reply.
     */
    private void initTeacherData() {
        teacherAdapter = new QuickAdapter<Teacher>(this, R.layout.course_detail_teacher_gridview_item, teachers) {
            @Override
            protected void convert(BaseAdapterHelper helper, Teacher item) {
                helper.setImageUrlLoader(R.id.course_detail_teacher_avatar_iv, item.getAvatar_file());
                helper.setText(R.id.course_detail_teacher_name_tv, item.getTeacher_realname());
                helper.setText(R.id.course_detail_teacher_school_tv, item.getSchool());
            }
        };
        course_detail_teacher_gv.setAdapter(teacherAdapter);
    }

    /**
     * Falls back to the no_course_description string when the description combines to an empty
     * string; any other description is returned as given, not in its combined form.
     */
    public static String getCourseDescription(String description, Resources resources) {
        if (StringUtil.combineString(description).length() < 1) {
            return resources.getString(R.string.no_course_description);
        } else {
            return description;
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] results, Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, results, throwable);
        // Lets a failed request be retried from the button, with the signup dialog gone.
        DialogUtil.dissmissDialog(progressDialog);
        course_detail_next_bt.setClickable(true);
    }


    /**
     * Both ids arrive here. The switch separates the title view, which opens the course's detail
     * page in a web screen, from the next button.
     */
    @OnClick({R.id.course_detail_tittle_v, R.id.course_detail_next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_detail_tittle_v:
                ActivityUtil.myWebviewActivity(this.context, Util.getCourseDetailUrl(courseId));
                break;
            case R.id.course_detail_next_bt:
                // Logged-out users go to login with request code 10000; onActivityResult below
                // fetches again only for 10002, so returning from login leaves the screen as it
                // was.
                if (Util.isLogin(context)) {
                    if (Util.isSignup(courseInfo.getUser_is_signup())) {
                        umengOnEvent(context, "click021");
                        ActivityUtil.coursePlayActivity(context, courseId);
                    } else if (Util.isCourseFree(courseInfo.getPrice())) {
                        // The button stays unclickable and the dialog open until a sign-up reply
                        // or a failure arrives, so one tap posts one request.
                        course_detail_next_bt.setClickable(false);
                        progressDialog = DialogUtil.getProgressDialog(context);
                        progressDialog.show();
                        umengOnEvent(context, "click022");
                        signupToServer();
                    } else {
                        umengOnEvent(context, "click020");
                        // Purchase happens in a web screen started for result with code 10002; on
                        // return the details are fetched again, so a completed purchase shows in
                        // the button text.
                        ActivityUtil.myWebviewActivity(this, Util.getBuyUrl(courseId, context), 10002);
                    }
                } else {
                    ActivityUtil.loginActivity(this, 10000);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10002 == requestCode) {
            getCourseFromServer();
        }
    }
}
