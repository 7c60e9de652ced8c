/*
 * Static helpers that turn one call into one request. Each method builds a fresh MyHttpUtils or
 * HttpUtils for the given Context and forwards its arguments, so no instance or state is shared
 * between requests. The MyHttpUtils paths reorder the arguments to url, params, callback, then the
 * progress flag. The HttpUtils path takes them in caller order and then calls execute().
 */
package http;

import android.content.Context;

import com.sytetor.model.HttpModel;
import com.sytetor.utils.HttpUtils;
import com.sytetor.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求方法
 */
public class QZHttpUtils {
    /**
     * MyHttpUtils网络请求
     */
    public static void doPost(Context context, Map<String, String> params, String url,
                              boolean isShowProgress, MyHttpUtils.HttpCallback callback) {
        new MyHttpUtils(context).doPost(url, params, callback, isShowProgress);
    }


    /**
     * OkHttp网络请求
     */
    public static void doOkHttpPost(Context context, Map<String, String> params, String url,
                                    boolean isShowProgress, MyHttpUtils.HttpCallback callback) {
        new MyHttpUtils(context).doOkHttpPost(url, params, callback, isShowProgress);
    }


    /**
     * MyHttpUtils网络请求
     */
    public static void doJsonHttpPost(Context context, List<HttpModel> params, String url,
                                      MyHttpUtils.HttpCallback callback) {
        // The JSON variant takes a list of HttpModel instead of a string map and has no progress
        // flag, so none is passed on.
        new MyHttpUtils(context).doJsonHttpPost(url, params, callback);
    }


    //上传图片
    public static void uploadManyPicture(Context context, Map<String, String> params, ArrayList<String> imagepaths, String url, boolean isShowProgress, MyHttpUtils.HttpCallback callback) {
        new MyHttpUtils(context).upCompanyImage(url, params, imagepaths, callback, isShowProgress);
    }

    /**
     * HttpUtils网络请求
     */
    public static void doOkpost(Context context, Map<String, String> map, String url,
                                boolean isShowProgress, HttpUtils.CallBack callback) {
        HttpUtils httpUtils = new HttpUtils(context, map, url, isShowProgress, callback);
        // The instance is built and executed at once and is never stored, so every doOkpost call
        // gets its own HttpUtils.
        httpUtils.execute();
    }

    /**
     * HttpUtils网络请求
     */
    public static void doOkpost(Context context, Map<String, String> map, String url,
                                boolean isShowProgress, HttpUtils.CallBack callback, String tipsMsg) {
        // Works like the five-argument overload, except that tipsMsg goes to the HttpUtils
        // constructor as an extra last argument.
        HttpUtils httpUtils = new HttpUtils(context, map, url, isShowProgress, callback, tipsMsg);
        httpUtils.execute();
    }

}
