package com.zalberex.simpleradip.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.GoogleBackupApi;
import com.zalberex.simpleradip.api.model.RadioDTO;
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
        assertEquals(Arrays.asList("Three:3", "Two:2", "One:1"), favorites());

        radios().setFavorite(radios().getRadio(2), false);
        assertEquals(Arrays.asList("Three:3", "One:1"), favorites());
        assertEquals(2, radios().countFavorites());

        List<Radio> order = radios().getFavorites();
        order.add(0, order.remove(1));
        radios().saveFavoritesOrder(order);
        assertEquals(Arrays.asList("One:2", "Three:1"), favorites());
        favorite(2);
        assertEquals(Arrays.asList("Two:3", "One:2", "Three:1"), favorites());

        // A favorite from a search result, a radio not stored yet, is stored with it.
        RadioDTO found = new RadioDTO(4);
        found.name = "Four";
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
        assertEquals(new HashSet<>(Arrays.asList("1")), GoogleBackupApi.getFavoriteRadioIds(app()));

        favorite(2);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        radios().setFavorite(radios().getRadio(1), false);
        assertEquals(new HashSet<>(Arrays.asList("2")), GoogleBackupApi.getFavoriteRadioIds(app()));
    }

    private static List<String> favorites() {
        List<String> names = new ArrayList<>();
        for (Radio radio : radios().getFavorites()) {
            names.add(radio.getName() + ":" + radio.getPosition());
        }
        return names;
    }
}
