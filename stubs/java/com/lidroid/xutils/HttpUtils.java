// Stand-in for xUtils 2 HttpUtils: form POST over OkHttp 2, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The method argument is ignored and every request is a POST of the params' form body, so
     * params must not be null; unlike xUtils, no handle is returned to cancel the call.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(params.getEntity()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(handler, callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e.getMessage(), e));
                    return;
                }
                int code = response.code();
                if (code >= 300 && code != 301 && code != 302 && code != 416) {
                    fail(handler, callBack, new HttpException(code + " " + response.message(), null));
                    return;
                }
                handler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    }
                });
            }
        });
    }

    private static void fail(Handler handler, final RequestCallBack<?> callBack, final HttpException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
