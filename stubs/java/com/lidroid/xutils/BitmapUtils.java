// Stand-in for xUtils 2 BitmapUtils: hands image display on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    private int loadFailedImage;

    /**
     * The context is ignored and images go through the global Universal Image Loader, so that
     * loader must already be initialised with a configuration or display throws; xUtils'
     * BitmapUtils sets up its own cache from this context.
     */
    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(ImageView container, String uri) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(loadFailedImage).build();
        ImageLoader.getInstance().displayImage(uri, container, options);
    }
}
