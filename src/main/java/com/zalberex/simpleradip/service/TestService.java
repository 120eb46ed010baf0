/*
 * Steps through a list of stream URLs from resources, playing each one through RadioPlayerService.
 * It listens to SimpleRadioState events to decide when each attempt is over. Each attempt is
 * logged as "WORKS|" or "ERROR|" with its URL. After the last URL it stops the player service and
 * itself.
 */
package com.zalberex.simpleradip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TestService extends Service {
    private static final String logTag = TestService.class.getCanonicalName();

    private int currentIndex;
    private String[] radioNames;
    private String[] streamUrls;
    private int retryCount;
    /**
     * At 0, retryCount >= maxRetries is true on the first error, so each failure moves straight to
     * the next stream.
     */
    private static final Integer maxRetries = 0;

    protected EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();

        eventBus = EventBus.getDefault();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registering for sticky events also delivers the last posted SimpleRadioState straight
        // away, if one exists.
        eventBus.registerSticky(this);

        // Start test
        startTest();

        return START_STICKY;
    }


    private void startTest() {
        Log.d(logTag, "startTest");

        // The two arrays are paired by index, so radioNames needs at least as many entries as
        // streamUrls.
        radioNames = getResources().getStringArray(R.array.radio_names_icecast_mp3);
        streamUrls = getResources().getStringArray(R.array.radio_streams_icecast_mp3);

        retryCount = 0;
        currentIndex = 0;

        //Start player
        playRadio(currentIndex);
    }

    private void playRadio(int currentIndex) {
        // Once the index reaches the number of URLs, the run ends.
        if(currentIndex < streamUrls.length) {
            Radio radio = new Radio();
            radio.name = radioNames[currentIndex];

            Stream stream = new Stream();
            stream.url = ZalberexApiImpl.server(streamUrls[currentIndex]);

            radio.streams = new ArrayList<>();
            radio.streams.add(stream);

            RadioPlayerService.playRadio(this, radio);
        } else {
            stopService(new Intent(this, RadioPlayerService.class));
            stopSelf();
        }
    }

    /**
     * CONNECTING and BUFFERING only log. PLAYING counts as success, and PAUSED, STOPPED and ERROR
     * count as failure. Any other state ends the attempt without an error.
     */
    public void onEventMainThread(SimpleRadioState simpleRadioState) {
        boolean isError = false;
        boolean testStage = false;
        int statusResId = 0;

        switch (simpleRadioState.getRadioState()) {
            case RADIO_STATE_CONNECTING:
                statusResId = R.string.status_connecting;
                break;
            case RADIO_STATE_BUFFERING:
                statusResId = R.string.status_buffering;
                break;
            case RADIO_STATE_PLAYING:
                Log.d("STREAMTEST", "WORKS|"+ streamUrls[currentIndex]);
                testStage=true;
                statusResId = R.string.status_playing;
                break;
            case RADIO_STATE_PAUSED:
                Log.d("STREAMTEST", "ERROR|"+ streamUrls[currentIndex]+" Stopped");
                testStage=true;
                isError = true;
                statusResId = R.string.status_paused;
                break;
            case RADIO_STATE_STOPPED:
                Log.d("STREAMTEST", "ERROR|"+ streamUrls[currentIndex]+" Stopped");
                testStage=true;
                isError = true;
                statusResId = R.string.status_stopped;
                break;
            case RADIO_STATE_ERROR:
                Log.d("STREAMTEST", "ERROR|"+ streamUrls[currentIndex]+" Stopped");
                testStage=true;
                isError = true;

                switch (simpleRadioState.getError()) {
                    case RADIO_ERROR_PLAYLIST_PARSING:
                        statusResId = R.string.status_playlist_parsing_error;
                        break;
                    case RADIO_ERROR_DECODING:
                        statusResId = R.string.status_decoding_error;
                        break;
                    case RADIO_ERROR_NETWORK_ERROR:
                        statusResId = R.string.status_network_error;
                        break;
                    case RADIO_ERROR_FILE_STREAM_OPEN:
                        statusResId = R.string.status_stream_open_error;
                        break;
                    default:
                        statusResId = R.string.status_error;
                        break;
                }
                break;
            default:
                testStage=true;
                break;
        }

        if(isError) {
            Log.e(logTag, simpleRadioState.getRadio().name +": "+getString(statusResId));
        } else {
            // On success, a missing radio or status is caught and logged instead of stopping the
            // run.
            try {
                Log.i(logTag, simpleRadioState.getRadio().name + ": " + getString(statusResId));
            }catch (NullPointerException e) {
                Log.e(logTag, "NULLPOINTER trying to get radio name and status!!!");
            }
        }

        if(testStage) {
            // For example, PLAYING at index 2 moves to index 3; an error at index 2 with
            // retryCount 0 resets it and also moves to 3.
            if(isError) {
                if(retryCount>= maxRetries) {
                    retryCount = 0;
                    currentIndex++;
                }else{
                    retryCount++;
                }
            } else {
                currentIndex++;
            }

            // Each finished attempt starts the next one, or ends the run when the list is used up.
            playRadio(currentIndex);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "TestService -> onDestroy");

        // Release EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
