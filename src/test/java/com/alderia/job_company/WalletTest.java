/*
 * Tests the wallet: the balance and paged history, the recharge form and its payment answers,
 * withdrawals behind the cash password, and changing or recovering that password from the more
 * tab. Each test sets user by logging in first, because paid() and cashPwd() read its id. Money
 * reaches the store either through paid(), an order plus a success notice, or through
 * PayTask.answer, which posts to the order's notify URL. A withdrawal goes from the form to the
 * cash password screen, and back() returns that screen's result to the form.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alderia.job_company.activity.BalanceDetailActivity;
import com.alderia.job_company.activity.MineWithDrawUpdatePwdActivity;
import com.alderia.job_company.activity.MyMainActivity;
import com.alderia.job_company.activity.MyWalletActivity;
import com.alderia.job_company.activity.MyWalletDetail;
import com.alderia.job_company.activity.RechargeActivity;
import com.alderia.job_company.activity.ResetPasswordActivity;
import com.alderia.job_company.activity.UpdateWithDrawPwdActivity;
import com.alderia.job_company.activity.WithdrawDepositActivity;
import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.User;
import util.FactoryUtils;
import util.WzhSpUtil;

public class WalletTest extends AppTest {
	/**
	 * JUnit makes a fresh instance for each test, so this is null until the test's own login
	 * assigns it. paid() and cashPwd() dereference it.
	 */
	private User user;

	/** The wallet, opened by the main tabs' wallet button, once it shows the balance. */
	private static MyWalletActivity wallet(String balance) {
		MyMainActivity main = start(MyMainActivity.class);
		click(main, R.id.ll_bt_my_wallet);
		MyWalletActivity wallet = next(main, MyWalletActivity.class);
		// The balance is compared as shown text, so the expected value carries two decimals, for
		// example "54.50".
		waitFor("balance", () -> balance.equals(text(wallet, R.id.my_wallet_tv_balance)));
		return wallet;
	}

	private static MyWalletDetail walletDetail(MyWalletActivity wallet, String balance) {
		click(wallet, R.id.my_wallet_layout);
		MyWalletDetail detail = next(wallet, MyWalletDetail.class);
		waitFor("detail balance", () -> balance.equals(text(detail, R.id.my_wallet_detail_tv_balance)));
		return detail;
	}

	/** A recharge the payment provider confirmed. */
	private void paid(String total) {
		JSONObject o = call("payApiController/addOrderAlipay", "id", user.getId(), "type", "2", "total", total);
		// The order call returns the outTradeNo that the success notice must name. Without that
		// notice the order adds nothing to the balance.
		store.payNotice(o.getJSONObject("resultData").getString("outTradeNo"), "TRADE_SUCCESS");
	}

	private void cashPwd(String pin) {
		call("companyApiController/saveToCashPassword", "id", user.getId(), "type", "2", "password", FactoryUtils.md5ForPwd(pin));
		// The hash is saved on the server and under "cash_pwd" locally. The last test checks that
		// a reset keeps both copies equal.
		WzhSpUtil.putSp("cash_pwd", FactoryUtils.md5ForPwd(pin));
	}

	private static String row(ListView list, int i, int id) {
		// Position i+1 skips the pull header, and the adapter builds a fresh view so rows off
		// screen can be read too.
		View v = list.getAdapter().getView(i + 1, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The withdrawal form sent; the cash password screen it opens. */
	private static UpdateWithDrawPwdActivity withdraw(WithdrawDepositActivity w, String yuan) {
		type(w, R.id.withdraw_et_yuan, yuan);
		click(w, R.id.withdraw_btn_submit);
		return next(w, UpdateWithDrawPwdActivity.class);
	}

	/** The cash password screen's reply handed back to the withdrawal form. */
	private static void back(WithdrawDepositActivity w, UpdateWithDrawPwdActivity u) {
		waitFor("cash password screen closed", u::isFinishing);
		ShadowActivity s = shadowOf(u);
		// The two activities run separately, so the password screen's result code and data are
		// handed to the form by hand, keyed by the intent that started that screen.
		shadowOf(w).receiveResult(u.getIntent(), s.getResultCode(), s.getResultIntent());
	}

	private WithdrawDepositActivity withdrawForm(String balance) {
		MyWalletDetail detail = walletDetail(wallet(balance), balance);
		click(detail, R.id.my_wallet_detail_btn_withdraw);
		WithdrawDepositActivity w = next(detail, WithdrawDepositActivity.class);
		// Every field starts valid, and the tests overwrite one field at a time to reach each
		// check.
		type(w, R.id.withdraw_et_name, "张三");
		type(w, R.id.withdraw_et_phone, "13800000002");
		type(w, R.id.withdraw_et_bank, "工商银行");
		type(w, R.id.withdraw_et_number, "6222020200112233445");
		type(w, R.id.withdraw_et_yuan, "10");
		return w;
	}

	@Test
	public void walletShowsBalanceAndPagedHistory() {
		user = loggedIn("13800000001", "123456");
		for (int i = 0; i < 11; i++) {
			paid("5");
		}
		call("companyApiController/toCash", "id", user.getId(), "total", "0.5");
		// Eleven recharges of 5 make 55, and the 0.5 withdrawal brings the balance to 54.50.
		MyWalletActivity wallet = wallet("54.50");
		walletDetail(wallet, "54.50");
		click(wallet, R.id.my_wallet_btn_read_detail);
		BalanceDetailActivity history = next(wallet, BalanceDetailActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.balance_detail_lv);
		ListView list = pull.getRefreshableView();
		// Twelve ledger entries with a ten-entry first page: the adapter counts the header plus
		// ten rows. Row 0, the newest, is the 0.50 withdrawal.
		waitFor("first page", () -> list.getAdapter().getCount() == 11);
		assertEquals("-", row(list, 0, R.id.add_or_subrate));
		assertEquals("0.50", row(list, 0, R.id.tv_money));
		assertEquals("+", row(list, 1, R.id.add_or_subrate));
		// Selecting the last position puts the list at its bottom, so the upward drag on the frame
		// asks for the next page.
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		store.ledger.add(null);// the server fails the next page
		drag(pull, pull.getWidth() / 2f, pull.getHeight() / 2f, 0, -300);
		waitToast("网络错误，请稍后重试！");
		store.ledger.remove(null);
		drag(pull, pull.getWidth() / 2f, pull.getHeight() / 2f, 0, -300);
		// After the failed attempt the retry still loads page 2, which adds the two oldest
		// entries. Row 11 is a 5.00 recharge.
		waitFor("second page", () -> list.getAdapter().getCount() == 13);
		assertEquals("5.00", row(list, 11, R.id.tv_money));
		assertEquals("+", row(list, 11, R.id.add_or_subrate));
	}

	private RechargeActivity recharge(String balance) {
		MyWalletDetail detail = walletDetail(wallet(balance), balance);
		click(detail, R.id.my_wallet_detail_btn_recharge);
		return next(detail, RechargeActivity.class);
	}

	@Test
	public void rechargeChecksAmountAndAnswersUnpaid() {
		user = loggedIn("13800000001", "123456");
		RechargeActivity r = recharge("0.00");
		click(r, R.id.Recharge_sure_apply);
		waitToast("金额不能为空");
		// A lone dot parses to less than the 0.01 minimum, and neither rejection creates an order.
		type(r, R.id.Recharge_yuan, ".");
		click(r, R.id.Recharge_sure_apply);
		waitToast("支付金额不得少于0.01元");
		assertTrue(store.orders.isEmpty());
		click(r, R.id.Recharge_apply_zhifubao);
		type(r, R.id.Recharge_yuan, "10");
		click(r, R.id.Recharge_sure_apply);
		waitToast("支付失败");
		// The store keeps the newest order first. After the wechat attempt, index 0 is the tenpay
		// order and index 1 is the earlier alipay order, still status "1".
		assertEquals("alipay", store.orders.get(0).getString("payType"));
		click(r, R.id.Recharge_apply_weixin);
		click(r, R.id.Recharge_sure_apply);
		waitToast("您的微信版本不支持微信支付，请下载最新版的微信后再试");
		assertEquals("tenpay", store.orders.get(0).getString("payType"));
		assertEquals("1", store.orders.get(1).getString("status"));
		assertEquals("0.00", company(user.getId()).getString("balance"));
	}

	@Test
	public void paidRechargeRaisesBalance() {
		user = loggedIn("13800000001", "123456");
		PayTask.answer = payInfo -> {
			// Reads the quoted notify_url and out_trade_no values out of the order string the app
			// hands to the payment SDK.
			Matcher url = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(payInfo), no = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(payInfo);
			assertTrue(url.find() && no.find());
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url.group(1)).openConnection();
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					// Posts the provider's form-encoded success notice to the server's notify URL,
					// and the server must answer 200.
					out.write(("out_trade_no=" + no.group(1) + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
				}
				assertEquals(200, c.getResponseCode());
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			// resultStatus 9000 is the answer the app has to treat as paid, so it shows the
			// success toast after the balance was raised by the notice.
			return "resultStatus={9000};memo={};result={success=\"true\"}";
		};
		RechargeActivity r = recharge("0.00");
		click(r, R.id.Recharge_apply_zhifubao);
		type(r, R.id.Recharge_yuan, "12.5");
		click(r, R.id.Recharge_sure_apply);
		waitToast("支付成功");
		assertEquals("12.50", company(user.getId()).getString("balance"));
		wallet("12.50");
	}

	@Test
	public void withdrawWithNewCashPasswordLowersBalance() {
		user = loggedIn("13800000001", "123456");
		paid("100");
		WithdrawDepositActivity w = withdrawForm("100.00");
		// No cash password exists yet, so the password screen sets a new one before the withdrawal
		// goes through.
		UpdateWithDrawPwdActivity u = withdraw(w, "30");
		type(u, R.id.update_pwd_et_new, "123456");
		type(u, R.id.update_pwd_et_confirm, "123456");
		click(u, R.id.update_pwd_btn_submit);
		back(w, u);
		waitToast("申请成功！");
		assertTrue(w.isFinishing());
		// 100 minus the 30 withdrawn leaves 70.00. The server keeps the hashed new password, and
		// the cash record keeps the card number as typed.
		assertEquals("70.00", company(user.getId()).getString("balance"));
		assertEquals(FactoryUtils.md5ForPwd("123456"), company(user.getId()).getString("passwordToCash"));
		assertEquals("6222020200112233445", store.cashes.get(0).getString("bankCode"));
		wallet("70.00");
	}

	@Test
	public void withdrawChecksFormPasswordAndBalance() {
		user = loggedIn("13800000001", "123456");
		paid("100");
		cashPwd("654321");
		WithdrawDepositActivity w = withdrawForm("100.00");
		// The form checks in order: empty fields, phone format, an amount of at least 0.01 and
		// card length. A 15-digit card is refused and the 19-digit one accepted.
		type(w, R.id.withdraw_et_bank, "");
		click(w, R.id.withdraw_btn_submit);
		waitToast("请将数据填写完整！");
		type(w, R.id.withdraw_et_bank, "工商银行");
		type(w, R.id.withdraw_et_phone, "12345");
		click(w, R.id.withdraw_btn_submit);
		waitToast("请输入正确的电话号码！");
		type(w, R.id.withdraw_et_phone, "13800000002");
		type(w, R.id.withdraw_et_yuan, ".");
		click(w, R.id.withdraw_btn_submit);
		waitToast("金额必须大于0.01");
		type(w, R.id.withdraw_et_yuan, "10");
		type(w, R.id.withdraw_et_number, "622202020011223");
		click(w, R.id.withdraw_btn_submit);
		waitToast("请输入正确的银行卡号！");
		type(w, R.id.withdraw_et_number, "6222020200112233445");
		UpdateWithDrawPwdActivity u = withdraw(w, "200");
		// With a password already set, the screen asks only for the old one.
		assertEquals(View.GONE, u.findViewById(R.id.update_pwd_et_new).getVisibility());
		type(u, R.id.update_pwd_et_old, "111111");
		click(u, R.id.update_pwd_btn_submit);
		waitToast("提现密码错误，请重新输入！");
		type(u, R.id.update_pwd_et_old, "654321");
		click(u, R.id.update_pwd_btn_submit);
		back(w, u);
		// The balance check comes only after the right password. Afterwards nothing is withdrawn,
		// no cash record exists and the submit button can be pressed again.
		waitToast("您的余额不足200元");
		assertEquals("100.00", company(user.getId()).getString("balance"));
		assertTrue(store.cashes.isEmpty());
		assertTrue(w.findViewById(R.id.withdraw_btn_submit).isClickable());
	}

	@Test
	public void cashPasswordChangedAndRecoveredFromMore() {
		user = loggedIn("13800000001", "123456");
		// The more tab is built again after cashPwd, and its cash button is shown only once a cash
		// password exists.
		assertEquals(View.GONE, tab("four").findViewById(R.id.more_btn_cash).getVisibility());
		cashPwd("654321");
		Activity more = tab("four");
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_btn_cash).getVisibility());
		click(more, R.id.more_btn_cash);
		MineWithDrawUpdatePwdActivity menu = next(more, MineWithDrawUpdatePwdActivity.class);
		click(menu, R.id.tv_item_withdraw_update_pwd);
		UpdateWithDrawPwdActivity u = next(menu, UpdateWithDrawPwdActivity.class);
		type(u, R.id.update_pwd_et_old, "111111");
		type(u, R.id.update_pwd_et_new, "112233");
		type(u, R.id.update_pwd_et_confirm, "112233");
		click(u, R.id.update_pwd_btn_submit);
		waitToast("提现密码错误，请重新输入！");
		type(u, R.id.update_pwd_et_old, "654321");
		// The old password is checked before the new and confirm fields are compared, so with the
		// right old password the mismatch message shows.
		type(u, R.id.update_pwd_et_confirm, "112234");
		click(u, R.id.update_pwd_btn_submit);
		waitToast("两次密码不一致，请重新输入！");
		type(u, R.id.update_pwd_et_confirm, "112233");
		click(u, R.id.update_pwd_btn_submit);
		waitToast("密码设置成功");
		assertTrue(u.isFinishing());
		assertEquals(FactoryUtils.md5ForPwd("112233"), company(user.getId()).getString("passwordToCash"));

		click(menu, R.id.tv_item_withdraw_find_pwd);
		ResetPasswordActivity reset = next(menu, ResetPasswordActivity.class);
		assertEquals("找回密码", text(reset, R.id.reset_btn_reset));
		type(reset, R.id.reset_edit_phone, "13800000009");
		click(reset, R.id.reset_tv_getcode);
		waitToast("绑定电话与输入不一致，请重新输入！");
		type(reset, R.id.reset_edit_phone, "13800000001");
		click(reset, R.id.reset_tv_getcode);
		// The store files the code under the phone number plus "/2".
		waitFor("sms code", () -> store.smsCodes.containsKey("13800000001/2"));
		type(reset, R.id.reset_edit_code, store.smsCodes.get("13800000001/2"));
		type(reset, R.id.reset_edit_new_pas, "998877");
		type(reset, R.id.reset_edit_again_pas, "998877");
		// The screen keeps the server's code reply in its temCode field. Submitting before that
		// reply has arrived would compare against nothing, so the test waits for it.
		waitFor("code reply", () -> ReflectionHelpers.getField(reset, "temCode") != null);
		click(reset, R.id.reset_btn_reset);
		waitToast("密码设置成功");
		// A reset updates both the server's hash and the local "cash_pwd" copy.
		assertEquals(FactoryUtils.md5ForPwd("998877"), company(user.getId()).getString("passwordToCash"));
		assertEquals(FactoryUtils.md5ForPwd("998877"), WzhSpUtil.getSp().getString("cash_pwd", ""));
	}
}
