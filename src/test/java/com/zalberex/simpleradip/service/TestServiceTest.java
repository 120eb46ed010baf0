/*
 * Starts the player, then TestService, and reads the STREAMTEST log until it holds three entries.
 * The first two streams must be logged as WORKS and the third as ERROR with the reason Stopped, in
 * that order. The service must then have stopped itself.
 */
package com.zalberex.simpleradip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalberex.simpleradip.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestServiceTest extends AppTestCase {

    @Test
    public void playsEachStreamInTurnAndLogsWhetherItWorks() throws Exception {
        startPlayer();
        TestService service = Robolectric.buildService(TestService.class).create().startCommand(0, 1).get();

        List<String> logged = new ArrayList<>();
        // The list is emptied and rebuilt on every check, so a repeated check never counts an
        // entry twice. The check passes only when the whole log holds exactly three entries.
        await(() -> {
            deliver();
            logged.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("STREAMTEST")) {
                logged.add(item.msg);
            }
            return logged.size() == 3;
        });
        assertEquals(Arrays.asList("WORKS|http://streams.radio.example/streams/radio-lima.mp3",
                "WORKS|http://streams.radio.example/streams/jazz-norte.mp3",
                "ERROR|http://streams.radio.example/gone/onda-sur.mp3 Stopped"), logged);
        // This holds only if the service called stopSelf after its last stream.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
