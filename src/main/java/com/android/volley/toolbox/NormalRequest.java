package com.android.volley.toolbox;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A String request whose body is the given params (the app's encoded JSON), sent as it is.
 */
public class NormalRequest extends StringRequest {

    private final String params;

    public NormalRequest(int method, String url, String params, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
    }
}
