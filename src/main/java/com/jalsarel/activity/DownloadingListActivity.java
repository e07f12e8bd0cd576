/*
 * Shows the section downloads loaded from DbService, with storage usage and an all start/pause
 * toggle, and sends user actions to a bound DownloadService. onCreate binds the service, builds a
 * QuickAdapter over sectionDownloads, and then starts a loop on the main thread that, every 2 s,
 * removes rows with status 2 and redraws the list. A tap stops a section whose status is 1 and
 * starts any other section. A long press asks whether to cancel. sectionDownloads and the adapter
 * must hold the same items in the same order, because ListView positions index sectionDownloads
 * directly.
 */
package com.jalsarel.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.downloader.bizs.DLManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.service.DownloadService;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.FileUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理界面
 */
public class DownloadingListActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    /**
     * Each view field is bound as optional and stays null if its id is missing, but initData and
     * initUI use these fields without checks, so downloading_course_layout must provide all of
     * them.
     */
    @Nullable
    @Bind(R.id.downloading_courses_lv)
    ListView downloading_courses_lv;

    @Nullable
    @Bind(R.id.downloaded_courses_icon_iv)
    ImageView downloaded_courses_icon_iv;

    @Nullable
    @Bind(R.id.downloaded_courses_tittle_tv)
    TextView downloaded_courses_tittle_tv;

    @Nullable
    @Bind(R.id.download_space_tv)
    TextView download_space_tv;

    @Nullable
    @Bind(R.id.downloading_pb)
    ProgressBar downloading_pb;


    private Context context;

    /**
     * Null until initData runs; myRunnable calls notifyDataSetChanged on it, so it must exist
     * before initUI posts that runnable.
     */
    private QuickAdapter<SectionDownload> adapter = null;

    /**
     * Rows in adapter order, replaced by the database result in initData; removals must go through
     * removeDownloadSection so the adapter stays aligned.
     */
    private List<SectionDownload> sectionDownloads = new ArrayList<SectionDownload>();

    private DLManager dlManager;

    private DownloadService downloadService;

    private boolean isAllDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloading_course_layout);
        ButterKnife.bind(this);
        setActionBar(getActionBar(),R.string.downloading);
        // context must be set before initData, which passes it to the QuickAdapter.
        this.context = this;

        Intent intent = new Intent(this,DownloadService.class);
        // Binding is asynchronous: downloadService stays null until conn.onServiceConnected runs,
        // which is why the click handlers check it first.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

        // initData has to run before initUI, because initUI posts myRunnable, which uses adapter.
        initData();
        Util.createDownloadFolder();
        DLManager.getInstance(this);
        initUI();
    }

    @OnClick({R.id.downloaded_courses_tittle_v})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.downloaded_courses_tittle_v:
                // If no service is connected yet, the tap does nothing and downloading keeps its
                // value.
                if(downloadService != null){

                    // true means everything is running, so this tap pauses all; after the service
                    // call, the flag is flipped and the toggle is redrawn to match.
                    if(downloading){
                        downloadService.stopDonwloads();
                        downloading = false;
                        updateAllDownloadUI();

                    }else {
                        downloadService.startDownloads();
                        downloading = true;
                        updateAllDownloadUI();

                    }
                }

                break;
        }
    }




    /**
     * 更新全部开始／暂停的ui
     */
    private void updateAllDownloadUI(){
        // false shows the start icon with all_download, and true shows the pause icon with
        // all_pause.
        if(!downloading){
            downloaded_courses_icon_iv.setImageResource(R.drawable.download_start_selector);
            downloaded_courses_tittle_tv.setText(R.string.all_download);
        }else {
            downloaded_courses_icon_iv.setImageResource(R.drawable.download_pause_selector);
            downloaded_courses_tittle_tv.setText(R.string.all_pause);
        }
    }

    /**
     * State of the all toggle: seeded once by isDownloading() and then flipped by each tap while
     * the service is connected.
     */
    private boolean downloading = false;

    private boolean isDownloading(){
        // The loop breaks after one pass, so only the first row decides: status 1 sets true, and
        // any other status sets false. An empty list leaves the flag unchanged, which is false on
        // first load.
        for(SectionDownload sectionDownload : sectionDownloads){
            Trace.i("isDownloading !!!!!!!!!!"+sectionDownload.getDownload_status());
            if(sectionDownload.getDownload_status() == 1){
                downloading = true;
            }else {
                downloading = false;
            }
            break;
        }
        return downloading;
    }


    private void initUI(){
        download_space_tv.setText(Util.getSdcardSpaceDesciption(context));

        downloading_pb.setMax(Util.getSdcardSpacePBInt(context));
        downloading_pb.setProgress(Util.getSdcardSpaceUsedPBInt(context));
        // This activity is both the tap and long-press listener for the rows.
        downloading_courses_lv.setOnItemClickListener(this);
        downloading_courses_lv.setOnItemLongClickListener(this);

        // Every run of myRunnable, the first included, is posted through handler, which belongs
        // to the main thread, every 2000 ms.
        handler.post(myRunnable);

        // Seeds downloading from the first row before the toggle is drawn; the return value is not
        // needed here.
        isDownloading();

        updateAllDownloadUI();
    }


    private void initData(){
        // The adapter is built on the list just loaded, so both start in the same order.
        sectionDownloads = DbService.getDownloadingSections();
        adapter = new QuickAdapter<SectionDownload>(context,R.layout.downloading_section_list_item,sectionDownloads) {
            @Override
            protected void convert(BaseAdapterHelper helper, SectionDownload item) {
                helper.setText(R.id.downloading_course_tittle_tv,item.getCourse_name());
                ProgressBar progressBar = helper.getView(R.id.downloading_pb);
                helper.setImageUrlLoader(R.id.download_course_cover_iv,item.getCourse_pic());
                View view = helper.getView(R.id.download_course_cover_ll);
                // Bar and size text are set only when both values are present; otherwise, the row
                // keeps whatever its views already showed. For example, current 512000 and max
                // 1024000 give a half-full bar, and the text is bytes2kb of each value joined by
                // "/".
                if(item.getCurrent_progress() != null && item.getMax_progress() != null ){
                    progressBar.setMax(item.getMax_progress());
                    progressBar.setProgress(item.getCurrent_progress());
                    String value =  Util.bytes2kb(item.getCurrent_progress())+"/"+Util.bytes2kb(item.getMax_progress());
                    helper.setText(R.id.downloading_section_size_tv, value);


                }

                // Status 1 shows the downloading text and 5 shows the waiting text, and both hide
                // download_course_cover_ll; any other status, null included, shows the pause text
                // and makes that layout visible.
                if(isDownloading(item)){
                    helper.setText(R.id.downloading_course_description_tv,resources.getString(R.string.downloading));
                    view.setVisibility(View.GONE);
                }else if(isWaitingDownload(item)){
                    helper.setText(R.id.downloading_course_description_tv,resources.getString(R.string.download_waiting));
                    view.setVisibility(View.GONE);
                }else {
                    helper.setText(R.id.downloading_course_description_tv,resources.getString(R.string.download_pause));
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        downloading_courses_lv.setAdapter(adapter);

    }














    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes sectionDownloads directly, which is valid only while the list and the
        // adapter hold the same items in the same order.
        SectionDownload sectionDownload = sectionDownloads.get(position);
        // Status 1 means stop; paused, waiting or null statuses start a download thread. With no
        // connected service, nothing happens.
        if(isDownloading(sectionDownload)){
            if(downloadService != null){
                downloadService.stopDownload(sectionDownload);
            }

        }else {
            if(downloadService != null){
                downloadService.startDownloadThread(sectionDownload);
            }
        }


    }

    private void removeFinishedSections(){
        // 遍历副本，删除时不影响迭代
        for(SectionDownload sectionDownload : new ArrayList<SectionDownload>(sectionDownloads)){
            if(sectionDownload.getDownload_status() == 2){
                removeDownloadSection(sectionDownload);
            }
        }
    }

    private boolean isDownloading(SectionDownload sectionDownload){
        Trace.i("isDownloading  " + sectionDownload + " sectionDownload " + sectionDownload.getDownload_status());
        // The null check comes first so a null Integer is never unboxed for the == 1 comparison.
        return sectionDownload.getDownload_status() != null && sectionDownload.getDownload_status() == 1;
    }

    private boolean isWaitingDownload(SectionDownload sectionDownload){
        return sectionDownload.getDownload_status() != null && sectionDownload.getDownload_status() == 5;
    }

    /**
     * 设置为下载暂停状态
     */
    private void setDownloadStop(SectionDownload sectionDownload){
        setDownloadStatus(sectionDownload, 3);
    }


    private void setDownloading(SectionDownload sectionDownload){
        setDownloadStatus(sectionDownload, 1);
    }

    private void downloadFinished(SectionDownload sectionDownload){
        // The finished status is stored and saved through DbService before the row is removed from
        // the list and the adapter.
        setDownloadFinshed(sectionDownload);
        DbService.updateSectionDownload(sectionDownload);
        removeDownloadSection(sectionDownload);

    }

    private void setDownloadFinshed(SectionDownload sectionDownload){
        setDownloadStatus(sectionDownload, 2);
    }

    private void setDownloadCancel(SectionDownload sectionDownload){
        setDownloadStatus(sectionDownload, 4);
    }


    private void setDownloadStatus(SectionDownload sectionDownload,int downloadStatus){
        // Matches on course id rather than object identity, so every row with the same course id
        // as the passed section gets the new status.
        for(int i = 0;i<sectionDownloads.size();i++){
            if(sectionDownloads.get(i).getCourse_id().equals(sectionDownload.getCourse_id())){
                sectionDownloads.get(i).setDownload_status(downloadStatus);
            }
        }
    }

    private Thread uiUpdate;
    private final int MESSAGE_DOWNLOAD_FINISHED = 1;



    private UiHander uiHander = new UiHander();

    /**
     * A Handler built with no looper argument uses the creating thread's looper; the field
     * initialiser runs with the activity on the main thread.
     */
    private class UiHander extends Handler{
        public UiHander(){
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MESSAGE_DOWNLOAD_FINISHED:
                    // The sender must put the finished SectionDownload in msg.obj.
                    downloadFinished((SectionDownload) msg.obj);

                    break;

            }
        }
    }

    private boolean uiThreadPause = false;
    /**
     * Each run removes rows with status 2, schedules the next run 2000 ms later, and then redraws
     * the rows so their status and progress are read again. Once uiThreadPause is true, a run
     * neither reschedules itself nor redraws, which ends the loop.
     */
    private Runnable myRunnable = new Runnable(){
        @Override
        public void run() {
            Trace.i("myRunnable ");
            if(!uiThreadPause){
                removeDownloadSection();
                handler.postDelayed(this,2000);
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(conn);
        // The flag is read only when the pending run fires, so one more run still executes after
        // destroy and then stops.
        uiThreadPause = true;
    }

    private void stopDonwloads(){
        for(int i = 0 ;i<sectionDownloads.size();i++){
            stopDownload(sectionDownloads.get(i));
        }
    }


    private void stopDownload(SectionDownload sectionDownload){
        DLManager.getInstance(this).dlStop(sectionDownload.getMp4_url());

    }


    private void cancelDownload(SectionDownload sectionDownload){
        DLManager.getInstance(this).dlCancel(sectionDownload.getMp4_url());
        setDownloadCancel(sectionDownload);
        removeDownloadSection(sectionDownload);
        DbService.removeSectionsDownload(sectionDownload);
        FileUtil.deleteFile(sectionDownload.getLogcal_path());
    }
    /**
     * i counts the kept items plus the one just visited, so i-1 is the matched item's position in
     * the adapter as it stands. Every entry with the same course id is removed from both the list
     * and the adapter.
     */
    private void removeDownloadSection(SectionDownload sectionDownload){
        int i = 0;
        Iterator<SectionDownload> it = sectionDownloads.iterator();
        while (it.hasNext()){
            SectionDownload item = it.next();
            i++;
            if(item.getCourse_id().equals(sectionDownload.getCourse_id())){
                it.remove();
                adapter.remove(--i);
            }
        }

    }

    /**
     * 移除已下载完成的小节
     */
    private void removeDownloadSection(){
        // 遍历副本，删除时不影响迭代
        for(SectionDownload sectionDownload : new ArrayList<SectionDownload>(sectionDownloads)){
            // 2 is the status that setDownloadFinshed writes.
            if(sectionDownload.getDownload_status() == 2){
                removeDownloadSection(sectionDownload);
            }
        }
    }

    /**
     * Created on the main thread with the activity, so myRunnable runs there and can touch views.
     */
    Handler handler = new Handler();


    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Trace.i("onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Trace.i("onServiceConnected");
            // The cast requires the service to return its DownloadServiceBinder, which holds only
            // when it runs in this process.
            downloadService = ((DownloadService.DownloadServiceBinder)service).getService();
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The section is captured when the long press happens, so the dialog callback acts on that
        // object even if row positions change before the user confirms.
        final SectionDownload item = sectionDownloads.get(position);
        new MaterialDialog.Builder(context)
                .content(R.string.cancel_download)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After the service cancels the download, every row with this course id is
                        // removed from the list and the adapter here.
                        downloadService.cancelDownload(item);
                        removeDownloadSection(item);
                    }
                }).show();


        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
