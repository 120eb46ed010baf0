/*
 * Holds one process-wide Retrofit client for posting usage events. init builds it with
 * buildClariceApi and stores it in a static field, and get hands that same object to every caller,
 * so init must run before any get. postEvent returns a Response directly, so each call blocks the
 * calling thread until the server answers or the 20-second read timeout passes.
 */
package com.zalberex.simpleradip.analytics.clarice;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.util.IsoDateAdapter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Client of the Clarice event intake, which answers 202 when it has accepted a batch.
 */
public class ClariceApiImpl {

    private static final String TAG = ClariceApiImpl.class.getCanonicalName();

    public static final String SERVER = "https://clarice.radio.example";
    public static final String EVENTS = "/events/";

    /**
     * Shared by every caller of get; each init overwrites it.
     */
    private static Api instance;

    /**
     * Throws until init has run; init replaces the instance on every call.
     */
    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("ClariceApiImpl should be initialized before calling get()");
        }

        return instance;
    }

    public static void init(Context context) {
        // Each call builds a fresh client and replaces the one before it.
        instance = buildClariceApi(context);
    }

    public interface Api {
        /**
         * Posts the events as one JSON array; the raw response carries the status.
         */
        @POST(EVENTS)
        Response postEvent(@Body List<ClariceEventPost> events);
    }

    /**
     * Dates are written by IsoDateAdapter, in UTC.
     */
    public static Api buildClariceApi(Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // 20000 ms gives a 20-second read timeout; connect and write keep OkHttp's defaults.
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        // The custom adapter handles every Date field, so created_at and updated_at on
        // ClariceEventPost go through it. Other fields use Gson's defaults, so null fields are
        // left out of the JSON.
        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(new GsonBuilder()
                        .registerTypeAdapter(Date.class, new IsoDateAdapter())
                        .create()))
                .setEndpoint(ZalberexApiImpl.server(SERVER))
                .setClient(new OkClient(okHttpClient));

        RestAdapter restAdapter = restBuilder.build();
        // create returns a proxy that turns each Api call into an HTTP request on this endpoint.
        return restAdapter.create(Api.class);
    }
}
