/*
 * Builds a progress dialog without showing it, using the given message or a default please-wait
 * text when it is null; isBreakAble controls back-key cancelling, and touches outside never close
 * it.
 */
package com.sytetor.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 创建进度dialog
 */
public class DiaUts {
    public static ProgressDialog getPd(Context context, String tipsMsg, boolean isBreakAble) {
        ProgressDialog progressDlg = new ProgressDialog(context);
        if (null != tipsMsg) {
            progressDlg.setMessage(tipsMsg);
        } else {
            progressDlg.setMessage("正在请求，请稍等...");
        }
        progressDlg.setCancelable(isBreakAble);
        progressDlg.setCanceledOnTouchOutside(false);
        return progressDlg;
    }
}
