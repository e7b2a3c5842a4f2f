/*
 * Builds the Retrofit ApiService, which parses JSON with Gson and returns RxJava Observables.
 * baseUrl lets a system property override the address passed in. create builds a new Retrofit
 * instance on every call.
 */
package com.fenmevo.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端。系统属性 shopguide.api.url 不为空时，以它替代代码中的服务器地址
 */
public class ApiClient {
    public static final String BASE_URL = "http://mapi.shopguide.example/";
    public static final String BASE_URL_PROPERTY = "shopguide.api.url";

    public static String baseUrl(String url) {
        String setting = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property keeps the argument.
        return setting == null || setting.isEmpty() ? url : setting;
    }

    public static ApiService create(String url) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
