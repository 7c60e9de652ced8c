/*
 * Base for the app's Robolectric tests: a JobApiServer is started with port 0 when the class
 * initializes, and its base URL is published through the job.api system property. Every test
 * shares that server and its store, and both are reset before each test together with PayTask's
 * canned answer. Helpers drive screens the way a user would: starting activities, following the
 * intent one activity started, typing, clicking and dragging. waitFor pumps the main looper until
 * replies from background HTTP threads have landed. Other helpers seed the store directly, for
 * example with a registered company whose session is written to the preferences the app reads.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.job_company.activity.MyMainActivity;
import com.alipay.sdk.app.PayTask;
import com.sytetor.utils.ZyjUts;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.JobApiServer;
import backend.Store;
import model.User;
import util.PreferencesUtil;
import util.WzhSpUtil;

/** Shared set-up: one backend stand-in per JVM (the app's server setting points at it), reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so it is created during class initialization, before any test method runs, and every
	 * test instance reads the same server.
	 */
	protected static final JobApiServer server = startServer();
	protected final Store store = server.store;

	private static JobApiServer startServer() {
		JobApiServer s = JobApiServer.start(0);
		// Runs inside the static initializer, so the property is set before any activity a test
		// starts can read the server setting.
		System.setProperty("job.api", s.baseUrl());
		return s;
	}

	@Before
	public void resetServer() {
		// Clearing PayTask.answer stops a canned payment result set by one test from carrying into
		// the next.
		server.reset();
		PayTask.answer = null;
	}

	/** Runs the main looper until cond holds; HTTP replies reach it from other threads. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		// A ten-second budget counted from the first call. The condition is checked after each
		// idle, so a condition that is already true returns after one idle with no sleep.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every task posted to the main thread so far, including callbacks that
			// background HTTP threads posted since the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop; the message names what was
				// awaited.
				fail("timed out waiting for " + what);
			}
			try {
				// A short pause lets the server and client threads deliver the next reply before
				// the looper is idled again.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// The interrupt is rethrown unchecked so callers need no throws clause.
				throw new IllegalStateException(e);
			}
		}
	}

	protected static void waitToast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text stops counting
		// once another replaces it. The failure message adds the latest text to show what appeared
		// instead.
		waitFor("toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")",
				() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so views are laid out before
		// the test touches them.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Builds the activity that from has just started, after checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so a second next for the same
		// start fails the assertNotNull.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The started intent, extras included, is handed on unchanged to the new activity.
		return start(cls, intent);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// Fails with the id instead of a NullPointerException when the current layout lacks the
		// view.
		assertNotNull("no view " + id, v);
		v.performClick();
	}

	/** A finger drag on v from (x, y) by (dx, dy): pulls on the refresh lists, swipes on their rows. */
	protected static void drag(View v, float x, float y, float dx, float dy) {
		// All events share the down time t; moves follow 10 ms apart and the up comes at t + 50.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 4; k++) {
			// Four moves of a quarter each: for dy = -300 they reach y-75, y-150, y-225 and y-300,
			// so listeners see intermediate positions rather than a single jump.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x + dx * k / 4, y + dy * k / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected JSONObject call(String path, String... keyValues) {
		Map<String, String> p = new HashMap<>();
		// Arguments are read as key, value pairs; an odd count throws on the last key, and a
		// repeated key keeps its later value.
		for (int i = 0; i < keyValues.length; i += 2) {
			p.put(keyValues[i], keyValues[i + 1]);
		}
		// Calls the store directly, with no HTTP, passing an empty list where JobsTest.job passes
		// image URLs and the local address with the server's port.
		return store.call(path, p, new ArrayList<>(), "127.0.0.1:" + server.port());
	}

	/** A company registered on the server and logged in the way LoginActivity leaves it. */
	protected User loggedIn(String phone, String pin) {
		// Both calls hash the pin the same way, so the login matches the registered password.
		call("companyApiController/regist", "phone", phone, "password", ZyjUts.getMD5(pin), "inviteCode", "");
		// The token is built from the phone, for example t-13800000001, and is stored below with
		// that same value.
		JSONObject reply = call("companyApiController/loginByPhone", "phone", phone, "password", ZyjUts.getMD5(pin), "token", "t-" + phone);
		// resultData is turned back into JSON text so fastjson can bind it to the User model.
		User user = JSON.parseObject(reply.getJSONObject("resultData").toJSONString(), User.class);
		// The session is written under the keys user, token and pass; the cash password goes
		// through a second preferences helper.
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "user", user);
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "token", "t-" + phone);
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "pass", ZyjUts.getMD5(pin));
		WzhSpUtil.putSp("cash_pwd", user.passwordToCash);
		return user;
	}

	protected JSONObject company(String id) {
		// Matches on the id string; returns null when no company has that id.
		return store.companies.stream().filter(c -> id.equals(c.getString("id"))).findFirst().orElse(null);
	}

	/** The main tabs opened on the given tab, and the activity shown in it. */
	protected static Activity tab(String tag) {
		// The tag extra chooses the tab MyMainActivity opens on; the tests use one for home and
		// two for the job list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMainActivity.class).putExtra("tag", tag);
		MyMainActivity main = start(MyMainActivity.class, intent);
		return shown(main);
	}

	/** The activity the main tabs show in their current tab. */
	protected static Activity shown(MyMainActivity main) {
		// Shadow.extract returns the TabHostShadow attached to the tab host, and currentActivity
		// comes from that shadow.
		return ((TabHostShadow) Shadow.extract(main.getTabHost())).currentActivity();
	}
}
