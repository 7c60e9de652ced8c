/*
 * Wraps one parsed server reply: the constructor reads the status code, message and payload under
 * fixed keys, and a null object becomes code "500" with a network-error message. HttpUtils passes
 * null when a request fails or the reply is not valid JSON. isOk succeeds only when the code
 * equals "0", and one overload also toasts the message on failure. The payload is kept as a plain
 * Object holding an array, object or string, so callers must check its type before casting. The
 * setters let callers build or adjust a model by hand.
 */
package com.sytetor.model;

import android.content.Context;

import com.sytetor.utils.L;
import com.sytetor.utils.T;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 封装请求到的数据
 */
public class ResponseModel implements Serializable {
    public static final String CODE = "resultCode";
    public static final String CODE_SUCCESE = "0";
    public static final String MESSAGE = "resultMessage";
    public static final String RESPONSE = "resultData";
    private static final long serialVersionUID = 1L;
    /**
     * The parsed reply, kept so callers can read keys that are not copied into the fields below.
     */
    private JSONObject jo;
    private Object response;
    private String code;
    private String message;

    public ResponseModel(JSONObject jo) {
        this.jo = jo;
        if (null != jo) {
            code = jo.optString(CODE);
            message = jo.optString(MESSAGE);
            // An array is tried first because optJSONArray gives null for any other value type, so
            // each later opt call runs only when the earlier kinds did not match.
            response = jo.optJSONArray(RESPONSE);
            if (response == null) {
                response = jo.optJSONObject(RESPONSE);
                if (response == null) {
                    response = jo.optString(RESPONSE);
                    if(response!=null){
                        L.i("String111111");
                    }else{
                        response = jo.optInt(RESPONSE);
                        if(response != null){
                            L.i("int111111");
                        }
                    }
                }
            }
        } else {
            // A null object means no usable reply, so a fixed error code is set, and isOk then
            // returns false.
            message = "网络异常";
            code = "500";
        }
    }

    public ResponseModel() {
    }

    public ResponseModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isOk(Context mContext, boolean isToast) {
        // The toast is shown only for a failed code, and only when the caller asks for it.
        if (isToast && !CODE_SUCCESE.equals(code)) {
            T.showShort(mContext, message);
        }

        return CODE_SUCCESE.equals(code);
    }

    public boolean isOk() {
        return CODE_SUCCESE.equals(code);
    }

    public JSONObject getJo() {
        return jo;
    }

    public void setJo(JSONObject jo) {
        this.jo = jo;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "jo=" + jo +
                ", response=" + response +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
