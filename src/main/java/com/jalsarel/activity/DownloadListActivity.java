/*
 * Lists the sections of one course so the user can queue them for download. onCreate reads the
 * course id and the "COURSE" CoursePlayDetail from the intent, loads the sections from DbService,
 * shows storage use and fills the list, then binds DownloadService, whose connection callback
 * stores the service. A tap saves a SectionDownload record for a section not yet saved, redraws
 * the list so the row appears selected, and asks the service to pick up and start the queued
 * downloads. onDestroy releases the binding.
 */
package com.jalsarel.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.service.DownloadService;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DownloadListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Context context;
    Intent data;
    Bundle bundle;
    private String courseId;
    /**
     * Comes from the "COURSE" extra and supplies the picture and subject copied into each queued
     * download, so it must be present before a row is tapped.
     */
    private CoursePlayDetail coursePlayDetail;

    @Nullable
    @Bind(R.id.download_space_tv)
    TextView download_space_tv;
    @Nullable
    @Bind(R.id.downloading_pb)
    ProgressBar downloading_pb;
    @Nullable
    @Bind(R.id.download_list_lv)
    ListView download_list_lv;

    private List<CourseSection> courseSections = new ArrayList<CourseSection>();
    private QuickAdapter<CourseSection> sectionAdapter = null;
    /**
     * Null until onServiceConnected runs, which happens after onCreate returns; taps before then
     * are ignored.
     */
    private DownloadService downloadService;

    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Trace.i("onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Trace.i("onServiceConnected");
            // The cast holds because the binder comes from DownloadService, which this activity
            // binds by explicit class.
            DownloadService.DownloadServiceBinder binder = (DownloadService.DownloadServiceBinder) service;
            downloadService = binder.getService();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list_layout);
        setActionBar(getActionBar(), R.string.select_section_to_download);
        this.context = this;
        setActionBar(getActionBar(), R.string.download);
        ButterKnife.bind(this);
        data = getIntent();
        if (data != null) {
            courseId = data.getStringExtra("classid");
            coursePlayDetail = (CoursePlayDetail) data.getSerializableExtra("COURSE");
            courseSections = DbService.getCourseSectionsByCourseID(courseId);
            initUI();
            initData();
        }
        Intent intent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and the binding lasts until
        // onDestroy unbinds it.
        this.bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * The bar's max comes from total storage and its progress from used storage, both via Util, so
     * the bar shows how full the storage is.
     */
    private void initUI() {
        download_list_lv.setOnItemClickListener(this);
        download_space_tv.setText(Util.getSdcardSpaceDesciption(context));
        downloading_pb.setMax(Util.getSdcardSpacePBInt(context));
        downloading_pb.setProgress(Util.getSdcardSpaceUsedPBInt(context));
    }

    private void initData() {
        // Rows are drawn from the section list loaded in onCreate, and onItemClick reads that same
        // list by position, so the two must stay in step.
        sectionAdapter = new QuickAdapter<CourseSection>(context, R.layout.course_section_download_list_item, courseSections) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseSection item) {
                helper.setText(R.id.course_section_download_list_item_tittle_tv, item.getCourse_name());

                TextView textView = helper.getView(R.id.course_section_download_list_item_tittle_tv);
                ImageView imageView = helper.getView(R.id.course_play_section_list_item_download_iv);
                // Rows whose section already has a saved download record are drawn selected, and
                // the others not, since a recycled row may have shown a saved section.
                boolean saved = DbService.isSectionDownloadSaved(item.getCourse_id());
                textView.setSelected(saved);
                imageView.setSelected(saved);

            }
        };
        download_list_lv.setAdapter(sectionAdapter);

    }

    @Override
    public void finish() {
        super.finish();
        // Plays pop_down as the exit animation in place of the default one when the screen closes.
        overridePendingTransition(0, R.anim.pop_down);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored until the service is connected, as on the downloading screen.
        if (downloadService == null) return;
        // When Util.checkDownloadStatus fails nothing is queued, but startDownloads below still
        // runs for downloads already saved.
        if (Util.checkDownloadStatus(context)) {
            CourseSection section = courseSections.get(position);
            // A section that is already saved is not queued twice; tapping it again only calls
            // startDownloads.
            if (!DbService.isSectionDownloadSaved(section.getCourse_id())) {
                DbService.saveSectionsDownload(sectionToSectiondownload(section));
                // Redrawing shows the tapped row as selected, since convert now finds its saved
                // record.
                sectionAdapter.notifyDataSetChanged();
                SnackUtil.toastShow(context, resources.getString(R.string.start_download));
                downloadService.addMoreDownlaod();
            }
        }
        downloadService.startDownloads();
    }

    /**
     * Copies the section's ids, name and video url and the course's picture and subject, and sets
     * download status 5 on the new record.
     */
    private SectionDownload sectionToSectiondownload(CourseSection section) {
        SectionDownload sectionDownload = new SectionDownload();
        sectionDownload.setChapter_id(section.getChapter_id());
        sectionDownload.setCourse_id(section.getCourse_id());
        sectionDownload.setCourse_name(section.getCourse_name());
        sectionDownload.setKvideoid(section.getKvideoid());
        sectionDownload.setMp4_url(section.getMp4_url());
        sectionDownload.setCourse_pic(coursePlayDetail.getPic());
        sectionDownload.setSubject(coursePlayDetail.getSubject());
        sectionDownload.setDownload_status(5);

        return sectionDownload;
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the service connection so the activity does
        // not keep it after it is destroyed.
        this.unbindService(conn);
        super.onDestroy();
    }
}
