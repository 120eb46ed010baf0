/*
 * Retrofit contract for the radio directory API: search, trending, lookup by slug or id, and a
 * batch refresh of several stations. Every path builds on API_PATH, and most append the compat
 * query string inline. ZalberexApiImpl binds the interface to SERVER, or to the host set by the
 * simpleradip.server property.
 */
package com.zalberex.simpleradip.api;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.api.model.TrendingDTO;
import com.zalberex.simpleradip.api.response.SearchResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IZalberexApi {

    public static final String SERVER = "https://api.radio.example";
    public static final String STAGING = "https://staging.radio.example";
    public static final String API_PATH = "/api/v1/radio";

    public static final String ANDROID_COMPAT = "?compat=android-v3";
    public static final String SEARCH = API_PATH + "/search/" + ANDROID_COMPAT;
    public static final String TRENDING =  API_PATH + "/search/trending/" + ANDROID_COMPAT;
    public static final String ID = API_PATH + "/{id}/";
    public static final String SLUG = API_PATH + "/by-slug/{slug}/" + ANDROID_COMPAT;
    public static final String UPDATE = API_PATH + "/set/{ids}/" + ANDROID_COMPAT;

    @GET(SEARCH)
    public SearchResponse searchRadio(@Query("q") String query);

    /**
     * The only asynchronous call here: it returns nothing, and Retrofit delivers the list to the
     * callback.
     */
    @GET(TRENDING)
    public void getTreanding(Callback<List<TrendingDTO>> callback);

    @GET(SLUG)
    public RadioDTO searchBySlug(@Path("slug") String slug);

    @GET(ID)
    public RadioDTO searchById(@Path("id") String id);

    /**
     * ids fills the {ids} segment as one string, so several stations are requested in a single
     * path.
     */
    @GET(UPDATE)
    public SearchResponse updateRadios(@Path("ids") String ids);
}
