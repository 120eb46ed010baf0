/*
 * Checks the SQLite helper under Robolectric in two ways. A fresh database must reach version 18
 * with all eight tables, and a radio and its streams must round-trip through the helper's DAOs. A
 * database hand-built at version 3 must be upgraded in place to 18 and keep its radio row. The
 * second test deletes the application's database first, so the helper's upgrade path runs instead
 * of its create path.
 */
package com.zalberex.simpleradip.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleRadioDatabaseHelperTest {

    @Test
    public void createsTheSchemaAndStoresARadioWithItsStreams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleRadioDatabaseHelper helper = new SimpleRadioDatabaseHelper(app);

        SQLiteDatabase db = helper.getReadableDatabase();
        // getReadableDatabase runs the create or upgrade, so the version read here is the one the
        // helper ends at.
        assertEquals(18, db.getVersion());
        assertEquals("simple_radio_sqlite", helper.getDatabaseName());
        // The IN list names each expected table, so a count of 8 fails if any one is missing;
        // tables outside the list are not checked.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN "
                + "('radio','stream','favorite','clarice_event','recommend','job','job_radio','recently_listened')", null);
        assertEquals(8, tables.getCount());
        tables.close();

        Radio radio = new Radio();
        radio.id = 42;
        radio.name = "Radio Lima";
        radio.slug = "radio-lima";
        // The id is set by hand so the two streams can point at radio 42 and queryForId(42L) finds
        // it.
        helper.getRadioDao().create(radio);
        helper.getStreamDao().create(new Stream(42, "rtmp://host/live", 1, "audio/mpeg", "mp3", "rtmp"));
        helper.getStreamDao().create(new Stream(42, "http://host/live", 2, "audio/aac", "aac", "icecast"));

        Radio stored = helper.getRadioDao().queryForId(42L);
        assertEquals("Radio Lima", stored.getName());
        assertEquals("radio-lima", stored.getSlug());
        // queryForEq filters on the column name radio_id. The assertion on index 1 relies on the
        // rows coming back in insertion order, with the aac stream second.
        List<Stream> streams = helper.getStreamDao().queryForEq("radio_id", 42L);
        assertEquals(2, streams.size());
        assertEquals("aac", streams.get(1).codec);
    }

    @Test
    public void anUpgradeFromVersion3KeepsTheStoredRadios() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("simple_radio_sqlite"); // the one the application made at its start
        // This schema holds only the version 3 columns of radio and stream, so every later column
        // and table has to come from the upgrade.
        SQLiteDatabase old = app.openOrCreateDatabase("simple_radio_sqlite", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE radio (_id INTEGER PRIMARY KEY, name TEXT, band TEXT, city TEXT, state TEXT,"
                + " country TEXT, logo_small TEXT, logo_medium TEXT, genre1 TEXT, genre2 TEXT)");
        old.execSQL("CREATE TABLE stream (_id INTEGER PRIMARY KEY AUTOINCREMENT, radio_id INTEGER, url TEXT)");
        old.execSQL("INSERT INTO radio (_id, name) VALUES (42, 'Radio Lima')");
        // Version 3 makes the helper see an older database, so every upgrade step from 4 to 18
        // runs on it.
        old.setVersion(3);
        old.close();

        // Steps 4 and 5 create clarice_event and favorite whole; steps 7 to 11 must not add their columns again.
        SimpleRadioDatabaseHelper helper = new SimpleRadioDatabaseHelper(app);
        assertEquals(18, helper.getReadableDatabase().getVersion());
        // The row inserted with raw SQL must still be readable through the DAO after the upgrade.
        assertEquals("Radio Lima", helper.getRadioDao().queryForId(42L).getName());
    }
}
