/*
 * One radio stream as the APIs send it. getShortCodecHash groups streams by protocol and codec,
 * ignoring case, URL and id.
 */
package com.zalberex.simpleradip.api.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * One stream of a radio as the APIs send it.
 */
public class StreamDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String url;
    public String content_type;
    public String codec;
    public String protocol;

    public StreamDTO(String protocol, String codec, String contentType) {
        this.protocol = protocol;
        this.codec = codec;
        this.content_type = contentType;
    }

    /**
     * Equal for streams of the same protocol and codec, case aside; null counts as a value.
     */
    public int getShortCodecHash() {
        // Example: ("HTTP", "MP3") and ("http", "mp3") give the same hash. Locale.US keeps the
        // lowercasing the same under device locales such as Turkish.
        return Arrays.hashCode(new Object[]{lower(protocol), lower(codec)});
    }

    private static String lower(String value) {
        return value != null ? value.toLowerCase(Locale.US) : null;
    }
}
