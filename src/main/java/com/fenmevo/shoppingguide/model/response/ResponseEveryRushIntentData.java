/*
 * Wraps the reply that holds a goods link: a status code and a nested object whose only field is
 * the url string.
 */
package com.fenmevo.shoppingguide.model.response;

/**
 * 商品链接响应
 */
public class ResponseEveryRushIntentData {
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public Data getData() { return data; }

    public static class Data {
        private String url;

        public String getUrl() { return url; }
    }
}
