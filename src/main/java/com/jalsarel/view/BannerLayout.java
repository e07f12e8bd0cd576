/*
 * Shows a swipeable row of full-size pictures, one page per URL. Each picture is loaded through
 * the shared image loader and cropped to fill its page. The constructor builds the pager and its
 * adapter. The adapter reads the urls list, which setViewUrls replaces, and a tap on a page calls
 * the registered listener with that page's index.
 */
package com.jalsarel.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner pictures; a tap reports the page's position.
 */
public class BannerLayout extends FrameLayout {
    private final ViewPager pager;
    private final List<String> urls = new ArrayList<String>();
    /**
     * May stay null, in which case a tap does nothing.
     */
    private OnBannerItemClickListener onBannerItemClickListener;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page gets a fresh view, and the picture arrives later from the loader.
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null)
                            onBannerItemClickListener.onItemClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged. Without it, existing pages would keep their old pictures
                // after the URLs change.
                return POSITION_NONE;
            }
        });
    }

    /**
     * Copies the given URLs into the layout's own list, so later changes to the caller's list show
     * nothing until the next call.
     */
    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        urls.addAll(viewUrls);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }
}
