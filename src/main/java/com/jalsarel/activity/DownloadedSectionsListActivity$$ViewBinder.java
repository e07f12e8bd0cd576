/*
 * Binds the single ListView of a DownloadedSectionsListActivity by id, leaving it null if the
 * layout lacks it, and clears that field again in unbind.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class DownloadedSectionsListActivity$$ViewBinder<T extends DownloadedSectionsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.downloaded_sections_list_lv, null);
    target.downloaded_sections_list_lv = finder.castView(view, R.id.downloaded_sections_list_lv, "field 'downloaded_sections_list_lv'");
  }

  @Override public void unbind(T target) {
    target.downloaded_sections_list_lv = null;
  }
}
