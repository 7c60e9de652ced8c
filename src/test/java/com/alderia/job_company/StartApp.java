/*
 * Builds the launcher and idles three seconds of main-looper time so its delayed start fires. It
 * then builds the activity it started, using that same intent, and prints every visible non-empty
 * text, indented two spaces per view level. It makes no assertions, and if the launcher started
 * nothing, next is null and the run stops there.
 */
package com.alderia.job_company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alderia.job_company.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host: the launcher activity through Robolectric, against the server that the job.api setting
 * names (README), then prints the screen it lands on. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void launch() {
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("launcher FirstActivity opened " + next.getComponent().getClassName());
		print(Robolectric.buildActivity(classOf(next), next).setup().get().getWindow().getDecorView(), "");
	}

	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// An unknown class name becomes an IllegalStateException, and a class that is not an
			// Activity makes asSubclass throw ClassCastException.
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view, String indent) {
		// A view that is not visible skips its whole subtree, so visible children of a hidden or
		// gone parent are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView that is also a ViewGroup prints its text and then its children.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
