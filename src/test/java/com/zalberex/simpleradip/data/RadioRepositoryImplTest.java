/*
 * Works on the app's RadioRepositoryImpl through the base class helpers storeRadio, favorite and
 * radios(). Favorites carry positions: a new favorite takes one above the highest, getFavorites
 * lists them from the highest down, and saveFavoritesOrder renumbers them. Favoriting also feeds
 * the rate prompt and the set of ids kept for backup. The cursor test replaces the helper's
 * readable database with one whose cursor factory records every cursor it creates.
 */
package com.zalberex.simpleradip.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.GoogleBackupApi;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.SimpleRadioDatabaseHelper;
import com.zalberex.simpleradip.database.model.Radio;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RadioRepositoryImplTest extends AppTestCase {

    @Test
    public void aNewFavoriteGoesOnTopARemovedOneLeavesAndASavedOrderIsKept() {
        storeRadio(1, "One");
        storeRadio(2, "Two");
        storeRadio(3, "Three");
        favorite(1, 2, 3);
        // Positions count up as radios are favorited, 1 to 3, and the list shows the highest
        // first.
        assertEquals(Arrays.asList("Three:3", "Two:2", "One:1"), favorites());

        radios().setFavorite(radios().getRadio(2), false);
        // Removing Two leaves Three and One with their positions 3 and 1 unchanged.
        assertEquals(Arrays.asList("Three:3", "One:1"), favorites());
        assertEquals(2, radios().countFavorites());

        List<Radio> order = radios().getFavorites();
        // Moves One to the front. Saving renumbers from the list size down, so [One, Three]
        // becomes One:2, Three:1.
        order.add(0, order.remove(1));
        radios().saveFavoritesOrder(order);
        assertEquals(Arrays.asList("One:2", "Three:1"), favorites());
        favorite(2);
        // The next favorite takes 3, one above the highest position.
        assertEquals(Arrays.asList("Two:3", "One:2", "Three:1"), favorites());

        // A favorite from a search result, a radio not stored yet, is stored with it.
        RadioDTO found = new RadioDTO(4);
        found.name = "Four";
        // Favoriting a radio that is not stored yet stores it too, and it goes to the top.
        radios().setFavorite(found, true);
        assertEquals("Four", radios().getRadio(4).getName());
        assertEquals("Four:4", favorites().get(0));
    }

    @Test
    public void favoritingCountsTowardTheRatePromptAndTheBackupKeepsTheFavoriteIds() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("app_rate_firts_launch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        storeRadio(1, "One");
        storeRadio(2, "Two");
        startMain();

        favorite(1);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The backup keeps ids as strings.
        assertEquals(new HashSet<>(Arrays.asList("1")), GoogleBackupApi.getFavoriteRadioIds(app()));

        favorite(2);
        idle();
        // The second favorite opens the prompt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        radios().setFavorite(radios().getRadio(1), false);
        // Removing a favorite also removes its id from the backup set.
        assertEquals(new HashSet<>(Arrays.asList("2")), GoogleBackupApi.getFavoriteRadioIds(app()));
    }

    @Test
    public void aRecommendedRadioIsAFavoriteOnlyWhenTheUserMadeItOne() {
        // storeRadio returns the stored radio, so its result feeds the recommended list directly.
        radios().saveRecommendedRadios(Arrays.asList(storeRadio(1, "One"), storeRadio(2, "Two")));
        favorite(2);
        HashSet<String> flags = new HashSet<>();
        for (Radio radio : radios().getRecommendedRadios()) {
            flags.add(radio.getName() + ":" + radio.isFavorite());
        }
        // Being recommended alone does not mark a radio as a favorite.
        assertEquals(new HashSet<>(Arrays.asList("One:false", "Two:true")), flags);
    }

    @Test
    public void theListsCloseTheCursorsTheyRead() {
        final List<Cursor> cursors = new ArrayList<>();
        // The factory wraps every query in a recorded SQLiteCursor, so the test sees each cursor
        // the repository opens through this database.
        final SQLiteDatabase recording = SQLiteDatabase.openDatabase(app().getDatabasePath("simple_radio_sqlite").getPath(),
                (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        // Only getReadableDatabase is overridden, so these four reads go through the recording
        // database.
        RadioRepositoryImpl repository = new RadioRepositoryImpl(app(), new SimpleRadioDatabaseHelper(app()) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return recording;
            }
        });
        repository.getFavoriteIds();
        repository.getRecommendedRadios();
        repository.getJobRadios(1);
        repository.getRecentlyListened(3);
        // Each of the four reads opens exactly one cursor, and each must be closed by the time it
        // returns.
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        // The test opened this database itself, so it closes it here.
        recording.close();
    }

    /**
     * Turns the favorites into "name:position" strings, in the order getFavorites returns them.
     */
    private static List<String> favorites() {
        List<String> names = new ArrayList<>();
        for (Radio radio : radios().getFavorites()) {
            names.add(radio.getName() + ":" + radio.getPosition());
        }
        return names;
    }
}
