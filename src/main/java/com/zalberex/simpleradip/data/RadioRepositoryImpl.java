/*
 * Reads and writes radio stations and the lists built on them (favorites, recommendations, per-job
 * radios and recently listened) in the app's SQLite database. It uses ORMLite DAOs for single
 * tables and SQLiteQueryBuilder joins for the lists. Each list table refers to a radio row by
 * radio_id, and the list queries inner-join it to the radio table, so a list entry whose radio row
 * is absent does not appear. Stream rows belong to StreamRepository, and storeRadio replaces them
 * before it writes the radio. Failures are caught and logged, returning null, 0 or an empty list;
 * three join reads also call database.resetDatabase on any exception.
 */
package com.zalberex.simpleradip.data;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zalberex.simpleradip.GoogleBackupApi;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.model.DiscoveryRadio;
import com.zalberex.simpleradip.database.model.Favorite;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.RecentlyListenedRadio;
import com.zalberex.simpleradip.database.model.Recommend;
import com.zalberex.simpleradip.rate.AppRateRecorder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * RadioRepository implemented using ORM.
 */
public class RadioRepositoryImpl implements RadioRepository {

    private static final String TAG = RadioRepositoryImpl.class.getCanonicalName();

    private Dao<Radio, Long> radioDao;
    private Dao<Favorite, Long> favoriteDao;
    private Dao<Recommend, Long> recommendDao;
    private Dao<RecentlyListenedRadio, Long> recentlyListenedDao;
    /**
     * Application context, passed to GoogleBackupApi in setFavorite.
     */
    Context context;
    ISimpleRadioDatabase database;

    /**
     * Filled by the component's inject(this) in the constructor, not by the constructor's own
     * parameters.
     */
    @Inject StreamRepository streamRepository;
    @Inject AppRateRecorder appRateRecorder;

    @Inject
    public RadioRepositoryImpl(Application app, ISimpleRadioDatabase database) {
        this.database = database;
        // Injection runs first, so streamRepository and appRateRecorder are set before any later
        // line or method uses them.
        SimpleRadioApplication.getAppComponent(app).inject(this);

        radioDao = this.database.getRadioDao();
        favoriteDao = this.database.getFavoriteDao();
        recommendDao = this.database.getRecommendDao();
        recentlyListenedDao = this.database.getRecentlyListenedRadioDao();
        context = app.getApplicationContext();
    }

    @Override
    public void storeRadioAsync(RadioDTO radioDTO) {
        try {
            // callBatchTasks runs StoreRadioTask, which calls storeRadio, on this thread as one
            // batch; any exception is logged and not rethrown.
            radioDao.callBatchTasks(new StoreRadioTask(this, radioDTO));
        } catch (Exception ex){
            Log.e(TAG, "storeRadioAsync", ex);
        }
    }

    @Override
    public Radio getRadio(long radioId) {
        Radio radio = null;
        try {
            // Returns null when the id is absent or the query fails; streams and the favorite flag
            // are filled in only for a found radio, from the stream and favorite tables.
            radio = radioDao.queryForId(radioId);
            if (radio != null){
                radio.streams = streamRepository.getStreams(radioId);
                radio.favorite = isFavorite(radioId);
            }
        } catch (SQLException ex) {
            Log.e(TAG, "getRadio", ex);
        }

        return radio;
    }

    @Override
    public List<Radio> getRadios() {
        List<Radio> radios = null;
        try {
            // Returns null, not an empty list, on failure.
            radios = radioDao.queryForAll();
        } catch (SQLException ex) {
            Log.e(TAG, "getRadios", ex);
        }

        return radios;
    }

    @Override
    public List<Long> getRadioIds() {
        List<Long> ids = new ArrayList<>();
        try {
            // Only the _id column is selected, so the Radio objects carry just their id; a failure
            // yields an empty list.
            List<Radio> radios = radioDao.queryBuilder().selectColumns("_id").query();
            for (Radio radio : radios) {
                ids.add(radio.id);
            }
        } catch (SQLException ex) {
            Log.e(TAG, "getRadioIds", ex);
        }

        return ids;
    }

    private boolean isFavorite(long radioId) {
        boolean isFav = false;
        try {
            // Looks up a favorite row whose id equals the radio id; any row found counts as a
            // favorite, and a query failure counts as not a favorite.
            Object fav = favoriteDao.queryForId(radioId);
            isFav = fav != null;
        } catch (SQLException e) {
            Log.e(TAG, "isFavorite", e);
        }
        return isFav;
    }

    @Override
    public List<Radio> getFavorites() {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Inner join on radio._id = favorite.radio_id; rows come highest position first, which
        // matches the positions that setFavorite and saveFavoritesOrder write.
        queryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s",
                "radio", "favorite",
                "radio", "_id",
                "favorite", "radio_id"));

        List<Radio> favorites = null;
        try {
                Cursor cursor = queryBuilder.query(database.getReadableDatabase(), null, null, null, null, null, "position DESC");
                favorites = cursorToRadios(cursor, true);
                cursor.close();
        } catch (Exception e){
            Crashlytics.logException(e);
            database.resetDatabase();
        }

        return favorites;
    }

    /**
     * Builds Radio objects from the radio columns of a join and applies the same favorite flag to
     * every row.
     */
    private List<Radio> cursorToRadios(Cursor cursor, boolean isFavorite) {
        List<Radio> radios = new ArrayList<>();
        while (cursor.moveToNext()){
            Radio radio = new Radio();
            radio.id = cursor.getLong(cursor.getColumnIndex("_id"));
            radio.name = cursor.getString(cursor.getColumnIndex("name"));
            radio.band = cursor.getString(cursor.getColumnIndex("band"));
            radio.city = cursor.getString(cursor.getColumnIndex("city"));
            radio.state = cursor.getString(cursor.getColumnIndex("state"));
            radio.country = cursor.getString(cursor.getColumnIndex("country"));
            radio.logoMedium = cursor.getString(cursor.getColumnIndex("logo_medium"));
            radio.logoSmall = cursor.getString(cursor.getColumnIndex("logo_small"));
            radio.genre1 = cursor.getString(cursor.getColumnIndex("genre1"));
            radio.genre2 = cursor.getString(cursor.getColumnIndex("genre2"));

            // getColumnIndex returns -1 when the join has no position column, in which case
            // position keeps its default.
            int posCol = cursor.getColumnIndex("position");
            if (posCol >= 0){
                radio.position = cursor.getInt(posCol);
            }

            radio.favorite = isFavorite;
            radios.add(radio);
        }

        return radios;
    }

    @Override
    public HashSet<Long> getFavoriteIds() {
        List<Radio> favoriteRadios = getFavorites();
        // null when getFavorites failed, and an empty set when there are no favorites.
        HashSet<Long> ids = null;
        if (favoriteRadios != null){
            ids = new HashSet<>();
            for (Radio favorite : favoriteRadios) {
                ids.add(favorite.id);
            }
        }

        return ids;
    }

    @Override
    public void setFavorite(IRadioInfo radio, boolean isFavorite) {
        try {
            if (isFavorite) {
                // A new favorite gets one more than the current highest position (e.g. existing 1
                // to 3 give 4), so it comes first in getFavorites' descending order; with no
                // favorites it gets 1.
                radio.setPosition(getLastFavoritePosition() + 1);
                storeFavorite(radio);
            } else {
                // Unfavoriting deletes only the favorite row by radio id; the radio row is kept.
                favoriteDao.deleteById(radio.getRadioId());
            }
            // Only a RadioDTO can be stored as a radio row here, because StoreFavoriteTask casts
            // to it; other IRadioInfo types without a row are left without one.
            if (!radioDao.idExists(radio.getRadioId())) {
                if (radio instanceof RadioDTO) {
                    try {
                        radioDao.callBatchTasks(new StoreFavoriteTask(this, radio));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Read after the radio row is stored, so the join includes that radio.
            GoogleBackupApi.storeFavoriteRadios(context, getFavoriteIds());
            EventBus.getDefault().post(100);
        } catch (SQLException e) {
            Log.e(TAG, "setRadioFavorte", e);
        }

        if (isFavorite) {
            // Sits outside the try, so the favorite is recorded even when a database step above
            // threw.
            appRateRecorder.recordFavoriteRadio();
        }
    }

    private void storeFavorite(IRadioInfo radio) {
        try {
            Favorite fav = new Favorite();
            fav.radioId = radio.getRadioId();
            fav.addedDate = new Date().getTime();
            fav.position = radio.getPosition();

            // createOrUpdate lets a radio that is already a favorite be rewritten with the new
            // time and position instead of failing.
            favoriteDao.createOrUpdate(fav);
        } catch (SQLException e) {
            Log.e(TAG, "storeFavoriteRadio", e);
        }
    }

    @Override
    public long countFavorites() {
        long count = 0;
        try {
            // Returns 0 both when the table is empty and when the count fails.
            count = favoriteDao.queryBuilder().countOf();
        } catch (SQLException e) {
            Log.e(TAG, "getFavourites", e);
        }
        return count;
    }

    @Override
    public void storeRadios(List<RadioDTO> radiosDTO) {
        if (radiosDTO != null){
            for (RadioDTO radioDTO : radiosDTO) {
                // Each radio goes through its own batch, so a failure on one is logged and the
                // rest are still stored; a null list is ignored.
                storeRadioAsync(radioDTO);
            }
        }
    }

    @Override
    public void storeRadio(RadioDTO radioDTO) {
        if (radioDTO != null) {
            try {
                // Old streams are deleted first because storeStreams only inserts, so the radio's
                // streams are replaced rather than added to.
                streamRepository.deleteStreams(radioDTO.id);
                streamRepository.storeStreams(radioDTO.id, radioDTO.streams);

                Radio radio = Radio.createRadio(radioDTO);
                // createOrUpdate inserts a new radio or overwrites the row with the same id.
                radioDao.createOrUpdate(radio);
            } catch (SQLException e) {
                Log.e(TAG, "storeRadio", e);
            }
        }
    }

    /**
     * The radio row is written first, so setFavorite finds it and does not store it again.
     */
    @Override
    public void updateRadio(RadioDTO radioDTO, boolean isFavorite) {
        storeRadio(radioDTO);
        if (isFavorite) {
            setFavorite(radioDTO, true);
        }
    }

    public int getLastFavoritePosition(){
        QueryBuilder<Favorite, Long> favQB = favoriteDao.queryBuilder();
        // Descending by position, so the first row holds the highest; returns 0 when there are no
        // favorites or the query fails.
        favQB.orderBy("position", false);
        try {
            Favorite fav = favQB.queryForFirst();
            if (fav != null){
                return fav.position;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void saveFavoritesOrder(List<Radio> radios) {
        if (radios != null) {
            // Positions count down from the list size, e.g. three radios get 3, 2 and 1, so
            // getFavorites' descending order gives back the order of this list.
            int size = radios.size();
            for (Radio radio : radios) {
                radio.setPosition(size);
                storeFavorite(radio);
                --size;
            }
        }
    }

    //
    // Recommended
    //

    @Override
    public List<Radio> getRecommendedRadios() {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s",
                "radio", "recommend",
                "radio", "_id",
                "recommend", "radio_id"));

        List<Radio> radios = null;
        try {
            // Oldest added_date first; storeRecommendedRadio stamps each row with the time it was
            // written.
            Cursor cursor = queryBuilder.query(database.getReadableDatabase(), null, null, null, null, null, "added_date ASC");
            radios = cursorToRadios(cursor, false);
            cursor.close();
            // The join carries no favorite information, so each radio's flag comes from a separate
            // favorite lookup.
            for (Radio radio : radios) {
                radio.favorite = isFavorite(radio.id);
            }
        } catch (Exception e){
            Crashlytics.logException(e);
            database.resetDatabase();
        }

        return radios;
    }

    @Override
    public synchronized void saveRecommendedRadios(List<RadioDTO> radios) {
        if (radios != null){
            try {
                // SaveRecommendedTask deletes all recommendations, then stores each radio and its
                // recommend row, all inside one ORMLite transaction on the database's connection
                // source.
                TransactionManager.callInTransaction(database.getOrmConnectionSource(), new SaveRecommendedTask(this, radios));
            } catch (SQLException e) {
                Log.e(TAG, "saveRecommendedRadios", e);
            }
        }
    }

    //
    // Job Radios
    //

    @Override
    public List<DiscoveryRadio> getJobRadios(long jobId){
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s",
                "radio", "job_radio",
                "radio", "_id",
                "job_radio", "radio_id"));
        // The job id is appended to the WHERE clause as a number, so only that job's rows are
        // joined.
        queryBuilder.appendWhere("job_id = " + jobId);

        List<DiscoveryRadio> radios = null;
        try {
            // Lowest position comes first.
            Cursor cursor = queryBuilder.query(database.getReadableDatabase(), null, null, null, null, null, "position ASC");
            radios = cursorToDiscoveryRadios(cursor, true);
            cursor.close();
        } catch (Exception e){
            Crashlytics.logException(e);
            database.resetDatabase();
        }

        return radios;
    }

    /**
     * Works like cursorToRadios but builds DiscoveryRadio objects, adds a description and reads no
     * position.
     */
    private List<DiscoveryRadio> cursorToDiscoveryRadios(Cursor cursor, boolean isFavorite) {
        List<DiscoveryRadio> radios = new ArrayList<>();
        while (cursor.moveToNext()){
            DiscoveryRadio radio = new DiscoveryRadio();
            radio.id = cursor.getLong(cursor.getColumnIndex("_id"));
            radio.name = cursor.getString(cursor.getColumnIndex("name"));
            radio.band = cursor.getString(cursor.getColumnIndex("band"));
            radio.city = cursor.getString(cursor.getColumnIndex("city"));
            radio.state = cursor.getString(cursor.getColumnIndex("state"));
            radio.country = cursor.getString(cursor.getColumnIndex("country"));
            radio.logoMedium = cursor.getString(cursor.getColumnIndex("logo_medium"));
            radio.logoSmall = cursor.getString(cursor.getColumnIndex("logo_small"));
            radio.genre1 = cursor.getString(cursor.getColumnIndex("genre1"));
            radio.genre2 = cursor.getString(cursor.getColumnIndex("genre2"));
            radio.description = cursor.getString(cursor.getColumnIndex("field_a"));
            radio.favorite = isFavorite;
            radios.add(radio);
        }

        return radios;
    }

    final void deleteAllRecommended(){
        try {
            // Deletes every recommend row with no WHERE clause; SaveRecommendedTask calls it
            // before writing the new list.
            int nDeleted = recommendDao.deleteBuilder().delete();
            Log.d(TAG, "deleteAllRecommend delete n: " + nDeleted);
        } catch (SQLException e) {
            Log.e(TAG, "deleteAllRecommend", e);
        }
    }

    void storeRecommendedRadio(IRadioInfo radio) {
        try {
            Recommend rec = new Recommend();
            rec.radioId = radio.getRadioId();
            // The write time becomes added_date, which getRecommendedRadios sorts in ascending
            // order.
            rec.addedDate = new Date().getTime();
            rec.position = radio.getPosition();

            recommendDao.createOrUpdate(rec);
        } catch (SQLException e) {
            Log.e(TAG, "storeRecommendedRadio", e);
        }
    }

    //
    // Recently Listened
    //

    @Override
    public void updateRecentlyListened(long radioId){
        // Stamps the current time, which getRecentlyListened sorts by, newest first.
        RecentlyListenedRadio playedRadio = new RecentlyListenedRadio(radioId, System.currentTimeMillis());
        try {
            recentlyListenedDao.createOrUpdate(playedRadio);
            // An empty RecentlyListenedRadio is posted as a change signal to its subscribers, only
            // after the write succeeded.
            EventBus.getDefault().post(new RecentlyListenedRadio());
            Log.d(TAG, "updateRecetlyRadioPlayed radio id: " + radioId);
        } catch (SQLException e) {
            Log.e(TAG, "updateRecetlyRadioPlayed", e);
        }
    }

    @Override
    public List<Radio> getRecentlyListened(long maxResults) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s",
                "radio", "recently_listened",
                "radio", "_id",
                "recently_listened", "radio_id"));

        List<Radio> recentlyRadios = null;
        try {
            // maxResults is passed as the LIMIT string, and rows come newest time first.
            Cursor cursor = queryBuilder.query(database.getReadableDatabase(), null, null, null, null, null,
                    "time DESC", maxResults + "");
            recentlyRadios = cursorToRadios(cursor, false);
            cursor.close();
        } catch (Exception e){
            // Unlike the other join reads, a failure here is logged without resetting the
            // database, and null is returned.
            Crashlytics.logException(e);
            Log.e(TAG, "getRecentlyListened", e);
        }

        return recentlyRadios;
    }

    @Override
    public void clearRecentlyListened() {
        DeleteBuilder<RecentlyListenedRadio, Long> deleteBuilder = recentlyListenedDao.deleteBuilder();
        try {
            // Deletes every recently listened row; subscribers are notified only if the delete
            // succeeds.
            deleteBuilder.delete();
            EventBus.getDefault().post(new RecentlyListenedRadio());

        } catch (SQLException e) {
            Log.e(TAG, "removeRecentlyPlayed", e);
        }
    }

}
