/*
 * Shows three introduction pages in a ViewPager with a row of dots; the dot of the selected page
 * turns green and the others white, and the enter button on the last page opens the login screen
 * and closes this guide.
 */
package com.alderia.job_company.activity;

import adapter.ViewPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.alderia.job_company.R;

import java.util.ArrayList;
import java.util.List;

public class GuideMainActivity extends Activity implements OnPageChangeListener {
	private ViewPager pager;
	private List<View> lists;
	private Button enter;
	private ViewPagerAdapter adapter;
	private ImageView[] imageViews;
	/**
	 * Dot view IDs in page order; initDots and onPageSelected index both this array and imageViews
	 * by page position, so it needs one entry per page.
	 */
	private int[] ids = { R.id.one, R.id.two, R.id.three };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);
		initView();
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater inflater = LayoutInflater.from(this);
		lists = new ArrayList<View>();
		lists.add(inflater.inflate(R.layout.lead1, null));
		lists.add(inflater.inflate(R.layout.lead2, null));
		lists.add(inflater.inflate(R.layout.lead3, null));
		adapter = new ViewPagerAdapter(this, lists);
		// The button is looked up in the inflated third page rather than the activity layout,
		// because it belongs to that page's view.
		enter = (Button) lists.get(2).findViewById(R.id.enter);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GuideMainActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		initDots();
	}

	public void initDots() {
		imageViews = new ImageView[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			imageViews[i] = (ImageView) findViewById(ids[i]);
		}
		// Page 0 is shown first, so its dot starts green; the others keep their layout image until
		// a page is selected.
		imageViews[0].setImageResource(R.drawable.dot_green);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < ids.length; i++) {
			if (position == i) {
				imageViews[i].setImageResource(R.drawable.dot_green);
			} else {
				imageViews[i].setImageResource(R.drawable.dot_white);
			}
		}
	}
}
