/*
 * Tests the company verification form and the my-verification screen. Before each test, host()
 * registers Media as the media-store provider and writes three solid-colour 400×300 PNGs into the
 * cache dir. photo() answers the form's camera or gallery request with one of those files through
 * Media, and shows() checks the previews by sampling their centre pixel. Logins come either from
 * the phone login or from other(), a third-party account whose screens show a nickname and ask for
 * a phone.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.job_company.activity.CompanyVerify;
import com.alderia.job_company.activity.MyVerifyActivity;
import com.sytetor.utils.ZyjUts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import model.User;
import util.PreferencesUtil;

public class VerifyTest extends AppTest {
	/**
	 * Index i is the colour of images[i], and it matches the order of the ids handed to shows():
	 * licence, identity, logo.
	 */
	private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
	private final File[] images = new File[3];

	/** The host's media store: a scanned camera file gets a content Uri, a gallery Uri resolves to Media.file. */
	public static class Media extends ContentProvider {
		/**
		 * Shared by call(), query() and photo(). It holds the camera's target path after call(),
		 * or the gallery image path that photo() sets before answering.
		 */
		static String file;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The form's provider call passes the file the camera should write to. photo() later
			// copies the chosen image to exactly this path, so a camera answer needs this call to
			// have come first.
			file = arg;
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return b;
		}

		@Override
		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(proj);
			// Every Uri gets this same one-value row, so the caller's projection must name exactly
			// one column for addRow to accept it.
			c.addRow(new Object[]{file});
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void host() throws IOException {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		for (int i = 0; i < 3; i++) {
			images[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
			// Solid red, green and blue, so a preview can be told apart by one pixel even after
			// scaling or compression.
			Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
			b.eraseColor(COLORS[i]);
			try (FileOutputStream out = new FileOutputStream(images[i])) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@Test
	public void verificationWithPhotosGoesUnderReview() throws IOException {
		User user = loggedIn("13800000001", "123456");
		CompanyVerify v = open();
		assertEquals("13800000001", text(v, R.id.company_verify_name));
		// After a phone login the name shows the phone number, the password row is shown and the
		// phone field stays hidden.
		assertEquals(View.VISIBLE, v.findViewById(R.id.pass).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.phone).getVisibility());
		submit(v);
		waitToast("添加验证成功");
		assertTrue(v.isFinishing());
		JSONObject c = company(user.getId());
		assertEquals("1", c.get("authStatus"));
		assertEquals("阿尔德科技 张三 13800000001", c.get("companyName") + " " + c.get("trueName") + " " + c.get("phone"));
		// The company record only points at the uploaded avatar, and the test checks for the
		// server's upload path in it.
		assertTrue(c.getString("avatar").contains("/job/upload/"));
	}

	@Test
	public void myVerificationShowsReviewThenVerified() throws IOException {
		User user = loggedIn("13800000001", "123456");
		submit(open());
		waitToast("添加验证成功");
		Activity more = tab("four");
		click(more, R.id.more_btn_my_verify);
		MyVerifyActivity m = next(more, MyVerifyActivity.class);
		waitFor("images", () -> shows(m, R.id.my_verify_company_licenseImgs, R.id.my_verify_company_indenty, R.id.my_verify_company_logo));
		// The password row shows the MD5 of the login password, not the password itself.
		assertEquals("13800000001 " + ZyjUts.getMD5("123456") + " 阿尔德科技 张三", text(m, R.id.my_verify_name) + " " + text(m, R.id.my_verify_pass)
				+ " " + text(m, R.id.my_verify_company_name) + " " + text(m, R.id.my_verify_legal_name));
		assertEquals(R.drawable.icon_renzhengzhong, icon(m));
		store.verify(user.getId(), "2");
		View sc = m.findViewById(R.id.my_verify_sc);
		// A 190 px downward drag from near the top of the scroll view refreshes it, and the new
		// status "2" on the store must swap the review icon for the verified one.
		drag(sc, sc.getWidth() / 2f, 10, 0, 190);
		waitFor("verified", () -> icon(m) == R.drawable.icon_yirenzheng);
	}

	@Test
	public void formChecksAndServerAnswers() throws IOException {
		loggedIn("13800000001", "123456");
		User user = other("小阿");
		CompanyVerify v = open();
		assertEquals("小阿", text(v, R.id.company_verify_name));
		assertEquals(View.VISIBLE, v.findViewById(R.id.phone).getVisibility());
		// The checks fire in order: phone format, then missing fields, then missing photos, then
		// the server's answer for a phone already tied to an account (the phone login's number).
		click(v, R.id.company_verify_btn_submit);
		waitToast("请输入正确的电话号码！");
		type(v, R.id.company_verify_phone, "13900000002");
		click(v, R.id.company_verify_btn_submit);
		waitToast("请把数据填写完整！");
		type(v, R.id.company_verify_company_name, "阿尔德科技");
		type(v, R.id.company_verify_legal_name, "张三");
		click(v, R.id.company_verify_btn_submit);
		waitToast("请把数据填写完整！");
		photo(v, R.id.company_verify_btn_logo, false, images[2]);
		type(v, R.id.company_verify_phone, "13800000001");
		click(v, R.id.company_verify_btn_submit);
		waitToast("你的电话号码已经注册了，请用电话号码登录！");
		type(v, R.id.company_verify_phone, "13900000002");
		click(v, R.id.company_verify_btn_submit);
		// Only the logo was picked here, yet the store's record must still carry an upload path
		// for the licence.
		waitToast("添加验证成功");
		assertEquals("13900000002", company(user.getId()).get("phone"));
		assertTrue(company(user.getId()).getString("licenseImgs").contains("/job/upload/"));
		CompanyVerify again = open();
		type(again, R.id.company_verify_phone, "13900000002");
		// The second form is filled and sent while the first submission is still status "1". After
		// the store sets "2", the same form gets the already-verified answer.
		submit(again);
		waitToast("您的信息已在审核中");
		store.verify(user.getId(), "2");
		click(again, R.id.company_verify_btn_submit);
		waitToast("您的信息已经验证过了");
	}

	@Test
	public void myVerificationOfOtherLoginNotYetVerified() {
		other("小阿");
		Activity more = tab("four");
		click(more, R.id.more_btn_my_verify);
		MyVerifyActivity m = next(more, MyVerifyActivity.class);
		waitFor("status", () -> icon(m) == R.drawable.not_certified);
		// With no verification on record, the phone, company and legal-name fields show the same
		// placeholder text and the phone row is shown.
		assertEquals("小阿 未认证 未认证 未认证", text(m, R.id.my_verify_name) + " " + text(m, R.id.my_verify_phone) + " "
				+ text(m, R.id.my_verify_company_name) + " " + text(m, R.id.my_verify_legal_name));
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout_phone).getVisibility());
	}

	/** A company signed in through a third-party account, as LoginActivity leaves it. */
	private User other(String nickname) {
		JSONObject reply = call("companyApiController/loginByOther", "loginType", "2", "openId", "o1", "nickname", nickname, "token", "t-o1");
		// The resultData object is turned into a User and saved with its token under the
		// preference keys the other tests read.
		User user = JSON.parseObject(reply.getJSONObject("resultData").toJSONString(), User.class);
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "user", user);
		PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "token", "t-o1");
		return user;
	}

	private CompanyVerify open() {
		Activity home = tab("one");
		click(home, R.id.host_tv_verify);
		return next(home, CompanyVerify.class);
	}

	/** Fills the form and takes the three photos (red licence, green identity, blue logo): camera, gallery, camera. */
	private void submit(CompanyVerify v) throws IOException {
		type(v, R.id.company_verify_company_name, "阿尔德科技");
		type(v, R.id.company_verify_legal_name, "张三");
		photo(v, R.id.company_verify_btn_busing_license, true, images[0]);
		photo(v, R.id.company_verify_btn_indentify, false, images[1]);
		photo(v, R.id.company_verify_btn_logo, true, images[2]);
		waitFor("previews", () -> shows(v, R.id.company_verify_img_busing_license, R.id.company_verify_img_indentify, R.id.company_verify_img_logo));
		click(v, R.id.company_verify_btn_submit);
	}

	/** Taps a slot, picks camera or gallery in the popup and answers as the host would with the image. */
	private void photo(CompanyVerify v, int slot, boolean camera, File image) throws IOException {
		click(v, slot);
		shadowOf(v.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(camera ? R.id.photograph : R.id.albums).performClick();
		Intent request = shadowOf(v).getNextStartedActivityForResult().intent;
		if (camera) {
			// The camera's result carries no data, so the form has to read the file it named to
			// Media.call. Copying the image there first is what makes the preview show it.
			Files.copy(image.toPath(), new File(Media.file).toPath(), StandardCopyOption.REPLACE_EXISTING);
			shadowOf(v).receiveResult(request, Activity.RESULT_OK, null);
		} else {
			Media.file = image.getPath();
			// This Uri's id differs from the one call() returns, but query() ignores the Uri and
			// answers with Media.file.
			shadowOf(v).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
	}

	/** Whether the three image views show the red, green and blue images. */
	private static boolean shows(Activity a, int... ids) {
		// Only the first three ids are read. A missing BitmapDrawable returns false, so a waitFor
		// caller keeps polling until the image is set.
		for (int i = 0; i < 3; i++) {
			Drawable d = ((ImageView) a.findViewById(ids[i])).getDrawable();
			if (!(d instanceof BitmapDrawable)) {
				return false;
			}
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2), c = COLORS[i];
			// The sum of the channel differences may be at most 60. For example, expected red
			// (255,0,0) against a pixel of (240,10,5) gives 15+10+5=30, which passes.
			if (Math.abs(Color.red(px) - Color.red(c)) + Math.abs(Color.green(px) - Color.green(c)) + Math.abs(Color.blue(px) - Color.blue(c)) > 60) {
				return false;
			}
		}
		return true;
	}

	/** The status icon, the same on the three buttons. */
	private static int icon(Activity m) {
		// The licence and logo buttons must share the same background resource, and that shared
		// resource id is what the tests compare with drawables.
		int id = shadowOf(m.findViewById(R.id.my_verify_btn_company_licenseImgs).getBackground()).getCreatedFromResId();
		assertEquals(id, shadowOf(m.findViewById(R.id.my_verify_btn_company_logo).getBackground()).getCreatedFromResId());
		return id;
	}

}
