/*
 * Runs one JSON POST on an AsyncTask and hands the reply to a CallBack as a ResponseModel.
 * onPreExecute may show a progress dialog, and doInBackground checks connectivity and then calls
 * getString, which returns the body text or null. onPostExecute closes the dialog, parses the text
 * and calls returnObj. On null it toasts a no-network or network-error message and passes
 * ResponseModel(null), read as code "500". The flags isRequestFinish, isBreak and retCode link the
 * dialog listener, the background step and onPostExecute, and setBreakAble must be called before
 * execute.
 */
package com.sytetor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.sytetor.model.ResponseModel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.Map;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class HttpUtils extends AsyncTask {
    public static final String CODE = "code";
    public static final String RESPONSE = "response";
    public static final String RESULTCODE = "resultCode";
    public static final String msg = "message";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every task, since the field is static.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private Context context;
    private Map<String, String> map;
    private String url;
    private boolean isTips;
    private ProgressDialog progressDlg;
    private CallBack callback;
    private String tipsMsg;
    /**
     * This is set at the start of onPostExecute, so the dismiss() there does not reach the
     * listener's cancel path.
     */
    private boolean isRequestFinish;
    private long delay = 0;
    private boolean isBreak;
    private boolean isok;
    private boolean isBreakAble = true;
    /**
     * -1 means no network was found, and onPostExecute uses it to choose the toast text.
     */
    private int retCode = -1000;

    public HttpUtils(Context context, Map<String, String> map, String url, boolean isTips, CallBack callback) {
        this.context = context;
        this.map = map;
        this.url = url;
        this.isTips = isTips;
        this.callback = callback;
    }

    public HttpUtils(Context context, Map<String, String> map, String url, boolean isTips, CallBack callback, String tipsMsg) {
        this(context, map, url, isTips, callback);
        this.tipsMsg = tipsMsg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isTips) {
            if (progressDlg == null) {
                progressDlg = new ProgressDialog(context);
                if (null != tipsMsg) {
                    progressDlg.setMessage(tipsMsg);
                } else {
                    progressDlg.setMessage("正在请求，请稍等...");
                }
                progressDlg.setCancelable(isBreakAble);
                progressDlg.setCanceledOnTouchOutside(false);
                // The listener is attached only when the dialog can be cancelled. A back-key
                // dismiss before the request ends sets isBreak and cancels the task, so by
                // AsyncTask rules onPostExecute does not run and the callback is never called.
                if (isBreakAble) {
                    progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!isRequestFinish) {
                                isBreak = true;
                                try {
                                    cancel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                progressDlg.show();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Returning null with retCode -1 makes onPostExecute show the no-network toast.
        if (!ZyjUts.hasConnectedNetwork(context)) {
            retCode = -1;
            return null;
        } else {
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                    L.i("休息" + delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return getString();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        isRequestFinish = true;
        try {
            if (progressDlg != null && progressDlg.isShowing()) {
                progressDlg.dismiss();
                if (isBreak) {
                    L.i("用户按了返回键,取消了线程.");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            JSONObject mJo = null;
            try {
                // A JSONException leaves mJo null, so a body that is not JSON reaches the callback
                // as ResponseModel(null), with code "500".
                mJo = new JSONObject(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ResponseModel rm = new ResponseModel(mJo);
            if (callback != null) {
                callback.returnObj(rm);
            }
        } else {
            if (callback != null) {
                if (retCode == -1) {
                    T.showShort(context, "没有可用网络!");
                } else {
                    T.showShort(context, "网络异常!");
                }
                // The callback gets a model on failure too, so callers can test isOk instead of
                // checking for null.
                callback.returnObj(new ResponseModel(null));
            }
        }
    }

    /**
     * 将map数据转为JSON并以POST发送，返回响应字符串
     */
    public String getString() {
        JSONObject jsonObject = new JSONObject();
        StringBuffer s = new StringBuffer(url);
        if (map != null) {
            // Each value is put as a string, so a map {id=5} gives the body {"id":"5"}.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            s.append(jsonObject.toString());
        }
        // With a null map the body is the empty object "{}".
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        L.i(url);
        L.j(bodyToString(request));
        String reply = null;
        try {
            // execute() blocks, which is why this runs from doInBackground. An empty body is
            // treated like an IOException, and both return null.
            reply = client.newCall(request).execute().body().string();
            if (reply == null || "".equals(reply.toString())) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        L.i(reply.toString());
        return reply;
    }

    public interface CallBack {
        void returnObj(ResponseModel model);
    }

    private String bodyToString(final Request request) {
        try {
            // The body is written into an okio Buffer only so it can be logged; if writing fails,
            // a fixed text is returned instead.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public void setBreak(boolean aBreak) {
        isBreak = aBreak;
    }

    /**
     * This only has an effect before execute, because onPreExecute reads it when it builds the
     * dialog.
     */
    public void setBreakAble(boolean breakAble) {
        isBreakAble = breakAble;
    }
}
