/*
 * Checks the Discovery tab against the test server, with the remote flag turned on before each
 * test. The main screen loads three jobs into its grid, and a failing endpoint leaves the
 * no-results view and an error toast. Tapping a job starts either the search screen or a
 * DiscoveryActivity, and a tap on one of its radio rows sends a play request to
 * RadioPlayerService. The jobs arrive asynchronously, so the helper waits on the grid's count;
 * checks made right after setup would see an empty grid.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.zalberex.simpleradip.api.DiscoveryApiImpl;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The Discovery tab, turned on by the remote configuration: its jobs come from the discovery
 * server through the DiscoveryJob, and a tap on one opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends AppTestCase {

    /**
     * Cast once so the tests can pass the application to DiscoveryApiImpl.init and read its
     * started services through shadowOf.
     */
    private final SimpleRadioApplication app = (SimpleRadioApplication) RuntimeEnvironment.getApplication();

    @Before
    public void turnDiscoveryOn() {
        // Runs before every test, so each MainActivity built here has the Discovery tab that the
        // grid lookups depend on.
        remoteConfig("android_tabs_discovery_show", "true");
    }

    private MainActivity startWithTheServersJobs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions matter: the grid may not exist until the tab is built, and its count
        // reaches 3 only after the server's jobs are bound.
        await(() -> activity.findViewById(R.id.job_grid_view) != null
                && ((GridView) activity.findViewById(R.id.job_grid_view)).getCount() == 3);
        return activity;
    }

    @Test
    public void theDiscoveryTabShowsTheServersJobs() throws Exception {
        GridView grid = startWithTheServersJobs().findViewById(R.id.job_grid_view);

        assertEquals(Arrays.asList("Work", "Sport", "News"), texts(grid));
    }

    @Test
    public void aServerErrorShowsNoResultsAndTheErrorToast() throws Exception {
        // Must run before the activity is built, so that its first fetch already goes to the
        // failing path and takes the error branch.
        DiscoveryApiImpl.init(app, server.url + "/api/v2/curated-radios/gone"); // a path the server lacks
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        await(() -> activity.findViewById(R.id.discovery_no_results) != null
                && activity.findViewById(R.id.discovery_no_results).getVisibility() == View.VISIBLE);
        // The loading view has to be hidden once the failure is handled, not left showing beside
        // the no-results view.
        assertEquals(View.GONE, activity.findViewById(R.id.discovery_loading).getVisibility());
        assertEquals(app.getString(R.string.error_generic_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedJobOpensItsRadiosOrWithoutRadiosTheSearchScreen() throws Exception {
        MainActivity activity = startWithTheServersJobs();
        GridView grid = activity.findViewById(R.id.job_grid_view);

        // Position 2 is the third job, which has no radios, so the tap falls back to the search
        // screen, with a referrer extra tagged by job.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRadioActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("jobs:3", search.getStringExtra("extra_referrer"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The started intent is handed to a real DiscoveryActivity, so its title and rows come
        // from that intent as a user would see them.
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Music to work to", discovery.getTitle().toString());
        assertTrue(texts(discovery.findViewById(R.id.radio_list_view)).containsAll(Arrays.asList(
                "Clasica 24", "Quiet strings for long tasks", "Jazz Norte", "Smooth jazz without talk")));

        // The service is created first so it exists as it would in the running app; its earlier
        // starts are then cleared so getNextStartedService returns only the tap's intent.
        Robolectric.buildService(RadioPlayerService.class).create(); // as the app's start asks the system
        shadowOf(app).clearStartedServices();
        AbsListView radios = discovery.findViewById(R.id.radio_list_view);
        // Row 0 is the ad, row 1 the first radio and row 2 the second radio, whose id is checked
        // as 103 below.
        radios.performItemClick(radios.getChildAt(2), 2, 2); // row 0 is the ad slot
        Intent toggle = shadowOf(app).getNextStartedService();
        // The intent carries the whole Radio object, so the id is read from the deserialized
        // extra.
        assertEquals("com.zalberex.play", toggle.getAction());
        assertEquals(103, ((Radio) toggle.getSerializableExtra("extra.selected.radio")).id);
    }
}
