/*
 * Keeps one Retrofit client for the discovery service in a static field. init builds it, and get
 * hands it out or throws until init has run. DiscoveryJob calls getJobs from a background job and
 * posts the DiscoveryResponse it gets back. If the call throws, DiscoveryJob posts a locally built
 * response that carries the failure instead.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.zalberex.simpleradip.api.model.JobDTO;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.http.GET;

/**
 * Client of the discovery service, which lists the discovery jobs with their radios.
 */
public class DiscoveryApiImpl {

    private static final String TAG = DiscoveryApiImpl.class.getCanonicalName();
    /**
     * Null until init runs; every caller of get shares the one instance.
     */
    private static Api instance;

    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("DiscoveryApiImpl should be initialized before calling get()");
        }

        return instance;
    }

    /**
     * serverURL becomes the full endpoint; calling again replaces the instance.
     */
    public static void init(Context context, String serverURL) {
        instance = buildDiscoveryApi(context, serverURL);
    }

    public interface Api {
        /**
         * Requests the endpoint root itself; the interceptor supplies all parameters.
         */
        @GET("/")
        DiscoveryResponse getJobs();
    }

    /**
     * Same client and parameters as the recommendations service, without a variation. No
     * converter is set, so Retrofit's default Gson converter parses the response.
     */
    public static Api buildDiscoveryApi(Context context, String serverURL) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // The read timeout is 20 seconds (20000 ms). Connect and write timeouts keep OkHttp's
        // defaults.
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        // The interceptor adds the query parameters to every request, since getJobs declares none
        // of its own.
        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setEndpoint(ZalberexApiImpl.server(serverURL))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new RecommendationInterceptor(context, null));

        RestAdapter restAdapter = restBuilder.build();
        return restAdapter.create(Api.class);
    }

    /**
     * The service's answer, {"objects":[job, ...]}, and the event DiscoveryJob posts once it has
     * stored the jobs. A failed request is posted as an empty response with its error set.
     */
    public static class DiscoveryResponse {
        private List<JobDTO> objects;
        /**
         * Gson skips transient fields, so the parsed JSON never fills this. Only setError sets it.
         */
        private transient Throwable error;

        public List<JobDTO> getJobs() {
            // Null when the JSON had no objects key, and also for a response that DiscoveryJob
            // builds itself.
            return objects;
        }

        public void setError(Throwable e) {
            error = e;
        }

        public boolean hasErrors() {
            return error != null;
        }

        public boolean isNetworkError() {
            // True only for a RetrofitError of kind NETWORK, meaning an I/O failure. HTTP-status,
            // conversion and other errors give false, as does a null error.
            return (error instanceof RetrofitError) && (((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK);
        }
    }
}
