/*
 * Static launchers, one per screen. Each builds an explicit Intent and attaches its extras under
 * fixed string keys. It then either starts the screen from any Context or, where the caller waits
 * for an answer, starts it for result from an Activity. Keys are shared across targets, and
 * "classid" carries either a course id or a kvideoid depending on the caller.
 */
package com.jalsarel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.DownloadListActivity;
import com.jalsarel.activity.DownloadedCoursesActivity;
import com.jalsarel.activity.DownloadedSectionsListActivity;
import com.jalsarel.activity.DownloadingListActivity;
import com.jalsarel.activity.EditContentActivity;
import com.jalsarel.activity.LoginActivity;
import com.jalsarel.activity.MainTableActivity;
import com.jalsarel.activity.MyWebviewActivity;
import com.jalsarel.activity.OneCategoryActivity;
import com.jalsarel.activity.PersonalProfileActivity;
import com.jalsarel.activity.RegisterActivity;
import com.jalsarel.activity.SearchResultActivity;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.SectionDownload;

/**
 * Opens each screen with the extras it reads and the request codes its caller answers.
 */
public class ActivityUtil {

	/**
	 * Starts the app's main screens in a fresh task, so the guide is left behind.
	 */
	public static void mainTableActivity(Context context) {
		// CLEAR_TASK works only together with NEW_TASK. The pair empties the current task, so
		// pressing back from the main screen leaves the app.
		context.startActivity(new Intent(context, MainTableActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	public static void courseDetailActivity(Context context, String kvideoid) {
		// The kvideoid goes under the key "classid", the same key coursePlayActivity uses for a
		// course id.
		context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("classid", kvideoid));
	}

	public static void coursePlayActivity(Context context, String courseId) {
		context.startActivity(new Intent(context, CourseVideoPlayActivity3.class).putExtra("classid", courseId));
	}

	/**
	 * Plays a downloaded section from its local file.
	 */
	public static void coursePlayActivity(Context context, SectionDownload sectionDownload) {
		// The section is marshalled into the Intent, so the player gets a copy, and changes it
		// makes do not reach this object.
		context.startActivity(new Intent(context, CourseVideoPlayActivity3.class)
				.putExtra("classid", sectionDownload.getKvideoid())
				.putExtra("section_download", sectionDownload));
	}

	public static void oneCategoryActivity(Context context, String classid, String className) {
		context.startActivity(new Intent(context, OneCategoryActivity.class)
				.putExtra("classid", classid).putExtra("className", className));
	}

	public static void searchResultActivity(Context context, String keyWord) {
		context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("keyWord", keyWord));
	}

	public static void myWebviewActivity(Context context, String url) {
		context.startActivity(new Intent(context, MyWebviewActivity.class).putExtra("url", url));
	}

	public static void myWebviewActivity(Activity activity, String url, int requestCode) {
		// Sends the same extra as the Context overload; the result comes back to the activity's
		// onActivityResult with requestCode.
		activity.startActivityForResult(new Intent(activity, MyWebviewActivity.class).putExtra("url", url), requestCode);
	}

	public static void loginActivity(Activity activity, int requestCode) {
		// Sends no extras. The caller picks requestCode and gets the login outcome in
		// onActivityResult.
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}

	public static void registerActivity(Context context, String mobile) {
		context.startActivity(new Intent(context, RegisterActivity.class).putExtra("mobile", mobile));
	}

	public static void personalProfileActivity(Activity activity) {
		// The fixed request code 10004 is what the caller must match in onActivityResult.
		activity.startActivityForResult(new Intent(activity, PersonalProfileActivity.class), 10004);
	}

	public static void editContentActivity(Activity activity) {
		activity.startActivityForResult(new Intent(activity, EditContentActivity.class), 10008);
	}

	public static void downloadListActivity(Activity activity, int requestCode, String courseId,
			CoursePlayDetail coursePlayDetail) {
		activity.startActivityForResult(new Intent(activity, DownloadListActivity.class)
				.putExtra("classid", courseId).putExtra("COURSE", coursePlayDetail), requestCode);
	}

	public static void downloadedCoursesActivity(Context context) {
		context.startActivity(new Intent(context, DownloadedCoursesActivity.class));
	}

	public static void downloadingListActivityActivity(Activity activity) {
		// Shares request code 10003 with downloadedSectionListActivity, so the caller cannot tell
		// the two results apart by code.
		activity.startActivityForResult(new Intent(activity, DownloadingListActivity.class), 10003);
	}

	public static void downloadedSectionListActivity(Activity activity, String kvideoid) {
		activity.startActivityForResult(new Intent(activity, DownloadedSectionsListActivity.class)
				.putExtra("kvideoid", kvideoid), 10003);
	}
}
