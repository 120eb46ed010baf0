/*
 * Holds a process-wide client for the recommendation service, whose base URL and variation are
 * given to init; get throws until init has run. Requests go to the root path, with
 * RecommendationInterceptor adding headers and parameters, and the body maps onto
 * RecommendationsResponse.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.GET;

public class RecommendedApiImpl {

    private static final String TAG = RecommendedApiImpl.class.getCanonicalName();
    private static Api instance;

    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("AlgoliaApi should be initialized before calling get()");
        }

        return instance;
    }

    public static void init(Context context, String serverURL, String variation) {
        instance = buildRecommendedApi(context, serverURL, variation);
    }

    public interface Api {
        @GET("/")

        RecommendationsResponse getRecommendations();
    }

    public static Api buildRecommendedApi(Context context, String serverURL, String variation) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // Waits up to 20000 ms, 20 seconds, for response data before the call fails.
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        // No converter is set, so Retrofit's default Gson converter parses the body.
        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setEndpoint(ZalberexApiImpl.server(serverURL))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new RecommendationInterceptor(context,variation));

        RestAdapter restAdapter = restBuilder.build();
        return restAdapter.create(Api.class);
    }

    public class RecommendationsResponse {
        /**
         * Filled from the JSON field named objects.
         */
        public List<RadioDTO> objects;
    }


}
