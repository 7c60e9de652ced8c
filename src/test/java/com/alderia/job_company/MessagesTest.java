/*
 * Exercises the messages screen reached from the home tab: the system-notice tab, the
 * private-letter tab, the chat opened from a letter, the push broadcasts and the separate
 * my-messages list. Each test seeds data on the shared store, then reads the pull-to-refresh
 * lists, swipes rows to delete them and pulls to page or reload. The helpers at the end all work
 * on a list's refreshable ListView, where position 0 is the pull header. Data rows therefore start
 * at position 1 and row counts subtract one.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alderia.job_company.activity.ChatActivity;
import com.alderia.job_company.activity.CompanyMsgDetailActivity;
import com.alderia.job_company.activity.HostMainActivity;
import com.alderia.job_company.activity.MyMainActivity;
import com.alderia.job_company.activity.MyNewsListActivity;
import com.alderia.job_company.activity.NewsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import model.ApplyUser;
import model.User;

public class MessagesTest extends AppTest {

	@Test
	public void systemTabListsOpensAndDeletesNotices() {
		User u = loggedIn("13800000001", "123456");
		for (int i = 0; i < 11; i++) {
			store.notice(u.getId(), "通知" + i, "内容" + i);
		}
		// Notices come back newest first, so with 11 seeded the first page holds notices 10 down
		// to 1 and row 1 is the newest, still unread and showing its dot.
		NewsActivity news = news(tab("one"));
		ListView list = list(news, "frag_company", 10);
		View row = row(list, 1);
		assertEquals("通知10", ((TextView) row.findViewById(R.id.tv_news_msg_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_news_msg).getVisibility());
		list.performItemClick(row, 1, 0);
		CompanyMsgDetailActivity detail = next(news, CompanyMsgDetailActivity.class);
		assertEquals("通知10", text(detail, R.id.tv_msg_detail_title));
		// The store keeps the newest notice at index 0, so only that one turns read, and its
		// neighbour keeps "0".
		waitFor("read on server", () -> "1".equals(store.notices.get(0).getString("readStatus")));
		assertEquals("0", store.notices.get(1).getString("readStatus"));
		pull(list, false);
		// Twelve entries means the header, the ten first-page rows and the eleventh notice from
		// page 2. Pulling down then resets to ten rows, and the opened notice has lost its dot.
		waitFor("page 2", () -> list.getCount() == 12);
		pull(list, true);
		waitFor("page 1 again", () -> list.getCount() == 11);
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_news_msg).getVisibility());
		// Row 2 is the second-newest notice, so afterwards the store's index 1 holds the one below
		// it and the list shows nine rows plus the header.
		swipeDelete(list, 2);
		waitToast("删除成功");
		assertEquals(10, store.notices.size());
		assertEquals("通知8", store.notices.get(1).getString("title"));
		assertEquals(10, list.getCount());
	}

	@Test
	public void privateTabListsDeletesAndOpensChat() {
		User u = loggedIn("13800000001", "123456");
		store.letter("1", u.getId(), "第一封");
		store.letter("2", u.getId(), "第二封");
		NewsActivity news = news(tab("one"));
		click(news, R.id.news_private);
		ListView list = list(news, "frag_private", 2);
		View row = row(list, 1);
		assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_private_name)).getText().toString());
		assertEquals("第二封", ((TextView) row.findViewById(R.id.tv_private_content)).getText().toString());
		// Row 1 is the letter added last. Once it is deleted, the one remaining row belongs to
		// sender "1", whose id the chat intent carries.
		swipeDelete(list, 1);
		waitToast("删除成功");
		assertEquals(1, store.letters.size());
		waitFor("row removed", () -> list.getCount() == 2);
		list.performItemClick(row(list, 1), 1, 0);
		Intent chat = shadowOf(news).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1", ((ApplyUser) chat.getSerializableExtra("ApplyUser")).getId());
		// With the companies gone from the store the reload gets an error reply. The header's
		// first child is the refresh label, and it has to be hidden again once the refresh ends.
		store.companies.clear();
		pull(list, true);
		View label = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
		waitFor("refresh ended on an error code", () -> label.getVisibility() == View.GONE);
	}

	@Test
	public void chatShowsHistoryInOrderAndSends() {
		User u = loggedIn("13800000001", "123456");
		for (int i = 0; i < 11; i++) {
			if (i % 2 == 0) {
				// Even i are letters received from "1" and odd i are sent to "1" through the
				// server call, so the private list shows six rows, as many as the even i.
				store.letter("1", u.getId(), "问" + i);
			} else {
				call("messageApiController/addLetter", "fromId", u.getId(), "toId", "1", "content", "答" + i);
			}
		}
		NewsActivity news = news(tab("one"));
		click(news, R.id.news_private);
		ListView rows = list(news, "frag_private", 6);
		rows.performItemClick(row(rows, 1), 1, 0);
		ChatActivity chat = next(news, ChatActivity.class);
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_lv)).getRefreshableView();
		// With 11 messages and a ten-message first page, the list holds the header plus messages 1
		// to 10, oldest first: "答1" at position 1 and "问10" at 10.
		waitFor("history", () -> list.getCount() == 11);
		assertEquals("答1", chatText(list, 1));
		assertEquals("问10", chatText(list, 10));
		click(chat, R.id.chat_btn_send);
		waitToast("发送内容不能为空！");
		type(chat, R.id.chat_edit_content, "明天来面试");
		click(chat, R.id.chat_btn_send);
		waitToast("发送成功");
		assertEquals("明天来面试", store.letters.get(0).getString("content"));
		assertEquals("1", store.letters.get(0).getString("toId"));
		waitFor("sent text shown", () -> "明天来面试".equals(chatText(list, list.getCount() - 1)));
		pull(list, true);
		// The send added a twelfth message, so the older page brings back message 0, and it lands
		// at position 1 above the rest.
		waitFor("older page", () -> list.getCount() == 13);
		assertEquals("问0", chatText(list, 1));
	}

	@Test
	public void pushTapOpensHomeAndPushReloadsBothTabs() {
		User u = loggedIn("13800000001", "123456");
		click(news(tab("one")), R.id.news_private);
		// A tapped notification is expected to start the main tabs from the application context
		// with tag "one". That intent is then launched by hand to check the home tab it shows.
		push(PushMessageReceiver.KIND_NOTIFICATION_CLICKED);
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("one", main.getStringExtra("tag"));
		MyMainActivity tabs = start(MyMainActivity.class, main);
		Activity home = shown(tabs);
		assertTrue(home instanceof HostMainActivity);
		NewsActivity news = news(home);
		click(news, R.id.news_private);
		list(news, "frag_private", 0);
		store.notice(u.getId(), "审核通过", "内容");
		store.letter("3", u.getId(), "在吗");
		// An arriving push must reload both tabs. The system tab was never selected on this
		// screen, yet it still has to show the new notice.
		push(PushMessageReceiver.KIND_NOTIFICATION_ARRIVED);
		list(news, "frag_company", 1);
		list(news, "frag_private", 1);
	}

	/**
	 * Clicks the home screen's news entry and returns the NewsActivity it started. Any other
	 * started activity makes next fail.
	 */
	private static NewsActivity news(Activity home) {
		click(home, R.id.host_layout_news);
		return next(home, NewsActivity.class);
	}

	@Test
	public void myMessagesComeBackWithoutRepeats() {
		User u = loggedIn("13800000001", "123456");
		for (int i = 0; i < 12; i++) {
			store.letter("1", u.getId(), "信" + i);
		}
		ActivityController<MyNewsListActivity> c = Robolectric.buildActivity(MyNewsListActivity.class).setup();
		ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.my_news_lv)).getRefreshableView();
		// Twelve letters give a ten-row first page and a second page of the remaining two. The
		// pause and resume must reload page 1 rather than append it again, so the count drops back
		// to 10 instead of reaching 22.
		waitFor("first page", () -> list.getCount() - 1 == 10);
		pull(list, false);
		waitFor("second page", () -> list.getCount() - 1 == 12);
		c.pause().resume();
		waitFor("first page again", () -> list.getCount() - 1 == 10);
	}

	/** The list of the messages tab with the given tag, once it shows n rows. */
	private static ListView list(NewsActivity news, String tag, int n) {
		// The tab's fragment is added by tag only after the tab is shown, so the lookup waits for
		// it before reading its view.
		waitFor(tag, () -> news.getSupportFragmentManager().findFragmentByTag(tag) != null);
		View root = news.getSupportFragmentManager().findFragmentByTag(tag).getView();
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_news_msg)).getRefreshableView();
		waitFor(n + " rows", () -> list.getCount() - 1 == n);
		return list;
	}

	private static View row(ListView list, int position) {
		// Child views exist only for the visible window, so the position is turned into a child
		// index by subtracting the first visible position. The wait lasts until that child has
		// been laid out.
		waitFor("row " + position, () -> list.getChildCount() > position - list.getFirstVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String chatText(ListView list, int position) {
		// The adapter builds a fresh row view, so rows scrolled off screen can be read as well.
		// The company bubble is used when it is visible, otherwise the applicant bubble.
		View row = list.getAdapter().getView(position, null, list);
		TextView t = (TextView) row.findViewById(R.id.chat_company_content);
		return (t.getVisibility() == View.VISIBLE ? t : (TextView) row.findViewById(R.id.chat_apply_content)).getText().toString();
	}

	private static void swipeDelete(ListView list, int position) {
		View row = row(list, position);
		float y = row.getTop() + row.getHeight() / 2f;
		// Drags 200 px left from near the row's right edge. The row must scroll to show its
		// right-hand delete area, and the confirm dialog's OK finishes the delete.
		drag(list, list.getWidth() - 10, y, -200, 0);
		assertTrue(row.getScrollX() > 0);
		row.findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
	}

	/** A pull from the top (down) or the bottom (up) of the list's pull-to-refresh frame. */
	private static void pull(ListView list, boolean down) {
		// Scrolls to the top or bottom in 100 px steps, waiting each time for the new first row to
		// be laid out. The 300 px drag on the enclosing pull-to-refresh frame then starts at the
		// list's edge.
		while (list.canScrollList(down ? -1 : 1)) {
			list.scrollListBy(down ? -100 : 100);
			row(list, list.getFirstVisiblePosition());
		}
		View frame = (View) list.getParent();
		drag(frame, frame.getWidth() / 2f, frame.getHeight() / 2f, 0, down ? 300 : -300);
	}

	private static void push(String kind) {
		MiPushMessage m = new MiPushMessage();
		m.setDescription("新消息");
		// Addressed to the app's own package, so only its push receiver gets the broadcast. The
		// idle lets the receiver's main-thread work run before the caller asserts.
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, m).putExtra(PushMessageReceiver.EXTRA_KIND, kind));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
