/*
 * Sends POST requests to a server and loads remote images into image views, using xUtils for form
 * posts and bitmaps and OkHttp for JSON bodies and multipart uploads of image files with text
 * fields. Each request method checks or builds its body, sends it asynchronously, and reports back
 * once through HttpCallback.over with a ResponseModel. That model is parsed from the server's JSON
 * when one arrives, or is a fresh model coded "-1100" when the body is not JSON, or "-1111" when
 * the transport fails. The Context stored at construction is shared by toasts, bitmap loading and
 * ResponseModel.isOk. The upload methods share one static OkHttpClient, while doOkHttpPost and
 * doJsonHttpPost each build their own.
 */
package com.sytetor.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.sytetor.model.HttpModel;
import com.sytetor.model.ResponseModel;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.alderia.zyjlib.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求操作
 */
public class MyHttpUtils {

    /*
    *  MyHttpUtils 提供的功能
    *     1.发送任意路径参数 post
    *     2.加载网络图片
    *     3.上传任意路径参数 有图片
    */

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by run, uploadimg, upimgs, upCompanyImage and ComVerify; doOkHttpPost and
     * doJsonHttpPost declare a local client with the same name that hides this one.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Content type given to every file part in this class, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Set only by the public constructor; later used for toasts, for BitmapUtils and as the first
     * argument to ResponseModel.isOk.
     */
    private Context mContext;
    /**
     * Being private, it stops outside code from creating an instance with no Context.
     */
    private MyHttpUtils() {
    }

    public MyHttpUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A new BitmapUtils is built on each call and display loads the image asynchronously, so the
     * view may change after this method returns; if loading fails the view shows failImgId.
     */
    public void showImage(String url, ImageView iv, Integer failImgId){
        BitmapUtils bitmapUtils = new BitmapUtils(mContext);
        // With null, for example showImage(url, iv, null), the fallback becomes the transparent
        // colour resource, so a failed load leaves the view clear.
        if(failImgId == null){
            failImgId = R.color.transparent;
        }
        //加载失败时显示的图片
        bitmapUtils.configDefaultLoadFailedImage(failImgId);
        //加载网络图片
        bitmapUtils.display(iv, url);
    }


    /**
     * Single result hook shared by every request method: it receives either the server's parsed
     * model or a local one coded "-1100" (body not JSON) or "-1111" (request failed).
     */
    public interface HttpCallback{
        public void over(ResponseModel rm);
    }

    /**
     * 参数 post 请求
     * @param call
     */
    public void doPost(final String url, Map<String, String> m, final HttpCallback call, final boolean isToast){
        // A null url shows the toast whatever isToast says and returns without calling the
        // callback, so callers waiting on over() get nothing in this case.
        if (url == null){
            T.showShort(mContext, "路径错误");
            return;
        }
        // A new xUtils client per call; nothing is shared between calls.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        // Each map entry goes in as a body parameter with UTF-8 encoding, so the values travel in
        // the POST body, not in the URL.
        RequestParams params = new RequestParams("utf-8");
        final StringBuffer s = new StringBuffer(url);
        if (m != null){
            s.append('?');
            java.util.Iterator iterator =  m.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                params.addBodyParameter(key, value);
                // Just after the '?' the last character is '?', so the first pair gets no '&';
                // every later pair is preceded by one. An empty map leaves the text ending in '?'.
                if(s.charAt(s.length() - 1) != '?'){
                    s.append('&');
                }
                s.append(key).append('=').append(value);
            }
        }
        // The request goes to the plain url; the query-string text in s is never sent.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Holds the model parsed in onSuccess; the locals named rm in the blocks below hide
            // it.
            ResponseModel rm = null;
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.i("http request url-->" + s);
                L.j(responseInfo.result);
                // new JSONObject throws JSONException for any body that is not a JSON object,
                // which sends control to the catch below.
                try {

                    //转成ResponseModel
                    rm = new ResponseModel(new JSONObject(responseInfo.result));

                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, isToast)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Body was not a JSON object: the caller gets an empty model with code "-1100"
                    // instead of an exception.
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                L.i("http request url-->" + s);
                L.i("http request fail-->" + msg);
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                if(isToast){
                    T.showShort(mContext, "网络异常");
                }
            }
        });
    }

    /**
     * Sends the map as one JSON object body, e.g. {a=1} gives {"a":"1"}; with a null map the body
     * is "{}". The reply is handled as in doPost, but isOk is always given false here.
     */
    public void doOkHttpPost(String url, Map<String, String> m, final HttpCallback call, final boolean isToast){
        if (url == null){
            T.showShort(mContext, "路径错误");
            return;
        }
        // Local client built per call; it hides the shared static one.
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        StringBuffer s = new StringBuffer(url);
        if (m != null){
            java.util.Iterator iterator =  m.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    // JSONObject.put throws JSONException for a null key; the per-entry catch
                    // drops that pair and keeps building the rest.
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            s.append(jsonObject.toString());
        }
        // Sent with the application/json UTF-8 type declared at the top of the class.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        L.i(s.toString());
        // enqueue returns at once; both callback methods run later on an OkHttp worker thread, not
        // the main thread, so a callback that touches views must switch threads itself.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body into memory; the body can be consumed only once,
                // so this text is reused for both logging and parsing.
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    //转成ResponseModel
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        L.i(rm.getResponse().toString());
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            L.i(rm.getResponse().toString());
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            L.i(rm.getResponse().toString());
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Reply was not a JSON object: the callback gets a fresh model coded "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts the models as a JSON array, one object per model holding its id and amount, e.g. a
     * single model with id "7" and amount "2" gives [{"id":"7","amount":"2"}]; a null or empty
     * list sends "[]".
     */
    public void doJsonHttpPost(String url, List<HttpModel> models, final HttpCallback call){
        if (url == null){
            T.showShort(mContext, "路径错误");
            return;
        }
        // Per-call client that hides the static one, as in doOkHttpPost.
        OkHttpClient client = new OkHttpClient();
        JSONArray jsonArray = new JSONArray();
        StringBuffer s = new StringBuffer(url);
        if (models != null){
           // The array keeps list order, so the server sees the models in the order given.
           for(int i = 0 ; i<models.size();i++){
               JSONObject jsonObject = new JSONObject();
               HttpModel mHttpModel = models.get(i);
               String key1 = "id";
               String value1 = mHttpModel.getId();
               String key2 = "amount";
               String value2 = mHttpModel.getAmount();
               try {
                   jsonObject.put(key1,value1);
                   jsonObject.put(key2,value2);
                   L.i("jsonObject=" +jsonObject.toString());
                   // Logged after every addition, so the log shows the array growing one object at
                   // a time.
                   jsonArray.put(jsonObject);
                   L.i("jsonArray=" +jsonArray.toString());
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
            s.append(jsonArray.toString());
        }
        // The array text is the whole request body; no other fields are sent.
        RequestBody body = RequestBody.create(JSON, jsonArray.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Log only: the url joined directly to the array text.
        L.i("路径：" + s.toString());
        // Asynchronous as in doOkHttpPost; the callbacks run off the main thread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    //转成ResponseModel
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            L.i(rm.getResponse().toString());
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            L.i(rm.getResponse().toString());
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Same "-1100" path as the other OkHttp methods.
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Uploads one file as a multipart form with two parts: the token under "tokenName" and the
     * file under "file", always named avatar.png and typed image/png.
     */
    public void run(String token, String url, String filePath, final HttpCallback call, final boolean isToast) {

        // filePath must be non-null, since new File(null) throws NullPointerException before any
        // request is built.
        File file = new File(filePath);

        // The token part has no content type; the token must be non-null because its text is
        // encoded to bytes when the part is created.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"tokenName\""),
                        RequestBody.create(null, token))
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"avatar.png\""),
                        RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Logs the request line and url, not the body or token.
        L.i(request.toString());
        // Uses the shared static client; the callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                // The toast follows the "-1111" callback and appears only when isToast is true.
                if (isToast) {
                    T.showShort(mContext, "网络异常");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole reply is read once into a string, then logged and parsed.
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    //转成ResponseModel
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Non-JSON reply: the callback gets a model coded "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Sends up to three images as parts img1, img2 and img3 (files upload1.png to upload3.png)
     * plus text parts id and type; only list sizes 1, 2 and 3 add file parts, so any other size
     * sends the text fields alone. imagepaths must be non-null because size() is called on it.
     */
    public void uploadimg(String id,String type,String url,ArrayList<String> imagepaths,final HttpCallback call, final boolean isToast){
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        //按图片数量（1到3张）添加图片
        if (imagepaths.size() == 1){
            // Each file is opened only when the body is written, so a bad path shows up once the
            // request runs, not here.
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));
        }else if (imagepaths.size() == 2){
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img2\";filename=\"upload2.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(1))));
        }else if(imagepaths.size() == 3){
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img2\";filename=\"upload2.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(1))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img3\";filename=\"upload3.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(2))));
        }
        //设置请求参数
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"id\""),
                RequestBody.create(null,id));

        // Text parts come after the image parts in the body; id and type must be non-null since
        // they are encoded to bytes.
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"type\""),
                RequestBody.create(null,type));

        // Parts stay in the order they were added: images first, then id, then type.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Shared static client; the reply is handled the same way as in run.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                // On failure, "-1111" is delivered first and the toast follows only when isToast
                // is true.
                if (isToast) {
                    T.showShort(mContext, "网络异常");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    // A reply that is not a JSON object goes to the catch and becomes "-1100".
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failure path, code "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上传img和参数
     * @param url
     * @param m
     * @param imagepaths
     */
    public void upimgs(String url,Map<String,String>m,ArrayList<String> imagepaths ,final HttpCallback call, final boolean isToast){

        // Like uploadimg, with the same 1-to-3 image rule and non-null list, but the text parts
        // come from the map; a null map adds no text parts.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        //按图片数量（1到3张）添加图片
        if (imagepaths.size() ==1){
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));

        }else if (imagepaths.size() == 2){
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img2\";filename=\"upload2.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(1))));
        }else if(imagepaths.size() == 3){
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img1\";filename=\"upload1.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(0))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img2\";filename=\"upload2.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(1))));
            builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"img3\";filename=\"upload3.png\""),
                    RequestBody.create(MEDIA_TYPE_PNG, new File(imagepaths.get(2))));
        }
        //设置请求参数
        if(m != null) {
            // One part per map entry, in the map's iteration order; the key is placed inside the
            // quoted name of the Content-Disposition header.
            java.util.Iterator iterator =  m.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Each value is encoded to bytes when its part is created, so every value must be
                // non-null.
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null,value));
            }
        }
        // Images first, then map fields, in that order within the body.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Shared static client; same reply handling as uploadimg.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
               if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                // The toast is shown only on transport failure and only when isToast is true.
                if (isToast) {
                    T.showShort(mContext, "网络异常");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    // JSON object replies become the model; anything else goes to "-1100".
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failure returns a fresh model coded "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上传企业图片和参数
     * @param url
     * @param m
     * @param imagepaths
     */
    public void upCompanyImage(String url,Map<String,String>m,ArrayList<String> imagepaths ,final HttpCallback call, final boolean isToast){

        // Uploads any number of images, all under the one field name "companyImgs" with filename
        // upload.png, followed by map fields; unlike upimgs there is no limit on count and a null
        // list is allowed.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // String.valueOf turns a null list into the text "null", so this log line works for a null
        // list too.
        Log.i("imagepathsUpload",String.valueOf(imagepaths));
        //添加所有图片
        if (imagepaths != null) {
            // The same part name repeats for every path, so the server receives the images as one
            // multi-valued field, in list order.
            for (String path:imagepaths) {
                builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"companyImgs\";filename=\"upload.png\""),
                        RequestBody.create(MEDIA_TYPE_PNG, new File(path)));
            }
        }
        //设置请求参数
        if(m != null) {
            java.util.Iterator iterator =  m.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                // Empty strings stand in for a null key or value, so such an entry yields a part
                // with an empty name or empty content rather than failing when the part is built.
                String key = "";
                String value = "";
                if (entry.getKey() != null) {
                    key = entry.getKey();
                }
                if (entry.getValue() != null) {
                    value = entry.getValue();
                }
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null,value));
            }
        }
        // Body order: every image part, then every map field.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Shared static client; the callbacks run off the main thread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                // Failure toast only when isToast is true, after the "-1111" callback.
                if (isToast) {
                    T.showShort(mContext, "网络异常");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    // Parsing the reply; a non-object body becomes "-1100".
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failure path, code "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传认证图片和参数
     * @param url
     * @param m
     * @param imagepaths
     */
    public void ComVerify(String url,Map<String,String>m,ArrayList<String> imagepaths ,final HttpCallback call, final boolean isToast){

        // Same as upCompanyImage except that every image part is named "images"; any number of
        // paths is accepted and a null list adds none.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Logs the path list, including the text "null" for a null list.
        Log.i("imagepathsUpload",String.valueOf(imagepaths));
        //添加所有图片
        if (imagepaths != null) {
            // All files share one field name, so their order in the list is the only thing that
            // tells them apart on the server.
            for (String path:imagepaths) {
                builder.addPart(Headers.of("Content-Disposition", "form-data;name=\"images\";filename=\"upload.png\""),
                        RequestBody.create(MEDIA_TYPE_PNG, new File(path)));
            }
        }
        //设置请求参数
        if(m != null) {
            java.util.Iterator iterator =  m.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                // Null keys and values become empty strings before the part is built.
                String key = "";
                String value = "";
                if (entry.getKey() != null) {
                    key = entry.getKey();
                }
                if (entry.getValue() != null) {
                    value = entry.getValue();
                }
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null,value));
            }
        }
        // Image parts come first, then the map fields, in iteration order.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Shared static client; the result reaches the caller only through call.over.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            ResponseModel rm = null;
            @Override
            public void onFailure(Request request, IOException e) {
                if(call != null){
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1111");
                    call.over(rm);
                }
                // Toast shown only when isToast is true, after the failure callback.
                if (isToast) {
                    T.showShort(mContext, "网络异常");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String rpStr = response.body().string();
                L.i(rpStr);
                try {
                    // JSON object replies become the ResponseModel; other bodies fall to the
                    // catch.
                    rm = new ResponseModel(new JSONObject(rpStr));
                    if (rm == null) {
                        ResponseModel rm = new ResponseModel();
                        rm.setCode("-1110");
                        call.over(rm);
                    }
                    //返回成功
                    if(rm.isOk(mContext, false)){
                        if (call != null) {
                            call.over(rm);
                        }
                    } else {
                        if (call != null) {
                            call.over(rm);
                        }
                    }
                } catch (JSONException e) {
                    // Non-JSON reply gives a model coded "-1100".
                    ResponseModel rm = new ResponseModel();
                    rm.setCode("-1100");
                    if (call != null) {
                        call.over(rm);
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
