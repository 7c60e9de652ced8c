/*
 * Shows the app-introduction screen from app_introduce_layout. findView creates a wait dialog on
 * the inherited context, and refreshView sets the title text.
 */
package com.alderia.job_company.activity;

import android.webkit.WebView;

import com.alderia.job_company.R;

import model.ShareModel;

import view.WzhWaitDialog;

/**
 * @ClassName: AppIntroduce
 */
public class AppIntroduce extends BaseActivity {
    private WebView app_introduce_wv;
    private ShareModel shareModel;
    private WzhWaitDialog dialog;

    public AppIntroduce() {
        super(R.layout.app_introduce_layout, true);
    }

    @Override
    protected void findView() {
        dialog = new WzhWaitDialog(mContext);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("APP介绍");
    }

    @Override
    protected void getData() {

    }
}
