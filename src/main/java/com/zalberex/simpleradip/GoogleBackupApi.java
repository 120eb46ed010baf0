/*
 * Keeps the user's favorite radio ids in the "pref_favorite_radio" preferences file and includes
 * that file in Android backup. onCreate registers a SharedPreferencesBackupHelper for the file.
 * storeFavoriteRadios writes the ids as strings and asks BackupManager to schedule a backup, and
 * getFavoriteRadioIds reads them back.
 */
package com.zalberex.simpleradip;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * BackupAgentHelper subclass that backs up the favorite radios preferences.
 */
public class GoogleBackupApi extends BackupAgentHelper {

    private static final String TAG = GoogleBackupApi.class.getCanonicalName();

    // A key to uniquely identify the set of backup data
    static final String MY_BACKUP_KEY = "simple_radio_backup_key";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "GoogleBackupApi: oncreate");
        // This file name must match the one used by the store and get methods, or the backed-up
        // file would not be the one holding the ids.
        SharedPreferencesBackupHelper backupHelper = new SharedPreferencesBackupHelper(this, "pref_favorite_radio");
        addHelper(MY_BACKUP_KEY, backupHelper);
    }

    public static void storeFavoriteRadios(Context context, HashSet<Long> values) {
        context = context.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_favorite_radio", Context.MODE_PRIVATE);
        // commit writes synchronously before the backup request below, and replaces any earlier
        // set as a whole.
        sharedPreferences.edit().putStringSet("pref_radio_ids", convertToStrings(values)).commit();
        notifyBackupChanged(context);
        Log.d(TAG, "GoogleBackupApi: storeFavoriteRadios -> " + values);
    }

    public static Set<String> getFavoriteRadioIds(Context context) {
        context = context.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_favorite_radio", Context.MODE_PRIVATE);
        // Returns null when no set has been stored yet, so callers get null rather than an empty
        // set.
        Set<String> radioIds = sharedPreferences.getStringSet("pref_radio_ids", null);
        Log.d(TAG, "GoogleBackupApi: getFavoriteRadioids -> " + radioIds);
        return radioIds;
    }

    private static Set<String> convertToStrings(HashSet<Long> values) {
        Set<String> stringValues = new HashSet<>();
        for (Long v : values) {
            // String concatenation gives the decimal form, so 42L becomes "42", and a null element
            // becomes "null".
            stringValues.add("" + v);
        }

        return stringValues;
    }

    private static void notifyBackupChanged(Context context) {
        BackupManager bm = new BackupManager(context);
        bm.dataChanged();
    }
}
