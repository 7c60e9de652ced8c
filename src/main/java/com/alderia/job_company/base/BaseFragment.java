/*
 * Base fragment that inflates its layout once and keeps reusing that view, and offers requestUrl
 * for POST requests made on a new thread with an optional wait dialog. Subclasses supply layoutId
 * and initView, which runs only on the first onCreateView. The HTTP callback reports through
 * OnInternetListener: onInternet gets the model and response text when the code equals
 * CODE_SUCCESE, and onInternetFail covers a missing response or any other code. getUserData reads
 * the stored "user" object from preferences.
 */
package com.alderia.job_company.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sytetor.model.ResponseModel;
import com.sytetor.utils.MyHttpUtils;

import http.YXHttpUtils;

import java.util.Map;

import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Text of the most recent response, set to "" when the response is missing; shared by all
     * requests from this fragment.
     */
    private String json;
    /**
     * Created on the first request with isShow true and reused afterwards.
     */
    private WzhWaitDialog dialog;

    protected abstract int layoutId();

    protected abstract void initView(View rootView);

    //onCreateView会调用多次，只在第一时间添加页面，再次调用直接返回第一次添加的页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getContext(), layoutId(), null);
            initView(rootView);
        } else {
            // A view that still has a parent cannot be added to another container; Android throws
            // IllegalStateException, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 请求数据
     *
     * @param map     请求param
     * @param url     请求的url
     * @param isShow  是否显示dialog
     * @param listener 接口
     */
    public void requestUrl(final Map map, final String url, final boolean isShow, final OnInternetListener listener) {
        // isShow controls both showing the dialog here and dismissing it in the callback, so the
        // two stay paired.
        if(isShow){
            if (dialog == null) {
                dialog = new WzhWaitDialog(getContext());
            }
            dialog.showDialog();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                YXHttpUtils.doPost(getContext(), map, url, false, false, new MyHttpUtils.HttpCallback() {
                    @Override
                    public void over(ResponseModel rm) {
                        if (rm == null || rm.getResponse() == null) {
                            json = "";
                            Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                            // The listener is optional; when null, only the toast and the dialog
                            // handling happen.
                            if (listener != null) listener.onInternetFail();
                        } else {
                            json = rm.getResponse().toString();
                            Log.e("fragment:", "json-->:" + json);
                            // Only code "0" reaches onInternet; any other code calls
                            // onInternetFail.
                            if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                                if (listener != null) listener.onInternet(rm, json);
                            } else if (listener != null) listener.onInternetFail();
                        }
                        if(isShow){
                            dialog.disMiss();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 获取用户信息
     */
    public User getUserData() {
        // Returns whatever object PreferencesUtil holds under "user", cast to User.
        return  (User) PreferencesUtil.getPreferences(getActivity(), "user");
    }

    public interface OnInternetListener {
        void onInternet(ResponseModel rm, String json);

        void onInternetFail();
    }
}
