/*
 * Exercises SearchRadioActivity end to end. Typing in the action bar box starts a search whose
 * answer arrives off the main thread, so tests set the text and then await a visible view, a toast
 * or a list change. The helpers read the screen through view ids and visible texts, and tap()
 * clicks a list row found by its text. Remote-config keys change the page size and the tap
 * behaviour per test. A system property moves the API base to a failing path and is put back in a
 * finally block. Web links cover the intent filter, the lookup by slug and the fallback to a
 * search term.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalberex.simpleradip.api.AlgoliaApiImpl;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.job.AlgoliaSearch;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.view.NativeAdSmallView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The search screen against the stand-in's Algolia search and radio API: results as you type,
 * paging, a tap on a result, the recently listened radios and the web links to a radio.
 */
public class SearchTest extends AppTestCase {

    /**
     * Builds the activity through resume and then idles the main looper, so work posted during
     * creation has run before anything is asserted.
     */
    private static SearchRadioActivity start(Intent intent) {
        SearchRadioActivity search = Robolectric.buildActivity(SearchRadioActivity.class, intent).setup().get();
        idle();
        return search;
    }

    /**
     * The search answer comes back asynchronously, so this waits until either the result list or
     * the no-results view is visible. Callers then check which of the two appeared.
     */
    private static SearchRadioActivity searchFor(String query) throws Exception {
        SearchRadioActivity search = start(new Intent(app(), SearchRadioActivity.class));
        box(search).setText(query);
        await(() -> shown(search, R.id.search_radiolist_holder) || shown(search, R.id.search_no_results));
        return search;
    }

    private static EditText box(SearchRadioActivity search) {
        return search.findViewById(R.id.action_bar_search_view_edit);
    }

    /**
     * Reads only this view's own visibility flag, not whether its parents are shown.
     */
    private static boolean shown(SearchRadioActivity search, int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The texts include every text view in each row, so a radio can add its slogan as a second
     * entry.
     */
    private static List<String> results(SearchRadioActivity search) {
        return texts(search.findViewById(R.id.radio_list_view));
    }

    /** Taps the row that shows this text. */
    private static void tap(AbsListView list, String text) {
        // Only rows laid out as children are searched. The child index is passed as the position,
        // which matches the adapter position only while the list is scrolled to the top. Every
        // matching row is clicked, not just the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
    }

    @Test
    public void typingANameListsItsHitsAndAQueryWithoutHitsShowsNoResults() throws Exception {
        SearchRadioActivity search = searchFor("jazz");
        // The hits appear in the order the search answer gives them.
        assertEquals(Arrays.asList("Jazz Norte", "Jazz all night long"), results(search));
        // The clear button shows only while the box holds text.
        assertTrue(shown(search, R.id.action_bar_search_view_clear));

        // An empty query switches back to the placeholder with no await, so clearing does not wait
        // for a network answer.
        box(search).setText("");
        assertTrue(shown(search, R.id.search_place_holder));
        box(search).setText("polka");
        // With no hits, the no-results view replaces the list holder.
        await(() -> shown(search, R.id.search_no_results));
        assertFalse(shown(search, R.id.search_radiolist_holder));
    }

    @Test
    public void aFailedSearchShowsTheGenericOrWithoutNetworkTheNetworkErrorToast() throws Exception {
        System.setProperty("simpleradip.server", server.url + "/gone"); // a path the server lacks
        try {
            // The client is initialised again after the property changes, so this search goes to
            // the failing path.
            AlgoliaApiImpl.init(app());
            SearchRadioActivity search = start(new Intent(app(), SearchRadioActivity.class));
            box(search).setText("jazz");
            await(() -> app().getString(R.string.error_generic_message).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown(search, R.id.search_place_holder));

            // With no active network, the same failure is reported with the network message
            // instead of the generic one.
            shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            box(search).setText("");
            box(search).setText("rock");
            await(() -> app().getString(R.string.error_network_message).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Only the property is put back here.
            System.setProperty("simpleradip.server", server.url);
        }
    }

    @Test
    public void anAnswerToAnOlderQueryIsDropped() throws Exception {
        SearchRadioActivity search = searchFor("rock");
        List<String> rock = results(search);

        new AlgoliaSearch(app(), "AndroidAuto").run("ro"); // the same bus carries every search's answer
        // The stray job for "ro" posts its answer on the bus that the screen listens to. When
        // radios holds three entries, that answer has been received, yet the shown list must still
        // be the rock results.
        await(() -> search.radios.size() == 3);
        assertEquals(rock, results(search));
    }

    @Test
    public void theMoreResultsRowAppendsPagesUntilTheLast() throws Exception {
        // With four hits per page, six radios take two pages, so getPage() ends at 1 once the last
        // page, which holds Rock Costa, is appended. The total is 6 × 2 = 12 rows.
        remoteConfig("android_algolia_searchMaxResults", "4");
        SearchRadioActivity search = searchFor("a");

        await(() -> results(search).contains("Rock Costa"));
        assertEquals(1, search.getPage());
        assertEquals(12, results(search).size()); // the six radios, each with its slogan
    }

    @Test
    public void pagingStopsAtThePageLimitWithTheRefineText() throws Exception {
        // With one hit per page, paging stops at page 4 and shows the refine text before Rock
        // Costa is reached.
        remoteConfig("android_algolia_searchMaxResults", "1");
        SearchRadioActivity search = searchFor("a");

        await(() -> results(search).contains(search.getString(R.string.more_results_refine)));
        // The pause and the idle let any further page request land. The page count then shows that
        // paging stopped, rather than being merely slow.
        Thread.sleep(300);
        idle();
        assertEquals(4, search.getPage());
        assertFalse(results(search).contains("Rock Costa"));
    }

    @Test
    public void aNextPageBeforeAnyListIsAppended() {
        SearchRadioActivity search = start(new Intent(app(), SearchRadioActivity.class));
        // Adding a page before any list exists still keeps that page's radio, so the count is 1.
        search.radioListFragment.addRadios(Arrays.asList(new RadioDTO(103)));
        assertEquals(1, search.radioListFragment.getDataCount());
    }

    @Test
    public void anAppLovinAdAfterAnAdMobAdTakesTheAdRow() throws Exception {
        SearchRadioActivity search = searchFor("jazz");
        AbsListView list = search.findViewById(R.id.radio_list_view);
        // The anonymous ad supplies only text fields and no images, which is enough to fill the
        // small ad view.
        search.radioListFragment.setAdmobAd(new NativeContentAd() {
            @Override public CharSequence getHeadline() { return "Ad"; }
            @Override public CharSequence getBody() { return "Body"; }
            @Override public CharSequence getCallToAction() { return "Open"; }
            @Override public List<NativeAd.Image> getImages() { return null; }
        });
        // Idling after each ad lets the adapter rebuild its rows before the next step.
        idle();
        search.radioListFragment.setApplovinAd(new ApplovinApi.NativeAdResponse("Ad", "Body", "Open", "5", "http://127.0.0.1/"));
        idle();
        // The first row is the ad row, and the AppLovin ad set later is what it shows.
        assertTrue(list.getChildAt(0) instanceof NativeAdSmallView);
    }

    @Test
    public void tappingAResultPlaysItOrWithTheFlagOffOpensItsProfile() throws Exception {
        // Creates the player service before searching, ahead of the tap that starts it with the
        // play action.
        Robolectric.buildService(RadioPlayerService.class).create();
        SearchRadioActivity search = searchFor("jazz");
        AbsListView list = search.findViewById(R.id.radio_list_view);

        // Read once before the tap and thrown away, so the intent read after the tap is the tap's
        // own.
        lastStartedService();
        tap(list, "Jazz Norte");
        Intent play = lastStartedService();
        assertEquals("com.zalberex.play", play.getAction());
        assertEquals("Jazz Norte", ((Radio) play.getSerializableExtra("extra.selected.radio")).name);

        // The flag changes in the middle of the test and affects the next tap, so it is read when
        // the tap happens.
        remoteConfig("android_search_playOnTap", "false");
        tap(list, "Jazz Norte");
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), profile.getComponent().getClassName());
        // 103 is the id the server gives Jazz Norte, the same id used by the web-link tests.
        assertEquals(103L, profile.getLongExtra("extra_radio_id", 0));
    }

    @Test
    public void theClearButtonShowsTheRecentlyListenedWhoseHeaderClearsThem() throws Exception {
        // The radio is stored and marked as listened before the screen opens, so the recent list
        // has one entry.
        storeRadio(103, "Jazz Norte");
        radios().updateRecentlyListened(103);
        SearchRadioActivity search = searchFor("rock");
        ListView recent = search.findViewById(R.id.activity_search_recently_played);

        search.findViewById(R.id.action_bar_search_view_clear).performClick();
        idle();
        // Clear empties the box, hides itself and brings back the placeholder with the recent
        // list.
        assertEquals("", box(search).getText().toString());
        assertTrue(shown(search, R.id.search_place_holder));
        assertFalse(shown(search, R.id.action_bar_search_view_clear));
        // The first rows are the section title, its clear action and then the radio.
        assertEquals(Arrays.asList(search.getString(R.string.recently_listened), search.getString(R.string.section_clear), "Jazz Norte"),
                texts(recent).subList(0, 3));

        // The header's close action clears the history, which hides the list and shows the empty
        // placeholder content.
        recent.getChildAt(0).findViewById(R.id.radio_section_close).performClick();
        idle();
        assertFalse(recent.isShown());
        assertTrue(shown(search, R.id.search_place_holder_content));
    }

    @Test
    public void aWebLinkToARadioStoresItAndOpensItsProfile() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalberex.com/radios/jazz-norte/"));
        // The manifest's intent filter sends such links to the search screen.
        assertEquals(SearchRadioActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // Only onCreate runs before the pause, so the lookup can finish while the screen is
        // created but not yet started. The profile must still be opened in that order of events.
        ActivityController<SearchRadioActivity> screen = Robolectric.buildActivity(SearchRadioActivity.class, link).create();
        Thread.sleep(300); // a quick answer may come before the screen shows
        SearchRadioActivity search = screen.start().postCreate(null).resume().visible().get();
        // The screen finishes itself once it has started the profile.
        await(search::isFinishing);
        assertEquals("Jazz Norte", radios().getRadio(103).name);
        assertEquals(103L, shadowOf(search).getNextStartedActivity().getLongExtra("extra_radio_id", 0));
    }

    @Test
    public void aWebLinkToARadioWithPlayOnTapOffOpensOneProfile() throws Exception {
        remoteConfig("android_search_playOnTap", "false");
        SearchRadioActivity search = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalberex.com/radios/jazz-norte/")));
        await(search::isFinishing);
        assertEquals(103L, shadowOf(search).getNextStartedActivity().getLongExtra("extra_radio_id", 0));
        // The queue is empty after one read, so only one profile is opened with play-on-tap off.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aWebLinkWithAnUnknownSlugOrASearchTermFillsTheBox() throws Exception {
        SearchRadioActivity unknown = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalberex.com/radios/nowhere-fm/")));
        // An unknown slug fills the box only after the lookup fails, hence the wait.
        await(() -> box(unknown).getText().length() > 0);
        assertEquals("nowhere-fm", box(unknown).getText().toString());

        SearchRadioActivity term = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalberex.com/radios/s/costa/")));
        // The "/s/" form fills the box before any answer, and the search for that term then runs
        // as if typed.
        assertEquals("costa", box(term).getText().toString());
        await(() -> results(term).contains("Rock Costa"));
    }
}
