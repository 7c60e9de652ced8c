/*
 * Base activity for fragment screens. onCreate hides the title, sets the subclass layout, then
 * calls initView before initData, so views exist when data loading starts. It offers helpers to
 * add, replace or remove fragments and to open another activity. requestUrl posts a parameter map
 * on a new thread, optionally behind a shared wait dialog, and reports the outcome through
 * OnInternetListener.
 */
package com.alderia.job_company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.sytetor.model.ResponseModel;
import com.sytetor.utils.MyHttpUtils;
import com.sytetor.utils.T;

import http.YXHttpUtils;

import java.util.Map;

import view.WzhWaitDialog;

public abstract class BaseFragmentActivity extends FragmentActivity{
	protected Context mContext;
	/**
	 * Holds the last response text, or an empty string after a failed request.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		setContentView(getLayoutId());
		// Set before initView and initData, so subclasses can use mContext in both.
		mContext = this;
		initView();
		initData();
	}

	public abstract int getLayoutId();

	public abstract void initView();

	public abstract void initData();

	public void addFragment(int layoutId, Fragment f, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		// commit schedules the transaction; the fragment is not attached immediately.
		fm.beginTransaction().add(layoutId, f, tag).commit();
	}

	public void replaceFragment(int layoutId, Fragment f, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(layoutId, f, tag).commit();
	}

	public void removeFragment(Fragment f) {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().remove(f).commit();
	}

	public void startPager(Class<?> clazz) {
		Intent intent = new Intent(this,clazz);
		startActivity(intent);
	}
	  /**
	   * Created on the first request that asks for a dialog and reused by later ones.
	   */
	  private WzhWaitDialog dialog;
	/**
	 * Success needs a non-null response and a CODE_SUCCESE code, and then the listener gets the
	 * model and response text. A null model or response toasts and calls onInternetFail. Any other
	 * code only shows the server message, with no listener call.
	 */
	public void requestUrl(final Map map, final String url, final boolean isShowDialog, final OnInternetListener listener) {
		if (isShowDialog){
			if(dialog == null){
				dialog = new WzhWaitDialog(this);
			}
			dialog.showDialog();
		}
		new Thread(){
			@Override
			public void run() {
				super.run();
				YXHttpUtils.doPost(getApplicationContext(), map, url, false, false
						, new MyHttpUtils.HttpCallback() {
					@Override
					public void over(ResponseModel rm) {
						if(rm == null || rm.getResponse() == null){
							json = "";
							Toast.makeText(getApplicationContext(),"网络错误",Toast.LENGTH_SHORT).show();
							if (listener != null){
								listener.onInternetFail();
							}
						}else {
							json = rm.getResponse().toString();
							Log.e("fragment:","json-->:"+json);
							if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())){
								if (listener != null){
									listener.onInternet(rm,json);
								}
							}else {
								T.showShort(BaseFragmentActivity.this, rm.getMessage());
							}
						}
						// Dismissed on every outcome, but only when this request showed the
						// dialog.
						if (isShowDialog){
							dialog.disMiss();
						}
					}
                });
			}
		}.start();
	}

	/**
	 * Callbacks for requestUrl: onInternet receives successful replies and onInternetFail receives
	 * null responses.
	 */
	public interface OnInternetListener{
	    void onInternet(ResponseModel model,String json);
		void onInternetFail();
	}

}
