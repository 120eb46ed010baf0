/*
 * Holds tuning values for ads, tabs and search in static fields. The fields start at in-app
 * defaults and are overwritten in one pass by loadRemoteValues from Firebase Remote Config.
 * Instance getters and static getters read the same statics, so every RemoteConfig instance sees
 * the same values. Some getters convert on the way out, either multiplying stored values by 1000
 * into milliseconds or combining two flags. The custom-ad and Tos warning methods bypass the
 * statics and query Firebase on every call, so they have no in-app default here.
 */
package com.zalberex.simpleradip.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.simpleradip.SimpleRadioApplication;

/**
 * This class provides access to the remote configuration values.
 * Defaults are used until the values are read from Firebase Remote Config.
 */

public class RemoteConfig {

    private static final String TAG = RemoteConfig.class.getCanonicalName();

    /**
     * Each static from here on keeps its initializer only until loadRemoteValues runs, which
     * reassigns every one of them. They are package-private and not final so that method can
     * overwrite them.
     */
    static Float interstitialInterval = 0.5f;
    static Integer tuneinsToShowInterstitial = 2;
    static Integer interstitialDelayToFire = 2;
    /**
     * The marastrategy timings are stored as whole numbers and scaled by 1000 in their getters.
     */
    static Integer marastrategyDailyLimitRenewalTime = 1200;
    static Boolean marastrategyEnabled = true;
    static Integer marastrategyMaxDailyImpressions = 3;
    static Integer marastrategyShortWaitTime = 30;
    static Integer marastrategyTuneinPlayingTime = 3;
    static Integer stopsToFire = 1;
    static Boolean fireOnStop = true;

    static Boolean searchNativeAdsShow = true;
    static String searchNativeAdsSource = "Admob";
    static Boolean favoritesNativeAdsShow = false;
    static String favoritesNativeAdsSource = "Admob";
    /**
     * The experiment names are joined by getExperiments, which skips any that equals the empty
     * string.
     */
    static String experiment1 = "";
    static String experiment2 = "";
    static String experiment3 = "";
    /**
     * Ad unit identifiers, returned unchanged by their getters. The *AdManagerUnit fields form a
     * second set beside these, and useAdMob only records which kind the remote value picks.
     */
    static String searchBannerAdUnit = "ca-app-pub-0000000000000000/0000000001";
    static String searchNativeAdUnit = "ca-app-pub-0000000000000000/0000000002";
    static String searchInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000003";
    static String favoritesBannerAdUnit = "ca-app-pub-0000000000000000/0000000004";
    static String favoritesNativeAdUnit = "ca-app-pub-0000000000000000/0000000005";
    static String favoritesInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000006";
    static String favoritesInterstitialAdManagerUnit = "/00000001/Android_Interstitial_Favorites";
    static String searchInterstitialAdManagerUnit = "/00000002/Android-Interstitial-Search";
    static String profileInterstitialAdManagerUnit = "/00000002/Android-Interstitial-Profile";
    static String discoveryInterstitialAdManagerUnit = "/00000002/Android-Interstitial-Discovery";
    static String stopInterstitialAdManagerUnit = "/00000002/Android-Interstitial-Stop";
    static boolean useAdMob = true;
    static String recommendedNativeAdUnit = "ca-app-pub-0000000000000000/0000000007";
    static String profileBannerAdUnit = "ca-app-pub-0000000000000000/0000000008";
    static String profileInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000009";
    static String discoveryInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000003";
    static String globalStopInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000010";
    static String noMarastrategyInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000011";
    static String searchNativeAdId = "ca-app-pub-0000000000000000/0000000002";
    
    /**
     * Tab settings: the recommended and discovery tabs each have a show flag and a service
     * endpoint, and tabsBootPosition is handed out as an int.
     */
    static Boolean recommendedTabShow = true;
    static String recommendedServiceUrl = "http://recommendations.example/api/v1/radios";
    static String recommendedVariation = "control";

    static Boolean discoveryTabShow = false;
    static String discoveryServiceUrl = "http://recommendations.example/api/v2/curated-radios/job-list";
    static Boolean discoveryTooltip = false;

    static Integer tabsBootPosition = 1;

    /**
     * Geo search settings, read through static getters that unbox them to primitives.
     */
    static Boolean geoSearchAlwaysEnabled = false;
    static Boolean geoSearchForDialsEnabled = true;
    static Integer geoSearchAroundPrecision = 100000;
    static Integer geoSearchAroundRadius = 100000;
    static Integer geoSearchHitsPerPage = 2;

    static Boolean searchPlayOnTap = true;
    static Boolean searchShowLoadMore = true;
    static String algoliaIndexName = "radios_android_v3";
    static Integer algoliaSearchMaxResults = 20;

    /**
     * Only hands this instance to the application's injection component. The values live in the
     * statics, so creating an instance neither loads nor resets anything.
     */
    public RemoteConfig(Context ctx) {
        SimpleRadioApplication.getAppComponent(ctx).inject(this);
    }

    public float getInterstitialInterval() {
        return interstitialInterval;
    }

    public int getTuneinsToShowInterstitial() {
        return tuneinsToShowInterstitial;
    }

    public boolean showSearchNativeAds() {
        return searchNativeAdsShow;
    }

    public String getSearchNativeAdsSource() {
        return searchNativeAdsSource;
    }

    public boolean showFavoritesNativeAds() {
        return favoritesNativeAdsShow;
    }

    public String getFavoritesNativeAdsSource() {
        return favoritesNativeAdsSource;
    }

    /**
     * Joins the non-empty experiment names with commas in slot order, and returns null rather than
     * an empty string when all three are empty. For example, "a", "" and "c" give "a,c", and a
     * value only in the second slot gives that value with no leading comma.
     */
    public String getExperiments() {
        String exp = null;

        if (!"".equals(experiment1)) exp = experiment1;
        if (!"".equals(experiment2)) exp = (exp != null ? exp + "," : "") + experiment2;
        if (!"".equals(experiment3)) exp = (exp != null ? exp + "," : "") + experiment3;

        return exp;
    }

    public String getSearchBannerAdUnit() {
        return searchBannerAdUnit;
    }

    public String getSearchInterstitialAdUnit() {
        return searchInterstitialAdUnit;
    }


    public String getSearchNativeAdUnit() {
        return searchNativeAdUnit;
    }

    public String getFavoritesBannerAdUnit() {
        return favoritesBannerAdUnit;
    }


    public String getFavoritesInterstitialAdUnit() {
        return favoritesInterstitialAdUnit;
    }

    public String getFavoritesInterstitialAdManagerUnit() {
        return favoritesInterstitialAdManagerUnit;
    }

    public String getSearchInterstitialAdManagerUnit() {
        return searchInterstitialAdManagerUnit;
    }

    public String getProfileInterstitialAdManagerUnit() {
        return profileInterstitialAdManagerUnit;
    }

    public String getDiscoveryInterstitialAdManagerUnit() {
        return discoveryInterstitialAdManagerUnit;
    }

    public String getStopInterstitialAdManagerUnit() {
        return stopInterstitialAdManagerUnit;
    }

    /**
     * Reflects the remote choice string after loadRemoteValues; until then the default true holds.
     */
    public boolean shouldUseAdMob() {
        return useAdMob;
    }

    public String getFavoritesNativeAdUnit() {
        return favoritesNativeAdUnit;
    }

    public String getRecommendedNativeAdUnit() {
        return recommendedNativeAdUnit;
    }

    public String getProfileBannerAdUnit() {
        return profileBannerAdUnit;
    }

    public String getProfileInterstitialAdUnit() {
        return profileInterstitialAdUnit;
    }

    public String getDiscoveryInterstitialAdUnit() {
        return discoveryInterstitialAdUnit;
    }

    public String getGlobalStopInterstitialAdUnit() {
        return globalStopInterstitialAdUnit;
    }

    public String getNoMarastrategyInterstitialAdUnit() {
        return noMarastrategyInterstitialAdUnit;
    }

    public boolean isMarastrategyEnabled() {
        return marastrategyEnabled;
    }

    /**
     * Multiplies by 1000L, so the default 1200 gives 1,200,000 milliseconds.
     */
    public long getMarastrategyDailyLimitRenewalTimeMillis() {
        return marastrategyDailyLimitRenewalTime * 1000L;
    }

    public int getMarastrategyMaxDailyImpressions() {
        return marastrategyMaxDailyImpressions;
    }

    /**
     * The default 30 gives 30000 milliseconds.
     */
    public long getMarastrategyShortWaitTimeMillis() {
        return marastrategyShortWaitTime * 1000;
    }

    /**
     * The default 3 gives 3000 milliseconds.
     */
    public long getMarastrategyTuneinPlayingTimeMillis() {
        return marastrategyTuneinPlayingTime * 1000;
    }

    /**
     * Returned as an int, unlike the long marastrategy getters; the default 2 gives 2000
     * milliseconds.
     */
    public int getInterstitialDelayToFireMillis() {
        return interstitialDelayToFire * 1000;
    }

    public boolean showRecommendedTab() {
        return recommendedTabShow;
    }

    public String getRecommendedServiceUrl() {
        return recommendedServiceUrl;
    }

    public String getRecommendedVariation() {
        return recommendedVariation;
    }

    public int getTabsBootPosition() {
        return tabsBootPosition;
    }

    public boolean showDiscoveryTab() {
        return discoveryTabShow;
    }

    public String getDiscoveryServiceUrl() {
        return discoveryServiceUrl;
    }

    /**
     * The getters from here on are static, so callers can read them without an instance; they read
     * the same fields as the instance getters.
     */
    public static boolean isGeoSearchAlwaysEnabled() {
        return geoSearchAlwaysEnabled;
    }

    public static boolean isGeoSearchForDialsEnabled() {
        return geoSearchForDialsEnabled;
    }

    public static int getGeoSearchAroundPrecision() {
        return geoSearchAroundPrecision;
    }

    public static int getGeoSearchAroundRadius() {
        return geoSearchAroundRadius;
    }

    public static int getGeoSearchHitsPerPage() {
        return geoSearchHitsPerPage;
    }

    public static String getAlgoliaIndexName() {
        return algoliaIndexName;
    }

    /**
     * The tooltip is reported only when the discovery tab is also shown. With both defaults false,
     * this returns false.
     */
    public static boolean showDiscoveryTooltip() {
        return discoveryTooltip && discoveryTabShow;
    }

    public static int getAlgoliaSearchMaxResults() { return algoliaSearchMaxResults; }

    public static int getStopsToFire() {return stopsToFire; }

    public static boolean shouldFireOnStop() {return fireOnStop; }

    public static boolean isSearchPlayOnTap() {return searchPlayOnTap; }

    public static boolean isSearchShowLoadMore() {return searchShowLoadMore; }

    /**
     * Reads every static above from the Firebase singleton under its android_ key and overwrites
     * the in-app defaults in one pass. The results are whatever Firebase has activated by the time
     * of this call. Long values are narrowed with an int cast and the double with a float cast.
     */
    public static void loadRemoteValues() {
        interstitialInterval = (float) FirebaseRemoteConfig.getInstance().getDouble("android_interstitialInterval");
        tuneinsToShowInterstitial = (int) FirebaseRemoteConfig.getInstance().getLong("android_tuneinsToShowInterstitial");
        interstitialDelayToFire = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_delayToFire");
        marastrategyDailyLimitRenewalTime = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_marastrategyDailyLimitRenewalTime");
        marastrategyEnabled = FirebaseRemoteConfig.getInstance().getBoolean("android_interstitial_marastrategyEnabled");
        marastrategyMaxDailyImpressions = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_marastrategyMaxDailyImpressionsCount");
        marastrategyShortWaitTime = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_marastrategyShortWaitTime");
        marastrategyTuneinPlayingTime = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_marastrategyTuneinPlayingTimeToFire");
        stopsToFire = (int) FirebaseRemoteConfig.getInstance().getLong("android_interstitial_stopsToFire");
        fireOnStop = FirebaseRemoteConfig.getInstance().getBoolean("android_interstitial_fireOnStop");
        searchNativeAdsShow = FirebaseRemoteConfig.getInstance().getBoolean("android_search_nativeads_show");
        searchNativeAdsSource = FirebaseRemoteConfig.getInstance().getString("android_search_nativeads_source");
        favoritesNativeAdsShow = FirebaseRemoteConfig.getInstance().getBoolean("android_favorites_nativeads_show");
        favoritesNativeAdsSource = FirebaseRemoteConfig.getInstance().getString("android_favorites_nativeads_source");
        experiment1 = FirebaseRemoteConfig.getInstance().getString("android_experiment1");
        experiment2 = FirebaseRemoteConfig.getInstance().getString("android_experiment2");
        experiment3 = FirebaseRemoteConfig.getInstance().getString("android_experiment3");
        searchBannerAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_searchBanner");
        searchNativeAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_searchNativeAd");
        searchInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_searchInterstitial");
        favoritesBannerAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_favoritesBanner");
        favoritesNativeAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_favoritesNativeAd");
        favoritesInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_favoritesInterstitial");
        favoritesInterstitialAdManagerUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_favoritesInterstitialAdManager");
        searchInterstitialAdManagerUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_searchInterstitialAdManager");
        profileInterstitialAdManagerUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_profileInterstitialAdManager");
        discoveryInterstitialAdManagerUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_discoveryInterstitialAdManager");
        stopInterstitialAdManagerUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_stopInterstitialAdManager");
        // useAdMob is true only when the string is exactly "admob". Any other value, including a
        // different letter case, makes shouldUseAdMob return false.
        useAdMob = FirebaseRemoteConfig.getInstance().getString("android_admob_or_admanager").equals("admob");
        recommendedNativeAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_recommendedNativeAd");
        profileBannerAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_profileBanner");
        profileInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_profileInterstitial");
        discoveryInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_discoveryInterstitial");
        globalStopInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_globalStopInterstitial");
        noMarastrategyInterstitialAdUnit = FirebaseRemoteConfig.getInstance().getString("android_adUnit_noMarastrategyInterstitial");
        searchNativeAdId = FirebaseRemoteConfig.getInstance().getString("android_search_nativeads_id");

        recommendedTabShow = FirebaseRemoteConfig.getInstance().getBoolean("android_tabs_recommended_show");
        recommendedServiceUrl = FirebaseRemoteConfig.getInstance().getString("android_tabs_recommended_service_url");
        recommendedVariation = FirebaseRemoteConfig.getInstance().getString("android_tabs_recommended_variation");

        discoveryTabShow = FirebaseRemoteConfig.getInstance().getBoolean("android_tabs_discovery_show");
        discoveryServiceUrl = FirebaseRemoteConfig.getInstance().getString("android_tabs_discovery_service_url");
        discoveryTooltip = FirebaseRemoteConfig.getInstance().getBoolean("android_tabs_discovery_tooltip");

        tabsBootPosition = (int) FirebaseRemoteConfig.getInstance().getLong("android_tabs_boot_position");
        geoSearchAlwaysEnabled = FirebaseRemoteConfig.getInstance().getBoolean("android_search_dial_geoSearchAlwaysEnabled");
        geoSearchForDialsEnabled = FirebaseRemoteConfig.getInstance().getBoolean("android_search_dial_geoSearchForDialsEnable");
        geoSearchAroundPrecision = (int) FirebaseRemoteConfig.getInstance().getLong("android_search_dial_geoSearchAroundPrecision");
        geoSearchAroundRadius = (int) FirebaseRemoteConfig.getInstance().getLong("android_search_dial_geoSearchAroundRadius");
        geoSearchHitsPerPage = (int) FirebaseRemoteConfig.getInstance().getLong("android_search_dial_geoSearchHitsPerPage");
        searchPlayOnTap = FirebaseRemoteConfig.getInstance().getBoolean("android_search_playOnTap");
        searchShowLoadMore = FirebaseRemoteConfig.getInstance().getBoolean("android_search_showLoadMore");
        algoliaIndexName = FirebaseRemoteConfig.getInstance().getString("android_algolia_indexName");
        algoliaSearchMaxResults = (int) FirebaseRemoteConfig.getInstance().getLong("android_algolia_searchMaxResults");
    }

    /**
     * Enabled only when the remote flag is true and the image, title, description and landing
     * values are all non-empty. The CTA and experiment name are not checked, so they may be empty
     * when this returns true.
     */
    public static boolean isCustomAdFavoritesEnabled() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String image = getCustomAdFavoritesImage();
        String title = getCustomAdFavoritesTitle();
        String description = getCustomAdFavoritesDescription();
        String landing = getCustomAdFavoritesLanding();

        // The four strings are fetched before the flag is checked, so all four Firebase reads
        // happen even when the flag is off.
        return firebaseRemoteConfig.getBoolean("android_customadfav_enabled") &&
                image != null && image.length() > 0 &&
                title != null && title.length() > 0 &&
                description != null && description.length() > 0 &&
                landing != null && landing.length() > 0
                ;
    }

    /**
     * Each custom-ad getter queries Firebase on every call instead of a stored copy, so it
     * reflects the values active at that moment.
     */
    public static String getCustomAdFavoritesExperimentName() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_experiment_name");
    }

    public static String getCustomAdFavoritesImage() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_image");
    }

    public static String getCustomAdFavoritesTitle() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_title");
    }

    public static String getCustomAdFavoritesDescription() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_description");
    }

    public static String getCustomAdFavoritesCta() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_cta");
    }

    public static String getCustomAdFavoritesLanding() {
        return FirebaseRemoteConfig.getInstance().getString("android_customadfav_landing");
    }

    /**
     * The placement flag for the favorites custom ad, read independently of whether that ad is
     * enabled.
     */
    public static boolean isCustomAdFavoritesShowTop() {
        return FirebaseRemoteConfig.getInstance().getBoolean("android_customadfav_show_top");
    }

    /**
     * Applies the same rule as the favorites check to the recommended keys: the flag must be true
     * and the image, title, description and landing must be non-empty.
     */
    public static boolean isCustomAdRecommendedEnabled() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String image = getCustomAdRecommendedImage();
        String title = getCustomAdRecommendedTitle();
        String description = getCustomAdRecommendedDescription();
        String landing = getCustomAdRecommendedLanding();

        return firebaseRemoteConfig.getBoolean("android_customad_recommended_enabled") &&
                image != null && image.length() > 0 &&
                title != null && title.length() > 0 &&
                description != null && description.length() > 0 &&
                landing != null && landing.length() > 0
                ;
    }

    public static String getCustomAdRecommendedExperimentName() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_experiment_name");
    }

    public static String getCustomAdRecommendedImage() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_image");
    }

    public static String getCustomAdRecommendedTitle() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_title");
    }

    public static String getCustomAdRecommendedDescription() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_description");
    }

    public static String getCustomAdRecommendedCta() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_cta");
    }

    public static String getCustomAdRecommendedLanding() {
        return FirebaseRemoteConfig.getInstance().getString("android_customad_recommended_landing");
    }

    public static boolean isCustomAdRecommendedShowTop() {
        return FirebaseRemoteConfig.getInstance().getBoolean("android_customad_recommended_show_top");
    }

    public static boolean isCustomAdShowPremium() {
        return FirebaseRemoteConfig.getInstance().getBoolean("android_customad_show_premium");
    }

    /**
     * Read live like the other custom-ad settings; nothing here combines it with the native-ad
     * show flags.
     */
    public static boolean isCustomAdShowWithNativeAd() {
        return FirebaseRemoteConfig.getInstance().getBoolean("android_customad_show_with_native_ad");
    }

    /**
     * Tos warning settings, read live from Firebase with no in-app fallback here.
     */
    public static boolean showTosWarning() {
        return FirebaseRemoteConfig.getInstance().getBoolean("android_tos_warn_show");
    }

    public static String getTosWarningText() {
        return FirebaseRemoteConfig.getInstance().getString("android_tos_warn_text");
    }

    /**
     * The long value is narrowed to an int; no unit is applied here.
     */
    public static int getTosWarningDelay() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("android_tos_warn_delay");
    }

    public static String getTosWarningUrl() {
        return FirebaseRemoteConfig.getInstance().getString("android_tos_warn_url");
    }
}
