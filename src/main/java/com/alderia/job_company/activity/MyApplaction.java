/*
 * Sets up the process-wide libraries when the process starts (image loader, preferences helper,
 * assets database, sharing, maps, push) and keeps isSetWithDrawPwd in step with the stored
 * cash_pwd. The flag is computed once at start and again by cashPwdListener on each preference
 * change.
 */
package com.alderia.job_company.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.sharesdk.framework.ShareSDK;
import util.AssetsDatabaseManager;
import util.WzhSpUtil;

public class MyApplaction extends Application {
	/**
	 * App id and key handed to MiPushClient.registerPush.
	 */
	private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
	private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

	/** Whether a cash (withdrawal) password is stored; MoreActivity shows its button by it. */
	public static boolean isSetWithDrawPwd;

	// Held here: SharedPreferences keeps its listeners weakly.
	private final SharedPreferences.OnSharedPreferenceChangeListener cashPwdListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			// Any key change recomputes the flag, not only cash_pwd.
			updateCashPwd();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// WzhSpUtil must be initialised before updateCashPwd and the listener registration, which
		// both call getSp.
		WzhSpUtil.init(this);
		AssetsDatabaseManager.initManager(this);
		updateCashPwd();
		WzhSpUtil.getSp().registerOnSharedPreferenceChangeListener(cashPwdListener);
		ShareSDK.initSDK(this);
		SDKInitializer.initialize(getApplicationContext());
		MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
	}

	private static void updateCashPwd() {
		// A missing or empty cash_pwd counts as not set.
		isSetWithDrawPwd = !TextUtils.isEmpty(WzhSpUtil.getSp().getString("cash_pwd", ""));
	}
}
