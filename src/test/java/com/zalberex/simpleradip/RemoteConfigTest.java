/*
 * Checks that values fetched from Firebase Remote Config after the main screen's first resume are
 * applied right away. The tabs are rebuilt to include Discover, and the fetched experiment id is
 * stored once as an "experiment" event.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.simpleradip.database.model.ClariceEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The remote configuration the app fetches at its first resume.
 */
public class RemoteConfigTest extends AppTestCase {

    @Test
    public void theFetchAtTheFirstResumeRebuildsTheTabsAndTracksTheNewExperiment() {
        FirebaseRemoteConfig.setServerValues(Map.of("android_tabs_discovery_show", "true", "android_experiment2", "exp-b"));
        MainActivity main = startMain();
        // Before the fetch is applied, the tabs follow the defaults, so Discover is absent.
        assertEquals(Arrays.asList("Favorites", "Recommended"), texts(main.findViewById(R.id.pager_tabs)));

        // Half a second of idling lets the fetch finish and the tabs be rebuilt.
        idle(500);
        assertEquals(Arrays.asList("Favorites", "Recommended", "Discover"), texts(main.findViewById(R.id.pager_tabs)));
        List<String> experiments = new ArrayList<>();
        // Only events in the "experiment" category are collected, so exactly one entry proves the
        // new id was tracked once.
        for (ClariceEvent event : app().clariceStore.getEvents()) {
            if ("experiment".equals(event.data_category)) {
                experiments.add(event.data_experiment);
            }
        }
        assertEquals(Arrays.asList("exp-b"), experiments);
    }
}
