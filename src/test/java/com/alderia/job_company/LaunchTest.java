/*
 * Drives the launcher activity down its two start-up routes and checks where each one leads. The
 * first test follows a fresh start to the guide and, on a later launch, to the login screen. It
 * also shows that a launcher left with back and torn down before its delay runs out starts
 * nothing. The second test stores a logged-in user, marks the guide as seen and sets the company's
 * status on the store to "2". It then expects the main tabs and a background re-login that brings
 * that status into the saved user.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alderia.job_company.activity.FirstActivity;
import com.alderia.job_company.activity.GuideMainActivity;
import com.alderia.job_company.activity.LoginActivity;
import com.alderia.job_company.activity.MyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import model.User;
import util.PreferencesUtil;

public class LaunchTest extends AppTest {

	@Test
	public void firstRunOpensGuideThenLogin() {
		FirstActivity first = start(FirstActivity.class);
		next(first, GuideMainActivity.class);
		// This is a second launcher instance, backed out of and destroyed at once, so the
		// three-second idle below would expose any start its pending delay still made.
		ActivityController<FirstActivity> left = Robolectric.buildActivity(FirstActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		FirstActivity again = start(FirstActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(again, LoginActivity.class);
	}

	@Test
	public void storedUserOpensMainTabsAndLogsInAgain() {
		User user = loggedIn("13800000001", "123456");
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "first", "1");
		store.verify(user.getId(), "2");
		FirstActivity first = start(FirstActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(first, MyMainActivity.class);
		// This holds only once the saved user's auth status reads the "2" set on the store above,
		// so the user must have been written again from a fresh login reply.
		waitFor("re-login", () -> "2".equals(((User) PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user")).getAuthStatus()));
		assertEquals(user.getId(), ((User) PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user")).getId());
	}
}
