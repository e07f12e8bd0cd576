// Stands in for the quick-adapter library's BaseAdapterHelper: finds (and caches) and fills the views of one row.
package com.joanzapata.android;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null
                ? new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (BaseAdapterHelper) convertView.getTag();
    }

    /**
     * This stub makes the row view visible only within its package, where the library's getView()
     * is public.
     */
    View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * This stub returns nothing, where the library returns the helper so that calls can be
     * chained.
     */
    public void setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
    }

    /** Loads the image at url into the ImageView through the Universal Image Loader. */
    public void setImageUrlLoader(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view);
    }
}
