/*
 * Shows the courses that have finished downloading, together with storage use and a link to
 * downloads still in progress. onCreate binds the views, then initUI fills the storage bar and
 * text. initData shows or hides the downloading header, installs the list listeners and, through
 * initDownloadData and initAdapter, builds one DownloadCourse per course id from DbService into
 * downloadCourses and a new adapter. Tapping a row opens that course's section list. A long press
 * asks for confirmation, deletes the course's section records and files, and rebuilds the screen
 * through updateUI.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.model.DownloadCourse;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.FileUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadedCoursesActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	/**
	 * Holds this activity; used for the Util storage queries, the adapter and the dialog builder.
	 */
	private Context context;
	
	@Bind(R.id.course_detail_tittle_tv)
	@Nullable
	TextView course_detail_tittle_tv;

	@Bind(R.id.downloaded_courses_lv)
	@Nullable
	ListView downloaded_courses_lv;
	
	@Bind(R.id.downloading_pb)
	@Nullable
	ProgressBar downloading_pb;
	
	@Bind(R.id.download_space_tv)
	@Nullable
	TextView download_space_tv;
	
	@Bind(R.id.downloaded_courses_tittle_tv)
	@Nullable
	TextView downloaded_courses_tittle_tv;
	
	@Bind(R.id.downloaded_courses_tittle_v)
	@Nullable
	View downloaded_courses_tittle_v;

	/**
	 * Rows are looked up here by ListView position in onItemClick and deleteCourse, so this list
	 * must stay in the same order as the adapter's rows.
	 */
	private List<DownloadCourse> downloadCourses = new ArrayList<DownloadCourse>();
	private QuickAdapter<DownloadCourse> downloadAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which finds the ids in it, and bind must
		// come before initUI and initData, which use the bound fields.
		setContentView(R.layout.download_courses_layout);
		setActionBar(getActionBar(), R.string.download);
		context = this;
		ButterKnife.bind(this);
		initUI();
		initData();
	}
	
	/**
	 * UI初始化
	 */
	private void initUI() {
		download_space_tv.setText(Util.getSdcardSpaceDesciption(context));
		// The bar's maximum is the total card space and its progress the used part, both as ints
		// from Util, so the fill shows the share in use.
		downloading_pb.setMax(Util.getSdcardSpacePBInt(context));
		downloading_pb.setProgress(Util.getSdcardSpaceUsedPBInt(context));
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		// When no section is still downloading, the whole header is hidden, so its click to the
		// downloading list cannot be reached.
		int downloadingNo = DbService.getDownloadingSectionsSize();
		if(downloadingNo>0){
			String courseTittle = resources.getString(R.string.downloading_no);
			String tittle = String.format(courseTittle, downloadingNo);
			downloaded_courses_tittle_tv.setText(tittle);
		}else{
			downloaded_courses_tittle_v.setVisibility(View.GONE);
		}
		downloaded_courses_lv.setOnItemClickListener(this);
		downloaded_courses_lv.setOnItemLongClickListener(this);
		initDownloadData();
	}
	
	/**
	 * Clearing comes first because initDownloadData appends to downloadCourses; without it, every
	 * refresh would list each course twice.
	 */
	private void updateUI(){
		initUI();
		downloadCourses.clear();
		initData();
	}
	
	/**
	 * 对下载课程数据进行初始化
	 */
	private void initDownloadData() {
		// Builds one row per id returned, filling name, picture and section counts with separate
		// DbService queries keyed by that id.
		ArrayList<String> courseList = DbService.getDownloadedCourseIds();
		for (String kvideoid : courseList) {
			DownloadCourse downloadCourse = new DownloadCourse();
			downloadCourse.setCourseName(DbService.getDownloadedSectionsNameByKvideoid(kvideoid));
			downloadCourse.setCoursePic(DbService.getDownloadedSectionsPicByKvideoid(kvideoid));
			downloadCourse.setSectionNo(DbService.getDownloadedSectionsSizeByKvideoid(kvideoid));
			downloadCourse.setSectionNoDownloaded(DbService.getDownloadedSectionsSizeByKvideoid(kvideoid));
			downloadCourse.setKvideoid(kvideoid);
			Trace.i("getDownloadedCourseIds ++++ "+kvideoid);
			downloadCourses.add(downloadCourse);
		}
		// These two lines query DbService again only to log the results.
		Trace.i("getDownloadedCourseIds "+DbService.getDownloadedCourseIds());
		Trace.i("getDownloadedCourseIds "+DbService.getDownloadingSections());
		
		String strFormat = resources.getString(R.string.downloaded_no);
		// The count is passed as a String, so with two ids the title gets "2" through the
		// downloaded_no format.
		String downloadStr = String.format(strFormat, courseList.size()+"");
		Trace.i("strFormat "+strFormat+" downloadStr "+downloadStr);
		course_detail_tittle_tv.setText(downloadStr);
		initAdapter();
	}
	
	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// A new adapter over the same downloadCourses list is made on each call and replaces the
		// one on the list view.
		downloadAdapter = new QuickAdapter<DownloadCourse>(context,R.layout.download_course_list_item, downloadCourses) {

			@Override
			protected void convert(BaseAdapterHelper helper, DownloadCourse item) {
				helper.setText(R.id.download_course_tittle_tv, item.getCourseName());
				helper.setText(R.id.download_course_cover_section_tv, item.getSectionNoDownloaded());
				helper.setImageUrlLoader(R.id.download_course_cover_iv, item.getCoursePic());
				String strFormate = resources.getString(R.string.downloaded_course_description);
				// A null section count is replaced by an empty string, so the description never
				// shows the word "null".
				String description = String.format(strFormate, item.getSectionNo()!=null?item.getSectionNo():"",item.getSectionNoDownloaded()!=null?item.getSectionNoDownloaded():"");
				helper.setText(R.id.download_course_description_tv,description);
			}
		};
		downloaded_courses_lv.setAdapter(downloadAdapter);
	}
	
	
	/**
	 * 按钮点击事件
	 */
	@OnClick({
		R.id.downloaded_courses_tittle_v
	})
	public void onClick(View v) {
		// Only downloaded_courses_tittle_v is registered, so any other id does nothing.
		switch (v.getId()) {
		case R.id.downloaded_courses_tittle_v:
			ActivityUtil.downloadingListActivityActivity(this);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into downloadCourses, which holds because the
		// list has no header rows added here.
		DownloadCourse downloadCourse = downloadCourses.get(position);
		ActivityUtil.downloadedSectionListActivity(this,downloadCourse.getKvideoid());
	}
	
	/**
	 * The course is fetched before removal so its kvideoid is still available for looking up its
	 * sections. Each section's database record is then removed and its file at getLogcal_path
	 * deleted.
	 */
	private void deleteCourse(int position){
		DownloadCourse downloadCourse = downloadCourses.get(position);
		removeDownloadCourse(downloadCourse);
		List<SectionDownload> sectionDownloads = DbService.getDownloadedSectionsByKvideoid(downloadCourse.getKvideoid());
		deleteSections(sectionDownloads);
	}
	
	private void deleteSections(List<SectionDownload> sectionDownloads){
		Iterator<SectionDownload> it = sectionDownloads.iterator();
		while(it.hasNext()){
			SectionDownload item = it.next();
			DbService.removeSectionsDownload(item);
			FileUtil.deleteFile(item.getLogcal_path());
		}
	}
	
	private void removeDownloadCourse(DownloadCourse downloadCourse) {
		// The counter is 1-based, so i-1 is the zero-based position of the match: the third item
		// gives i = 3 and adapter.remove(2). Removing through the iterator keeps the loop valid
		// while the list shrinks.
		Iterator<DownloadCourse> it = downloadCourses.iterator();
		int i = 0;
		while(it.hasNext()){
			DownloadCourse item = it.next();
			i++;
			if(item.getKvideoid().equals(downloadCourse.getKvideoid())){
				it.remove();
				downloadAdapter.remove(i-1);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position,
			long id) {
		// Returning true consumes the long press, so no item click follows it.
		new MaterialDialog.Builder(context)
        .content(R.string.delete_download_course)
        .positiveText(R.string.sure)
        .negativeText(R.string.cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	// updateUI rebuilds the list and storage bar from DbService after the deletion, so
            	// the course is gone and the freed space shows.
            	deleteCourse(position);
            	updateUI();
            }
        })
        .show();
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Trace.i("onActivityResult "+requestCode);
		// Only request code 10003 triggers a refresh; other results are ignored.
		if(10003==requestCode){
			updateUI();
		}
	}

}
