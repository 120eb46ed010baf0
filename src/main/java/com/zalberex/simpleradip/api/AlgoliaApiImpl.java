/*
 * Keeps one static Retrofit client for Algolia and builds the request bodies it sends. init must
 * run before get, and every call passes through AlgoliaInterceptor, which adds the application id
 * and key headers. Callers build an AlgoliaPost with getAlgoliaPost or getAlgoliaSearchPost, then
 * pass it to updateRadios or search. The Api methods are synchronous and block the calling thread
 * until the answer arrives or the 20-second read timeout passes.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.zalberex.simpleradip.api.response.AlgoliaMultiResponse;
import com.zalberex.simpleradip.api.response.UpdateAlgoliaResponse;
import com.zalberex.simpleradip.database.model.IRadioInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Client of the Algolia REST API: fetches radios by object id and runs searches on the radio
 * index.
 */
public class AlgoliaApiImpl {

    private static final String TAG = AlgoliaApiImpl.class.getCanonicalName();

    private static final String APPLICATION_ID = "YOUR_ALGOLIA_APP_ID";
    private static final String API_KEY = "YOUR_ALGOLIA_API_KEY";
    /**
     * The host is built from APPLICATION_ID when the class loads, so changing the id also changes
     * the host.
     */
    public static final String SERVER = "https://" + APPLICATION_ID + "-dsn.algolia.net";
    /**
     * Both paths use * in place of an index name, so every AlgoliaRequest must carry its own
     * indexName.
     */
    public static final String OBJECTS = "/1/indexes/*/objects";
    public static final String QUERIES = "/1/indexes/*/queries";

    /**
     * Shared by every caller of get; each init replaces it.
     */
    private static Api instance;

    /**
     * Throws until init has run; init replaces the instance on every call.
     */
    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("AlgoliaApiImpl should be initialized before calling get()");
        }

        return instance;
    }

    public static void init(Context context) {
        instance = buildAlgoliaApi(context);
    }

    public interface Api {
        /**
         * Fetches the listed objects; an id the index doesn't hold comes back as null.
         */
        @POST(OBJECTS)
        UpdateAlgoliaResponse updateRadios(@Body AlgoliaPost post);

        /**
         * Runs the queries of the post; results come back in request order.
         */
        @POST(QUERIES)
        AlgoliaMultiResponse search(@Body AlgoliaPost post);
    }

    /**
     * No Date adapter is registered here, so Gson's defaults apply to the whole body and response.
     */
    public static Api buildAlgoliaApi(Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(new GsonBuilder().create()))
                .setEndpoint(ZalberexApiImpl.server(SERVER))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new AlgoliaInterceptor());

        RestAdapter restAdapter = restBuilder.build();
        return restAdapter.create(Api.class);
    }

    /**
     * One request per radio, each asking the index for the radio's id as objectID.
     */
    public static AlgoliaPost getAlgoliaPost(List<? extends IRadioInfo> radios, String indexName) {
        AlgoliaPost post = new AlgoliaPost();
        // An empty list yields a post with no requests, and a null list throws a
        // NullPointerException.
        for (IRadioInfo radio : radios) {
            AlgoliaRequest request = new AlgoliaRequest();
            request.indexName = indexName;
            // Example: radio id 42 becomes objectID "42"; params stays null and is left out of the
            // JSON.
            request.objectID = String.valueOf(radio.getRadioId());
            post.requests.add(request);
        }
        return post;
    }

    /**
     * One query on the index; page is zero-based.
     */
    public static AlgoliaPost getAlgoliaSearchPost(String query, int page, int hitsPerPage, String indexName) {
        AlgoliaRequest request = new AlgoliaRequest();
        request.indexName = indexName;
        // Example: query "rock fm", page 0, hitsPerPage 20 gives
        // query=rock+fm&page=0&hitsPerPage=20. Only the query is encoded, with spaces turned into
        // +, and a null query throws a NullPointerException inside URLEncoder.
        request.params = "query=" + encode(query) + "&page=" + page + "&hitsPerPage=" + hitsPerPage;

        AlgoliaPost post = new AlgoliaPost();
        post.requests.add(request);
        return post;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Body of both calls: {"requests":[...]}. Gson leaves out the fields a request doesn't set.
     */
    public static class AlgoliaPost {
        /**
         * The list starts out created, so the builders can add to it without a null check.
         */
        public List<AlgoliaRequest> requests = new ArrayList<AlgoliaRequest>();
    }

    /**
     * A fetch sets indexName and objectID, and a search sets indexName and params; the field left
     * unset stays null.
     */
    public static class AlgoliaRequest {
        public String indexName;
        public String objectID;
        public String params;
    }

    /**
     * Runs on every request this client makes, before it is sent.
     */
    private static final class AlgoliaInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade requestFacade) {
            requestFacade.addHeader("X-Algolia-Application-Id", APPLICATION_ID);
            requestFacade.addHeader("X-Algolia-API-Key", API_KEY);
        }
    }
}
