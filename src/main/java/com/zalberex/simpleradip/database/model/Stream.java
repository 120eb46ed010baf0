/*
 * Holds one playable stream address of a radio in the stream table, linked to its Radio by
 * radio_id. It has a row id generated by the database and a separate streamId value. Its natural
 * ordering ranks streams by protocol preference.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "stream")
public class Stream implements Serializable, Comparable<Stream> {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "_id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "radio_id")
    public long radioId;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "stream_id")
    public long streamId;
    @DatabaseField(columnName = "content_type")
    public String contentType;
    @DatabaseField(columnName = "codec")
    public String codec;
    @DatabaseField(columnName = "protocol")
    public String protocol;

    public Stream(long radioId, String url, long streamId, String contentType,
                  String codec, String protocol) {
        this.radioId = radioId;
        this.url = url;
        this.streamId = streamId;
        this.contentType = contentType;
        this.codec = codec;
        this.protocol = protocol;
    }

    public Stream() {
    }

    /**
     * Gives rtmp urls a weight of 1 and all others 0, so sorting puts non-rtmp streams first and
     * rtmp ones last. Streams of equal weight compare as 0.
     */
    @Override
    public int compareTo(Stream stream) {
        int thisWeight = url.startsWith("rtmp") ? 1 : 0;
        int streamWeight = stream.url.startsWith("rtmp") ? 1 : 0;
        return thisWeight - streamWeight;
    }

}
