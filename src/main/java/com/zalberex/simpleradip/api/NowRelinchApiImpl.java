/*
 * Holds a process-wide Retrofit client for the now-playing service. init must run before get,
 * which throws otherwise. Each init replaces the client with a new one that uses Gson and a
 * default OkHttp client against SERVER, or against the host set by the simpleradip.server
 * property.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class NowRelinchApiImpl {

    private static final String TAG = NowRelinchApiImpl.class.getCanonicalName();

    private static INowRelinchApi instance;

    /**
     * Fails fast with an unchecked exception, rather than returning null, when init has not run.
     */
    public static INowRelinchApi get() {
        if (instance == null) {
            throw new RuntimeException("NowRelinchApiImpl should be initialized before calling get()");
        }

        return instance;
    }

    public static void init(Context context) {

        instance = buildNowRelinchApi(context);
    }


    public static INowRelinchApi buildNowRelinchApi(final Context context) {
        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(new GsonBuilder().create()))
                .setEndpoint(ZalberexApiImpl.server(INowRelinchApi.SERVER))
                .setClient(new OkClient());

        RestAdapter restAdapter = restBuilder.build();
        return restAdapter.create(INowRelinchApi.class);
    }
}
