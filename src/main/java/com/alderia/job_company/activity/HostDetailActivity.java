/*
 * Shows the details of one CycleImage passed in the Intent as the Serializable extra "CycleImage":
 * its title becomes the screen title and fills the title row, and its image, rank, creation date
 * and content fill the other views.
 */
package com.alderia.job_company.activity;

import android.widget.TextView;

import com.sytetor.utils.MyHttpUtils;
import com.alderia.job_company.R;

import model.CycleImage;

import view.RoundCornerImageView;

public class HostDetailActivity extends BaseActivity {
    private RoundCornerImageView host_detail_image;
    private TextView host_detail_tittle,host_detail_calegry,host_detail_time,host_detail_cintent;
    private CycleImage cycleImage;
    private MyHttpUtils myHttpUtils;

    public HostDetailActivity() {
        super(R.layout.avtivity_host_detail, true);
    }

    @Override
    protected void getData() {
        // refreshView reads this field, so the extra has to be present; without it cycleImage
        // stays null.
        cycleImage=(CycleImage) getIntent().getSerializableExtra("CycleImage");

    }

    @Override
    protected void findView() {
        host_detail_image=(RoundCornerImageView) findViewById(R.id.host_detail_image);
        host_detail_tittle=(TextView) findViewById(R.id.host_detail_tittle);
        host_detail_calegry=(TextView) findViewById(R.id.host_detail_calegry);
        host_detail_time=(TextView) findViewById(R.id.host_detail_time);
        host_detail_cintent=(TextView) findViewById(R.id.host_detail_cintent);
    }

    @Override
    protected void refreshView() {
        tv_title.setText(cycleImage.getTitle());
        myHttpUtils=new MyHttpUtils(getApplication());
        myHttpUtils.showImage(cycleImage.getImage(),host_detail_image,R.drawable.bg);
        host_detail_tittle.setText(cycleImage.getTitle());
        // The rank value is what goes into the view named for the category.
        host_detail_calegry.setText(cycleImage.getRank());
        host_detail_time.setText(cycleImage.getCreateDate());
        host_detail_cintent.setText(cycleImage.getContent());
    }
}
