/*
 * Lists the chapters of a course, and each chapter row holds its own nested list of sections. A
 * CourseIDEvent stores the course id and posts a course_info request. A successful reply gives a
 * chapter array whose entries each carry a "list" of sections. These are parsed, flattened into
 * courseSections, saved through DbService and then shown through the chapter adapter, and each row
 * fills its nested list with the sections whose chapter id matches. A tap clears the selection on
 * every nested list recorded so far, marks the tapped row and posts a CoursePlayEvent with that
 * section.
 */
package com.jalsarel.fragment;

import android.content.Context;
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
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseChapter;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.eventbus.CourseIDEvent;
import com.jalsarel.eventbus.CoursePlayEvent;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseFragment;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Trace;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlaySectionsFragment extends BaseFragment {

    /**
     * Static, so all instances of this fragment share it, and the last CourseIDEvent received by
     * any of them wins.
     */
    private static String courseID;
    @Bind(R.id.course_play_chapter_lv)
    ListView course_play_chapter_lv;
    private Context context;
    private CoursePlayDetail coursePlayDetail = new CoursePlayDetail();
    private List<CourseChapter> courseChapters = new ArrayList<>();
    private List<CourseSection> courseSections = new ArrayList<>();
    private QuickAdapter<CourseChapter> chapterAdapter = null;
    private QuickAdapter<CourseSection> sectionAdapter = null;

    /**
     * Receives every nested section list passed to initSectionAdapter, once per call, so a rebound
     * row adds its list again; setListViewSetSelected walks all of them.
     */
    private List<ListView> listViews = new ArrayList<ListView>();


    public static CoursePlaySectionsFragment newInstance() {
        return new CoursePlaySectionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Trace.i("EventBusEventBusEventBus222");
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sections_layout, container, false);
        ButterKnife.bind(this, view);
        Trace.i("EventBusEventBusEventBus");

        return view;

    }

    /**
     * The "course_info" name must match the check in onHttpConnectionComplete, which uses it to
     * pick out this reply.
     */
    private void getCourseInfoFromServer() {
        connection.post("course_info", HttpConnectionRequest.coursePlayParams
                (courseID));
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] datas) {
        super.onHttpConnectionComplete(statusCode, headers, datas);
        String method = datas[0];
        String resValue = datas[1];
        try {
            JSONObject jsonObject = new JSONObject(resValue);
            String errorCode = jsonObject.optString("errorCode");
            if ("course_info".equals(method) && "200".equals(errorCode)) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject detailObjec = dataObject.getJSONObject("kvideo_detail");
                JSONArray chapterArray = dataObject.getJSONArray("course_list");

                coursePlayDetail = JSON.parseObject(detailObjec.toString(), CoursePlayDetail.class);

                // Chapters come from the same array; their nested section lists are parsed
                // separately in the loop below.
                courseChapters = JSON.parseArray(chapterArray.toString(), CourseChapter.class);
                courseSections.clear();

                // Example: chapters holding 3 and 2 sections give courseSections 5 entries, in
                // chapter order. A chapter with no "list" key throws JSONException, which ends the
                // whole parse before anything is saved or shown.
                for (int i = 0; i < chapterArray.length(); i++) {
                    JSONObject chapterObject = chapterArray.getJSONObject(i);

                    JSONArray seectionArray = new JSONObject(chapterObject.toString()).getJSONArray("list");

                    List<CourseSection> sectionsTmps = JSON.parseArray(seectionArray.toString(), CourseSection.class);
                    // courseSections was cleared above, so a second course_info reply replaces
                    // the sections already held.
                    courseSections.addAll(sectionsTmps);
                }
                // Saved before the adapter is set, so the stored sections are the same ones the
                // rows will filter.
                DbService.saveCourseSections(courseSections);
                initChapterAdapter();
            }
        } catch (
                JSONException e
                ) {
            e.printStackTrace();
        } catch (
                com.alibaba.fastjson.JSONException e
                ) {
            e.printStackTrace();
        }
    }


    private void initChapterAdapter() {

        chapterAdapter = new QuickAdapter<CourseChapter>(context, R.layout.course_play_chapter_list_item, courseChapters) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, CourseChapter item) {
                baseAdapterHelper.setText(R.id.course_play_chapter_list_item_tittle_tv, item.getChapter_name());
                // Looked up inside the chapter row, so this is that row's nested list, not the
                // fragment's list with the same id.
                ListView sectionLv = baseAdapterHelper.getView(R.id.course_play_chapter_lv);
                // Runs on every convert call, so the nested list's adapter and click listener are
                // rebuilt each time the row is drawn.
                initSectionAdapter(sectionLv, item.getChapter_id());

            }
        };
        course_play_chapter_lv.setAdapter(chapterAdapter);


    }


    List<CourseSection> sections = null;

    private void initSectionAdapter(ListView sectionLv, String chapterId) {
        // A new list per call, so each nested adapter keeps its own chapter's sections even though
        // this field is overwritten.
        sections = new ArrayList<>();

        for (CourseSection section : courseSections) {
            if (section.getChapter_id().equals(chapterId)) {
                sections.add(section);
            }
        }
        // Only the adapter built last stays in this field; each nested list holds its own.
        sectionAdapter = new QuickAdapter<CourseSection>(context, R.layout.course_play_section_list_item, sections) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, CourseSection item) {
                baseAdapterHelper.setText(R.id.course_play_section_list_item_tittle_tv, item.getCourse_name());
                baseAdapterHelper.setText(R.id.course_play_section_list_item_time_tv, item.getPlaytime_string());
            }
        };

        sectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every recorded list first leaves the tapped row as the only selected
                // one.
                setListViewSetSelected();
                view.setSelected(true);

                // Read from the nested list's own adapter, so position counts within this
                // chapter's sections.
                CourseSection item = (CourseSection) parent.getAdapter().getItem(position);
                Trace.d("getMp4_url==> " + item.getMp4_url());

                EventBus.getDefault().post(new CoursePlayEvent(item));
            }
        });

        addList(sectionLv);

        sectionLv.setAdapter(sectionAdapter);
    }

    private void addList(ListView listView) {
        listViews.add(listView);

    }

    private void setListViewSetSelected() {
        for (ListView listView : listViews) {
            listView.setSelected(false);
            // getChildCount covers only the row views currently attached, so rows scrolled out of
            // view are not touched.
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setSelected(false);
            }
        }
    }


    public void onEventMainThread(CourseIDEvent courseIDEvent) {
        courseID = courseIDEvent.getCourseID();
        Trace.i("onEventMainThread " + courseID);
        // Every event sends a new request, even for the course id already shown.
        getCourseInfoFromServer();
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
