/*
 * Stores, deletes and reads a radio's rows in the stream table through an ORMLite DAO. Incoming
 * streams are filtered first: the constructor builds a set of accepted codec hashes once.
 * storeStream then writes only streams whose hash is in that set and whose content type is present
 * and not in a second set. This class only inserts stream rows, so callers replace a radio's
 * streams by calling deleteStreams before storeStreams, as storeRadio does.
 */
package com.zalberex.simpleradip.data;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zalberex.simpleradip.api.model.StreamDTO;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.model.Stream;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * StreamRepository implemented using ORM
 */
public class StreamRepositoryImpl implements StreamRepository {

    private static final String TAG = StreamRepositoryImpl.class.getCanonicalName();
    private Dao<Stream, Long> streamDao;
    private HashSet<Integer> shortCodecHashes;
    private HashSet<Integer> contentTypeHashes;

    @Inject
    public StreamRepositoryImpl(ISimpleRadioDatabase database) {
        this.streamDao = database.getStreamDao();
        initCodecHashes();
    }

    private void initCodecHashes() {
        // Accepted hashes come from three shapes, protocol alone, protocol with codec, and codec
        // alone, giving 6 + 18 + 3 = 27 combinations before the set drops duplicates.
        String[] validProtocols = {"shoutcast", "icecast", "plain http", "mms", "rtmp", "hls"};
        String[] validCodecs = {"mp3", "aac", "wma"};
        // This array is empty, so contentTypeHashes stays empty and the content-type test in
        // storeStream only requires a non-null content type.
        String[] validContentTypes = {};

        shortCodecHashes = new HashSet<>();
        for (String protocol : validProtocols) {
            StreamDTO streamDTO = new StreamDTO(protocol, null, null);
            shortCodecHashes.add(streamDTO.getShortCodecHash());
            for (String codec : validCodecs) {
                streamDTO = new StreamDTO(protocol, codec, null);
                shortCodecHashes.add(streamDTO.getShortCodecHash());
                streamDTO = new StreamDTO(null, codec, null);
                shortCodecHashes.add(streamDTO.getShortCodecHash());
            }
        }

        contentTypeHashes = new HashSet<>();
        for (String contentType : validContentTypes) {
            contentTypeHashes.add(contentType.hashCode());
        }
    }

    @Override
    public void storeStreams(long radioId, List<StreamDTO> streamsDTO) {
        if (streamsDTO != null){
            for (StreamDTO streamDTO: streamsDTO) {
                storeStream(radioId, streamDTO);
            }
        }
    }

    private void storeStream(long radioId, StreamDTO streamDTO) {
        if (streamDTO != null){
            try {
                // A stream needs an accepted codec hash and a non-null content type whose hash is
                // not in contentTypeHashes; anything else is logged and skipped.
                if (shortCodecHashes.contains(streamDTO.getShortCodecHash()) &&
                        (streamDTO.content_type != null && !contentTypeHashes.contains(streamDTO.content_type.hashCode()))) {
                    Stream stream = new Stream(radioId, streamDTO.url,
                            streamDTO.id, streamDTO.content_type,
                            streamDTO.codec, streamDTO.protocol);

                    // create always inserts; a SQLException for one stream is logged and the rest
                    // of the list still runs.
                    streamDao.create(stream);
                    Log.d(TAG, "storeStream -> valid stream: " + streamDTO.id);
                } else {
                    Log.d(TAG, "storeStream -> Invalid stream: " + streamDTO.id);
                }
            } catch (SQLException e) {
                Log.e(TAG, "storeStream", e);
            }
        }
    }

    @Override
    public void deleteStreams(long radioId) {
        DeleteBuilder<Stream, Long> streamDeleteBuilder = streamDao.deleteBuilder();
        try {
            Where<Stream, Long> criteria = streamDeleteBuilder.where();
            criteria.eq("radio_id", radioId);
            // Deletes only this radio's stream rows; on failure it logs and the old rows stay.
            streamDeleteBuilder.delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteStreams", e);
        }
    }

    @Override
    public List<Stream> getStreams(long radioId) {
        QueryBuilder<Stream, Long> streamQueryBuilder = streamDao.queryBuilder();
        List<Stream> streams = null;
        try {
            Where<Stream, Long> criteria = streamQueryBuilder.where();
            criteria.eq("radio_id", radioId);
            // Gives null on failure; otherwise the list is sorted with Stream's own compareTo
            // before it is returned.
            streams = streamQueryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getStreams", e);
        }

        if (streams != null){
            Collections.sort(streams);
        }

        return streams;
    }

}
