/*
 * Assigns DownloadListActivity's three views from its layout. Each is an optional lookup, so a
 * missing id leaves the field null instead of throwing, and unbind nulls them again so the
 * activity no longer holds the views.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class DownloadListActivity$$ViewBinder<T extends DownloadListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = finder.findOptionalView(source, R.id.download_space_tv, null);
        target.download_space_tv = finder.castView(view, R.id.download_space_tv, "field 'download_space_tv'");

        view = finder.findOptionalView(source, R.id.downloading_pb, null);
        target.downloading_pb = finder.castView(view, R.id.downloading_pb, "field 'downloading_pb'");

        view = finder.findOptionalView(source, R.id.download_list_lv, null);
        target.download_list_lv = finder.castView(view, R.id.download_list_lv, "field 'download_list_lv'");
    }

    @Override
    public void unbind(T target) {
        target.download_space_tv = null;
        target.downloading_pb = null;
        target.download_list_lv = null;
    }
}
