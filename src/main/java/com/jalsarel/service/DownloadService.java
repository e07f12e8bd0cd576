/*
 * Android bound service that runs the section download queue through DLManager and keeps its state
 * both in the in-memory list sectionDownloads and in DbService. onCreate loads the sections
 * DbService reports as downloading; a client binds, gets the instance from DownloadServiceBinder
 * and calls startDownloads, which hands each entry to DLManager.dlStart with a listener. The
 * listener's callbacks set statuses (1 downloading, 2 finished, 3 stopped or error, 4 cancelled)
 * on list entries whose course id matches, and write the section back through DbService. A
 * finished section leaves the list, and startDownloads is then called again for what remains.
 */
package com.jalsarel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.utils.FileUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service {
    private Context context;
    private DLManager dlManager;
    /**
     * Starts empty and is replaced by initData; every status lookup below matches entries by
     * getCourse_id, so entries sharing a course id are updated and removed together.
     */
    private List<SectionDownload> sectionDownloads = new ArrayList<>();

    @Override
    public void onCreate() {
        Trace.i("DownloadService onCreate");
        this.context = this;
        // DbService.getInstance(this) runs before initData, which reads through DbService's static
        // methods.
        DbService.getInstance(this);
        dlManager = DLManager.getInstance(this);
        initData();
        super.onCreate();
    }

    private void initData() {
        // Replaces the list with a new one; listeners of downloads started earlier still reach the
        // new entries because matching is by course id, not by object.
        sectionDownloads = DbService.getDownloadingSections();
        Trace.i("sectionDownloads size  " + sectionDownloads.size());
    }

    /**
     * 开始下载
     */
    public void startDownloads() {
        // Sets status 5 on each entry before dlStart; the listener later overwrites it with 1 once
        // the download starts or reports progress.
        for (int i = 0; i < sectionDownloads.size(); i++) {
            sectionDownloads.get(i).setDownload_status(5);
            Trace.i("startDownloads " + sectionDownloads.get(i).getDownload_status());
            startDownload(sectionDownloads.get(i));
        }
    }

    public void addMoreDownlaod() {
        // Reloads from the database first, so sections added there since the last load are
        // included, then starts every entry again.
        initData();
        startDownloads();
    }

    public void startDownloadThread(SectionDownload sectionDownload) {
        // Calls startDownload directly on the caller's thread; no thread is created here.
        startDownload(sectionDownload);
    }

    private void startDownload(final SectionDownload sectionDownload) {
        Trace.i("startDownload!!!! " + sectionDownload.getCourse_name());
        // The listener captures this sectionDownload, so its callbacks read and persist that
        // object, while status and progress changes go to the list entries with the same course
        // id.
        dlManager.dlStart(sectionDownload.getMp4_url(), Util.getDownloadFolderDir(), new SimpleDListener() {

            @Override
            public void onPrepare() {
                super.onPrepare();
                Trace.i("onPrepare");
            }

            @Override
            public void onStart(String fileName, String realUrl, int fileLength) {
                super.onStart(fileName, realUrl, fileLength);

                Trace.i("fileName" + fileName + " \n realUrl " + realUrl + "\n fileLength " + fileLength);

                for (int i = 0; i < sectionDownloads.size(); i++) {
                    // Runs once per matching entry, so duplicates cause repeated database writes;
                    // the stored path is the download folder joined to fileName with no separator
                    // added here.
                    if (sectionDownloads.get(i).getCourse_id().equals(sectionDownload.getCourse_id())) {
                        sectionDownloads.get(i).setMax_progress(fileLength);
                        sectionDownload.setLogcal_path(Util.getDownloadFolderDir() + fileName);

                        Trace.i("Util.getDownloadFolderDir()+fileName " + Util.getDownloadFolderDir() + fileName);

                        DbService.updateSectionDownload(sectionDownload);
                        setDownloading(sectionDownload);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // Every progress tick marks the section downloading again and checks the network;
                // once Util.isWifi reports false, all listed downloads are stopped, not only this
                // one.
                setDownloading(sectionDownload);

                if (!Util.isWifi(context)) {
                    stopDonwloads();
                }

                Trace.i(progress + "");
            }

            @Override
            public void onProgress(int progress, String realUrl) {
                super.onProgress(progress, realUrl);
                for (int i = 0; i < sectionDownloads.size(); i++) {
                    if (sectionDownloads.get(i).getCourse_id().equals(sectionDownload.getCourse_id())) {
                        // Progress goes into the list entries; the database write after the loop
                        // stores the captured object, which carries that value only when it is the
                        // same instance as the list entry, as it is for entries passed in from
                        // startDownloads.
                        sectionDownloads.get(i).setCurrent_progress(progress);
                    }
                }

                DbService.updateSectionDownload(sectionDownload);
            }

            @Override
            public void onStop(int progress) {
                super.onStop(progress);
                Trace.i("onStop" + progress);
                setDownloadStop(sectionDownload);

                DbService.updateSectionDownload(sectionDownload);
            }

            @Override
            public void onFinish(File file) {
                super.onFinish(file);


                // The section is marked 2, persisted and removed from the list before
                // startDownloads runs, so the finished one is not started again; every remaining
                // entry is passed to dlStart again.
                downloadFinished(sectionDownload);
                startDownloads();

                Trace.i("onFinish" + file.getAbsolutePath());

            }

            @Override
            public void onError(int status, String error) {
                super.onError(status, error);

                Trace.i("onFinish status " + status + "\n error" + error);
                // 2: finished downloads are not marked as stopped
                if (sectionDownload.getDownload_status() != 2) {
                    // The new status stays in memory only; unlike onStop, no DbService write
                    // follows here.
                    setDownloadStop(sectionDownload);
                }
            }
        });
    }

    /**
     * 下载中止，error 也为中止
     *
     * @param sectionDownload
     */
    private void setDownloadStop(SectionDownload sectionDownload) {
        setDownloadStatus(sectionDownload, 3);
    }

    /**
     * 下载中
     *
     * @param sectionDownload
     */
    private void setDownloading(SectionDownload sectionDownload) {
        setDownloadStatus(sectionDownload, 1);
    }

    /**
     * 下载完成
     *
     * @param sectionDownload
     */
    private void downloadFinished(SectionDownload sectionDownload) {
        setDownloadFinshed(sectionDownload);
        DbService.updateSectionDownload(sectionDownload);
        removeDownloadSection(sectionDownload);
    }

    private void setDownloadFinshed(SectionDownload sectionDownload) {
        setDownloadStatus(sectionDownload, 2);
    }


    /**
     * 取消了下载
     *
     * @param sectionDownload
     */
    private void setDownloadCancel(SectionDownload sectionDownload) {
        setDownloadStatus(sectionDownload, 4);

    }

    /**
     * Matches by course id rather than object identity, so list entries loaded as separate objects
     * for the same section are updated too; a section not in the list is left unchanged.
     */
    private void setDownloadStatus(SectionDownload sectionDownload, int download_status) {
        for (int i = 0; i < sectionDownloads.size(); i++) {
            if (sectionDownloads.get(i).getCourse_id().equals(sectionDownload.getCourse_id())) {
                sectionDownloads.get(i).setDownload_status(download_status);
            }
        }
    }

    /**
     * 从下载列表中移除
     *
     * @param sectionDownload
     */
    private void removeDownloadSection(SectionDownload sectionDownload) {
        // Removes through the iterator so deleting during the loop does not throw
        // ConcurrentModificationException; every entry with the matching course id is removed.
        Iterator<SectionDownload> it = sectionDownloads.iterator();
        while (it.hasNext()) {
            SectionDownload s = it.next();
            if (s.getCourse_id().equals(sectionDownload.getCourse_id())) {
                it.remove();
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDonwloads() {
        // Only asks DLManager to stop each URL; no status is changed here, the onStop callback
        // above is where it becomes 3.
        for (int i = 0; i < sectionDownloads.size(); i++) {
            stopDownload(sectionDownloads.get(i));
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(SectionDownload sectionDownload) {
        // Cancels in DLManager, marks 4, drops the entry from the list and the database, then
        // deletes the file at the local path that onStart stored.
        dlManager.dlCancel(sectionDownload.getMp4_url());
        setDownloadCancel(sectionDownload);
        removeDownloadSection(sectionDownload);
        DbService.removeSectionsDownload(sectionDownload);
        FileUtil.deleteFile(sectionDownload.getLogcal_path());

    }

    public void stopDownload(SectionDownload sectionDownload) {
        Trace.i("stopDownload-------- " + sectionDownload.getCourse_name());

        if (sectionDownload != null) {
            // Stops by the mp4 URL, the same key dlStart and dlCancel use.
            dlManager.dlStop(sectionDownload.getMp4_url());
        }

    }

    /**
     * Runnable that calls startDownload for its one section when run.
     */
    private class DownloadThread implements Runnable {

        private SectionDownload sectionDownload;

        public DownloadThread(SectionDownload sectionDownload) {
            this.sectionDownload = sectionDownload;
        }

        @Override
        public void run() {
            startDownload(sectionDownload);
        }
    }

    @Override
    public void onDestroy() {
        Trace.i("DownloadService onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Trace.i("DownloadService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Trace.i("DownloadService onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Trace.i("DownloadService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Trace.i("DownloadService onBind");
        // Each bind returns a new binder, and getService hands back this service instance so
        // clients call its public methods directly.
        return new DownloadServiceBinder();
    }

    public class DownloadServiceBinder extends Binder {
        public DownloadService getService() {
            Trace.i("getService");
            return DownloadService.this;
        }
    }
}
