/*
 * Handles the install broadcast. It first injects its fields, then reads the "referrer" extra and
 * passes it to the application. Next it restores favourite radio ids kept in the backup into the
 * repository. Last, it forwards the same intent to two Google tracking receivers. Reading the
 * referrer and restoring favourites happen only when the intent carries extras, but the forwarding
 * at the end happens for every intent.
 */
package com.zalberex.simpleradip.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.ads.conversiontracking.InstallReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.zalberex.simpleradip.GoogleBackupApi;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.RadioRepository;

import java.util.Set;

import javax.inject.Inject;

public class CustomInstallReceiver extends BroadcastReceiver {

    private static String logTag = CustomInstallReceiver.class.getCanonicalName();

    @Inject
    protected RadioRepository radioRepository;

    @Inject
    protected AppPreferences referrerStore;

    @Inject
    protected AnalyticsTracker analyticsTracker;

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "CustomInstallReceiver: install event");

        // Injection has to run before restoreBackedUpRadios, which saves through radioRepository.
        SimpleRadioApplication.getAppComponent(context).inject(this);

		// Without extras, the log line below prints this starting value; with extras but no
		// "referrer" key, getString returns null and the log prints "null".
		String referrerValue = "";
		Bundle extras = intent.getExtras();
		if (extras != null) {
			referrerValue = extras.getString("referrer");

            if (referrerValue != null) {
                SimpleRadioApplication.getInstance().handleReferrer(context, referrerValue);
            }

            // Restoring runs whenever extras exist, even when there is no referrer.
            restoreBackedUpRadios(context);
		}

        Log.d(logTag, "CustomInstallReceiver: referrer is -> " + referrerValue);

		// now pass to Google's tracking receivers
		new InstallReceiver().onReceive(context, intent);
        new CampaignTrackingReceiver().onReceive(context, intent);
	}

    /**
     * Restores the favorite radio ids kept in the backup, if there are any.
     */
    private void restoreBackedUpRadios(Context context) {
        Set<String> backUpRadios = GoogleBackupApi.getFavoriteRadioIds(context);
        if (backUpRadios != null) {
            restoreRadios(context, backUpRadios);
        }
    }

    private void restoreRadios(Context context, Iterable<String> backUpRadios) {
        for (String radioId : backUpRadios) {
            try {
                // A non-numeric id throws NumberFormatException; that id is logged and reported,
                // and the loop goes on with the remaining ids.
                long id = Long.valueOf(radioId);
                // The DTO carries only the id, which is all setFavorite is given here.
                RadioDTO radio = new RadioDTO(id);
                radioRepository.setFavorite(radio, true);
            } catch (NumberFormatException e) {
                Log.e(logTag, "updateRadios", e);
                Crashlytics.logException(e);
            }
        }

        // Runs once after the loop, also when the set was empty or every id failed to parse.
        SimpleRadioApplication.updateRadios(context);
    }

    public static class InstallEventMarker {
    }
}
