/*
 * Registered as Robolectric's shadow for TabHost. Its getCurrentView returns the content view of
 * the activity that currentActivity built for the selected tag, so the tab screens can be reached
 * and clicked in tests.
 */
package com.alderia.job_company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.HashMap;
import java.util.Map;

/** Robolectric's TabHost never starts intent tabs: this one builds each tab's activity, once per tag, when shown. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
	/**
	 * Keyed by tab tag. Going back to a tag returns the same activity with its state intact, and
	 * it is never rebuilt.
	 */
	private final Map<String, Activity> activities = new HashMap<>();

	@Implementation
	@Override
	protected View getCurrentView() {
		return currentActivity().findViewById(android.R.id.content);
	}

	public Activity currentActivity() {
		return activities.computeIfAbsent(getCurrentTabTag(), tag -> {
			// The selected tab's spec must carry an intent with a component. Its class is loaded
			// by name and built and set up with that intent, so the activity sees the tab's
			// extras.
			Intent intent = ((ShadowTabSpec) Shadow.extract(getCurrentTabSpec())).getContentAsIntent();
			try {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(cls, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
