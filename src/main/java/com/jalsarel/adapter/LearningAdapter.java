/*
 * Adapts a list of CourseLearningItem objects for a list view through QuickAdapter, which inflates
 * layoutResId for each row and passes the row helper and item to convert.
 */
package com.jalsarel.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseLearningItem;

import java.util.List;

public class LearningAdapter extends QuickAdapter<CourseLearningItem> {

    public LearningAdapter(Context context, int layoutResId, List<CourseLearningItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CourseLearningItem item) {
    }
}
