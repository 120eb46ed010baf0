/*
 * Runs the jobs that a main-screen launch or the job manager start, against the test server, and
 * checks what they write into the radio repository. Each test first stores stale data, then waits
 * for the server's version to replace it, because the jobs finish in the background.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalberex.simpleradip.api.job.RecommendedJob;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.model.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends AppTestCase {

    /**
     * Gives direct access to the repository, preferences and job manager that the jobs write
     * through.
     */
    private final SimpleRadioApplication app = (SimpleRadioApplication) RuntimeEnvironment.getApplication();

    @Test
    public void aNewSessionRefreshesTheStoredRadiosFromTheServer() throws Exception {
        RadioDTO stored = new RadioDTO(102);
        stored.name = "Old name";
        app.radioRepository.storeRadio(stored);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching the main screen is enough to start the refresh of stored radios.
        await(() -> "Onda Sur".equals(app.radioRepository.getRadio(102).name));

        List<String> urls = new ArrayList<>();
        for (Stream stream : app.radioRepository.getRadio(102).streams) {
            urls.add(stream.url);
        }
        // The streams keep the server's order, including the one whose URL is under the /gone
        // path.
        assertEquals(Arrays.asList(server.url + "/gone/onda-sur.mp3", server.url + "/streams/onda-sur.m3u8"), urls);
    }

    @Test
    public void theRecommendedJobReplacesTheRecommendedTabsRadiosWithTheServersInItsOrder() throws Exception {
        app.preferences.setAppLaunch(false);
        RadioDTO stale = new RadioDTO(104);
        stale.name = "Stale radio";
        app.radioRepository.saveRecommendedRadios(Collections.singletonList(stale));
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        List<String> names = Arrays.asList("Stale radio", "Jazz Norte", "Radio Lima", "Noticias Centro");
        // The stale radio has to show first, which proves the tab renders the saved list before
        // the job replaces it.
        await(() -> texts(screen).contains("Stale radio"));

        app.getJobManager().addJobInBackground(new RecommendedJob(app));
        await(() -> !texts(screen).contains("Stale radio"));
        List<String> shown = texts(screen);
        // retainAll keeps only the expected names, in screen order. Comparing the result with Jazz
        // Norte, Radio Lima and Noticias Centro checks both that the stale radio is gone and that
        // the server's order is kept.
        shown.retainAll(names);
        assertEquals(names.subList(1, 4), shown);
    }
}
