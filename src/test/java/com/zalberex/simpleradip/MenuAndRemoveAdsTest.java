/*
 * Checks the main toolbar menu and the remove-ads purchase, using StoreBilling's switches for the
 * price and the purchase state. opened clicks a menu item and reports either the started screen's
 * short class name or, for links, the action and the data, so one string comparison covers both
 * kinds. The purchase test sends a cancelled and then a completed store result through
 * IABActivity. It reads the favorites adapter's row types before and after, showing that the ad
 * and remove-ads rows go only once the purchase completes.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment;
import com.zalberex.simpleradip.util.iab.StoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main menu, and the remove-ads purchase with what it hides.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndRemoveAdsTest extends AppTestCase {

    private static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /** What a tap on the item opens: a screen's class, or the action and address it views. */
    private static String opened(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Only explicit screen intents have a component; link intents carry an action and data
        // instead, joined here with a space.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void theMenuOpensSearchTermsPrivacyAndRemoveAdsBesideTheCastButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(menu(main).findItem(R.id.media_route_menu_item));
        // Visible by default, since no purchase has been set in this test.
        assertTrue(menu(main).findItem(R.id.menu_remove_ads).isVisible());
        assertEquals(".SearchRadioActivity", opened(main, R.id.menu_search));
        assertEquals(Intent.ACTION_VIEW + " http://vendor.example/about/terms/", opened(main, R.id.menu_terms));
        assertEquals(Intent.ACTION_VIEW + " http://vendor.example/about/privacy/", opened(main, R.id.menu_privacy));
        assertEquals(".IABActivity", opened(main, R.id.menu_remove_ads));
    }

    @Test
    public void theMenuHidesRemoveAdsOnceTheyAreBought() {
        // Set before the activity is built, so its menu is created with the purchase already
        // recorded.
        StoreBilling.setPurchased(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(menu(main).findItem(R.id.menu_remove_ads).isVisible());
    }

    /** The favorites list's row types: 5 the ad slot, 0 a radio, 2 remove ads. */
    private static List<Integer> favoriteRows(MainActivity main) {
        // Searches every attached fragment for the favorites list, and returns null if there is
        // none, which makes the caller's equality checks fail.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteRadioListFragment) {
                // The fragment's view already exists here because the activity has been fully set
                // up.
                Adapter rows = ((AdapterView<?>) fragment.getView().findViewById(R.id.radio_list_view)).getAdapter();
                List<Integer> types = new ArrayList<>();
                for (int i = 0; i < rows.getCount(); i++) {
                    types.add(rows.getItemViewType(i));
                }
                return types;
            }
        }
        return null;
    }

    @Test
    public void unlockLeavesAdsUntilTheStoreSaysBoughtThenTheScreenClosesAndAdsGo() {
        StoreBilling.setPrice("1,99 €");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.mRadioDao.setFavorite(new RadioDTO(1), true);
        // One favorite gives three rows: the ad slot, the radio and the remove-ads row.
        assertEquals(Arrays.asList(5, 0, 2), favoriteRows(main));
        // Pausing the main screen before the offer opens lets the later resume refresh the list,
        // as after coming back from another screen.
        mainScreen.pause();

        IABActivity offer = Robolectric.buildActivity(IABActivity.class).setup().get();
        // The price set on StoreBilling is embedded in the button text; with no price the plain
        // unlock string shows instead, as skipClosesTheOffer checks.
        assertEquals("Remove ads for 1,99 €", offer.mUnclockButton.getText().toString());
        offer.mUnclockButton.performClick();
        ShadowActivity.IntentForResult store = shadowOf(offer).getNextStartedActivityForResult();
        // A cancelled store result is tracked as a failed payment and keeps the offer open.
        shadowOf(offer).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertFalse(offer.isFinishing());

        // The purchase is recorded before the second attempt, so that attempt's OK result
        // completes the payment and closes the offer.
        StoreBilling.setPurchased(true);
        offer.mUnclockButton.performClick();
        store = shadowOf(offer).getNextStartedActivityForResult();
        shadowOf(offer).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertTrue(offer.isFinishing());

        mainScreen.resume();
        // After the resume only the radio row is left: the ad slot and the remove-ads row are both
        // gone.
        assertEquals(Arrays.asList(0), favoriteRows(main));
        // The iab events follow the two attempts in order, each tap followed by its outcome.
        assertEquals(Arrays.asList("Presented", "Buy Button Tapped", "Payment Failed", "Buy Button Tapped",
                "Payment Completed"), trackedActions("iab"));
    }

    @Test
    public void skipClosesTheOffer() {
        IABActivity offer = Robolectric.buildActivity(IABActivity.class).setup().get();
        assertEquals(offer.getString(R.string.iab_activity_unlock), offer.mUnclockButton.getText().toString());
        offer.mSkipButton.performClick();
        assertTrue(offer.isFinishing());
    }
}
