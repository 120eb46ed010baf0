/*
 * ORMLite open helper that owns the app's SQLite schema. On first open it creates every table in
 * tableClasses, and it hands version upgrades to UpgradeDatabaseHelper. If an upgrade throws, it
 * drops and recreates all tables. DAOs are built lazily and cached in fields, and each schema
 * change goes through clearDaos so the next getter call builds a fresh DAO. When an upgrade
 * crosses version 11, reorderFavorites fills the new position column.
 */
package com.zalberex.simpleradip.database;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.database.model.Favorite;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.JobRadio;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.RecentlyListenedRadio;
import com.zalberex.simpleradip.database.model.Recommend;
import com.zalberex.simpleradip.database.model.Stream;

import java.sql.SQLException;
import java.util.List;

public class SimpleRadioDatabaseHelper extends OrmLiteSqliteOpenHelper implements ISimpleRadioDatabase{
	private static final String TAG = SimpleRadioDatabaseHelper.class.getCanonicalName();
	
	/**
	 * When an older file is opened, onUpgrade receives this as newVersion, and runUpgrades only
	 * reaches steps keyed up to this value, so a new step needs this raised to its key.
	 */
	protected final static int DATABASE_VERSION = 18;
	
	protected final static String DATABASE_NAME = "simple_radio_sqlite";	
	
	/**
	 * Creation and dropping both walk this array in order, so a model left out here is neither
	 * created on first open nor dropped on reset.
	 */
	public final static Class<?>[ ] tableClasses = new Class<?>[] {
		Radio.class ,		
		Stream.class ,
		Favorite.class ,
		ClariceEvent.class,
		Recommend.class,
		Job.class,
		JobRadio.class,
		RecentlyListenedRadio.class,

	};
	
	/**
	 * Each DAO field is filled by its getter on first use; null means not built yet or cleared by
	 * clearDaos after a schema change.
	 */
	private Dao<Radio, Long> radioDao;
	
	private Dao<Stream, Long> streamDao;
	
	private Dao<Favorite, Long> favoriteDao;
	
	private Dao<ClariceEvent, Long> clariceEventDao;

	private Dao<Recommend, Long> recommendDao;

	private Dao<Job, Long> jobDao;

	private Dao<JobRadio, Long> jobRadioDao;

	private Dao<RecentlyListenedRadio, Long> recentlyListenedRadioDao;

	private Context context;
	
	/**
	 * Because of the getWritableDatabase call below, onCreate or onUpgrade runs inside this
	 * constructor on the calling thread.
	 */
	public SimpleRadioDatabaseHelper( Application application ){
		super( application.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION );
		this.context = application.getApplicationContext();
		//Force database creation on construction
		getWritableDatabase();
	}
		
	@Override
	public void onCreate( SQLiteDatabase database, ConnectionSource connectionSource ){		
        try{
            // onCreate cannot declare SQLException, so a creation failure is rethrown unchecked
            // and the open fails.
            createAllTables();
        }catch (SQLException e){
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
	}
	
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion){
		Log.i(TAG, "onUpgrade, oldVersion=" + oldVersion + " newVersion=" + newVersion);
		try{		
			UpgradeDatabaseHelper.runUpgrades(db, this, oldVersion, newVersion);  
            // Clearing here makes reorderFavorites build its Favorite DAO only after the position
            // column has been added.
            clearDaos();

            // Runs whenever the upgrade passes through 11, where favorites got their position.
            if (oldVersion < 11 && newVersion >= 11) {
                reorderFavorites();
            }
		}catch (Exception e){
			Log.e(TAG, "Can't migrate databases, bootstrap database, data will be lost", e );
			resetDatabase();
		}
	}
	
	public void resetDatabase() {
		try{
        	// Per-table drop errors are only logged, so the drop loop always reaches
        	// createAllTables.
        	dropAllTables();
            clearDaos();
            createAllTables();
        }catch (SQLException e){
            Log.e(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }       
	}
	
	private void dropAllTables(){
		for (Class<?> tableClass : tableClasses) {
			dropTable(tableClass);
		}
	}
	
	private void dropTable(Class<?> tableClass) {
		try {
			// The true flag asks ORMLite to ignore errors, so dropping a table that does not exist
			// does not abort the loop.
			TableUtils.dropTable(getConnectionSource(), tableClass, true);
		} catch (SQLException e) {
			Log.e(TAG, "Could not drop table: " + tableClass.getSimpleName());			
		}
	}
	
	private void createAllTables() throws SQLException{		
		for (Class<?> tableClass : tableClasses) {
			TableUtils.createTable(getConnectionSource(), tableClass);
		}
		// Cached DAOs may describe the dropped tables, so they are discarded once the new tables
		// exist.
		clearDaos();
	}
	
	private void clearDaos() {
		Log.d(TAG, "Resetting daos");
		radioDao = null;		
		streamDao = null;
		favoriteDao = null;
		clariceEventDao = null;
		recommendDao = null;
		jobDao = null;
		jobRadioDao = null;
		recentlyListenedRadioDao = null;
		// Also clears ORMLite's process-wide DAO cache, so getDao builds new DAOs instead of
		// returning ones cached before the change.
		DaoManager.clearCache();
	}
		
	@Override
	public void close(){
		super.close();
	}
	
	public ConnectionSource getOrmConnectionSource(){
		// This class does not override getConnectionSource, so this returns the same source as
		// that method.
		return super.getConnectionSource();
	}

    @Override
	public Dao<Radio, Long> getRadioDao(){
		// The other DAO getters follow this pattern. The DAO is built on the first call, and if
		// getDao throws, the error is only logged and the current field, possibly null, is
		// returned, so callers must handle null.
		try{
			if (radioDao == null){
				radioDao = getDao(Radio.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getRadioDao", e);
		}
		return radioDao;
	}

	public Dao<Stream, Long> getStreamDao(){
		try{
			if (streamDao == null){
				streamDao = getDao(Stream.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getStreamDao", e);
		}

		return streamDao;
		
	}

	public Dao<JobRadio, Long> getJobRadioDao(){
		try{
			if (jobRadioDao == null){
				jobRadioDao = getDao(JobRadio.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getStreamDao", e);
		}

		return jobRadioDao;

	}

	@Override
	public Dao<Favorite, Long> getFavoriteDao(){
		
		try{
			if (favoriteDao == null){
				favoriteDao = getDao(Favorite.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getFavoriteDao", e);
		}

		return favoriteDao;
		
	}

	@Override
	public Dao<ClariceEvent, Long> getClariceEventDao(){

		try{
			if (clariceEventDao == null){
				clariceEventDao = getDao(ClariceEvent.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getClariceDao", e);
		}

		return clariceEventDao;

	}

    @Override
    public Dao<Recommend, Long> getRecommendDao(){

        try{
            if (recommendDao == null){
                recommendDao = getDao(Recommend.class);
            }

        }catch (SQLException e){
            Log.e(TAG, "getRecommendDao", e);
        }

        return recommendDao;

    }

	@Override
	public Dao<Job, Long> getJobDao() {
		try{
			if (jobDao == null){
				jobDao = getDao(Job.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getJobDao", e);
		}

		return jobDao;
	}

	@Override
	public Dao<RecentlyListenedRadio, Long> getRecentlyListenedRadioDao() {
		try{
			if (recentlyListenedRadioDao == null){
				recentlyListenedRadioDao = getDao(RecentlyListenedRadio.class);
			}

		}catch (SQLException e){
			Log.e(TAG, "getRecentlyListenRadioDao", e);
		}

		return recentlyListenedRadioDao;
	}


	/**
	 * Sorts favorites by added_date ascending and writes each one back with a rising position.
	 * With 3 favorites, the oldest gets 3, then 4, then 5.
	 */
	public void reorderFavorites(){
        Dao<Favorite, Long> favoriteDao = getFavoriteDao();
        QueryBuilder<Favorite, Long> builder = favoriteDao.queryBuilder();
        builder.orderBy("added_date", true);
        try {
            List<Favorite> favorites = builder.query();
            // Positions are numbered starting from the number of favorites
            int position = favorites.size();
			for(Favorite fav: favorites){
				fav.position = position++;
				try {
					// A failed row is logged and the loop goes on, while a failed query leaves
					// every position unchanged.
					favoriteDao.createOrUpdate(fav);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
