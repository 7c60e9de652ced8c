/*
 * Tests job posting and management for a logged-in company: the home tab's carousel, unread count
 * and entry buttons; the post form with its wheel choosers, photo picking and compression, map
 * address and three text steps; the my-jobs list with paging and per-status actions; the job
 * detail screen; and search. Helpers seed the store (loginCompany, job, myJobs), write small
 * photos to the DCIM directory and move between activities as Android would, including handing
 * results back and parceling intent extras. The post flow has a required order: fill the choosers
 * and fields, pick photos and wait for compression, give an address, press next, then complete the
 * text steps. Each check on the form keeps the next screen closed until it passes.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alderia.job_company.activity.BaiduMapMainActivity;
import com.alderia.job_company.activity.CompanyVerify;
import com.alderia.job_company.activity.HostDetailActivity;
import com.alderia.job_company.activity.InterviewRcordListActivity;
import com.alderia.job_company.activity.CompanyDetailActivity;
import com.alderia.job_company.activity.InterviewRequestActivity;
import com.alderia.job_company.activity.JobDetail;
import com.alderia.job_company.activity.JobSearchActivity;
import com.alderia.job_company.activity.MyMainActivity;
import com.alderia.job_company.activity.MyPostJobDetail;
import com.alderia.job_company.activity.NewsActivity;
import com.alderia.job_company.activity.PostJobActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.github.wangeason.multiphotopicker.PhotoPagerActivity;
import io.github.wangeason.multiphotopicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.JobObject;
import view.WheelView;

public class JobsTest extends AppTest {
	/**
	 * Set by loginCompany; job posts every job under this company.
	 */
	private String companyId;

	/** A logged-in company, verified by the platform unless told otherwise. */
	private void loginCompany(boolean verified) {
		companyId = loggedIn("13800000001", "123456").getId();
		if (verified) {
			// An unverified company can still fill in the form but is refused at the final text
			// step.
			store.verify(companyId, "2");
		}
	}

	/** A job posted for the company straight on the server, then given the status. */
	private String job(String name, String status) {
		// A complete job. Salary 3000 to 4499, no age and gender 0 are the values the detail test
		// expects to see.
		String[] kv = {"id", companyId, "jobName", name, "companyName", "好运餐厅", "sourceType", "1", "salaryMin", "3000", "salaryMax", "4499",
				"workYear", "3", "education", "5", "description", "端菜", "require", "勤快", "companyIntro", "老店", "gender", "0", "needNum", "5"};
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		List<String> files = new ArrayList<>();
		// One image URL, which the detail screen's photo pager later receives unchanged.
		files.add("http://127.0.0.1/job/upload/a.jpg");
		String id = store.call("jobApiController/addJob", p, files, "").getJSONObject("resultData").getString("id");
		// The job is posted first and its status forced afterwards, so any status can be seeded
		// without the app's actions.
		store.job(id, status);
		return id;
	}

	private static void photo(String name) throws IOException {
		// The photo picker lists files from this directory; a 40 by 30 JPEG is enough for it to
		// show and compress.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A quality of 90 and ARGB_8888 give a valid JPEG file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Like next, with the extras copied as Android does between activities (the pager edits its list). */
	private static <T extends Activity> T nextCopy(Activity from, Class<T> cls) {
		Parcel parcel = Parcel.obtain();
		shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
		// The parcel is rewound before it is read back, so the new intent holds its own copy of
		// every extra.
		parcel.setDataPosition(0);
		return start(cls, Intent.CREATOR.createFromParcel(parcel));
	}

	/** The child's result handed back to the activity that started it. */
	private static void back(Activity from, Activity child) {
		// The child's own starting intent serves as the request, and the result code and data are
		// whatever the child set before finishing.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens a wheel chooser, taps the item, confirms. */
	private static void choose(Activity a, int layout, String item) {
		click(a, layout);
		// The chooser opens as a popup window, and its content view holds the wheel and the
		// confirm button.
		View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The wheel's first child is a row container with one TextView per item.
		LinearLayout rows = (LinearLayout) ((WheelView) w.findViewById(R.id.wheel_view_age)).getChildAt(0);
		// Every row whose text equals item is clicked; if none matches, no row is clicked.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
				rows.getChildAt(i).performClick();
			}
		}
		w.findViewById(R.id.dialog_sure).performClick();
	}

	private static PostJobActivity openForm() {
		Activity home = tab("one");
		click(home, R.id.host_tv_post_job);
		return next(home, PostJobActivity.class);
	}

	/** Every chooser and text field of the post form filled. */
	private static PostJobActivity fill(PostJobActivity post) {
		// Age and address are left empty here; tests that need them type them separately.
		choose(post, R.id.post_job_layout_category, "兼职");
		choose(post, R.id.post_job_layout_recruiter_company, "第三方");
		choose(post, R.id.post_job_layout_sex, "女");
		choose(post, R.id.post_job_layout_education, "本科");
		choose(post, R.id.post_job_layout_salary, "3000-4499");
		choose(post, R.id.post_job_layout_work_year, "1-3年");
		choose(post, R.id.post_job_layout_affect_time, "一个月");
		type(post, R.id.post_job_edit_job_name, "服务员");
		type(post, R.id.post_job_edit_company_name, "好运餐厅");
		type(post, R.id.post_job_edt_phone, "13800000009");
		type(post, R.id.post_job_edit_need_num, "5");
		return post;
	}

	/** Picks the picker's photos at the given places, from the upload button. */
	private static void pick(PostJobActivity post, int... places) {
		// The upload button starts the picker, and its result is handed back to the form below.
		click(post, R.id.post_job_btn_upload);
		PhotoPickerActivity picker = next(post, PhotoPickerActivity.class);
		// Under the content root, child 0 is a bar whose second child finishes picking, and child
		// 1 is the photo grid; item clicks at the given positions select those photos.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		for (int i : places) {
			((GridView) root.getChildAt(1)).performItemClick(null, i, i);
		}
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
		// The form receives the picked paths only once the picker's result is delivered here.
		back(post, picker);
	}

	@Test
	public void homeShowsCarouselUnreadCountAndEntries() {
		// Unverified, since nothing on the home screen tested here depends on verification.
		loginCompany(false);
		// One notice makes the unread count 1 and makes the badge visible.
		store.notice(companyId, "通知", "内容");
		Activity home = tab("one");
		ViewPager vp = (ViewPager) home.findViewById(R.id.host_vp_carousel);
		// Waits until the server's two carousel pages, the unread count and the first page's image
		// have all arrived.
		waitFor("carousel and count", () -> vp.getChildCount() == 2 && "1".equals(text(home, R.id.host_tv_news_count))
				&& ((ImageView) vp.getChildAt(0)).getDrawable() != null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.host_tv_news_count).getVisibility());
		vp.getChildAt(0).performClick();
		assertEquals("兼职招聘季", text(next(home, HostDetailActivity.class), R.id.host_detail_tittle));
		// Entry buttons and the screens they must open, matched by index.
		int[] ids = {R.id.host_tv_post_job, R.id.host_tv_search, R.id.host_tv_interview, R.id.host_layout_news, R.id.host_tv_verify};
		Class<?>[] screens = {PostJobActivity.class, JobSearchActivity.class, InterviewRcordListActivity.class, NewsActivity.class, CompanyVerify.class};
		for (int i = 0; i < ids.length; i++) {
			click(home, ids[i]);
			// Each intent is consumed here, so the next click's check sees only its own start.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> compressed(PostJobActivity post) {
		// Reads the form's private paths field, which fills as picked photos finish compressing.
		return (List<String>) ReflectionHelpers.getField(post, "paths");
	}

	/** The three text steps, then submit. */
	private static JobDetail steps(PostJobActivity post, String... texts) {
		// The three steps share one screen: each text goes into the same field and btnext
		// advances.
		JobDetail detail = next(post, JobDetail.class);
		for (String t : texts) {
			type(detail, R.id.et_detail, t);
			// An empty text keeps the screen on its current step.
			click(detail, R.id.btnext);
		}
		return detail;
	}

	@Test
	public void postedJobWithPhotoLandsInMyJobs() throws IOException {
		loginCompany(true);
		photo("a.jpg");
		photo("b.jpg");
		PostJobActivity post = fill(openForm());
		type(post, R.id.post_job_edt_age, "18-30");
		// Both photos are picked, at grid positions 0 and 1.
		pick(post, 0, 1);
		waitFor("compression", () -> compressed(post).size() == 2);
		RecyclerView rv = (RecyclerView) post.findViewById(R.id.rv_show_photos);
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the first thumbnail opens the photo pager on that photo.
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The extras are copied so the pager's edits to its list do not reach the form's list
		// directly.
		PhotoPagerActivity pager = nextCopy(post, PhotoPagerActivity.class);
		((ViewGroup) ((ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		// The current list object is kept so the comparison below can tell when the form has built
		// a new one.
		List<String> before = compressed(post);
		back(post, pager);
		// != compares references, so this waits for the list to be replaced, not for its size to
		// change.
		waitFor("compression", () -> compressed(post) != before);
		type(post, R.id.post_job_edt_job_address, "北京市朝阳区建国路88号");
		click(post, R.id.post_job_btn_next);
		// Idling lets the form finish its checks and start the detail step before steps looks for
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		JobDetail detail = steps(post, "端菜", "勤快", "老店");
		waitToast("添加职位成功");
		// After a successful post the detail step opens the main tabs, which show my jobs.
		MyMainActivity main = next(detail, MyMainActivity.class);
		Activity myJobs = shown(main);
		ListView lv = list(myJobs, R.id.my_job_lv);
		// The count includes one header, so 2 means the single new job.
		waitFor("my jobs", () -> lv.getCount() == 2);
		assertEquals("好运餐厅招聘服务员", ((TextView) row(lv, 0).findViewById(R.id.my_job_tv_title)).getText().toString());
		assertEquals("审核中", ((TextView) row(lv, 0).findViewById(R.id.my_job_tv_state)).getText().toString());
		JSONObject job = store.jobs.get(0);
		// Two photos were picked and one was removed in the pager, so one image is stored.
		assertEquals(1, job.getString("companyImgs").split(",").length);
		// Expected stored values, pair by pair: 兼职 becomes durationType 2, 第三方 sourceType 3, 本科
		// education 5, 1-3年 workYear 3, 一个月 expiredType 2 and 女 gender 0, and the typed address
		// resolves to city 1 and district 103.
		String[] expect = {"jobName", "服务员", "companyName", "好运餐厅", "durationType", "2", "sourceType", "3", "education", "5", "workYear", "3",
				"expiredType", "2", "salaryMin", "3000", "salaryMax", "4499", "gender", "0", "age", "18-30", "needNum", "5", "contactNum", "13800000009",
				"cityId", "1", "districtId", "103", "address", "北京市朝阳区建国路88号", "description", "端菜", "require", "勤快", "companyIntro", "老店"};
		for (int i = 0; i < expect.length; i += 2) {
			// The field name is the assertion message, so a failure names the field that differs.
			assertEquals(expect[i], expect[i + 1], job.getString(expect[i]));
		}
	}

	@Test
	public void formAndTextStepsCheckTheirFields() throws IOException {
		// Left unverified so that the final step shows the verification refusal.
		loginCompany(false);
		photo("a.jpg");
		PostJobActivity post = openForm();
		// Each press of next reports the first problem left: empty choosers and fields, then no
		// photo, then no address, then an address that cannot be resolved.
		click(post, R.id.post_job_btn_next);
		waitToast("请将必填或必选数据填写完整");
		fill(post);
		click(post, R.id.post_job_btn_next);
		waitToast("企业图片不能为空");
		pick(post, 0);
		waitFor("compression", () -> compressed(post).size() == 1);
		click(post, R.id.post_job_btn_next);
		waitToast("公司地址不能为空！");
		type(post, R.id.post_job_edt_age, "18-30");
		type(post, R.id.post_job_edt_job_address, "火星基地");
		click(post, R.id.post_job_btn_next);
		waitToast("请输入正确的地址！");
		// A refused address leaves the next button clickable, so the form can be corrected and
		// sent again.
		assertTrue(post.findViewById(R.id.post_job_btn_next).isClickable());
		// Age is cleared to show it is optional; the job object checked below has a null age.
		type(post, R.id.post_job_edt_age, "");
		type(post, R.id.post_job_edt_job_address, "上海市徐汇区漕溪北路1号");
		click(post, R.id.post_job_btn_next);
		shadowOf(Looper.getMainLooper()).idle();
		// The first text advances, but the second is empty, so the screen stays on that step.
		JobDetail detail = steps(post, "端菜", "");
		EditText et = (EditText) detail.findViewById(R.id.et_detail);
		// new String(new char[800]) holds 800 NUL characters, each replaced to give 800 copies of
		// one character.
		et.setText(new String(new char[800]).replace('\0', '字'));
		et.setSelection(800);
		// Inserting three more characters at the end goes past the limit; the text is cut back to
		// 800 with the cursor at its end, and a toast is shown.
		et.getText().insert(800, "字字字");
		waitToast("你输入的字数已经超过了限制！");
		assertEquals(800, text(detail, R.id.et_detail).length());
		assertEquals(800, et.getSelectionStart());
		click(detail, R.id.btnext);
		// A field that is still missing is refused with its own toast.
		waitToast("请将数据填写完整！");
		// The object passed between steps keeps the cleared age as null.
		assertNull(((JobObject) detail.getIntent().getSerializableExtra("object")).getAge());
		click(detail, R.id.ll_left);
		// After ll_left the step title reads 应聘要求, and the two remaining texts then finish the
		// steps.
		assertEquals("应聘要求", text(detail, R.id.tv_detail));
		for (String t : new String[]{"勤快", "老店"}) {
			type(detail, R.id.et_detail, t);
			click(detail, R.id.btnext);
		}
		// Every field passes, but the unverified company is refused at submit.
		waitToast("您还没有认证，请在认证通过之后再发布职位");
	}

	@Test
	public void detailStepScreensGoOn() {
		// Started with no extras; each btnext opens the next screen, and the request screen opens
		// another request screen.
		CompanyDetailActivity detail = start(CompanyDetailActivity.class);
		click(detail, R.id.btnext);
		InterviewRequestActivity request = next(detail, InterviewRequestActivity.class);
		click(request, R.id.btnext);
		next(request, InterviewRequestActivity.class);
	}

	@Test
	public void mapTapFillsTheAddress() {
		// Verified, although only the map's address result is checked here.
		loginCompany(true);
		PostJobActivity post = openForm();
		click(post, R.id.post_job_img_map);
		BaiduMapMainActivity map = next(post, BaiduMapMainActivity.class);
		View mv = map.findViewById(R.id.bmapView);
		long t = SystemClock.uptimeMillis();
		// A tap at the centre of the map view: down and up at the same point, 50 ms apart.
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mv.getWidth() / 2f, mv.getHeight() / 2f, 0));
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, mv.getWidth() / 2f, mv.getHeight() / 2f, 0));
		waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确认将：北京市东城区附近  设为公司地址吗？", ((TextView) d.findViewById(R.id.dialog_company_address)).getText().toString());
		// Confirming finishes the map screen with the address as its result.
		d.findViewById(R.id.dialog_company_sure).performClick();
		assertTrue(map.isFinishing());
		back(post, map);
		// The map's result fills the form's address field with the confirmed text.
		assertEquals("北京市东城区附近", text(post, R.id.post_job_edt_job_address));
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Row i as laid out on screen. */
	private static View row(ListView lv, int i) {
		// Adapter position i + 1 skips the single header; setSelection scrolls there and idling
		// lays the row out, as in ApplicantsTest.row.
		lv.setSelection(i + 1);
		shadowOf(Looper.getMainLooper()).idle();
		return lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
	}

	/** A pull down from the top or up from the bottom of the list. */
	private static void pull(ListView lv, boolean down) {
		// Scrolls by one list height once per item, which reaches the end in either direction
		// whatever the row heights.
		for (int i = 0; i < lv.getCount(); i++) {
			lv.scrollListBy(down ? -lv.getHeight() : lv.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The drag goes to the pull-to-refresh wrapper, the list's parent: from mid-height, a
		// third of its height down to refresh or up for the next page.
		View v = (View) lv.getParent();
		drag(v, 10, v.getHeight() / 2f, 0, (down ? 1 : -1) * v.getHeight() / 3f);
	}

	/** My jobs tab showing the company's first page: jobs 职位0..职位{n-1}, the newest four with statuses 4, 3, 2, 1. */
	private Activity myJobs(int n) {
		loginCompany(true);
		String[] status = {"4", "3", "2", "1"};
		for (int i = 0; i < n; i++) {
			// The last four jobs get statuses 4, 3, 2, 1 and the rest get 1. With n = 12, 职位0 to
			// 职位7 are 1 and 职位8 to 职位11 get 4, 3, 2 and 1.
			job("职位" + i, i < n - 4 ? "1" : status[i - n + 4]);
		}
		Activity tab = tab("two");
		// The count minus one header; a page holds at most ten jobs.
		waitFor("my jobs", () -> list(tab, R.id.my_job_lv).getCount() - 1 == Math.min(n, 10));
		return tab;
	}

	@Test
	public void myJobsArePagedAndShowTheirStatus() {
		Activity tab = myJobs(12);
		ListView lv = list(tab, R.id.my_job_lv);
		// Rows 0 to 3 are 职位11 to 职位8 with statuses 1 to 4, so these labels belong to statuses 1,
		// 2, 3 and 4.
		String[] labels = {"审核中", "已审核", "不通过", "已结束"};
		for (int i = 0; i < 4; i++) {
			View r = row(lv, i);
			assertEquals(labels[i], ((TextView) r.findViewById(R.id.my_job_tv_state)).getText().toString());
			assertEquals("好运餐厅招聘职位" + (11 - i), ((TextView) r.findViewById(R.id.my_job_tv_title)).getText().toString());
		}
		// Pulling up at the bottom appends the remaining two jobs.
		pull(lv, false);
		waitFor("page 2", () -> lv.getCount() - 1 == 12);
		pull(lv, true);
		// Pulling down at the top reloads page 1 alone, replacing the twelve rows with ten.
		waitFor("page 1 again", () -> lv.getCount() - 1 == 10);
	}

	private String status(String jobName) {
		JSONObject j = store.jobs.stream().filter(o -> jobName.equals(o.get("jobName"))).findFirst().orElse(null);
		// Null both when no job has that name and when the job has no authStatus.
		return j == null ? null : j.getString("authStatus");
	}

	/** Taps row i's action, checks the confirm text and confirms. */
	private static void act(ListView lv, int i, String message) {
		row(lv, i).findViewById(R.id.my_job_img_quxiao).performClick();
		// The dialog must already be open right after the click; its message depends on the row's
		// status.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) d.findViewById(R.id.cancel_message)).getText().toString());
		d.findViewById(R.id.sure_post).performClick();
	}

	@Test
	public void jobActionsConfirmAndChangeTheJob() {
		// Rows 0 to 3 are 职位3 to 职位0, with statuses 1, 2, 3 and 4.
		ListView lv = list(myJobs(4), R.id.my_job_lv);
		// Row 3 is 职位0, status 4; republishing sets it back to 1.
		act(lv, 3, "确认重新发布该职位？");
		waitFor("republished", () -> "1".equals(status("职位0")));
		// Row 2 is 职位1, status 3; deleting removes it from the store.
		act(lv, 2, "确认删除该职位？");
		waitToast("操作成功！");
		assertNull(status("职位1"));
		// Row 1 is 职位2, status 2; marking it full sets status 4.
		act(lv, 1, "确定招满?");
		waitFor("full", () -> "4".equals(status("职位2")));
		// The earlier 操作成功！ toast is cleared so that the wait below needs a new one.
		ShadowToast.reset();
		// Row 0 is 职位3, status 1; cancelling it also ends at status 4.
		act(lv, 0, "确认取消？");
		waitToast("操作成功！");
		assertEquals("4", status("职位3"));
		assertEquals("已结束", ((TextView) row(lv, 0).findViewById(R.id.my_job_tv_state)).getText().toString());
		// The deleted job is gone, leaving three rows.
		assertEquals(3, lv.getCount() - 1);
	}

	@Test
	public void jobDetailShowsFieldsTabsAndPhoto() {
		Activity tab = myJobs(4);
		ListView lv = list(tab, R.id.my_job_lv);
		// Position 1 is row 0, after the header.
		lv.performItemClick(row(lv, 0), 1, 0);
		MyPostJobDetail d = next(tab, MyPostJobDetail.class);
		int[] ids = {R.id.tv_job_detail_name, R.id.tv_job_detail_company, R.id.tv_job_detail_salary, R.id.tv_job_detail_where, R.id.tv_job_detail_age,
				R.id.tv_job_detail_sex, R.id.tv_job_detail_exp, R.id.tv_job_detail_edu, R.id.tv_job_detail_number};
		// Row 0 is 职位3 as posted by job: sourceType 1 shows as 直招, no age as 年龄:不限, and gender 0
		// as 女.
		String[] shown = {"职位3", "好运餐厅", "3000-4499", "直招", "年龄:不限", "性别:女", "工作经验:1-3年", "学历要求:本科", "5人"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(d, ids[i]));
		}
		// The last click returns to the first tab to check that switching back restores the
		// description.
		int[] tabs = {R.id.rb_job_detail, R.id.rb_job_need, R.id.rb_job_company, R.id.rb_job_detail};
		String[][] texts = {{"职位描述:", "端菜"}, {"职位要求:", "勤快"}, {"集团介绍:", "老店"}, {"职位描述:", "端菜"}};
		for (int i = 0; i < tabs.length; i++) {
			click(d, tabs[i]);
			assertEquals(texts[i][0], text(d, R.id.tv_job_detail_title));
			assertEquals(texts[i][1], text(d, R.id.tv_job_detail_content));
		}
		click(d, R.id.iv_job_detail_heard);
		Intent pager = shadowOf(d).getNextStartedActivity();
		assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager receives the stored image URL unchanged, as a one-element list.
		assertEquals("[http://127.0.0.1/job/upload/a.jpg]", pager.getStringArrayListExtra("photos").toString());
	}

	@Test
	public void searchListsMatchingJobsAndOpensOne() {
		loginCompany(true);
		// Eleven matching 服务员 jobs with status 2 and one 收银员 with status 1; searching 服务 fills a
		// first page of ten.
		for (int i = 0; i < 11; i++) {
			job("服务员", "2");
		}
		job("收银员", "1");
		Activity home = tab("one");
		click(home, R.id.host_tv_search);
		JobSearchActivity search = next(home, JobSearchActivity.class);
		type(search, R.id.et_search, "服务");
		((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView lv = list(search, R.id.lv_search);
		waitFor("results", () -> lv.getCount() - 1 == 10);
		assertEquals("好运餐厅招聘服务员", ((TextView) row(lv, 0).findViewById(R.id.my_job_tv_title)).getText().toString());
		store.jobs.add(null);// the server fails the next page
		pull(lv, false);
		waitToast("网络错误，请稍后重试！");
		// The wrapper's footer and its text view are private fields, reached by reflection to
		// check the text is hidden after the failed page.
		Object footer = ReflectionHelpers.getField(lv.getParent(), "mFooterLayout");
		assertEquals(View.GONE, ((View) ReflectionHelpers.getField(footer, "text")).getVisibility());
		// With the null removed, the retry loads the eleventh match.
		store.jobs.remove(null);
		pull(lv, false);
		waitFor("second page", () -> lv.getCount() - 1 == 11);
		// Position 1 is the first result, after the header.
		lv.performItemClick(row(lv, 0), 1, 0);
		assertEquals("服务员", text(next(search, MyPostJobDetail.class), R.id.tv_job_detail_name));
	}
}
