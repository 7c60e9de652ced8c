/*
 * Process-wide static list of open activities; BaseActivity adds itself on create and removes
 * itself on destroy, and finishActivities closes all listed screens at once.
 */
package com.sytetor.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can all be finished at once (log-in, log-out, forced offline).
 */
public class AppManager {
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Adding the same activity twice keeps one entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivities() {
		// The list is copied and cleared first, since finishing may lead to removeActivity
		// changing it while the loop runs.
		List<Activity> list = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
