/*
 * Holds one Retrofit built from a base address with a default OkHttp client, Gson conversion and
 * RxJava 2 call adapters, and creates API service proxies from it.
 */
package com.jallanix.my.other.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，在 Application 中用基础地址初始化
 */
public class RetrofitProvider {

    private static RetrofitProvider instance;

    private final Retrofit mRetrofit;

    private RetrofitProvider(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call replaces the instance; until the first call, getInstance returns null.
     */
    public static void init(String baseUrl) {
        instance = new RetrofitProvider(baseUrl);
    }

    public static RetrofitProvider getInstance() {
        return instance;
    }

    /**
     * Retrofit builds a proxy for the interface, so its methods may return RxJava types, which the
     * registered adapter factory handles.
     */
    public <T> T getApiService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
