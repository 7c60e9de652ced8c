// Stand-in for MultiPhotoPicker PhotoPagerActivity: shows "photos", deletes one, returns the rest as "SELECTED_PHOTOS".
package io.github.wangeason.multiphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    private ArrayList<String> mPhotos;
    private ViewPager mPager;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra("photos");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(this);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhotos.isEmpty()) {
                    return;
                }
                mPhotos.remove(mPager.getCurrentItem());
                mPager.getAdapter().notifyDataSetChanged();
                update();
                if (mPhotos.isEmpty()) {
                    finish();
                }
            }
        });
        bar.addView(delete);
        root.addView(bar);

        mPager = new ViewPager(this);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String path = mPhotos.get(position);
                ImageView image = new ImageView(PhotoPagerActivity.this);
                ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        update();
    }

    // the result is kept current, so any way of leaving returns the remaining photos
    private void update() {
        if (mPhotos.isEmpty()) {
            mTitle.setText("");
            setResult(RESULT_OK, null);
        } else {
            mTitle.setText((mPager.getCurrentItem() + 1) + "/" + mPhotos.size());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", mPhotos));
        }
    }
}
