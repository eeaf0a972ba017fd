/*
 * Builds a fresh Retrofit for each createService call, with its own OkHttp client, Gson conversion
 * and RxJava 2 call adapters.
 */
package com.zaltetia.lengku.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofit {
    /**
     * A service on Urls.BASE_URL, or on the server named by the system property lengku.baseUrl.
     */
    public static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("lengku.baseUrl", Urls.BASE_URL))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
