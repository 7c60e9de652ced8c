/*
 * Static wrappers that each create a new MyHttpUtils for the Context and forward a single upload
 * or post, moving the url to the front of the argument list.
 */
package http;

import android.content.Context;

import com.sytetor.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 网络请求方法
 */
public class YXHttpUtils {
    //上传图片
    public static void uploadManyPicture(Context context, Map<String, String> params, ArrayList<String> imagepaths, String url, boolean isShowProgress, MyHttpUtils.HttpCallback callback) {
        new MyHttpUtils(context).upCompanyImage(url, params, imagepaths, callback, isShowProgress);
    }
    //上传图片
    public static void uploadPicture(Context context, Map<String, String> params, ArrayList<String> imagepaths, String url, boolean isShowProgress, MyHttpUtils.HttpCallback callback) {
        // Takes the same arguments as uploadManyPicture but routes them to ComVerify instead of
        // upCompanyImage.
        new MyHttpUtils(context).ComVerify(url, params, imagepaths, callback, isShowProgress);
    }
    //一般网络请求
    public static void doPost(Context context, Map<String, String> map, String url, boolean isShowProgress,boolean isTips, MyHttpUtils.HttpCallback callback) {
        new MyHttpUtils(context).doPost(url, map, callback, isTips);
    }
}
