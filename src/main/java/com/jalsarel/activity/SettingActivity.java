/*
 * Shows the settings screen with two toggles, for video playback on cellular data and for
 * autoplay. It also shows the image cache size with a clean action, the app version, an about
 * page, an update check and logout. onCreate sets the layout and binds the views before initUI
 * reads stored preferences into the switches and installs listeners that write changes back
 * through Util. Row taps reach onClick, which flips a switch and its preference together or starts
 * one of two AsyncTasks that share the activity's context and views. Logging out wipes data in the
 * background and then ends the whole process.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.Switch;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.DataCleanManager;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends BaseActivity {
	@Nullable
	@Bind(R.id.setting_cache_size_v)
	TextView setting_cache_size_v;
	@Nullable
	@Bind(R.id.setting_video_play_switch)
	Switch setting_video_play_switch;
	@Nullable
	@Bind(R.id.setting_3g_switch)
	Switch setting_3g_switch;
	
	@Nullable
	@Bind(R.id.setting_logout_bt)
	ButtonRectangle setting_logout_bt;
	
	@Nullable
	@Bind(R.id.setting_about_v)
	View setting_about_v;
	@Nullable
	@Bind(R.id.setting_video_play_v)
	View setting_video_play_v;
	@Nullable
	@Bind(R.id.setting_check_new_version_v)
	View setting_check_new_version_v;
	@Nullable
	@Bind(R.id.setting_clean_cache_v)
	View setting_clean_cache_v;
	@Nullable
	@Bind(R.id.setting_3g_v)
	View setting_3g_v;
	@Nullable
	@Bind(R.id.setting_version_tv)
	TextView setting_version_tv;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		setActionBar(getActionBar(), R.string.setting);
		// Binding must follow setContentView so the ids resolve, and must precede initUI, which
		// dereferences the bound views.
		ButterKnife.bind(this);
		// Kept for the switch listeners and the inner tasks, which run after onCreate returns.
		context = this;
		initUI();
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(){
		// With no logged-in user the button is set to GONE, so it takes no space and cannot be
		// tapped.
		if (!Util.isLogin(context)) {
			setting_logout_bt.setVisibility(View.GONE);
		}
		setting_3g_switch.setChecked(Util.getCellPlay(context)); 
		setting_video_play_switch.setChecked(Util.getPlayAuto(context));
		// Concatenating with the empty string turns the size value into text, whatever numeric
		// form getImageCacheSize returns.
		setting_cache_size_v.setText(""+DataCleanManager.getImageCacheSize(context));
		
		setting_3g_switch.setOncheckListener(new Switch.OnCheckListener() {
			@Override
			public void onCheck(Switch view, boolean check) {
				// Sets the switch to the state it reports and stores that same state, keeping the
				// widget and the preference in step.
				setting_3g_switch.setChecked(check);
				Trace.d("onCheck "+check);
				Util.setCellPlay(context, check);
			}
		});
		
		setting_video_play_switch.setOncheckListener(new Switch.OnCheckListener() {
			@Override
			public void onCheck(Switch view, boolean check) {
				setting_video_play_switch.setChecked(check);
				Util.setPlayAuto(context, check);
			}
		});
		
		// Shows the app name and the version separated by a single space.
		setting_version_tv.setText(resources.getString(R.string.app_name)+" "+Util.getSystemVersion(context));
	}
	
	/**
	 * 设置3G下播放开关状态
	 */
	private void setCellPlaySwitchCheck(){
		// Toggles from the switch's current state rather than from the stored preference, then
		// writes the new value, so a tap on the row acts like a tap on the switch.
		if (setting_3g_switch.isCheck()) {
			setting_3g_switch.setChecked(false);
			Util.setCellPlay(context, false);
			
		}else {
			setting_3g_switch.setChecked(true);
			Util.setCellPlay(context, true);
		}
		// Logs the widget state and the stored value side by side, so a mismatch after toggling
		// shows in the trace.
		Trace.d("setCellPlaySwitchCheck "+setting_3g_switch.isCheck()+" getswitch "+Util.getCellPlay(context));
	}
	
	/**
	 * 自动播放开关状态
	 */
	private void setVideoPlaySwitchCheck(){
		
		Trace.d("setVideoPlaySwitchCheck "+setting_video_play_switch.isCheck());
		if (setting_video_play_switch.isCheck()) {
			setting_video_play_switch.setChecked(false);
			Util.setPlayAuto(context, false);
		}else {
			setting_video_play_switch.setChecked(true);
			Util.setPlayAuto(context, true);
		}
	}
	
	
	@OnClick({R.id.setting_3g_v,R.id.setting_video_play_v,R.id.setting_about_v,R.id.setting_logout_bt,R.id.setting_check_new_version_v,R.id.setting_clean_cache_v})
	public void onClick(View v){
		// Every id listed in the annotation has a case here; a click from any other id falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.setting_3g_v:
			setCellPlaySwitchCheck();
			break;

		case R.id.setting_video_play_v:
			setVideoPlaySwitchCheck();
			break;
		case R.id.setting_check_new_version_v:
			// Lets the update check run on mobile data as well as on Wi-Fi before update is
			// called.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this); 
			break;
		case R.id.setting_clean_cache_v:
			// A new task is created per click because an AsyncTask instance can be executed only
			// once.
			new ClearImageCacheTask().execute();
			break;
		case R.id.setting_about_v:
			ActivityUtil.myWebviewActivity(context, Util.getAboutUrl());
			break;	
		case R.id.setting_logout_bt:
			new ClearAllDataTask().execute();
			break;	
		}
	}
	
	/**
	 * 退出登录
	 *
	 */
	class ClearAllDataTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread; after wiping all data it stores true for the guide flag, and
			// the returned null is never read.
			DataCleanManager.cleanAllData(context);
			Util.setGuide(context, true);
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Lets the analytics agent close its session before killProcess and System.exit end
			// the app, so nothing after these calls runs.
			MobclickAgent.onKillProcess(context);
			android.os.Process.killProcess(android.os.Process.myPid());//结束进程之前，可以把你程序的注销或者退出代码放在这段代码之前
			System.exit(0);	
		}
	}
	
	/**
	 *清理图片缓存
	 *
	 */
	class ClearImageCacheTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected Integer doInBackground(Void... params) {
			DataCleanManager.cleanImageCacheSize(context);
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread after the clean and re-reads the size, so the label shows what
			// is left rather than assuming zero.
			setting_cache_size_v.setText(""+DataCleanManager.getImageCacheSize(context));
			super.onPostExecute(result);	
		}
	}
	
}
