package com.zalberex.simpleradip.api.model;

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
            return o instanceof Response && same(clean_nowplaying, ((Response) o).clean_nowplaying)
                    && same(cover, ((Response) o).cover);
        }

        @Override
        public int hashCode() {
            return 31 * hash(clean_nowplaying) + hash(cover);
        }
    }

    public String getDescription() {
        return response != null ? response.clean_nowplaying : null;
    }

    public String getCoverUlr() {
        return response != null ? response.cover : null;
    }

    public boolean hasData() {
        return getDescription() != null && !getDescription().isEmpty();
    }

    public boolean isSameRadio(long radioId) {
        return this.radioId == radioId;
    }

    public boolean isSameRadio(Radio radio) {
        return radio != null && isSameRadio(radio.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NowPlayingDTO && radioId == ((NowPlayingDTO) o).radioId
                && same(response, ((NowPlayingDTO) o).response);
    }

    @Override
    public int hashCode() {
        return 31 * (int) (radioId ^ (radioId >>> 32)) + hash(response);
    }

    /** java.util.Objects comes with API 19; the app runs from API 16. */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
