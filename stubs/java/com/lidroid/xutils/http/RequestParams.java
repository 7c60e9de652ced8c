// Stand-in for xUtils 2 RequestParams: form fields sent url-encoded by HttpUtils.
package com.lidroid.xutils.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {

    private final String charset;
    private final StringBuilder body = new StringBuilder();

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(encode(name));
        if (value != null) {
            body.append('=').append(encode(value));
        }
    }

    public RequestBody getEntity() {
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=" + charset),
                body.toString());
    }

    private static String encode(String s) {
        try {
            // Always UTF-8, whatever charset was passed in, which only goes into the Content-Type;
            // xUtils encodes the form with the given charset.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
