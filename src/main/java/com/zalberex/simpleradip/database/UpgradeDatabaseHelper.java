/*
 * Schema migrations keyed by the version each one brings the database to. runUpgrades walks every
 * version from old plus one to new and runs that version's step in its own transaction; versions
 * with no entry, such as 16, are skipped. Steps either create or drop tables through the helper's
 * ORMLite connection source or run ALTER TABLE directly on db. hasColumn guards the ALTERs that
 * may meet a table already created with that column.
 */
package com.zalberex.simpleradip.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.database.model.Favorite;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.JobRadio;
import com.zalberex.simpleradip.database.model.RecentlyListenedRadio;
import com.zalberex.simpleradip.database.model.Recommend;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UpgradeDatabaseHelper {

	private static final String TAG = UpgradeDatabaseHelper.class.getCanonicalName();
	/**
	 * Filled once by the static initializer below; each key is the target version of its step.
	 */
	private static Map<Integer, UpgradeCommand> commands;
	
	static {
		commands = new HashMap<Integer, UpgradeDatabaseHelper.UpgradeCommand>();
		commands.put(4, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				// Plain createTable, unlike step 5's createTableIfNotExists, fails if the table
				// already exists, and onUpgrade turns that failure into a full reset.
				TableUtils.createTable(helper.getConnectionSource(), ClariceEvent.class);
			}
		});
		
		commands.put(5, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				TableUtils.createTableIfNotExists(helper.getConnectionSource(), Favorite.class);
			}
		});
		
		commands.put(6, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				db.execSQL("ALTER TABLE stream ADD COLUMN stream_id LONG");
			}
		});
		
		commands.put(7, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				if (!hasColumn(db, "clarice_event", "data_label")) {
					db.execSQL("ALTER TABLE clarice_event ADD COLUMN data_label TEXT");
				}
			}
		});
		
		commands.put(8, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				db.execSQL("ALTER TABLE stream ADD COLUMN content_type TEXT");
			}
		});
		
		commands.put(9, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				if (!hasColumn(db, "clarice_event", "data_experiment")) {
					db.execSQL("ALTER TABLE clarice_event ADD COLUMN data_experiment TEXT");
				}
			}
		});
		
		commands.put(10, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				if (!hasColumn(db, "clarice_event", "data_value")) {
					db.execSQL("ALTER TABLE clarice_event ADD COLUMN data_value TEXT");
				}
			}
		});

		commands.put(11, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				if (!hasColumn(db, "favorite", "position")) {
					db.execSQL("ALTER TABLE favorite ADD COLUMN position INT");
				}
			}
		});

		commands.put(12, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				TableUtils.createTable(helper.getConnectionSource(), Recommend.class);
			}
		});
		
		commands.put(13, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				TableUtils.createTable(helper.getConnectionSource(), Job.class);
			}
		});

		commands.put(14, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				// Rebuilds Job with its current columns, so existing job rows are lost, and then
				// adds the JobRadio table.
				TableUtils.dropTable(helper.getConnectionSource(), Job.class, true);

				TableUtils.createTable(helper.getConnectionSource(), Job.class);
				TableUtils.createTable(helper.getConnectionSource(), JobRadio.class);
			}
		});

		commands.put(15, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				db.execSQL("ALTER TABLE radio ADD COLUMN slug TEXT");
			}
		});

		commands.put(17, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				TableUtils.createTable(helper.getConnectionSource(), RecentlyListenedRadio.class);
			}
		});

		commands.put(18, new UpgradeCommand() {
			@Override
			public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException {
				// Both ALTERs run in the step's single transaction, so if the second fails the
				// first is rolled back too.
				db.execSQL("ALTER TABLE stream ADD COLUMN codec TEXT");
				db.execSQL("ALTER TABLE stream ADD COLUMN protocol TEXT");
			}
		});
	}

	/**
	 * Steps 4 and 5 create their tables with the current columns, so an upgrade that ran them
	 * finds the columns of steps 7, 9, 10 and 11 already there.
	 */
	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		// LIMIT 0 returns no rows, but the cursor still carries the table's column names, and
		// getColumnIndex returns -1 for an absent column.
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
		try {
			return cursor.getColumnIndex(column) >= 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A step that throws stops runUpgrades, and later steps do not run.
	 */
	interface UpgradeCommand {
		public void execute(SQLiteDatabase db, ISimpleRadioDatabase helper) throws SQLException;
	}
	
	public static void runUpgrades(SQLiteDatabase db, ISimpleRadioDatabase helper, int fromVersion, int toVersion) throws SQLException {
		// For old version 15 and new version 18: 16 has no step, 17 creates the
		// RecentlyListenedRadio table, and 18 adds codec and protocol. If fromVersion is at or
		// above toVersion, nothing runs.
		for (int i = fromVersion + 1; i <= toVersion; i++) {
			UpgradeCommand command = commands.get(i);
			if (command != null) {
				// setTransactionSuccessful is reached only if execute returns normally, so
				// endTransaction commits that step or rolls it back before the exception
				// propagates.
				db.beginTransaction();
				try {
					Log.e(TAG, "Upgrading database to: " + i);
					command.execute(db, helper);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
	}
}
