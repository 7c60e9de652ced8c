/*
 * Tests the applicant list a company opens from home: paging, the interview button that moves an
 * application forward a stage at a time, swipe to delete, avatar reloads, the resume screen's
 * invite and reject buttons, private messages and salary payment. Each test seeds the shared store
 * through open, which logs a company in, verifies it, posts one job, files one application per
 * user id and then opens the list from the home tab. Assertions check both the screen and the
 * store's applies, letters, companies and applicants lists, so a test fails whenever the UI and
 * the store disagree.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alderia.job_company.activity.InterviewRcordListActivity;
import com.alderia.job_company.activity.InvitInterviewActivity;
import com.alderia.job_company.activity.ReadResumeActivity;
import com.alderia.job_company.activity.SendSalaryActivity;
import com.alderia.job_company.activity.SendSalarySucceess;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApplyRcord;

public class ApplicantsTest extends AppTest {
	/**
	 * Set by open; salary reads it back for the recharge order and the balance checks.
	 */
	private String companyId;

	/** A verified company with one job of the given duration type, applied to by the given applicants; the list opened from home. */
	private InterviewRcordListActivity open(String durationType, String... userIds) {
		companyId = loggedIn("13800000001", "123456").getId();
		// Verification status 2 is the value these tests use for an approved company, as
		// JobsTest's loginCompany does.
		store.verify(companyId, "2");
		Map<String, String> p = new HashMap<>();
		p.put("id", companyId);
		p.put("durationType", durationType);
		// The job is posted through the store with only an id and durationType; the returned id is
		// the one every application is filed against.
		String jobId = store.call("jobApiController/addJob", p, new ArrayList<>(), "").getJSONObject("resultData").getString("id");
		// User ids may repeat, as in the paging test, giving several records for one applicant.
		for (String u : userIds) {
			store.apply(u, jobId);
		}
		Activity home = tab("one");
		click(home, R.id.host_tv_interview);
		InterviewRcordListActivity list = next(home, InterviewRcordListActivity.class);
		// The first page holds at most ten rows, so with eleven applications this waits for ten.
		waitFor("rows", () -> rows(list) == Math.min(10, userIds.length));
		return list;
	}

	private static ListView lv(Activity list) {
		// The ListView inside the pull-to-refresh wrapper, which is where rows and headers live.
		return ((PullToRefreshListView) list.findViewById(R.id.interview_lv)).getRefreshableView();
	}

	private static int rows(Activity list) {
		// Header views are subtracted so only data rows count.
		return lv(list).getCount() - lv(list).getHeaderViewsCount();
	}

	/** Row i as shown on screen. */
	private static View row(Activity list, int i) {
		ListView lv = lv(list);
		lv.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		// ListView has children only for visible rows, so the child index is the adapter position
		// minus the first visible position. For example, with one header and the first visible
		// position at 5, row 9 is child 9 + 1 - 5 = 5.
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private String status(int i) {
		// Indexes the store's applies list, which is independent of the order rows are shown in.
		return store.applies.get(i).getString("status");
	}

	private void tapAndSee(Activity list, String message, String status) {
		// Each tap on row 0's interview button advances the application one stage and opens a
		// dialog naming the new stage.
		row(list, 0).findViewById(R.id.item_invit_img_interview).performClick();
		// The latest dialog can still be the one from the previous tap until the reply arrives, so
		// the wait requires the exact message.
		waitFor(message, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.cancel_message) != null
				&& message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancel_message)).getText().toString()));
		assertEquals(status, status(0));
	}

	@Test
	public void listIsPagedAndMovesApplicationToOnBoard() {
		// Eleven applications (users 1, 2 and 3 repeated), so page 1 shows ten rows and one is
		// left for page 2.
		InterviewRcordListActivity list = open("1", "1", "2", "3", "1", "2", "3", "1", "2", "3", "1", "2");
		// Scrolling to row 9 brings the list to its bottom, so the upward drag pulls for the next
		// page rather than scrolling.
		row(list, 9);
		View pull = list.findViewById(R.id.interview_lv);
		drag(pull, 100, pull.getHeight() / 2, 0, -300);
		// Page 2 is appended, so all eleven rows show.
		waitFor("page 2", () -> rows(list) == 11);
		// Three taps move application 0 to status 2, then 3, then 4, each with its own dialog
		// text.
		tapAndSee(list, "您已成功邀约！", "2");
		tapAndSee(list, "已录用", "3");
		tapAndSee(list, "已入职", "4");
	}

	@Test
	public void swipeDeletesRecord() {
		InterviewRcordListActivity list = open("1", "1", "2");
		View r = row(list, 0);
		// A leftward drag of 150 starting 20 pixels inside row 0 swipes it; a positive scrollX
		// shows the row content slid left to expose item_right.
		drag(lv(list), 200, r.getTop() + 20, -150, 0);
		assertTrue(r.getScrollX() > 0);
		r.findViewById(R.id.item_right).performClick();
		waitToast("删除成功");
		assertEquals(1, store.applies.size());
		// User 1's application remains, so the swiped row 0 was user 2's.
		assertEquals("1", store.applies.get(0).getString("userId"));
		assertEquals(1, rows(list));
	}

	@Test
	public void rowWithoutAvatarDropsPreviousPhoto() {
		// The avatar URL is built from the base URL by swapping the api/ segment for the path of
		// an image the server hands out.
		store.resumes.get("1").put("avatar", server.baseUrl().replace("api/", "upload/carousel1.png"));
		InterviewRcordListActivity list = open("1", "1");
		View r = row(list, 0);
		ImageView head = (ImageView) r.findViewById(R.id.item_invit_user_head);
		// The default drawable shows until the photo loads, so the wait ends once the image is
		// anything else.
		waitFor("photo", () -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.job_img_default);
		store.resumes.get("1").remove("avatar");
		store.resumes.get("1").put("name", "李小明");
		// Pulling down from the top reloads page 1; the row view r is reused, so its new name
		// marks that the reload has reached it.
		drag(list.findViewById(R.id.interview_lv), 100, 10, 0, 300);
		waitFor("reload", () -> "李小明".equals(((TextView) r.findViewById(R.id.item_invit_name)).getText().toString()));
		// With no avatar, the reused row must go back to the default picture instead of keeping
		// the earlier photo.
		assertEquals(R.drawable.job_img_default, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resumeInvitesOrRejectsAndListReloads() {
		InterviewRcordListActivity list = open("1", "1", "2");
		// Row 0 is invited from the resume screen and row 1 is rejected.
		for (int i = 0; i < 2; i++) {
			row(list, i).findViewById(R.id.item_invit_img_read_detail).performClick();
			// peek leaves the intent queued, so next can still take it; the intent is kept as the
			// request the result answers.
			Intent request = shadowOf(list).peekNextStartedActivity();
			ReadResumeActivity resume = next(list, ReadResumeActivity.class);
			assertEquals(i == 0 ? "王芳" : "李明", text(resume, R.id.tv_name));
			click(resume, i == 0 ? R.id.read_resume_interview : R.id.read_resume_not_offer);
			waitToast(i == 0 ? "邀约成功" : "未通过！");
			assertTrue(resume.isFinishing());
			// Robolectric does not deliver results by itself, so the resume's result code is
			// handed to the list, which reloads.
			shadowOf(list).receiveResult(request, shadowOf(resume).getResultCode(), null);
			int at = i;
			String want = i == 0 ? "2" : "0";
			// getItemAtPosition counts the header, so row at is position at + 1; an invite sets
			// status 2 and a rejection sets 0.
			waitFor("reload", () -> want.equals(((ApplyRcord) lv(list).getItemAtPosition(at + 1)).getStatus()));
			assertEquals(want, status(i));
		}
	}

	@Test
	public void privateMessageReachesApplicant() {
		InterviewRcordListActivity list = open("1", "3");
		row(list, 0).findViewById(R.id.item_invit_img_connect).performClick();
		InvitInterviewActivity chat = next(list, InvitInterviewActivity.class);
		assertEquals("张伟", text(chat, R.id.send_name));
		type(chat, R.id.send_edit_content, "请明天来面试");
		click(chat, R.id.send_btn_send);
		waitToast("发送成功");
		// The first stored letter must be addressed to user 3 and carry the typed text.
		JSONObject letter = store.letters.get(0);
		assertEquals("3", letter.getString("toId"));
		assertEquals("请明天来面试", letter.getString("content"));
	}

	/** The salary screen for applicant 1, taken on board in a part-time job by the list's button, with 100 yuan recharged. */
	private SendSalaryActivity salary() {
		InterviewRcordListActivity list = open("2", "1");
		// A recharge order of 100 is created and its notice marked TRADE_SUCCESS, which gives the
		// 100.00 balance the salary tests start from.
		JSONObject order = call("payApiController/addOrderAlipay", "id", companyId, "total", "100").getJSONObject("resultData");
		store.payNotice(order.getString("outTradeNo"), "TRADE_SUCCESS");
		tapAndSee(list, "您已成功邀约！", "2");
		tapAndSee(list, "已录用", "3");
		tapAndSee(list, "已入职", "4");
		// A fourth tap, with the application at stage 4, opens the salary screen instead of a
		// dialog.
		row(list, 0).findViewById(R.id.item_invit_img_interview).performClick();
		return next(list, SendSalaryActivity.class);
	}

	@Test
	public void salaryLeavesBalanceAndOpensSuccess() {
		SendSalaryActivity pay = salary();
		type(pay, R.id.salary_total, "30");
		click(pay, R.id.send_salary_btn_aplay);
		waitFor("success", () -> shadowOf(pay).peekNextStartedActivity() != null);
		// Paying 30 out of 100 leaves 70.00 and credits the applicant 30.00; both are stored with
		// two decimals.
		assertEquals("70.00", company(companyId).getString("balance"));
		assertEquals("30.00", store.applicants.get(0).getString("balance"));
		SendSalarySucceess done = next(pay, SendSalarySucceess.class);
		click(done, R.id.send_salary_sucess_back);
		assertTrue(done.isFinishing());
	}

	@Test
	public void salaryChecksAmountAndBalance() {
		SendSalaryActivity pay = salary();
		click(pay, R.id.send_salary_btn_aplay);
		waitToast("金额不能为空");
		// A lone dot gets the below 0.01 message rather than the empty one.
		type(pay, R.id.salary_total, ".");
		click(pay, R.id.send_salary_btn_aplay);
		waitToast("金额少于0.01");
		// 100.01 is one cent more than the 100.00 balance.
		type(pay, R.id.salary_total, "100.01");
		click(pay, R.id.send_salary_btn_aplay);
		waitToast("您的余额不足，请充值");
		// None of the three refused attempts moved any money.
		assertEquals("100.00", company(companyId).getString("balance"));
	}
}
