package com.fenmevo.shoppingguide.network;

import com.fenmevo.shoppingguide.model.response.ResponseCategory;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRush;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRushIntentData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 商品接口，路由由参数 r 指定
 */
public interface ApiService {
    /** r=ddq/every（rob、type） */
    @GET("api")
    Observable<ResponseEveryRush> getEveryRushGoods(@QueryMap(encoded = true) Map<String, String> params);

    /** r=ddq/miu（id） */
    @GET("api")
    Observable<ResponseEveryRushIntentData> getEveryRushGoodsUrl(@QueryMap(encoded = true) Map<String, String> params);

    /** r=goods/new、goods/list（cid）、nine/goods（tag）、ddq/rush（tab），均带 page 与 sort */
    @GET("api")
    Observable<ResponseEveryRush> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    /** r=goods/category、nine/category */
    @GET("api")
    Observable<ResponseCategory> getCategoryList(@QueryMap(encoded = true) Map<String, String> params);
}
