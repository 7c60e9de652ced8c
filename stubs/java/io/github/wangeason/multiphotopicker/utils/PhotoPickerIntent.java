// Stand-in for MultiPhotoPicker PhotoPickerIntent: starts PhotoPickerActivity with the picker options.
package io.github.wangeason.multiphotopicker.utils;

import android.content.Context;
import android.content.Intent;

import io.github.wangeason.multiphotopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra("MAX_COUNT", photoCount);
    }

    public void setMultiChoose(boolean multiChoose) {
        putExtra("MULTI_CHOOSE", multiChoose);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }
}
