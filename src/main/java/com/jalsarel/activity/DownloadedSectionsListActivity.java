/*
 * Lists the downloaded sections of one course, chosen by the "kvideoid" extra of the starting
 * intent. onCreate binds the list and sets its click and long-click listeners. It then loads that
 * course's sections from DbService into sectionDownloads and an adapter over that list. Tapping a
 * section opens playback for it. A long press asks for confirmation, then removes the row, its
 * database record and its local file; unlike the course list, the screen is not reloaded
 * afterwards.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.FileUtil;
import com.jalsarel.utils.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadedSectionsListActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	private Context context;
	Intent data;
	
	@Bind(R.id.downloaded_sections_list_lv)
	@Nullable
	ListView downloaded_sections_list_lv;
	
	/**
	 * getStringExtra returns null when the extra is absent, and that null then replaces this empty
	 * default.
	 */
	private String kvideoid = "";
	
	List<SectionDownload> sectionDownloads = new ArrayList<SectionDownload>();
	private QuickAdapter<SectionDownload> adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloaded_sections_list_layout);
		setActionBar(getActionBar(), R.string.downloaded);
		context = this;
		ButterKnife.bind(this);
		data = this.getIntent();
		if(data!=null){
			kvideoid = data.getStringExtra("kvideoid");
		}
		
		initUI();
		initData();
	}

	private void initUI() {
		downloaded_sections_list_lv.setOnItemClickListener(this);
		downloaded_sections_list_lv.setOnItemLongClickListener(this);
	}
	
	private void initData() {
		// The field is replaced by the query result, so the adapter and both click handlers index
		// this new list.
		sectionDownloads = DbService.getDownloadedSectionsByKvideoid(kvideoid);
		initAdpter();
	}

	private void initAdpter() {
		adapter = new QuickAdapter<SectionDownload>(context,R.layout.downloaded_sections_list_item, sectionDownloads) {
			
			@Override
			protected void convert(BaseAdapterHelper helper, SectionDownload item) {
				helper.setText(R.id.downloaded_section_tittle_tv, item.getCourse_name());
				helper.setImageUrlLoader(R.id.downloaded_section_cover_iv, item.getCourse_pic());
			}
		};
		downloaded_sections_list_lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes sectionDownloads directly, so the list and adapter must stay in the
		// same order.
		SectionDownload sectionDownload = sectionDownloads.get(position);
		ActivityUtil.coursePlayActivity(context, sectionDownload);
	}
	
	/**
	 * The row leaves the screen first; then the database record and the file at getLogcal_path are
	 * removed.
	 */
	private void removeSection(int position) {
		SectionDownload sectionDownload = sectionDownloads.get(position);
		removeDownloadSection(sectionDownload);
		DbService.removeSectionsDownload(sectionDownload);
		FileUtil.deleteFile(sectionDownload.getLogcal_path());
		Trace.i("removeSection "+sectionDownload.getMp4_url());
	}
	
	private void removeDownloadSection(SectionDownload sectionDownload) {
		// Every row whose getCourse_id equals the chosen section's is removed, not only the
		// pressed position. The counter is 1-based, so --i gives the zero-based position: the
		// second item gives i = 2 and adapter.remove(1).
		Iterator<SectionDownload> it = sectionDownloads.iterator();
		int i = 0;
		while(it.hasNext()){
			SectionDownload item = it.next();
			i++;
			if(item.getCourse_id().equals(sectionDownload.getCourse_id())){
				// The adapter has shrunk by one, so the next row is one place further up.
				it.remove();
				adapter.remove(--i);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position,
			long id) {
		// Returning true consumes the long press; only the final position is captured for the
		// confirm callback.
		new MaterialDialog.Builder(context)
        .content(R.string.delete_download_section)
        .positiveText(R.string.sure)
        .negativeText(R.string.cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	removeSection(position);
            }
        })
        .show();
		return true;
	}

}
