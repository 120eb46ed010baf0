/*
 * Drives the favorites list on the main screen. It covers the empty placeholder and its search
 * button, the saved order of favorites, and that order after a drag on the phone list or a
 * long-press drag on the tablet grid. It also checks that section header rows get stable ids.
 * Helpers find the fragment among the activity's support fragments, read the adapter's rows while
 * skipping those that hold no radio, and send touch events at a view's centre. Favorites stored as
 * 1, 2, 3 list in reverse, as Three, Two, One.
 */
package com.zalberex.simpleradip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.SearchRadioActivity;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteRadioListFragmentTest extends AppTestCase {

    @Test
    public void listsTheFavoritesInSavedOrderOrThePlaceholderWithItsSearchButton() {
        MainActivity main = startMain();
        FavoriteRadioListFragment favorites = favoritesOf(main);
        // With nothing stored yet, the placeholder shows.
        assertEquals(View.VISIBLE, favorites.mPlaceHolder.getVisibility());
        favorites.mSearchButton.performClick();
        // getNextStartedActivity reads the intent the search button launched.
        assertEquals(SearchRadioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        storeThreeFavorites();
        // idle lets the fragment take in the new favorites before its rows are read.
        idle();
        assertEquals(Arrays.asList("Three", "Two", "One"), rows(favorites));
        assertEquals(View.GONE, favorites.mPlaceHolder.getVisibility());
    }

    @Test
    public void keepsListingAfterARequestedRadioHasArrived() {
        storeRadio(1, "One");
        storeRadio(2, "Two");
        storeRadio(3, "Three");
        favorite(1, 2);
        FavoriteRadioListFragment favorites = favoritesOf(startMain());
        // RequestRadioJob posts its response once the radios are stored.
        EventBus.getDefault().post(new RequestRadioJob(app(), 1).new RequestReferrerRadioResponse(radios().getFavorites()));
        idle();

        // Radio 3, favorited after the response, must still appear at the top.
        favorite(3);
        idle();
        assertEquals(Arrays.asList("Three", "Two", "One"), rows(favorites));
    }

    @Test
    public void aDragOnThePhoneMovesTheRowAndTheOrderSurvivesARestart() {
        storeThreeFavorites();
        FavoriteRadioListFragment favorites = favoritesOf(startMain());
        // Row 0 holds no radio when an ad slot is shown, so both drag positions shift down by one.
        int first = favorites.adapter.getRadioAt(0) == null ? 1 : 0; // the ad slot row, when shown

        // Three, the top row, is dropped on the row of One, as the list reports a drag.
        ((DragSortListView) favorites.mRadioList).moveItem(first, first + 2);
        // Three now sits below One, and the other two move up.
        assertEquals(Arrays.asList("Two", "One", "Three"), rows(favorites));

        // A new activity reads the favorites back, so the same order there shows the move was
        // saved, not only shown.
        assertEquals(Arrays.asList("Two", "One", "Three"), rows(favoritesOf(startMain())));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aLongPressOnTheTabletGridStartsADragAndTheDropSavesTheOrder() {
        storeThreeFavorites();
        FavoriteRadioListFragment favorites = favoritesOf(startMain());
        DynamicGridView grid = (DynamicGridView) favorites.mRadioList;

        View three = grid.getChildAt(0);
        touch(grid, MotionEvent.ACTION_DOWN, three);
        // Advancing the main looper one second lets the long-press timeout fire, so the grid is in
        // drag mode before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the long press
        // Moving and lifting over the third cell drops Three in the last place.
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));

        assertEquals(Arrays.asList("Two", "One", "Three"), rows(favorites));
        // The stored favorites come back in the same order, so the drop was written back.
        assertEquals(Arrays.asList("Two", "One", "Three"), names(radios().getFavorites()));
    }

    @Test
    public void sectionHeaderRowsHaveStableIds() {
        storeThreeFavorites();
        FavoriteRadioListFragment favorites = favoritesOf(startMain());
        List<Radio> radios = radios().getFavorites();
        // Splitting one radio from two makes the adapter add header rows, which are items of type
        // String.
        favorites.setSectionedRadios(radios.subList(0, 1), radios.subList(1, 3));
        for (int i = 0; i < favorites.adapter.getCount(); i++) {
            if (favorites.adapter.getItem(i) instanceof String) {
                // A header row's id must not be negative.
                assertTrue(favorites.adapter.getItemId(i) >= 0);
            }
        }
    }

    private static void storeThreeFavorites() {
        storeRadio(1, "One");
        storeRadio(2, "Two");
        storeRadio(3, "Three");
        favorite(1, 2, 3);
    }

    private static FavoriteRadioListFragment favoritesOf(MainActivity main) {
        // Returns the first FavoriteRadioListFragment found, or null when the activity holds none.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteRadioListFragment) {
                return (FavoriteRadioListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Accepts any RadioListFragment. Rows whose getRadioAt is null, such as the ad slot, are
     * skipped, so only names are returned.
     */
    private static List<String> rows(RadioListFragment list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            IRadioInfo radio = list.adapter.getRadioAt(i);
            if (radio != null) {
                names.add(radio.getName());
            }
        }
        return names;
    }

    private static List<String> names(List<Radio> radios) {
        List<String> names = new ArrayList<>();
        for (Radio radio : radios) {
            names.add(radio.getName());
        }
        return names;
    }

    /**
     * Down time and event time are the same uptime. The point is the centre of the given child,
     * which is in the grid's own coordinates because getLeft and getTop are relative to the
     * parent; meta state is 0.
     */
    private static void touch(View grid, int action, View over) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                over.getLeft() + over.getWidth() / 2f, over.getTop() + over.getHeight() / 2f, 0));
    }
}
