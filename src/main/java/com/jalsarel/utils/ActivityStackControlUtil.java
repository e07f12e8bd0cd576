package com.jalsarel.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the login and registration flow, closed together once registration succeeds.
 */
public class ActivityStackControlUtil {
	private static List<Activity> registerActivities = new ArrayList<Activity>();

	public static void addRegister(Activity activity) {
		registerActivities.add(activity);
	}

	public static void removeRegister(Activity activity) {
		registerActivities.remove(activity);
	}

	public static void finishRegister() {
		for (Activity activity : new ArrayList<Activity>(registerActivities)) {
			activity.finish();
		}
	}
}
