/*
 * Retrofit contract for fetching what a station is playing now, by its numeric id.
 */
package com.zalberex.simpleradip.api;

import com.zalberex.simpleradip.api.model.NowPlayingDTO;

import retrofit.http.GET;
import retrofit.http.Path;

public interface INowRelinchApi {
    public static final String SERVER = "http://nowplaying.radio.example";
    public static final String NOW_PLAYING = "/nowplaying/{id}";

    /**
     * Retrofit substitutes id into the {id} segment; the call blocks and returns the parsed body.
     */
    @GET(NOW_PLAYING)
    public NowPlayingDTO getNowPlaying(@Path("id")long id);
}
