/*
 * Checks the star and the options popup on radio rows in MainActivity. Toggling the star stores or
 * removes a favorite, and the favorites list and its empty placeholder follow. The popup's first
 * option opens the radio's profile and the second removes the favorite. rows() walks the decor
 * view tree and collects only rows that are shown, so the counts match what is on screen.
 */
package com.zalberex.simpleradip.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadioItemViewTest extends AppTestCase {

    @Test
    public void theStarOfARowStoresAndRemovesTheFavoriteAndTheFavoritesTabFollows() throws Exception {
        MainActivity main = startMain();
        View placeholder = main.findViewById(R.id.main_place_holder);
        // Clicking waits until the three recommended rows are shown.
        await(() -> rows(main.getWindow().getDecorView()).size() == 3);
        RadioItemView recommended = rows(main.getWindow().getDecorView()).get(0);

        recommended.findViewById(R.id.radio_item_favorite).performClick();
        idle();
        assertEquals(Collections.singleton(radios().getRecommendedRadios().get(0).id), radios().getFavoriteIds());
        assertEquals(View.GONE, placeholder.getVisibility());
        // Three recommended rows plus the new favorite's row make four.
        assertEquals(4, rows(main.getWindow().getDecorView()).size());

        // The same row's star clicked again removes the favorite rather than adding it twice.
        recommended.findViewById(R.id.radio_item_favorite).performClick();
        idle();
        assertTrue(radios().getFavoriteIds().isEmpty());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void theOptionsOfAFavoriteRowOpenTheProfileOrRemoveTheFavorite() {
        // Radio 7 is made a favorite before MainActivity starts, so the first shown row is that
        // favorite.
        storeRadio(7, "Radio Lima");
        favorite(7);
        MainActivity main = startMain();
        RadioItemView row = rows(main.getWindow().getDecorView()).get(0);

        ListView options = openOptions(row);
        // Position 0 opens the profile, with the radio id as a long extra.
        options.performItemClick(null, 0, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(7L, profile.getLongExtra("extra_radio_id", -1));

        // The popup is opened again so the second choice is made on a freshly shown popup.
        options = openOptions(row);
        options.performItemClick(null, 1, 1);
        idle();
        assertTrue(radios().getFavoriteIds().isEmpty());
        // Removing the favorite also dismisses the popup.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_place_holder).getVisibility());
    }

    private static ListView openOptions(RadioItemView row) {
        row.findViewById(R.id.radio_item_options_holder).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Fails at once if the click showed no popup.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.radio_item_popup_option_list);
    }

    private static List<RadioItemView> rows(View view) {
        List<RadioItemView> rows = new ArrayList<>();
        // isShown also needs every ancestor to be visible, so rows in a hidden tab are left out.
        // The children of a shown row are not searched.
        if (view instanceof RadioItemView && view.isShown()) {
            rows.add((RadioItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }
}
