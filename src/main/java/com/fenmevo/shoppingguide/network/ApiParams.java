/*
 * Prepares query parameters for ApiService. encodeValue URL-encodes one value as UTF-8, and
 * buildParams turns each value into its String.valueOf text. The service sends the map as already
 * encoded, so callers must encode any value that needs it first.
 */
package com.fenmevo.shoppingguide.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：值先经 encodeValue 编码，buildParams 转为接口发送的查询参数
 */
public class ApiParams {
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> buildParams(Map<String, Object> params, Context context) {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value becomes the text "null"; numbers such as the page need no encoding.
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return query;
    }
}
