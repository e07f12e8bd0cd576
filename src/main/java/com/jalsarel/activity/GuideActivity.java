/*
 * Shows a three-page intro in a ViewPager with a button that is visible only on the last page and
 * hands off to ActivityUtil.mainTableActivity. The pager adapter serves the same three inflated
 * views, using each view as its own page key. It also toggles the button whenever the current page
 * is set. The back key is swallowed so the intro cannot be left that way.
 */
package com.jalsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    private Context context;

    @Nullable
    @Bind(R.id.guide_viewpager)
    ViewPager guide_viewpager;

    @Nullable
    @Bind(R.id.guide_bf)
    ButtonRectangle guide_bf;

    private List<View> mListViews = new ArrayList<View>();
    private PagerAdapter mPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.guide_layout);
        // Views must be bound before initUI, which uses guide_viewpager, and before setPrimaryItem
        // uses guide_bf.
        ButterKnife.bind(this);
        initUI();
    }




    private void initUI(){
        LayoutInflater mInflater = getLayoutInflater();
        // Each page is inflated from the same item layout with no parent; the pager attaches it
        // later in instantiateItem.
        View first = mInflater.inflate(R.layout.guide_item_layout,null);
        ImageView guide_item_iv = (ImageView) first.findViewById(R.id.guide_item_iv);
        guide_item_iv.setImageResource(R.drawable.guide_01);

        View second = mInflater.inflate(R.layout.guide_item_layout,null);
        ImageView guide_item_iv2 = (ImageView) second.findViewById(R.id.guide_item_iv);
        guide_item_iv2.setImageResource(R.drawable.guide_02);


        View third = mInflater.inflate(R.layout.guide_item_layout,null);
        ImageView guide_item_iv3 = (ImageView) third.findViewById(R.id.guide_item_iv);
        guide_item_iv3.setImageResource(R.drawable.guide_03);

        mListViews.add(first);
        mListViews.add(second);
        mListViews.add(third);

        mPagerAdapter = new PagerAdapter(mListViews);
        // A limit of 3 keeps all three pages attached, so a page is not rebuilt when the user
        // swipes back to it.
        guide_viewpager.setOffscreenPageLimit(3);
        guide_viewpager.setAdapter(mPagerAdapter);
    }

    private class PagerAdapter extends android.support.v4.view.PagerAdapter {
        private List<View> mViews;

        public PagerAdapter(List<View> mListViews) {
            mViews = mListViews;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            return mViews.get(position);
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {

            // The last index is size − 1; with three pages, position 2 shows the button and
            // positions 0 and 1 hide it.
            if((mViews.size()-1) == position){
                guide_bf.setVisibility(View.VISIBLE);
            }else {
                guide_bf.setVisibility(View.GONE);
            }

            super.setPrimaryItem(container, position, object);
        }
    }



    @OnClick({R.id.guide_bf})
    public void onClick() {
        // Runs on each debounced tap of guide_bf, which can only be tapped while it is visible on
        // the last page.
        ActivityUtil.mainTableActivity(context);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 引导页屏蔽返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
