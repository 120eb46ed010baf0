/*
 * Declares storage of the streams each radio can play: streams come in per radio id as StreamDTOs,
 * are filtered on the way in, and come back as Stream rows.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.StreamDTO;
import com.zalberex.simpleradip.database.model.Stream;

import java.util.List;

/**
 * The playable streams of each stored radio.
 */
public interface StreamRepository {

    /**
     * Keeps only the streams whose protocol, codec and content type are accepted.
     */
    void storeStreams(long radioId, List<StreamDTO> streamsDTO);

    void deleteStreams(long radioId);

    /**
     * Sorted so that non-RTMP streams come first; null when the query fails.
     */
    List<Stream> getStreams(long radioId);
}
