/*
 * Sends install-referrer broadcasts to the app and checks what onboarding does with them. A
 * referrer naming a radio fetches it from the server and makes the next main screen open its
 * profile; a search referrer opens the search screen; a favorites referrer stores radios and moves
 * to the favorites tab. Facebook deferred links and Firebase dynamic links lead to the same
 * destinations as a referrer's parameters. A plain referrer still brings back the backed-up
 * favorites after the database is reset. Fetches are asynchronous, so the tests wait on the
 * database and read started activities from the main screen's shadow.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zalberex.simpleradip.database.model.Radio;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Onboarding after an install: the Play referrer, a Facebook deferred link or a Firebase dynamic
 * link names a radio, a search or favorites; and the backed-up favorites come back.
 */
public class OnboardingTest extends AppTestCase {

    private static void installReferrer(String referrer) {
        // Uses the action and extra name of the store's install broadcast; the idle lets the
        // broadcast's work run before results are read.
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idle();
    }

    private static List<String> favoriteNames() {
        List<String> names = new ArrayList<>();
        for (Radio radio : radios().getFavorites()) {
            names.add(radio.name);
        }
        return names;
    }

    @Test
    public void aReferrerNamingARadioFetchesItAndTheMainScreenOpensItsProfile() throws Exception {
        // The value arrives percent-encoded: %3D and %26 stand for = and &, so it holds
        // onboarding_radio=103 plus a gclid parameter that must be ignored.
        installReferrer("onboarding_radio%3D103%26gclid%3Dx");
        await(() -> radios().getRadio(103) != null);
        assertEquals("Jazz Norte", radios().getRadio(103).name);

        Intent profile = shadowOf(startMain()).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(103, profile.getLongExtra("extra_radio_id", -1));
        // The profile is flagged as opened by onboarding rather than by an ordinary tap.
        assertTrue(profile.getBooleanExtra("extra_profile_onboarding", false));
    }

    @Test
    public void aSearchReferrerArrivingWhileTheMainScreenShowsOpensTheSearchForTheTerm() {
        MainActivity main = startMain();
        // The referrer arrives while the main screen is already showing, so the search must start
        // from that running screen.
        installReferrer("onboarding_search=jazz");

        SearchRadioActivity search = Robolectric.buildActivity(SearchRadioActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("jazz", search.searchEditText.getText().toString());
    }

    @Test
    public void aReferrerWithAPercentSignThatEscapesNothingIsReadAsItCame() {
        MainActivity main = startMain();
        // In "50%_off" the percent sign is not followed by two hex digits, so the referrer is read
        // as it came and onboarding_search=jazz still works. The query extra takes the
        // /radios/s/term form that a dynamic link carries.
        installReferrer("utm_content=50%_off&onboarding_search=jazz");
        assertEquals("/radios/s/jazz", shadowOf(main).getNextStartedActivity().getStringExtra("extra_query"));
    }

    @Test
    public void aFavoritesReferrerStoresTheRadiosAsFavoritesAndShowsTheFavoritesTab() throws Exception {
        MainActivity main = startMain();
        // Waits for the screen's own first tab selection, so it cannot override the move to page 1
        // below.
        idle(100); // its tab selection done
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        installReferrer("onboarding_favorite=102,104");

        // The referrer moved the pager from page 1 back to page 0, the favorites tab.
        assertEquals(0, pager.getCurrentItem());
        await(() -> favoriteNames().size() == 2);
        // Ids 102 and 104 resolve to these names through the server, and they may arrive in either
        // order.
        assertTrue(favoriteNames().containsAll(Arrays.asList("Onda Sur", "Clasica 24")));
    }

    @Test
    public void deferredAndDynamicLinksGoTheSameWay() {
        // The deferred link uses the same onboarding_radio parameter as a referrer, so it opens
        // the profile of radio 105.
        AppLinkData.setDeferredAppLink(Uri.parse("https://zalberex.com/open?onboarding_radio=105"));
        Intent profile = shadowOf(startMain()).getNextStartedActivity();
        assertEquals(105, profile.getLongExtra("extra_radio_id", -1));

        // A dynamic link's path is passed to the search screen unchanged as the query.
        FirebaseDynamicLinks.setPendingLink(Uri.parse("https://zalberex.com/radios/s/rock"));
        Intent search = shadowOf(startMain()).getNextStartedActivity();
        assertEquals(SearchRadioActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("/radios/s/rock", search.getStringExtra("extra_query"));
    }

    @Test
    public void theBackedUpFavoritesComeBackAfterAReinstall() throws Exception {
        // Radio 101 is stored under a name the server does not use; after the reset it is expected
        // back under a different name, so its data is fetched anew.
        storeRadio(101, "Old name");
        favorite(101);
        app().database.resetDatabase(); // reinstalled: the backup restores the preferences, not the database

        // This referrer names no radio, search or favorites, yet the backed-up favorites still
        // come back.
        installReferrer("utm_source=google-play");
        await(() -> favoriteNames().equals(Arrays.asList("Radio Lima")));
    }
}
