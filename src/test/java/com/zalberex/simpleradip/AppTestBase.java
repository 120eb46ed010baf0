package com.zalberex.simpleradip;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.data.RadioRepository;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Radios stored through the app's own repository; the main screen and the profile started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static SimpleRadioApplication app() {
        return (SimpleRadioApplication) RuntimeEnvironment.getApplication();
    }

    protected static RadioRepository radios() {
        return app().settingsStore;
    }

    protected static RadioDTO storeRadio(long id, String name) {
        RadioDTO radio = new RadioDTO(id);
        radio.name = name;
        radio.band = "FM";
        radio.city = "Lima";
        radios().storeRadio(radio);
        return radio;
    }

    protected static void favorite(long... ids) {
        for (long id : ids) {
            radios().setFavorite(radios().getRadio(id), true);
        }
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static RadioProfileActivity startProfile(Intent intent) {
        RadioProfileActivity activity = Robolectric.buildActivity(RadioProfileActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The last service intent started since the previous call, or null. */
    protected static Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
