package com.zalberex.simpleradip.api;

import android.content.Context;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ZalberexApiImpl {

    private static final String TAG = ZalberexApiImpl.class.getCanonicalName();

    private static IZalberexApi instance;

    private static final boolean DEBUG = false;

    /**
     * Throws until init has run; init replaces the instance on every call.
     */
    public static IZalberexApi get() {
        if (instance == null) {
            throw new RuntimeException("ZalberexApiImpl should be initialized before calling get()");
        }

        return instance;
    }

    /**
     * The url with its scheme://host[:port] replaced by the system property simpleradip.server when
     * that is set (e.g. "http://127.0.0.1:34567", a server on this machine); every API client's base
     * URL goes through here.
     */
    public static String server(String url) {
        String server = System.getProperty("simpleradip.server");
        return server != null ? server + url.replaceFirst("^[^:/]+://[^/]+", "") : url;
    }

    public static void init(Context context) {
        instance = buildZalberexApi(context);
    }

    public static IZalberexApi buildZalberexApi(Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(new GsonBuilder().create()))
                .setEndpoint(server(IZalberexApi.SERVER))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new ZalberexInterceptor());

        RestAdapter restAdapter = restBuilder.build();
        return restAdapter.create(IZalberexApi.class);
    }

    /**
     * Built per request by ZalberexInterceptor. NO_WRAP keeps the Base64 on one line, since a line
     * break would corrupt the header value.
     */
    static String encodeCredentialsForBasicAuthorization() {
        String userAndPassword = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    }
}
