/*
 * Stores the app's small persistent flags, timestamps and choices in the default SharedPreferences
 * of the application context. Every setter writes with commit(), which blocks until the value is
 * saved. Every getter supplies a default that stands for "never set". Several methods both read
 * and write: markFirstStart and markExploreTooltipDisplayed keep only the first timestamp.
 * hasPlayedRadio, hasSearchedRadio and hasListenedTenMinutes return the old flag while setting it,
 * so only their first call returns false.
 */
package com.zalberex.simpleradip.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Date;

/**
 * Repository to access application preferences.
 */
public class AppPreferencesImpl implements AppPreferences {

    private static final String TAG = AppPreferencesImpl.class.getCanonicalName();

    private Context context;
    /**
     * Every key below lives in this one preferences store, and each key string is written out in
     * every method that uses it, so a read and its write must use the same spelling.
     */
    private SharedPreferences preferences;

    public AppPreferencesImpl(Application app) {
        context = app.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public long getFirstStartTime(){
        // 0 means markFirstStart has not yet stored a time.
        return preferences.getLong("pref_first_start_time", 0);
    }

    @Override
    public boolean markFirstStart(){
        // Only the first call stores the time; later calls change nothing and return false, so the
        // value keeps the very first start.
        if (getFirstStartTime() == 0){
            preferences.edit().putLong("pref_first_start_time", new Date().getTime()).commit();
            return true;
        }

        return false;
    }

    @Override
    public String getFirstStartDate(){
        // Gives eight digits, four for the year and then two each for month and day, in the device
        // time zone; before markFirstStart it formats time 0.
        return DateFormat.format("yyyyMMdd", getFirstStartTime()).toString();
    }

    @Override
    public void setAppLaunch(boolean launched){
        preferences.edit().putBoolean("pref_app_launch", launched).commit();
    }

    @Override
    public boolean isAppLaunch(){
        // Defaults to true, so before any setAppLaunch call the app reads as launched.
        return preferences.getBoolean("pref_app_launch", true);
    }

    @Override
    public void setOnboarding(String screen, String source) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_onboarding_screen", screen);
        editor.putString("pref_onboarding_param", source);
        editor.commit();
    }

    @Override
    public String getOnboardingScreen() {
        // Both onboarding values are written together in one commit by setOnboarding; null means
        // they were never set.
        return preferences.getString("pref_onboarding_screen", null);
    }

    @Override
    public String getOnboardingParam() {
        return preferences.getString("pref_onboarding_param", null);
    }

    @Override
    public boolean isJobsDataExpired(){
        // With nothing stored, the default 0 makes the difference the whole current epoch time, so
        // the data counts as expired; otherwise it expires one hour (3,600,000 ms) after the
        // stored time.
        long timestamp = preferences.getLong("pref_jobs_data_timestamp", 0l);
        long diff = System.currentTimeMillis() - timestamp;
        return diff >= 3600000L;
    }

    @Override
    public void setJobsDataTimestamp(long timestamp){
        preferences.edit().putLong("pref_jobs_data_timestamp", timestamp).commit();
    }

    @Override
    public void setSelectedTab(int page){
        preferences.edit().putInt("pref_selected_tab", page).commit();
    }

    @Override
    public int getSelectedTab(){
        // -1 means no tab has been saved.
        return preferences.getInt("pref_selected_tab", -1);
    }

    @Override
    public boolean setTabsExperiment(boolean isActive, boolean showHeader){
        // Packs both flags into one int, tens digit for showHeader and units digit for isActive;
        // e.g. showHeader true and isActive false gives 10, so the only possible values are 0, 1,
        // 10 and 11.
        int newValue = (showHeader ? 10 : 0) + (isActive ? 1 : 0);
        // The -1 default never equals a packed value, so the first call always stores and returns
        // true.
        int currentValue = preferences.getInt("pref_tabs_experiment", -1);
        boolean changed = !(newValue == currentValue);
        if (changed) {
            preferences.edit().putInt("pref_tabs_experiment", newValue).commit();
        }

        return changed;
    }

    @Override
    public boolean isDiscoveryEnabled() {
        // The units digit of the packed tabs value is the isActive flag of setTabsExperiment; the
        // -1 default (nothing stored yet) reads as disabled.
        return preferences.getInt("pref_tabs_experiment", -1) % 10 == 1;
    }

    @Override
    public boolean updateExperiment(String experiment) {
        String currentExperiment = preferences.getString("pref_experiments", null);
        // Any difference counts as a change, including null to a value and a value to null, in
        // which case null is stored; null to null and equal strings leave the store untouched.
        boolean changed = (currentExperiment != null && !currentExperiment.equals(experiment)) ||
                (currentExperiment == null && experiment != null);
        if (changed) {
            preferences.edit().putString("pref_experiments", experiment).commit();
        }

        Log.d(TAG, "Leanplum: experimentChanged " + changed + " current " + currentExperiment + " experiment " + experiment);
        return changed;
    }

    @Override
    public synchronized void setPlayerReconnect(boolean reconnect){
        Log.d(TAG, "Connectivity: reconnect -> " + reconnect);
        preferences.edit().putBoolean("pref_player_reconnect", reconnect).commit();
    }

    @Override
    public synchronized boolean isPlayerReconnect(){
        return preferences.getBoolean("pref_player_reconnect", false);
    }

    @Override
    public boolean shouldShowExploreTooltip() {
        // When nothing is stored, the default is the current time, so the difference is about 0
        // and a tooltip never marked as displayed still shows.
        long timeSinceDisplayed = System.currentTimeMillis() -
                preferences.getLong("pref_explore_tooltip_displayed", System.currentTimeMillis());
        // Dismissal always wins; otherwise the tooltip shows for 24 hours (86,400,000 ms) after
        // markExploreTooltipDisplayed first stored its time.
        if (preferences.getBoolean("pref_explore_tooltip_dismissed", false)){
            return false;
        } else {
            return (timeSinceDisplayed < 86400000L);
        }
    }

    @Override
    public void markExploreTooltipDisplayed() {
        long displayedTime = preferences.getLong("pref_explore_tooltip_displayed", 0);
        // Only the first display is recorded, so later displays do not extend the 24-hour window.
        if (displayedTime == 0){
            preferences.edit().putLong("pref_explore_tooltip_displayed", System.currentTimeMillis()).commit();
        }
    }

    @Override
    public void dismissExploreTooltip() {
        preferences.edit().putBoolean("pref_explore_tooltip_dismissed", true).commit();
    }

    @Override
    public boolean hasPlayedRadio() {
        // Returns the flag as it was before this call and then sets it, so the first call returns
        // false and every later call true; hasSearchedRadio and hasListenedTenMinutes follow the
        // same pattern.
        boolean played = preferences.getBoolean("pref_has_played_radio", false);
        if (!played) {
            preferences.edit().putBoolean("pref_has_played_radio", true).commit();
        }

        return played;
    }

    @Override
    public boolean hasSearchedRadio() {
        boolean searched = preferences.getBoolean("pref_has_searched_radio", false);
        if (!searched) {
            preferences.edit().putBoolean("pref_has_searched_radio", true).commit();
        }

        return searched;
    }

    @Override
    public boolean hasListenedTenMinutes() {
        boolean listened = preferences.getBoolean("pref_has_listened_10_mins", false);
        if (!listened) {
            preferences.edit().putBoolean("pref_has_listened_10_mins", true).commit();
        }

        return listened;
    }

    @Override
    public boolean didShowTosWarning() {
        // Stays false until setTosWarningShown has run once; nothing in this class clears it.
        return preferences.getBoolean("pref_did_show_tos_warn", false);
    }

    @Override
    public void setTosWarningShown() {
        preferences.edit().putBoolean("pref_did_show_tos_warn", true).commit();
    }
}
