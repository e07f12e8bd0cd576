/*
 * Shows the account screen: the user's name and avatar, plus entries for login or profile,
 * downloaded courses, recently viewed, settings and feedback. onCreate inflates the layout, binds
 * the views and builds the avatar image options before the first updateUI. The view is refreshed
 * again in onResume and after the login screen returns. The back key sends the user to the home
 * screen instead of closing this screen.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;
import com.jalsarel.view.CircleImageView;

public class MineActivity extends BaseActivity {
    @Bind(R.id.mine_feedback_v) View mine_feedback_v;
    @Bind(R.id.mine_login_v) View mine_login_v;
    @Bind(R.id.mine_setting_v) View mine_setting_v;
    @Bind(R.id.mine_avatar_iv) CircleImageView mine_avatar_iv;
    @Bind(R.id.mine_cache_v) View mine_cache_v;
    @Bind(R.id.mine_login_tv) TextView mine_login_tv;
    @Bind(R.id.mine_current_view_v) View mine_current_view_v;
    /**
     * Holds this activity itself; it is passed wherever the helpers ask for a Context.
     */
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once in onCreate and reused by every avatar load in updateUI.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_layout);
        context = this;
        // Turns off the swipe-to-go-back gesture for this screen only.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Binding must come after setContentView, because the view lookup searches the inflated
        // layout.
        ButterKnife.bind(this);

        // The default avatar is shown while loading, for an empty URI and on failure, so the
        // circle is never blank. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and
        // drops transparency.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(200))// 是否图片加载好后渐入的动画时间
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 图片的解码类型
                .considerExifParams(true)
                // 设置图片在下载前是否重置，复位
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_avatar)// 设置图片Uri为空或是错误的时候显示的图片 
                .showImageOnFail(R.drawable.default_avatar)// 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.default_avatar)// 设置图片加载过程中显示的图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 缩放类型
                .build();

        // The name and avatar are filled before the first frame, rather than waiting for onResume.
        updateUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made on another screen shows when this screen comes back.
        updateUI();
    }

    /**
     * One handler serves all five clickable entries; the ids listed here must match the ones wired
     * in the view binder.
     */
    @OnClick({R.id.mine_login_v, R.id.mine_cache_v, R.id.mine_current_view_v, R.id.mine_setting_v, R.id.mine_feedback_v})
    public void blockOnClick(View view) {
        switch (view.getId()) {
            case R.id.mine_login_v:
                // The same entry leads to login when logged out and to the profile when logged in.
                // Login is started for result with code 10000, which onActivityResult checks.
                if (!Util.isLogin(context)) {
                    umengOnEvent(context, "click009");
                    ActivityUtil.loginActivity(this, 10000);
                } else {
                    ActivityUtil.personalProfileActivity(this);
                }
                break;
            case R.id.mine_cache_v:
                ActivityUtil.downloadedCoursesActivity(context);
                break;

            case R.id.mine_current_view_v:
                umengOnEvent(context, "click006");
                startActivity(new Intent(this,RecentlyViewedActivity.class));
                break;

            case R.id.mine_setting_v:
                umengOnEvent(context, "click007");
                startActivity(new Intent(this,SettingActivity.class));
                break;
            case R.id.mine_feedback_v:
                umengOnEvent(context, "click008");
                // Feedback opens in the in-app web view at the URL that Util supplies.
                ActivityUtil.myWebviewActivity(context, Util.getFeedbackUrl(context));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same refresh, so any other result code leaves the view as
        // it is.
        if (10000 == requestCode) {
            updateUI();
        } else if (10004 == requestCode) {
            updateUI();
        }
    }

    /**
     * Writes only in the logged-in case. When logged out, the text and avatar keep whatever they
     * currently show.
     */
    private void updateUI() {
        if (Util.isLogin(context)) {
            mine_login_tv.setText(Util.getUsername(context));
            imageLoader.displayImage(Util.getAvatarUrl(context), mine_avatar_iv, options);

        }
    }

    /**
     * The back key starts the home launcher and returns true to consume the event, so this
     * activity is not finished and stays in its task.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Trace.d("onKeyDownonKeyDown ");
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    

}
