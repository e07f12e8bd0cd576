/*
 * Plays a course's video sections in a Vitamio VideoView and shows the course's chapters, sections
 * and three tabbed fragments. onCreate binds views, registers the player callbacks and builds the
 * pager. It then either plays a downloaded file from the intent, or stamps the course's local
 * learning time and requests course_info. The reply fills coursePlayDetail and courseSections,
 * saves the sections and builds a chapter list whose rows each hold a section list. Picking a
 * section, or a CoursePlayEvent, goes through playVideo, which off Wi-Fi may ask before using
 * mobile data. mHandler drives a once-per-second progress loop and the auto-hide of the controls,
 * while videoHandler, the back key and onConfigurationChanged switch between a 16:9 portrait
 * window and landscape fullscreen with a lock button.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.jude.swipbackhelper.SwipeBackHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.jalsarel.db.CourseChapter;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.eventbus.CourseIDEvent;
import com.jalsarel.eventbus.CoursePlayEvent;
import com.jalsarel.eventbus.FragmentCreated;
import com.jalsarel.fragment.CoursePlayCommentFragment;
import com.jalsarel.fragment.CoursePlayMoreFragment;
import com.jalsarel.fragment.CoursePlaySectionsFragment;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseFragmentActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.StringUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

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
 * The activity itself is the VideoView's completion, info, buffering, prepared, error and touch
 * listener; initUI registers it for all six.
 */
public class CourseVideoPlayActivity3 extends BaseFragmentActivity implements MediaPlayer
        .OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer
        .OnErrorListener, View.OnTouchListener {


    /**
     * Every view field here is filled by ButterKnife.bind in onCreate; the binder looks some of
     * them up as optional, so those stay null if the layout lacks the id.
     */
    @Nullable
    @Bind(R.id.course_play_current_time_tv)
    TextView course_play_current_time_tv;
    @Nullable
    @Bind(R.id.course_play_description_tv)
    TextView course_play_description_tv;
    @Nullable
    @Bind(R.id.course_play_fullscreen_iv)
    ImageView course_play_fullscreen_iv;
    @Nullable
    @Bind(R.id.course_play_play_iv)
    ImageView course_play_play_iv;
    @Nullable
    @Bind(R.id.course_play_total_time_tv)
    TextView course_play_total_time_tv;
    @Nullable
    @Bind(R.id.course_play_sb)
    SeekBar course_play_sb;

    @Nullable
    @Bind(R.id.course_play_pb)
    ProgressBar course_play_pb;

    @Nullable
    @Bind(R.id.course_play_tittle_tv)
    TextView course_play_tittle_tv;
    @Nullable
    @Bind(R.id.course_play_chapter_lv)
    ListView course_play_chapter_lv;
    @Nullable
    @Bind(R.id.course_play_tittle_v)
    View course_play_tittle_v;
    private VideoView mVideoView;
    /**
     * Starts as an empty object rather than null, so the portrait download-visibility check can
     * call getKvideoid before course_info replaces it.
     */
    private CoursePlayDetail coursePlayDetail = new CoursePlayDetail();
    private List<CourseChapter> courseChapters = new ArrayList<>();
    /**
     * Sections of all chapters in one flat list, in response order; each chapter row filters it by
     * chapter id, and autoplay takes its first entry.
     */
    private List<CourseSection> courseSections = new ArrayList<>();
    /**
     * Parallel to fragmentsNameList: index i holds the fragment and the other list its tab title,
     * both filled in initUI in the same order.
     */
    private ArrayList<Fragment> fragmentsList;
    private QuickAdapter<CourseChapter> chapterAdapter = null;
    private QuickAdapter<CourseSection> sectionAdapter = null;
    /**
     * Every section ListView registered so far, so a click can clear the selected state across all
     * chapters, not just the clicked one.
     */
    private List<ListView> listViews = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    /**
     * Seek bar range; positions map proportionally, e.g. 90 s into a 360 s video is progress 250.
     */
    private final int SEEK_PROGRESS_MAX = 1000;
    ViewPager viewPager;
    @Nullable
    @Bind(R.id.course_play_download_iv)
    ImageView course_play_download_iv;
    private Context context;
    @Nullable
    @Bind(R.id.course_play_share_iv)
    ImageView course_play_share_iv;
    @Nullable
    @Bind(R.id.course_play_progress_layout_v)
    View course_play_progress_layout_v;
    @Nullable
    @Bind(R.id.course_play_lock_screen_iv)
    ImageView course_play_lock_screen_iv;
    private Animation inAnimation, outAnimation;
    FragmentPagerItemAdapter adapter;
    SmartTabLayout viewPagerTab;
    private final static int SHOW_PROGRESS = 2;
    /**
     * Video length in milliseconds (getCurrentDuratoin divides positions by 1000), set in
     * onPrepared; while it is 0, user seeks go to 0 and startProgress leaves the bar at 0.
     */
    private long mDuration = 0;
    private Intent data;
    private String courseId;
    private Resources resources;
    /**
     * Arguments for setVideoSizeByScreen and setFullScreenOrientation: true means landscape
     * fullscreen, false the portrait window.
     */
    private final boolean ORIENTATION_LANDSCAPE = true;
    private final boolean ORIENTATION_PORTRAIT = false;
    /**
     * While true, touches on the video leave the control bar and lock button as they are; toggled
     * by setScreenLock and cleared on every rotation.
     */
    private boolean lockScreen = false;
    private static final int HIDE_PROGRESS_ON_PLAY = 3;
    private static final int HIDE_PROGRESS_ON_PLAY_TIME = 5000;//5秒后隐藏
    /**
     * Set once a delayed hide has run, so later hide messages do nothing until the bar is shown
     * again by touch or rotation, which clears it.
     */
    private boolean isProgressBarHiding = false;
    private int videoHeigh = 0;

    /**
     * Chosen in onCreate: a SectionDownload extra switches to playing its local path and skips
     * both the server request and the learning-time update.
     */
    private boolean isLocalPlay = false;
    private SectionDownload sectionDownload = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_play_layout);
        context = this;
        resources = getResources();
        data = getIntent();
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Registered before initUI builds the pager, so FragmentCreated events from its fragments
        // reach onEventMainThread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before initUI, which calls methods on the bound seek bar.
        ButterKnife.bind(this);
        if (data != null) {
            courseId = data.getStringExtra("classid");
            // A missing extra gives null and the activity stays in online mode.
            sectionDownload = (SectionDownload) data.getSerializableExtra("section_download");
            if (sectionDownload != null) isLocalPlay = true;
        }
        initUI();
        // Starts in the portrait 16:9 window; landscape is entered only through videoHandler.
        setVideoSizeByScreen(ORIENTATION_PORTRAIT);
        if (isLocalPlay)
            playLocalVideo();
        else {
            // Online mode only: the learning-time stamp is written before course_info is
            // requested, and the reply arrives in onHttpConnectionComplete.
            saveCourseTime();
            getCourseInfoFromServer();
        }
    }

    private void saveCourseTime() {
        DbService.updateCourseLeaningLocalTime(courseId, getSystemTime());
    }

    private void playLocalVideo() {
        Trace.i("playLocalVideo " + sectionDownload.getLogcal_path());
        // Only sets the path; playback starts later, when setPlay runs from onInfo or the play
        // button.
        mVideoView.setVideoPath(sectionDownload.getLogcal_path());
    }

    @SuppressWarnings("deprecation")
    private void initUI() {
        // Found directly rather than bound, and must be set before setVideoSizeByScreen reads its
        // layout params.
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnTouchListener(this);
        course_play_sb.setOnSeekBarChangeListener(mSeekListener);
        course_play_sb.setMax(SEEK_PROGRESS_MAX);
        // Shared enter and exit animations for the control bar and lock button.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_enter);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_exit);
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(CoursePlaySectionsFragment.newInstance());
        fragmentsList.add(CoursePlayCommentFragment.newInstance());
        fragmentsList.add(CoursePlayMoreFragment.newInstance());
        // Titles are appended in the same order as the fragments above, because MyPagerAdapter
        // indexes both lists with the same position.
        fragmentsNameList.add(Util.getResouseString(this, R.string.course_sections));
        fragmentsNameList.add(Util.getResouseString(this, R.string.comment));
        fragmentsNameList.add(Util.getResouseString(this, R.string.more));
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps all three tab fragments attached instead of recreating them on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPagerTab.setViewPager(viewPager);

    }

    private void getCourseInfoFromServer() {
        // The reply is matched by the name "course_info" in onHttpConnectionComplete.
        connection.post("course_info", HttpConnectionRequest.coursePlayParams(courseId));
    }

    private void updateUI() {
        if (coursePlayDetail != null) {
            course_play_tittle_tv.setText(coursePlayDetail.getSubject());
            course_play_description_tv.setText(coursePlayDetail.getKvideo_desc());
        }

    }

    @OnClick({R.id.course_play_back_iv, R.id.course_play_share_iv, R.id
            .course_play_download_iv, R.id.course_play_lock_screen_iv, R.id
            .course_play_play_iv, R.id.course_play_fullscreen_iv, R.id.course_play_tittle_v})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_play_back_iv:
                pressBack();
                break;
            case R.id.course_play_download_iv:
                // Opens the download list with request code 10001, passing the course id and the
                // detail filled by course_info.
                ActivityUtil.downloadListActivity(this, 10001, courseId, coursePlayDetail);
                break;
            case R.id.course_play_play_iv:
                // Toggles based on the player's actual state, not on the icon shown.
                setPausePlay();
                break;
            case R.id.course_play_fullscreen_iv:
                setVideoFullOrWindow();
                break;
            case R.id.course_play_lock_screen_iv:
                setScreenLock();
                break;
            case R.id.course_play_tittle_v:
                // The title strip opens the course detail page in the in-app web view.
                ActivityUtil.myWebviewActivity(context, Util.getCourseDetailUrl(courseId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        // result[0] holds the request name and result[1] the response body.
        String method = result[0];
        String rv = result[1];
        try {
            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            String msg = o.optString("result");
            // Only a course_info reply whose errorCode field is the string "200" is handled; every
            // other reply gets only the base-class handling.
            if ("course_info".equals(method) && "200".equals(errorStr)) {
                JSONObject dataObject = o.getJSONObject("data");
                JSONObject detailObjec = dataObject.getJSONObject("kvideo_detail");
                JSONArray chapterArray = dataObject.getJSONArray("course_list");
                // Chapters are parsed with fastjson, then each chapter's "list" array is parsed
                // again below to collect its sections.
                coursePlayDetail = JSON.parseObject(detailObjec.toString(), CoursePlayDetail
                        .class);
                courseChapters = JSON.parseArray(chapterArray.toString(), CourseChapter.class);
                for (int i = 0; i < chapterArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(chapterArray.getJSONObject(i)
                            .toString());
                    JSONArray seectionArray = jsonObject.getJSONArray("list");
                    List<CourseSection> sectionsTmps = JSON.parseArray(seectionArray.toString(), CourseSection.class);
                    // Appends to courseSections without clearing it first, keeping chapter order.
                    courseSections.addAll(sectionsTmps);
                }
                // The download button appears only once course data has arrived.
                course_play_download_iv.setVisibility(View.VISIBLE);
                // Sections are saved before the chapter list is built from them.
                DbService.saveCourseSections(courseSections);
                updateUI();
                initChapterAdapter();
            }

        } catch (JSONException e) {
            // A missing key or malformed body throws before the end of the block; the exception is
            // only printed, and the later steps, such as showing the download button and building
            // the lists, do not run.
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    private void initChapterAdapter() {
        // Each chapter row uses a layout that holds its own nested section ListView.
        chapterAdapter = new QuickAdapter<CourseChapter>(context, R.layout
                .course_play_chapter_list_item, courseChapters) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseChapter item) {
                helper.setText(R.id.course_play_chapter_list_item_tittle_tv, item
                        .getChapter_name());
                // This local lookup finds the row's nested list, not the activity field of the
                // same name.
                ListView course_play_chapter_lv = helper.getView(R.id.course_play_chapter_lv);
                // Runs on every bind of a row, building that row's section adapter from the
                // chapter id.
                initSectionAdapter(course_play_chapter_lv, item.getChapter_id());
            }
        };
        course_play_chapter_lv.setAdapter(chapterAdapter);
        // Autoplays the first section only when the user's auto-play setting is on and at least
        // one section exists.
        if (Util.getPlayAuto(context) && courseSections.size() > 0)
            playVideo(courseSections.get(0));
    }


    private void initSectionAdapter(ListView sectionLv, String chapterId) {
        // Replaced on each call; each row's adapter keeps its own list, and this field holds only
        // the latest.
        sections = new ArrayList<>();
        for (CourseSection section : courseSections
                ) {
            // Keeps only sections whose chapter id equals this row's, preserving flat-list order.
            if (section.getChapter_id().equals(chapterId)) {
                sections.add(section);
            }
        }
        sectionAdapter = new QuickAdapter<CourseSection>(context, R.layout
                .course_play_section_list_item, sections) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseSection item) {
                helper.setText(R.id.course_play_section_list_item_tittle_tv, item
                        .getCourse_name());
                helper.setText(R.id.course_play_section_list_item_time_tv, item
                        .getPlaytime_string());
            }
        };
        sectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears selection in every registered section list before marking the clicked
                // row, so only one row across all chapters looks selected.
                setListViewSetSelected();
                view.setSelected(true);
                // The item comes from the clicked list's own adapter, so the position is relative
                // to this chapter's sections.
                CourseSection section = (CourseSection) parent.getAdapter().getItem(position);
                Trace.d("getMp4_url==> " + section.getMp4_url());
                playVideo(section);
            }
        });
        addList(sectionLv);
        sectionLv.setAdapter(sectionAdapter);
    }

    private CourseSection playSection = null;

    private void playVideo(CourseSection section) {
        // Stored before isAutoPlay so the dialog's continue button can replay the same section
        // later.
        playSection = section;
        // A null section does nothing; off Wi-Fi without permission, isAutoPlay shows a dialog and
        // returns false, and playback waits for the user.
        if (playSection != null && isAutoPlay()) {
            umengOnEvent(context, "click023");
            // A null URL, or one of 5 characters or fewer, counts as unplayable, and a message is
            // shown instead.
            if (playSection.getMp4_url() != null && playSection.getMp4_url().length() > 5) {
                // The spinner stays until the player's first onInfo call hides it.
                course_play_pb.setVisibility(View.VISIBLE);
                mVideoView.setVideoURI(Uri.parse(playSection.getMp4_url()));
                // Shows the section's listed play time until onPrepared replaces it with the real
                // duration.
                course_play_total_time_tv.setText(StringUtil.combineString("/" + playSection
                        .getPlaytime_string()));
                // Stamps the section's local learning time when its video starts loading.
                DbService.updateCourseSectionTime(playSection.getCourse_id(), getSystemTime());
            } else SnackUtil.show(context, resources.getString(R.string.video_cannot_play));
        }
    }

    private boolean cellPlay = false;

    /**
     * Decides whether to play now. On Wi-Fi the answer is always yes. Off Wi-Fi it is yes if the
     * cell-play setting or the cellPlay flag allows it, and the flag is then set. Otherwise a
     * dialog is shown and false is returned.
     */
    private boolean isAutoPlay() {
        Trace.d("getPlayAuto " + Util.getCellPlay(context) + " cellPlay " + cellPlay + " " +
                "isWifi " + Util.isWifi(context));
        if (!Util.isWifi(context)) {
            if (!Util.getCellPlay(context) && !cellPlay) { //do not auto play on cell
                // network
                if (!Util.isWifi(context)) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.reminder)
                            .content(R.string.not_wifi_do_play)
                            .positiveText(R.string.continue_play)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                DialogAction which) {
                                    // Sets the flag for the rest of this activity, so the re-entry
                                    // through playVideo passes isAutoPlay without another dialog.
                                    cellPlay = true;
                                    playVideo(playSection);
                                }
                            })
                            .negativeText(R.string.cancel)
                            .build()
                            .show();
                }
            } else {
                cellPlay = true;
            }
        } else {
            return true;
        }
        return cellPlay;
    }

    private void addList(ListView listView) {
        listViews.add(listView);
    }

    private void setPausePlay() {
        if (mVideoView.isPlaying()) {
            setPause();
        } else {
            setPlay();
        }
    }

    /**
     * Also stops the progress loop, so the bar and the time text freeze while paused.
     */
    private void setPause() {
        mVideoView.pause();
        course_play_play_iv.setImageResource(R.drawable.course_video_play_selector);
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Starts playback, shows the pause icon and starts the once-per-second progress loop.
     */
    private void setPlay() {
        mVideoView.start();
        course_play_play_iv.setImageResource(R.drawable.course_video_pause_selector);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Clears both the list and each visible child row, because rows are the views marked selected
     * on click.
     */
    private void setListViewSetSelected() {
        for (ListView listView : listViews) {
            listView.setSelected(false);
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable
            throwable) {
        // Failures get only the base-class handling; the page stays without course data.
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only logs the error codes and positions; returning false leaves further handling to the
        // player.
        Trace.d("video onError what " + what + " extra " + extra + " getCurrentPosition " + mp
                .getCurrentPosition() + " getDuration " + mp.getDuration() + " " +
                "getTimedTextLocation  " + mp.getTimedTextLocation());
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Trace.d("video onPrepared getCurrentPosition " + mp.getCurrentPosition() + " getDuration " +
                mp.getDuration() + " getTimedTextLocation  " + mp.getTimedTextLocation());
        Trace.d("video onPrepared mDuration " + mDuration);
        // The old value was logged on the line above, before being overwritten here.
        mDuration = mp.getDuration();
        course_play_sb.setProgress(0);
        course_play_total_time_tv.setText("/" + StringUtils.generateTime(mDuration));
        // Pauses right after preparing; playback starts through setPlay, reached from onInfo code
        // 702 or the play button.
        mp.pause();
        // Starts the progress loop even while paused, so the position and buffer show at once.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Trace.d("video onBufferingUpdate percent " + percent + " getCurrentPosition " + mp
                .getCurrentPosition() + " getDuration " + mp.getDuration() + " " +
                "getTimedTextLocation  " + mp.getTimedTextLocation());

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Trace.d("video onInfo what " + what + " extra " + extra + " getCurrentPosition " + mp
                .getCurrentPosition() + " getDuration " + mp.getDuration() + " " +
                "getTimedTextLocation  " + mp.getTimedTextLocation() +
                " mp.getTrackInfo() " + mp.getTrackInfo());
        // The spinner is hidden on the first info event of any kind.
        if (course_play_pb.getVisibility() == View.VISIBLE) course_play_pb.setVisibility(View
                .GONE);
        switch (what) {
            // Code 702 starts playback and the progress loop.
            case 702:
                setPlay();
                break;
            // Code 901 schedules the control bar to hide after five seconds.
            case 901:
                hideProgressBarDelayed();
                break;
            default:

                break;
        }
        return false;
    }

    /**
     * Current position in whole seconds, truncated: 61500 ms gives 61.
     */
    public int getCurrentDuratoin() {
        return (int) (mVideoView.getCurrentPosition() / 1000);
    }

    /**
     * Main-thread handler for two messages: SHOW_PROGRESS reschedules itself to keep ticking, and
     * HIDE_PROGRESS_ON_PLAY hides the controls once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = startProgress();
                    // Example: at 2350 ms the delay is 1000 - 350 = 650 ms. The loop stops only
                    // when removeMessages(SHOW_PROGRESS) runs, in setPause, onCompletion and
                    // onDestroy.
                    msg = obtainMessage(SHOW_PROGRESS);
                    // schedule the next update at the next full second of playback
                    sendMessageDelayed( msg, 1000 - (pos % 1000));
                   break;
                case HIDE_PROGRESS_ON_PLAY:
                    // Only the first hide acts; the flag stays true until the bar is shown again.
                    if (!isProgressBarHiding)
                        setProgressLayoutGone();
                    isProgressBarHiding = true;
                    break;
                default:
                    break;
            }
        }
    };

    private void hideProgressBarDelayed() {
        // Five seconds later; a touch that shows the bar in the meantime removes the pending
        // message.
        mHandler.sendEmptyMessageDelayed(HIDE_PROGRESS_ON_PLAY, HIDE_PROGRESS_ON_PLAY_TIME);

    }

    private int getSeekProgress(long currentPosition) {
        return (int) (((double) currentPosition / mDuration) * SEEK_PROGRESS_MAX);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Trace.d("video onCompletion " + " getCurrentPosition " + mp.getCurrentPosition() + " " +
                "getDuration " + mp.getDuration() + " getTimedTextLocation  " + mp
                .getTimedTextLocation());
        // Stops the progress loop at the end, so the last tick's position stays on screen.
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, because startProgress's own setProgress calls also reach this
            // callback.
            if (fromUser) {
                // Maps progress back to milliseconds in long arithmetic, multiplying first:
                // progress 250 of a 600000 ms video seeks to 150000 ms.
                mVideoView.seekTo(mDuration * seekBar.getProgress() / SEEK_PROGRESS_MAX);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Returns the current position in ms, or 0 without a VideoView, after updating the seek bar
     * and time text.
     */
    private long startProgress() {
        long position;
        if (mVideoView == null) position = 0;
        else {
            position = mVideoView.getCurrentPosition();
            if (course_play_sb != null) {
                // At position 0 the primary progress is left as it is.
                if (position > 0) {
                    long pos = 0;
                    try {
                        // Long division; while mDuration is 0 it throws ArithmeticException, which
                        // is swallowed, and the bar is set to 0.
                        pos = SEEK_PROGRESS_MAX * position / mDuration;
                    } catch (Exception e) {
                    }
                    course_play_sb.setProgress((int) pos);
                }
                // Buffer percent from 0 to 100, scaled to the bar's range: 40 gives 400.
                int percent = mVideoView.getBufferPercentage();
                course_play_sb.setSecondaryProgress(percent * SEEK_PROGRESS_MAX / 100);
            }
            String currentDuration = StringUtils.generateTime(position);
            course_play_current_time_tv.setText(currentDuration);
        }
        return position;
    }

    private void stopProgress() {
    }


    public void releasePlayer() {
        // Exceptions from stopPlayback are printed and ignored, so onDestroy goes on to unregister
        // and clear messages.
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies to each fragment's creation by broadcasting courseId so that fragment can load its
     * data. The reply waits for the next pass of the main loop, when the pager has created and
     * registered every tab (it creates the last tab first).
     */
    public void onEventMainThread(FragmentCreated event) {
        Trace.i("EventBus");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CourseIDEvent(courseId));
            }
        });
    }

    public void onEventMainThread(CoursePlayEvent event) {
        Trace.i("EventBus");
        // A null event is ignored; the section goes through playVideo, including the mobile-data
        // check.
        if (event != null)
            playVideo(event.getCourseSection());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, then stops event delivery and drops both pending message types, so
        // neither reaches mHandler after destroy.
        releasePlayer();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(HIDE_PROGRESS_ON_PLAY);
    }

    @Override
    protected void onStop() {
        // Pauses whenever the activity stops being visible, which also stops the progress loop.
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
        // Pauses when the user leaves the app, for example with Home, before onStop runs.
        setPause();
        super.onUserLeaveHint();
    }

    /**
     * true fills the whole display; false keeps the display width with a 16:9 height, e.g. 1080
     * wide gives 1080*9/16 = 607 px with integer division.
     */
    private void setVideoSizeByScreen(boolean isFull) {
        if (isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams p = mVideoView.getLayoutParams();
            p.width = display.getWidth();
            p.height = display.getHeight();
            if (mVideoView != null)
                mVideoView.setLayoutParams(p);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams p = mVideoView.getLayoutParams();
            p.width = display.getWidth();
            p.height = p.width * 9 / 16;
            if (mVideoView != null)
                mVideoView.setLayoutParams(p);
        }
    }

    /**
     * true means landscape. Share is hidden in both modes, download is shown only in portrait once
     * course_info has filled coursePlayDetail, and the lock button is shown only in landscape.
     * setPlay at the end resumes playback after the switch.
     */
    private void setFullScreenOrientation(boolean orientation) {
        if (orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Sized with the display as it is before the rotation finishes; onConfigurationChanged
            // sizes again.
            setVideoSizeByScreen(orientation);
            course_play_lock_screen_iv.setVisibility(View.VISIBLE);
            course_play_share_iv.setVisibility(View.GONE);
            course_play_download_iv.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setVideoSizeByScreen(orientation);
            course_play_lock_screen_iv.setVisibility(View.GONE);
            course_play_share_iv.setVisibility(View.GONE);
            course_play_download_iv.setVisibility(coursePlayDetail.getKvideoid() == null ? View.GONE : View.VISIBLE);
        }
        setPlay();
    }

    private boolean isOrientationLandcape() {
        // Reads the current configuration, so it reflects the last completed rotation, not one
        // just requested.
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the VideoView still receives the touch.
        if (!lockScreen) {
            setProgressLayoutVisableOrGone();
        }
        return false;
    }

    private void setProgressLayoutVisableOrGone() {
        // Toggles the bar; showing it cancels a pending auto-hide and resets isProgressBarHiding.
        if (course_play_progress_layout_v.getVisibility() == View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(outAnimation);
            course_play_progress_layout_v.setVisibility(View.GONE);
        } else {
            course_play_progress_layout_v.setAnimation(inAnimation);
            course_play_progress_layout_v.setVisibility(View.VISIBLE);
            mHandler.removeMessages(HIDE_PROGRESS_ON_PLAY);
            isProgressBarHiding = false;

        }
        // In landscape the lock button flips its own visibility, independent of the bar's new
        // state.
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
        // Shows the bar only if it is hidden, leaving any pending hide message in place.
        if (course_play_progress_layout_v.getVisibility() != View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(inAnimation);
            course_play_progress_layout_v.setVisibility(View.VISIBLE);
            isProgressBarHiding = false;
        }
    }

    private void setProgressLayoutGone() {
        // Hides the bar, and in landscape the lock button too, only if the bar is currently
        // visible.
        if (course_play_progress_layout_v.getVisibility() == View.VISIBLE) {
            course_play_progress_layout_v.setAnimation(outAnimation);
            course_play_progress_layout_v.setVisibility(View.GONE);
            if (isOrientationLandcape()) {
                setLockImageGone();
            }
        }
    }

    private void setLockImageGone() {
        course_play_lock_screen_iv.setAnimation(outAnimation);
        course_play_lock_screen_iv.setVisibility(View.GONE);
    }

    private void setLockScreenProgressLayoutVisable() {
        // Loads fresh animation instances that shadow the shared fields.
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_enter);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_up_exit);
        // Locked: bar hidden and the lock button shows the unlock image; unlocked: bar shown with
        // the lock image. The lock button itself stays visible.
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
            // Posts with no delay, so the switch runs on a later pass of the main loop rather than
            // inside the caller; any exception from posting is ignored.
            videoHandler.sendEmptyMessageDelayed(0, 0);
        } catch (Exception e) {

        }
    }

    private void setScreenLock() {
        // onTouch reads this flag to decide whether touches toggle the controls.
        lockScreen = !lockScreen;
        setLockScreenProgressLayoutVisable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Trace.d("newConfignewConfig " + newConfig.orientation);
        // The display has its new size only now, after the rotation.
        setVideoSizeByScreen(Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation);
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {//竖屏
            setLockImageGone();
        }
        // After any rotation the bar is shown and the lock is released with its icon reset, so a
        // locked fullscreen never carries into portrait.
        setProgressLayoutVisable();
        lockScreen = false;
        course_play_lock_screen_iv.setImageResource(R.drawable.lock_screen_selector);
    }

    private void pressBack() {
        // In landscape, back leaves fullscreen instead of closing the activity.
        if (isOrientationLandcape()) {
            setVideoFullOrWindow();
        } else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts; key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10000 == requestCode) {
            Trace.d("requestCode " + requestCode);
        }
    }

    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Chooses from the current configuration: landscape goes back to portrait, any other
            // orientation goes to landscape.
            if (isOrientationLandcape())
                setFullScreenOrientation(ORIENTATION_PORTRAIT);
            else setFullScreenOrientation(ORIENTATION_LANDSCAPE);
        }
    };

    /**
     * Latest section list built by initSectionAdapter.
     */
    List<CourseSection> sections = null;
    private ArrayList<String> fragmentsNameList = new ArrayList<String>();

    /**
     * Pages and titles index the two parallel lists; the count comes from the titles, so both
     * lists need the same length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentsNameList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsNameList.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }
    }
}
