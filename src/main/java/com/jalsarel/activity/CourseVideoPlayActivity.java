/*
 * Runs one course video screen. It either plays a downloaded section from its local path, or posts
 * a course_info request and turns the reply into a chapter list whose rows each hold their own
 * section list. Tapping a section, or auto-play of the first one, passes a Wi-Fi check that can
 * ask for consent before streaming on a cellular network, and then hands the URL to the Vitamio
 * VideoView. Player callbacks drive a Handler loop that refreshes the seek bar and time labels
 * about once a second. Touch, lock and fullscreen controls show or hide the control bar and switch
 * orientation, and playback pauses whenever the screen is stopped or left.
 */
package com.jalsarel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseChapter;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.StringUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.VideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程播放界面
 */
@SuppressLint({"SimpleDateFormat", "ClickableViewAccessibility"})
public class CourseVideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, View.OnTouchListener {
    private Context context;
    private Intent data;
    private String courseId;//课程id

    // Starts as an empty object and is replaced when a course_info reply parses. updateUI and the
    // download list read it.
    private CoursePlayDetail coursePlayDetail = new CoursePlayDetail();
    private List<CourseChapter> courseChapters = new ArrayList<>();
    // Flat list of every section across all chapters, in reply order. Each entry keeps its chapter
    // id so that initSectionAdapter can split the list again per chapter.
    private List<CourseSection> courseSections = new ArrayList<>();

    private QuickAdapter<CourseChapter> chapterAdapter = null;
    private QuickAdapter<CourseSection> sectionAdapter = null;

    // Every section ListView registered by initSectionAdapter, so that one tap can clear the
    // selection in all chapters.
    private List<ListView> listViews = new ArrayList<>();

    private VideoView mVideoView;
    @Nullable
    @Bind(R.id.course_play_lock_screen_iv)
    ImageView course_play_lock_screen_iv;//锁屏
    @Nullable
    @Bind(R.id.course_play_tittle_tv)
    TextView course_play_tittle_tv;//课程名
    @Nullable
    @Bind(R.id.course_play_tittle_v)
    View course_play_tittle_v;//课程名布局
    @Nullable
    @Bind(R.id.course_play_chapter_lv)
    ListView course_play_chapter_lv;//章节列表
    @Nullable
    @Bind(R.id.course_play_description_tv)
    TextView course_play_description_tv;//课程简介
    @Nullable
    @Bind(R.id.course_play_download_iv)
    ImageView course_play_download_iv;//下载按钮
    @Nullable
    @Bind(R.id.course_play_share_iv)
    ImageView course_play_share_iv;//分享按钮
    @Nullable
    @Bind(R.id.course_play_pb)
    ProgressBar course_play_pb;
    @Nullable
    @Bind(R.id.course_play_sb)
    SeekBar course_play_sb;
    @Nullable
    @Bind(R.id.course_play_current_time_tv)
    TextView course_play_current_time_tv;//当前播放时间
    @Nullable
    @Bind(R.id.course_play_total_time_tv)
    TextView course_play_total_time_tv;//播放总时长
    @Nullable
    @Bind(R.id.course_play_play_iv)
    ImageView course_play_play_iv;//播放/暂停
    @Nullable
    @Bind(R.id.course_play_fullscreen_iv)
    ImageView course_play_fullscreen_iv;//全屏/窗口按钮
    @Nullable
    @Bind(R.id.course_play_progress_layout_v)
    View course_play_progress_layout_v;

    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    // Seek bar range. Positions are scaled to 0..1000, so the bar has the same resolution for any
    // video length.
    private final int SEEK_PROGRESS_MAX = 1000;

    // Set in onPrepared and zero until then. The seek math in startProgress and mSeekListener uses
    // it as divisor and factor.
    private long mDuration = 0;//当前播放总时间 毫秒

    // Passed as the boolean argument of setFullScreenOrientation; true selects landscape
    // fullscreen.
    private final boolean ORIENTATION_LANDSCAPE = true;
    private final boolean ORIENTATION_PORTRAIT = false;
    // While true, touches on the video no longer toggle the control bar. onConfigurationChanged
    // resets it to false on every orientation change.
    private boolean lockScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_play_layout);
        context = this;
        data = getIntent();
        // Must run before initUI, which immediately uses the bound course_play_sb.
        ButterKnife.bind(this);
        if (data != null) {
            courseId = data.getStringExtra("classid");
            // A non-null download record switches the screen to local playback, which skips the
            // server request and the Wi-Fi check.
            sectionDownload = (SectionDownload) data.getSerializableExtra("section_download");
            if (sectionDownload != null) {
                isLocalPlay = true;
            }
        }
        initUI();
        // Runs after initUI because it needs mVideoView. The screen starts in the 16:9 window
        // layout.
        setVideoSizeByScreen(false);
        if (isLocalPlay) {
            playLocalVideo();
        } else {
            saveCourseTime();
            getCourseInfoFromServer();
        }
    }

    // Stores the current time as this course's last local learning time.
    private void saveCourseTime() {
        DbService.updateCourseLeaningLocalTime(courseId, getSystemTime());
    }

    // The downloaded file goes straight to the player. onPrepared then reads the real duration and
    // starts the progress loop.
    private void playLocalVideo() {
        Trace.i("playLocalVideo " + sectionDownload.getLogcal_path());
        mVideoView.setVideoPath(sectionDownload.getLogcal_path());
    }

    private void initUI() {
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnTouchListener(this);

        course_play_sb.setOnSeekBarChangeListener(mSeekListener);
        course_play_sb.setMax(SEEK_PROGRESS_MAX);

        // Shared enter and exit animations for the control bar and the lock button.
        inAnimation = AnimationUtils.loadAnimation(this,
                R.anim.pop_up_enter);
        outAnimation = AnimationUtils.loadAnimation(this,
                R.anim.pop_up_exit);
    }

    //获取播放信息
    private void getCourseInfoFromServer() {
        // onHttpConnectionComplete compares result[0] against this same key "course_info" to
        // recognize the reply.
        connection.post("course_info", HttpConnectionRequest.coursePlayParams(courseId));
    }

    private void updateUI() {
        if (coursePlayDetail != null) {
            course_play_tittle_tv.setText(coursePlayDetail.getSubject());
            course_play_description_tv.setText(coursePlayDetail.getKvideo_desc());
        }
    }

    // One handler for all seven bound buttons, with each case chosen by view id.
    @OnClick({R.id.course_play_back_iv, R.id.course_play_tittle_v, R.id.course_play_download_iv, R.id.course_play_play_iv, R.id.course_play_fullscreen_iv, R.id.course_play_lock_screen_iv, R.id.course_play_share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_play_back_iv:
                pressBack();
                break;
            case R.id.course_play_download_iv://下载列表
                // Opens the download list with request code 10001, passing the course detail
                // loaded from the server.
                ActivityUtil.downloadListActivity(this, 10001, courseId, coursePlayDetail);
                break;
            case R.id.course_play_tittle_v:
                ActivityUtil.myWebviewActivity(context, Util.getCourseDetailUrl(courseId));
                break;
            case R.id.course_play_play_iv://播放/暂停
                setPausePlay();
                break;
            case R.id.course_play_fullscreen_iv://全屏/窗口
                setVideoFullOrWindow();
                break;
            case R.id.course_play_lock_screen_iv://锁屏
                setScreenLock();
                break;
        }
    }




    /*********************** 网络数据请求结果处理 ******************************************************************************************/

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // result[0] carries the request key and result[1] the raw JSON body.
        String method = result[0];
        String resultJson = result[1];
        try {
            JSONObject response = new JSONObject(resultJson);
            String errorStr = response.optString("errorCode");
            String dataResult = response.optString("result");
            // The reply is applied only when it is course_info and its errorCode string is exactly
            // "200". Anything else is ignored here.
            if ("course_info".equals(method) && "200".equals(errorStr)) {
                JSONObject dataObject = response.getJSONObject("data");
                JSONObject detailObjec = dataObject.getJSONObject("kvideo_detail");
                JSONArray chapterArray = dataObject.getJSONArray("course_list");
                coursePlayDetail = JSON.parseObject(detailObjec.toString(), CoursePlayDetail.class);
                // Chapters and sections come from the same array. fastjson builds the chapter
                // objects, then the loop parses each chapter's "list" array into sections.
                courseChapters = JSON.parseArray(chapterArray.toString(), CourseChapter.class);
                for (int i = 0; i < chapterArray.length(); i++) {
                    JSONObject chapterObject = new JSONObject(chapterArray.getJSONObject(i).toString());
                    JSONArray seectionArray = chapterObject.getJSONArray("list");
                    List<CourseSection> sectionsTmps = JSON.parseArray(seectionArray.toString(), CourseSection.class);
                    // Sections are appended in chapter order, so index 0 is the first section of
                    // the first chapter, which auto-play relies on.
                    courseSections.addAll(sectionsTmps);
                }
                // The download button becomes visible only after a successful parse.
                course_play_download_iv.setVisibility(View.VISIBLE);//现在开放下载
                DbService.saveCourseSections(courseSections);
                updateUI();
                initChapterAdapter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    private void initChapterAdapter() {
        // Each chapter row holds a nested section ListView. convert runs whenever a row is bound,
        // and each run builds a fresh section adapter for that row's list.
        chapterAdapter = new QuickAdapter<CourseChapter>(context, R.layout.course_play_chapter_list_item, courseChapters) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseChapter item) {
                helper.setText(R.id.course_play_chapter_list_item_tittle_tv, item.getChapter_name());
                ListView course_play_chapter_lv = helper.getView(R.id.course_play_chapter_lv);
                initSectionAdapter(course_play_chapter_lv, item.getChapter_id());
            }
        };

        course_play_chapter_lv.setAdapter(chapterAdapter);
        // Auto-play needs the saved preference and at least one section, and it still passes
        // through the Wi-Fi check in playVideo.
        if (Util.getPlayAuto(context) && courseSections.size() > 0) {
            playVideo(courseSections.get(0));
        }
    }

    // Filters courseSections down to one chapter by comparing chapter_id strings. The sections
    // field is overwritten on each call, but each adapter keeps the list it was created with.
    private void initSectionAdapter(ListView sectionLv, String chapterId) {
        sections = new ArrayList<>();
        for (CourseSection section : courseSections) {
            if (section.getChapter_id().equals(chapterId)) {
                sections.add(section);
            }
        }
        sectionAdapter = new QuickAdapter<CourseSection>(context, R.layout.course_play_section_list_item, sections) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseSection item) {
                helper.setText(R.id.course_play_section_list_item_tittle_tv, item.getCourse_name());
                helper.setText(R.id.course_play_section_list_item_time_tv, item.getPlaytime_string());
            }
        };
        sectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the selection in every registered list first, so only the tapped row
                // stays highlighted.
                setListViewSetSelected();
                view.setSelected(true);
                // The item comes from the tapped list's own adapter, so position counts within
                // this chapter only.
                CourseSection section = (CourseSection) parent.getAdapter().getItem(position);
                Trace.d("getMp4_url==> " + section.getMp4_url());
                playVideo(section);
            }
        });
        addList(sectionLv);
        sectionLv.setAdapter(sectionAdapter);
    }

    // Once the user agrees to stream on a cellular network, this stays true for the life of the
    // screen, and later plays skip the dialog.
    private boolean cellPlay = false;//流量观看 用户是否同意的全局变量
    // Remembered so that the dialog's continue callback can replay the same section.
    private CourseSection playSection = null;

    // When isAutoPlay returns false nothing plays here. The dialog it showed calls back into this
    // method once the user agrees.
    private void playVideo(CourseSection section) {
        playSection = section;
        if (playSection != null) {
            if (isAutoPlay()) {
                umengOnEvent(context, "click023");
                // A null URL, or one of five characters or fewer, counts as unplayable and shows a
                // message instead.
                if (playSection.getMp4_url() == null || playSection.getMp4_url().length() <= 5) {
                    SnackUtil.show(context, resources.getString(R.string.video_cannot_play));
                    return;
                }
                // The spinner stays up until the first onInfo callback.
                course_play_pb.setVisibility(View.VISIBLE);
                mVideoView.setVideoURI(Uri.parse(playSection.getMp4_url()));
                // Shows the section's listed length at once. onPrepared replaces it with the
                // duration the player measures.
                course_play_total_time_tv.setText(StringUtil.combineString("/" + playSection.getPlaytime_string()));
                DbService.updateCourseSectionTime(playSection.getCourse_id(), getSystemTime());
            }
        }
    }

    // Returns true on Wi-Fi. Off Wi-Fi it returns true when the saved cell-play setting or the
    // session flag allows streaming. Otherwise it opens a confirm dialog and returns false, and
    // only the continue button sets cellPlay and retries playVideo. Cancel leaves the flag false,
    // so the next play asks again.
    private boolean isAutoPlay() {
        boolean auto = true;
        Trace.d("getPlayAuto " + Util.getCellPlay(context) + " cellPlay " + cellPlay + " isWifi " + Util.isWifi(context));
        if (!Util.isWifi(context)) {
            if (Util.getCellPlay(context) || cellPlay) {
                cellPlay = true;
                auto = cellPlay;
            } else {
                if (!Util.isWifi(context)) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.reminder)
                            .content(R.string.not_wifi_do_play)
                            .positiveText(R.string.continue_play)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cellPlay = true;
                                    playVideo(playSection);
                                }
                            })
                            .negativeText(R.string.cancel)
                            .build()
                            .show();
                }
                auto = cellPlay;
            }
        }
        return auto;
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
    }




    /*********************** 播放器 ******************************************************************************************/


    private void addList(ListView listView) {
        listViews.add(listView);
    }

    // Decides from the player's own isPlaying state, not from the button icon.
    private void setPausePlay() {
        if (mVideoView.isPlaying()) {
            setPause();
        } else {
            setPlay();
        }
    }

    private Animation inAnimation;
    private Animation outAnimation;

    // Removing the pending PROGROSS_STATUS message ends the once-a-second refresh chain.
    private void setPause() {
        mVideoView.pause();
        course_play_play_iv.setImageResource(R.drawable.course_video_play_selector);
        mHandler.removeMessages(PROGROSS_STATUS);
    }

    // One immediate PROGROSS_STATUS message starts the refresh chain, which then reschedules
    // itself.
    private void setPlay() {
        mVideoView.start();
        course_play_play_iv.setImageResource(R.drawable.course_video_pause_selector);
        mHandler.sendEmptyMessage(PROGROSS_STATUS);
    }

    // Message codes for mHandler. PROGROSS_STATUS refreshes progress, and HIDE_PROGRESS_ON_PLAY
    // hides the control bar after HIDE_PROGRESS_ON_PLAY_TIME milliseconds.
    private static final int PROGROSS_STATUS = 2;
    private static final int HIDE_PROGRESS_ON_PLAY = 3;
    private static final int HIDE_PROGRESS_ON_PLAY_TIME = 5000;

    private void setListViewSetSelected() {
        for (ListView listView : listViews) {
            listView.setSelected(false);
            // getChildCount covers only the rows currently laid out, which are the only ones that
            // can show a selection.
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setSelected(false);
            }
        }
    }

    // Returns the current position in milliseconds and mirrors it on the seek bar and the
    // current-time label. It returns 0 when there is no player.
    private long startProgress() {
        long position = 0;
        if (mVideoView == null) {
            return position;
        }
        position = mVideoView.getCurrentPosition();
        if (course_play_sb != null) {
            // At position 0 the bar is left where it is.
            if (position > 0) {
                // Scales to the 0..1000 bar. For example, 30000 ms into a 120000 ms video gives
                // 30000 * 1000 / 120000 = 250. While mDuration is still 0, the long division
                // throws and the catch sets 0.
                long pos = position * SEEK_PROGRESS_MAX;
                try {
                    pos = pos / mDuration;
                } catch (Exception e) {
                    pos = 0;
                }
                course_play_sb.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            // The buffer percentage 0..100 times 10 fits the same 0..1000 range; for example, 45%
            // gives 450.
            course_play_sb.setSecondaryProgress(percent * 10);
        }
        String currentDuration = StringUtils.generateTime(position);
        course_play_current_time_tv.setText(currentDuration);
        return position;
    }

    private void stopProgress() {
    }

    // Runs on the thread that created the activity, so both cases can touch views.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case PROGROSS_STATUS:
                    pos = startProgress();
                    // A new message is needed because the one being handled is recycled after
                    // dispatch. The delay is 1000 - pos % 1000: at 2300 ms the next refresh comes
                    // after 700 ms, which lands on 3000 ms.
                    msg = obtainMessage(PROGROSS_STATUS);
                    // 对齐到下一整秒刷新进度
                    sendMessageDelayed(msg, (1000 - (pos % 1000)));
                    break;
                case HIDE_PROGRESS_ON_PLAY:
                    // The flag stops a later queued hide from acting again. A touch that shows the
                    // bar clears it.
                    if (!isProgressBarHiding) {
                        setProgressLayoutGone();
                    }
                    isProgressBarHiding = true;
                    break;
            }
        }
    };

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Trace.d("video onError " + " what " + what + " extra " + extra + " getCurrentPosition " + mp.getCurrentPosition() + " getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation());
        // Returns false, reporting the error as not handled by this listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Trace.d("video onPrepared " + " getCurrentPosition " + mp.getCurrentPosition() + " getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation());
        Trace.d("video onPrepared " + " mDuration " + mDuration);
        // The log line above prints the previous duration. The new value is read here and drives
        // the seek math.
        mDuration = mp.getDuration();
        course_play_sb.setProgress(0);
        course_play_total_time_tv.setText("/" + StringUtils.generateTime(mDuration));
        // Pauses right after preparing, and setPlay starts playback when onInfo reports code 702.
        // The loop started below keeps the time labels current meanwhile.
        mp.pause();
        mHandler.sendEmptyMessage(PROGROSS_STATUS);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Trace.d("video onBufferingUpdate " + " percent " + percent + " getCurrentPosition " + mp.getCurrentPosition() + " getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation());
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Trace.d("video onInfo " + " what " + what + " extra " + extra + " getCurrentPosition " + mp.getCurrentPosition() + " getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation() + " mp.getTrackInfo() " + mp.getTrackInfo());
        // Any info event means the player has reported back, so the loading spinner is hidden.
        if (course_play_pb.getVisibility() == View.VISIBLE) {
            course_play_pb.setVisibility(View.GONE);
        }
        switch (what) {
            case 702:
                setPlay();
                break;
            case 901:
                // Info code 901 schedules the control bar to hide after five seconds.
                hideProgressBarDelayed();
                break;
        }
        return false;
    }

    // Whole seconds, truncated; for example, 59999 ms gives 59.
    public int getCurrentDuratoin() {
        return (int) (mVideoView.getCurrentPosition() / 1000);
    }

    private boolean isProgressBarHiding = false;

    private void hideProgressBarDelayed() {
        mHandler.sendEmptyMessageDelayed(HIDE_PROGRESS_ON_PLAY, HIDE_PROGRESS_ON_PLAY_TIME);
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user drags seek. setProgress calls from startProgress arrive with fromuser
            // false, which keeps the refresh loop from seeking the player.
            if (!fromuser) {
                return;
            }
            // Maps the bar back to milliseconds: progress 250 of a 200000 ms video seeks to 50000
            // ms. With mDuration 0, every seek goes to 0.
            long newPosition = (mDuration * bar.getProgress()) / SEEK_PROGRESS_MAX;
            mVideoView.seekTo(newPosition);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

        }
    };

    private int getSeekProgress(long currentPosition) {
        // Same scaling as startProgress, but in double: 60000 ms of 240000 ms gives 250. A zero
        // duration yields NaN or infinity before the int cast instead of throwing.
        return (int) ((currentPosition / (double) mDuration) * SEEK_PROGRESS_MAX);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Trace.d("video onCompletion " + " getCurrentPosition " + mp.getCurrentPosition() + " getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation());
        // Stops the refresh loop at the end of the video.
        mHandler.removeMessages(PROGROSS_STATUS);
    }

    // Exceptions from stopPlayback are only logged, so teardown continues.
    public void releasePlayer() {
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        mHandler.removeMessages(PROGROSS_STATUS);
    }

    @Override
    protected void onStop() {
        // Pausing before super also stops the refresh loop and resets the play icon while the
        // screen is hidden.
        setPause();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Trace.d("onRestartonRestartonRestart ");
        super.onRestart();
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving the screen through Home or a task switch pauses playback the same way.
        setPause();
        super.onUserLeaveHint();
    }








    /*********************** 全屏\窗口 ***************************************************************************************************/

    /**
     * 根据屏幕调整分辨率
     */
    private void setVideoSizeByScreen(boolean isFull) {
        if (isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            // Fullscreen fills the display as it measures at this moment.
            params.width = display.getWidth();
            params.height = display.getHeight();
            if (mVideoView != null) {
                mVideoView.setLayoutParams(params);
            }
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            params.width = display.getWidth();
            // Window mode keeps 16:9 at full width. For example, 1080 px wide gives 1080 * 9 / 16
            // = 607 px high, with integer division dropping the .5.
            params.height = params.width * 9 / 16;
            if (mVideoView != null) {
                mVideoView.setLayoutParams(params);
            }
        }
    }

    /**
     * 切换全屏(横屏)或窗口(竖屏)
     */
    private void setFullScreenOrientation(boolean orientation) {
        if (orientation == ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setVideoSizeByScreen(orientation);
            // Only landscape shows the lock button. Share and download are hidden in both
            // orientations.
            course_play_lock_screen_iv.setVisibility(View.VISIBLE);
            course_play_share_iv.setVisibility(View.GONE);
            course_play_download_iv.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVideoSizeByScreen(orientation);
            course_play_lock_screen_iv.setVisibility(View.GONE);
            course_play_share_iv.setVisibility(View.GONE);
            course_play_download_iv.setVisibility(View.GONE);
        }
        // Either switch ends by resuming playback, which also restarts the refresh loop.
        setPlay();
    }

    /**
     * 是否是横屏
     */
    private boolean isOrientationLandcape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so that the VideoView still receives the touch.
        if (!lockScreen) {
            setProgressLayoutVisableOrGone();
        }
        return false;
    }

    /**
     * 触屏时显示播放栏
     */
    private void setProgressLayoutVisableOrGone() {
        // Hiding uses the exit animation. Showing also cancels any queued auto-hide and clears
        // isProgressBarHiding.
        if (course_play_progress_layout_v.getVisibility() == View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(outAnimation);
            course_play_progress_layout_v.setVisibility(View.GONE);
        } else {
            course_play_progress_layout_v.setAnimation(inAnimation);
            course_play_progress_layout_v.setVisibility(View.VISIBLE);
            mHandler.removeMessages(HIDE_PROGRESS_ON_PLAY);
            isProgressBarHiding = false;
        }
        // In landscape the lock button toggles on its own visibility, so it follows the bar only
        // while both start in the same state.
        if (isOrientationLandcape()) {
            if (course_play_lock_screen_iv.getVisibility() == View.VISIBLE) {
                course_play_lock_screen_iv.setAnimation(outAnimation);
                course_play_lock_screen_iv.setVisibility(View.GONE);
            } else {
                course_play_lock_screen_iv.setAnimation(inAnimation);
                course_play_lock_screen_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setProgressLayoutVisable() {
        // Shows the bar without cancelling a queued auto-hide, unlike the touch toggle.
        if (course_play_progress_layout_v.getVisibility() != View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(inAnimation);
            course_play_progress_layout_v.setVisibility(View.VISIBLE);
            isProgressBarHiding = false;
        }
    }

    private void setProgressLayoutGone() {
        if (course_play_progress_layout_v.getVisibility() == View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(outAnimation);
            course_play_progress_layout_v.setVisibility(View.GONE);
            // In portrait the lock button is already hidden, so only landscape needs it hidden
            // with the bar.
            if (isOrientationLandcape()) {
                setLockImageGone();
            }
        }
    }

    private void setLockImageGone() {
        course_play_lock_screen_iv.setAnimation(outAnimation);
        course_play_lock_screen_iv.setVisibility(View.GONE);
    }

    /**
     * 设置播放栏和锁屏按钮显示消失
     */
    private void setLockScreenProgressLayoutVisable() {
        // Loads fresh animation instances that shadow the shared fields within this method.
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_enter);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_exit);
        // Locked hides the bar and shows the unlock icon. Unlocked brings the bar back with the
        // lock icon.
        if (lockScreen) {
            course_play_progress_layout_v.setAnimation(outAnimation);
            course_play_progress_layout_v.setVisibility(View.GONE);
            course_play_lock_screen_iv.setImageResource(R.drawable.unlock_screen_selector);
        } else {
            course_play_progress_layout_v.setAnimation(inAnimation);
            course_play_progress_layout_v.setVisibility(View.VISIBLE);
            course_play_lock_screen_iv.setImageResource(R.drawable.lock_screen_selector);
        }
    }

    public void setVideoFullOrWindow() {
        try {
            // Posts with zero delay, so the orientation switch runs on a later pass of the message
            // loop, after the current click or key event has finished.
            videoHandler.sendEmptyMessageDelayed(0, 0);
        } catch (Exception e) {
        }
    }

    private Handler videoHandler = new Handler() {
        // Handler 接受消息到主线程ui
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Chooses the opposite of the current configuration orientation.
            if (isOrientationLandcape()) {
                setFullScreenOrientation(ORIENTATION_PORTRAIT);
            } else {
                setFullScreenOrientation(ORIENTATION_LANDSCAPE);
            }
        }
    };

    private void setScreenLock() {
        lockScreen = !lockScreen;
        setLockScreenProgressLayoutVisable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Trace.d("newConfignewConfig " + newConfig.orientation);
        // Portrait hides the lock button. Both orientations then show the bar and reset the lock
        // to unlocked.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setLockImageGone();
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {

        }
        setProgressLayoutVisable();
        lockScreen = false;
        course_play_lock_screen_iv.setImageResource(R.drawable.lock_screen_selector);
    }

    private void pressBack() {
        // In landscape, back returns to the window layout instead of closing the screen.
        if (isOrientationLandcape()) {
            setVideoFullOrWindow();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; repeats from a held key go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /********************* 本地播放 ***********************************************************************************************/

    private boolean isLocalPlay = false;
    // Set from the intent extra in onCreate. Non-null means local playback.
    private SectionDownload sectionDownload = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 is inspected, and it is only logged.
        if (10000 == requestCode) {
            Trace.d("requestCode " + requestCode);
        }
    }

    // The most recent filtered list built by initSectionAdapter.
    List<CourseSection> sections = null;
}
