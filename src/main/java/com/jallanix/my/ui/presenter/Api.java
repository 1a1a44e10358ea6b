/*
 * Declares the Retrofit endpoints the presenters call. Each takes a full address through @Url and
 * returns a Flowable of a raw body, a string map or a wrapped home list.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.adapter.BaseResult;
import com.jallanix.my.adapter.HomeBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface Api
{
    @GET public Flowable<ResponseBody> getHtmlItem(@Url String url);

    @GET public Flowable<HashMap<String , String>> splashInit(@Url String url);

    @GET  public  Flowable<BaseResult<List<HomeBean>>> getHomeData(@Url String url) ;
}
