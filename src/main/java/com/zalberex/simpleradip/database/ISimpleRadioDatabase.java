/*
 * Contract for the app's SQLite storage that upgrade steps receive. It exposes one ORMLite DAO per
 * model table, each keyed by a Long id, along with connection sources, raw read access and a full
 * reset. UpgradeDatabaseHelper uses getConnectionSource to create and drop tables during
 * migrations.
 */
package com.zalberex.simpleradip.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.database.model.Favorite;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.JobRadio;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.RecentlyListenedRadio;
import com.zalberex.simpleradip.database.model.Recommend;
import com.zalberex.simpleradip.database.model.Stream;

public interface ISimpleRadioDatabase{
	
	public ConnectionSource getOrmConnectionSource();

	public Dao<Radio, Long> getRadioDao();

	public Dao<Stream, Long> getStreamDao();
	
	public Dao<Favorite, Long> getFavoriteDao();
	
	public Dao<ClariceEvent, Long> getClariceEventDao();

	public Dao<Recommend, Long> getRecommendDao();

	public Dao<Job, Long> getJobDao();

	/**
	 * Upgrade steps pass this connection source to TableUtils when they create or drop tables.
	 */
	public ConnectionSource getConnectionSource();

	public SQLiteDatabase getReadableDatabase();

	public Dao<JobRadio, Long> getJobRadioDao();

	/**
	 * In SimpleRadioDatabaseHelper this drops and recreates every table, so all stored rows are
	 * discarded.
	 */
	public void resetDatabase();
	
	public Dao<RecentlyListenedRadio, Long> getRecentlyListenedRadioDao();
}
