/*
 * Shows either a download link or a download QR-code image, chosen by the "load" extra, and
 * fetches share info for both through HttpTask.getShareInfo with mHandler. On message 1 the
 * handler stores the ShareModel and loads its download image into the QR view; on message 2 it
 * shows a network-error toast. Clicking the link button or long-pressing the QR image opens the
 * model's download URL with an ACTION_VIEW intent, but only once a non-null model has arrived.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import http.HttpTask;

import model.ShareModel;

/**
 *
 *下载到本地界面
 */
public class UpLoadActivity extends BaseActivity {
    private ImageView upload_erweim;
    private LinearLayout upload_link;
    private Button upload_link_text;
    /**
     * Value of the "load" extra. Only "linkload" and "erweimaload" make a section visible; any
     * other value, or null, makes neither setVisibility call run.
     */
    private String upload;
    /**
     * Null until message 1 delivers a model, and null again if that model is null, so the click
     * handlers guard on it.
     */
    private ShareModel shareModel;

    public UpLoadActivity() {
        super(R.layout.more_public_layout, true);
    }

    @Override
    protected void getData() {
        upload = getIntent().getStringExtra("load");
        // mHandler's cases 1 and 2 handle the share info or a network error from this request.
        HttpTask.getShareInfo(mContext, mHandler, false);
    }

    @Override
    protected void findView() {
        upload_erweim = (ImageView) findViewById(R.id.upload_erweim);
        upload_link = (LinearLayout) findViewById(R.id.layout_linked_upload);
        upload_link_text = (Button) findViewById(R.id.upload_link);
        upload_link_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share info not loaded yet or loading failed
                if (shareModel == null) {
                    return;
                }
                Uri uri = Uri.parse(shareModel.getDownloadUrl());
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);

            }
        });
        upload_erweim.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (shareModel == null) {
                    return false;
                }
                Uri uri = Uri.parse(shareModel.getDownloadUrl());
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);
                return false;
            }
        });
    }

    @Override
    protected void refreshView() {
        // Calling equals on the literal means a missing extra (null) falls through to no branch
        // instead of throwing.
        if ("linkload".equals(upload)){
            tv_title.setText("链接下载");
            upload_link.setVisibility(View.VISIBLE);
        }else if ("erweimaload".equals(upload)){
            tv_title.setText("二维码下载");
            upload_erweim.setVisibility(View.VISIBLE);
        }
    }


    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // Assigned before the null check, so a failed load also clears any earlier
                    // model and disables both open-URL paths.
                    shareModel = (ShareModel)msg.obj;
                    if (shareModel == null) {
                        showToast("加载内容失败");
                        return;
                    }
                    ImageLoader.getInstance().displayImage(shareModel.getDownloadImg(),upload_erweim);
                    break;
                case 2:
                    showToast("网络错误，请稍后重试！");
                    break;
            }
        }
    };
}
