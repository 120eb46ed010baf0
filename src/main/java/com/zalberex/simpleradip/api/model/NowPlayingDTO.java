/*
 * Now-playing data for one radio: the radio id plus the parsed response body. equals and hashCode
 * cover the id and both response fields. Two updates for the same radio with the same text and
 * cover are therefore equal, while a change in either field makes them differ.
 */
package com.zalberex.simpleradip.api.model;

import android.support.v4.util.ObjectsCompat;

import com.zalberex.simpleradip.database.model.Radio;

/**
 * What a radio is playing now, as the now-playing API sends it: "Artist - Title" and a cover.
 */
public class NowPlayingDTO {

    public long radioId;
    public Response response;

    public static class Response {
        public String clean_nowplaying;
        public String cover;

        @Override
        public boolean equals(Object o) {
            return o instanceof Response && ObjectsCompat.equals(clean_nowplaying, ((Response) o).clean_nowplaying)
                    && ObjectsCompat.equals(cover, ((Response) o).cover);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(clean_nowplaying, cover);
        }
    }

    public String getDescription() {
        // Null when there is no response, or when the response has no text.
        return response != null ? response.clean_nowplaying : null;
    }

    public String getCoverUlr() {
        return response != null ? response.cover : null;
    }

    /**
     * False when the response is missing, or when its text is null or empty. A cover alone does
     * not count.
     */
    public boolean hasData() {
        return getDescription() != null && !getDescription().isEmpty();
    }

    public boolean isSameRadio(long radioId) {
        return this.radioId == radioId;
    }

    public boolean isSameRadio(Radio radio) {
        // A null radio never matches.
        return radio != null && isSameRadio(radio.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NowPlayingDTO && radioId == ((NowPlayingDTO) o).radioId
                && ObjectsCompat.equals(response, ((NowPlayingDTO) o).response);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(radioId, response);
    }
}
