/*
 * Shows the teachers and title of the course whose id arrives in a CourseIDEvent. The fragment
 * registers on the default EventBus when created, posts FragmentCreated once its view is inflated
 * and bound, and then waits for that event. Each event loads the course and its teachers from
 * DbService, builds a fresh grid adapter and sets the title text. Tapping the title area opens a
 * web view at the detail URL built from the last course id received.
 */
package com.jalsarel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseInfo;
import com.jalsarel.db.DbService;
import com.jalsarel.db.Teacher;
import com.jalsarel.eventbus.CourseIDEvent;
import com.jalsarel.eventbus.FragmentCreated;
import com.jalsarel.topu.BaseFragment;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayMoreFragment extends BaseFragment {


    @Nullable
    @Bind(R.id.more_teacher_gv)
    GridView more_teacher_gv;

    CourseInfo courseInfo;
    /**
     * Starts empty; until a CourseIDEvent arrives, a title tap builds the detail URL from this
     * empty value.
     */
    String courseID = "";
    private Context context;
    @Nullable
    @Bind(R.id.more_course_tittle_tv)
    TextView more_course_tittle_tv;


    private QuickAdapter<Teacher> teacherAdapter;
    private List<Teacher> teachers = new ArrayList<Teacher>();


    public static CoursePlayMoreFragment newInstance() {
        return new CoursePlayMoreFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once at creation and reused by the teacher adapter and the web view launch.
        context = getContext();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_play_more_layout, container, false);
        ButterKnife.bind(this, view);

        // Sent only after ButterKnife.bind has run, so the bound fields are set by the time
        // listeners receive it.
        EventBus.getDefault().post(new FragmentCreated());

        Trace.i("EventBusEventBusEventBus");
        return view;
    }

    @OnClick(R.id.more_course_tittle_v)
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.more_course_tittle_v:
                ActivityUtil.myWebviewActivity(context, Util.getCourseDetailUrl(courseID));
                break;

            default:
                break;
        }
    }


    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] datas) {
        super.onHttpConnectionComplete(statusCode, headers, datas);
        // datas[0] holds the request name given to connection.post and datas[1] the response body,
        // matching how the other fragments' handlers read them.
        String method = datas[0];
        String resValue = datas[1];
        try {
            JSONObject jsonObject = new JSONObject(resValue);
            String errorCode = jsonObject.optString("errorCode");

            // Only a kvideo_teacher reply whose errorCode string is exactly "200" enters this
            // branch; optString means a missing key simply fails the test.
            if ("kvideo_teacher".equals(method) && "200".equals(errorCode)) {

                JSONObject dataObject = jsonObject.getJSONObject("data");
                dataObject.getJSONArray("teacher_list").toString();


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

    }

    private void initTeacherData() {

        // Each grid cell loads the teacher's avatar from its URL and shows the real name and
        // school; the adapter wraps the teachers list held at this moment.
        teacherAdapter = new QuickAdapter<Teacher>(context, R.layout.course_detail_teacher_gridview_item, teachers) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, Teacher teacher) {
                baseAdapterHelper.setImageUrlLoader(R.id.course_detail_teacher_avatar_iv, teacher.getAvatar_file());
                baseAdapterHelper.setText(R.id.course_detail_teacher_name_tv, teacher.getTeacher_realname());
                baseAdapterHelper.setText(R.id.course_detail_teacher_school_tv, teacher.getSchool());
            }

        };
        more_teacher_gv.setAdapter(teacherAdapter);
    }

    public void onEventMainThread(CourseIDEvent courseIDEvent) {
        courseID = courseIDEvent.getCourseID();
        // The DB reads come before initTeacherData and updateUI, so the new adapter wraps this
        // course's teachers and updateUI reads its CourseInfo; a null CourseInfo leaves the old
        // title in place.
        courseInfo = DbService.getCourseInfoByID(courseID);

        teachers = DbService.getTeachersByCourseID(courseID);
        initTeacherData();
        updateUI();
    }

    private void updateUI() {
        Trace.i("courseDetailcourseDetail " + courseInfo);
        if (courseInfo == null)
            return;
        more_course_tittle_tv.setText(courseInfo.getSubject());
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate, so no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
