/*
 * Lists the course records returned by DbService.getAllCourseLeaningDesc. Each row shows title,
 * cover, a price or certificate label, and a progress bar of watched sections. onCreate loads the
 * records before it builds the adapter, and each row queries its course's sections again whenever
 * it is drawn.
 */
package com.jalsarel.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.CourseLearningItem;
import com.jalsarel.db.CourseSection;
import com.jalsarel.db.DbService;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览
 * 
 */
public class RecentlyViewedActivity extends BaseActivity {
	/**
	 * Replaced as a whole in getDataFromDB, so it must be loaded before initData hands it to the
	 * adapter; loading it later would leave the adapter holding the old empty list.
	 */
	private List<CourseLearningItem> couserItems = new ArrayList<CourseLearningItem>();
	private QuickAdapter<CourseLearningItem> adapter;
	@Bind(R.id.recently_viewed_lv)
	@Nullable
	ListView recently_viewed_lv;
	/**
	 * Price icon drawn beside the certificate label. initUI gives it bounds, because
	 * setCompoundDrawables draws nothing without them.
	 */
	Drawable drawable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(getActionBar(), R.string.current_view);
		setContentView(R.layout.recently_viewed_layout);
		ButterKnife.bind(this);
		initUI();
		getDataFromDB();
		initData();
	}

	private void initUI() {
		drawable = resources.getDrawable(R.drawable.price);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		recently_viewed_lv.setDividerHeight(2);
	}

	private void initData() {
		adapter = new QuickAdapter<CourseLearningItem>(this,
				R.layout.learning_course_item_layout, couserItems) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					CourseLearningItem item) {

				helper.setText(R.id.learning_course_cover_tittle_tv,
						item.getSubject());
				helper.setImageUrlLoader(R.id.learning_course_cover_iv,
						item.getPic());
				helper.setText(
						R.id.learning_course_coast_tv,
						Util.getCourseCoast(item.getPrice(),
								RecentlyViewedActivity.this.resources));

				// Sections are fetched from the database each time a row is bound, including when
				// a scrolled row is reused.
				List<CourseSection> sections = DbService
						.getCourseSectionsByCourseID(item.getKvideoid());
				TextView certificateTv = helper
						.getView(R.id.learning_course_certificate_tv);
				TextView coastTv = helper
						.getView(R.id.learning_course_coast_tv);
				if (Util.isCertificate(item.getCertificate_exam())) {
					certificateTv.setVisibility(View.VISIBLE);
					certificateTv.setText(R.string.certificate);
				} else {
					certificateTv.setVisibility(View.GONE);
				}

				if (Util.isCourseFree(item.getPrice())) {
					coastTv.setVisibility(View.GONE);
				} else {
					coastTv.setVisibility(View.VISIBLE);
					coastTv.setText(Util.getCourseCoast(item.getPrice(),
							RecentlyViewedActivity.this.resources));
				}

				// A paid course with a certificate exam shows its price, with the icon, in the
				// certificate label instead of the certificate text. A free course keeps the
				// certificate text.
				if (!Util.isCourseFree(item.getPrice())
						&& Util.isCertificate(item.getCertificate_exam())) {
					certificateTv.setText(Util.getCourseCoast(
							item.getPrice(), RecentlyViewedActivity.this.resources));
					certificateTv.setCompoundDrawables(drawable, null, null,
							null);
				} else {
					// A recycled row may still hold the price icon.
					certificateTv.setCompoundDrawables(null, null, null, null);
				}
				ProgressBar progressBar = helper
						.getView(R.id.learning_course_cover_pb);
				// Progress counts sections whose local_time is not null out of all sections, so 2
				// such sections out of 5 read as 2/5. A course with no sections gets a max and
				// progress of 0.
				progressBar.setMax(sections.size());
				progressBar.setProgress(viewSectionSize(sections));
				for (CourseSection section : sections) {
					Trace.i("sections " + section.getKvideoid()
							+ " section local_time " + section.getLocal_time()
							+ " section id " + section.getCourse_id() + " id "
							+ section.getId() + " size "
							+ viewSectionSize(sections));

				}
			}
		};
		recently_viewed_lv.setAdapter(adapter);
	}

	private int viewSectionSize(List<CourseSection> sections) {
		int viewSectionSize = 0;
		for (CourseSection section : sections) {
			if (section.getLocal_time() != null) {
				viewSectionSize++;

			}
		}
		return viewSectionSize;
	}

	private void getDataFromDB() {
		couserItems = DbService.getAllCourseLeaningDesc();
		Trace.d("getDataFromDB  " + couserItems.size());
	}

}
