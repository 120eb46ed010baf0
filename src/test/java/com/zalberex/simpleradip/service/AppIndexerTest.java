/*
 * Checks that the player service reports a playing radio to AppIndex as a listen action and ends
 * that action when the radio stops. The test lets RecommendedJob store radio 101, then clears
 * AppIndex's STARTED and ENDED lists so that only this playback is counted. It plays and stops
 * through RadioPlayerService's static helpers.
 */
package com.zalberex.simpleradip.service;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.api.job.RecommendedJob;

import org.junit.Test;

public class AppIndexerTest extends AppTestCase {

    @Test
    public void aRadioThatStartsPlayingIsIndexedUntilItStops() throws Exception {
        app().getJobManager().addJobInBackground(new RecommendedJob(app())); // stores the server's radio 101
        await(() -> radios().getRadio(101) != null);
        startPlayer();
        AppIndex.STARTED.clear();
        AppIndex.ENDED.clear();

        RadioPlayerService.playRadio(app(), radios().getRadio(101));
        // deliver runs on every poll, and the state is read only when deliver returns true,
        // because of &&.
        await(() -> deliver() && RadioPlayerService.getRadioState().isPLaying());
        assertEquals(1, AppIndex.STARTED.size());
        Action listen = AppIndex.STARTED.get(0);
        // Type, name, web URL and app URI are joined with spaces, so one assertion checks all
        // four.
        assertEquals("http://schema.org/ListenAction Radio Lima http://radioapp.example/radios/radio-lima android-app://radioapp.example/radioapp/radios/101",
                listen.getType() + " " + listen.getName() + " " + listen.getWebUrl() + " " + listen.getAppUri());
        assertEquals(0, AppIndex.ENDED.size());

        RadioPlayerService.stopRadio(app(), radios().getRadio(101));
        await(() -> deliver() && AppIndex.ENDED.size() == 1);
        // The ended action is matched to the started one by its app URI.
        assertEquals(listen.getAppUri(), AppIndex.ENDED.get(0).getAppUri());
    }
}
