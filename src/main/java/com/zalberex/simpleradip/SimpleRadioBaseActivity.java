/*
 * Base class for the app's activities. onCreate injects the activity and fetches the shared cast
 * context, and the lifecycle callbacks keep EventBus registration, the optional banner controller,
 * the application's activity count and the remote config refresh in step with the screen.
 * Interstitials are driven by events: an InterstitialAdEvent first creates a legacy or publisher
 * interstitial, and a later event shows a loaded one after a delay set in remote config.
 * IabStateEvent switches banners by premium state, and RateDueEvent opens the rate dialog.
 * Subclasses supply the banner view and interstitial ad units and may set mAdAdapter; they also
 * get helpers for up navigation, bar tinting and bar sizes.
 */
package com.zalberex.simpleradip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.zalberex.simpleradip.ads.BannerAdController;
import com.zalberex.simpleradip.ads.BannerAdListener;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.ads.InterstitialAdManager;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.rate.AppRateTracker;
import com.zalberex.simpleradip.rate.RateDialog;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.StatusBarTinter;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabService;

import javax.inject.Inject;

public abstract class SimpleRadioBaseActivity extends AppCompatActivity {

    private static final String TAG = SimpleRadioBaseActivity.class.getCanonicalName();

    /**
     * Created when the activity is constructed, so it posts to the main looper; it is used to
     * delay interstitial display.
     */
    protected Handler mHandler = new Handler();

    protected InterstitialAd mInterstitialAd;

    protected PublisherInterstitialAd mPublisherInterstitialAd;

    protected boolean mHideAd;

    protected BannerAdListener adListener = new HideBannerAdCallback(this);

    protected CastContext mCastContext;

    @Inject
    protected InterstitialAdController mAdsManager;

    @Inject
    protected IabService mIabService;

    @Inject
    protected AnalyticsTracker mAnalytics;

    @Inject
    protected AnalyticsTracker mSimpleRadioAnalytics;

    @Inject
    protected RemoteConfig mAdsExperiment;

    /**
     * Optional banner controller set by subclasses. While it is null, every banner call below is
     * skipped.
     */
    protected BannerAdController mAdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the injected fields are set before onPostCreate,
        // onStart and onResume use them.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // getSharedInstance throws when the cast framework cannot be set up. mCastContext then
        // stays null, and dispatchKeyEvent uses normal handling.
        try {
            mCastContext = CastContext.getSharedInstance(this);
        } catch (Exception e) {
            mCastContext = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSimpleRadioAnalytics.trackLandscapeScreen(isLandscape());

        // Only on API 19 and 20 is the status bar tinted by hand with the dark primary color; the
        // navigation bar's translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBarsColor(getResources().getColor(R.color.colorPrimary_dark), null);
        }
    }

    private void initAds() {
        if (mAdAdapter != null) {
            mAdAdapter.initialize(this);
        }
    }

    /**
     * Creates an interstitial only when mAdsManager.canShowInterstitial(). isLegacy selects
     * InterstitialAd; otherwise PublisherInterstitialAd is used.
     */
    private void initInterstitialAd(String interstitialAdUnit, boolean isLegacy) {
        if (mAdsManager.canShowInterstitial()) {
            if (isLegacy) {
                initLegacyInterstitial(interstitialAdUnit);
            } else {
                initAdManagerInterstitial(interstitialAdUnit);
            }
        }
    }

    /**
     * A null unit falls back to getInterstitialAdUnit(). The listener then receives the resolved
     * unit, never null.
     */
    protected void initLegacyInterstitial(String interstitialAdUnit) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        if (interstitialAdUnit == null) {
            interstitialAdUnit = getInterstitialAdUnit();
        }
        mInterstitialAd.setAdUnitId(interstitialAdUnit);
        mInterstitialAd.setAdListener(new InterstitialAdListener(this, interstitialAdUnit));
        mInterstitialAd.loadAd(adRequest);
    }

    protected void initAdManagerInterstitial(String adUnit) {
        mPublisherInterstitialAd = new PublisherInterstitialAd(this);
        if (adUnit == null) {
            adUnit = getInterstitialAdUnit();
        }
        mPublisherInterstitialAd.setAdUnitId(adUnit);
        mPublisherInterstitialAd.setAdListener(new InterstitialAdFallbackListener(this, adUnit));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delivers at once the latest sticky events this activity subscribes to. It is paired with
        // unregister in onPause, so only resumed activities receive events.
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);

        if (mAdAdapter != null) {
            mAdAdapter.resume();
            // The banner is shown and initialized only once billing is ready; otherwise it stays
            // hidden.
            if (mIabService.isReady()) {
                mAdAdapter.setVisible(true);
                initAds();
            } else {
                mAdAdapter.setVisible(false);
            }
        }
        ((SimpleRadioApplication) getApplication()).onActivityResumed();
        AppEventsLogger.activateApp(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        if (mAdAdapter != null) {
            mAdAdapter.pause();
        }
        ((SimpleRadioApplication) getApplication()).onActivityPaused();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mSimpleRadioAnalytics.trackActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSimpleRadioAnalytics.trackActivityStop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    protected abstract void createAdView();

    /**
     * Rebuilds the parent back stack when the parent belongs to another task or this activity is
     * the task root, so up leads to the parent instead of out of the app. Otherwise it acts like
     * back.
     */
    protected void goBack() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            Log.d(TAG, "goBack recreate back activity");
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent) // Add all of this activity's parents to the back stack
                    .startActivities(); // Navigate up to the closest parent
        } else {
            Log.d(TAG, "goBack onbackpressed");
            onBackPressed();
        }
    }

    /**
     * Does nothing below API 19. A null color clears that bar's translucent flag and skips its
     * tint; a color sets translucency and tints the bar. For example, (dark, null) tints the
     * status bar and clears navigation translucency.
     */
    protected void setBarsColor(Integer statusBarColor, Integer navigationBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(statusBarColor != null);
            setTranslucentNavigation(navigationBarColor != null);
            StatusBarTinter mTintManager = new StatusBarTinter(this);
            if (statusBarColor != null) {
                mTintManager.setStatusBarEnabled(true);
                mTintManager.setStatusBarColor(statusBarColor);
            }
            if (navigationBarColor != null) {
                mTintManager.setNavigationBarEnabled(true);
                mTintManager.setNavigationBarColor(navigationBarColor);
            }
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        setWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
    }

    @TargetApi(19)
    protected void setTranslucentNavigation(boolean on) {
        setWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
    }

    /**
     * Sets or clears only the given bits, leaves the other window flags as they were, and writes
     * the attributes back.
     */
    private void setWindowFlags(int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels for this display. It returns 0
     * when the theme does not define the attribute.
     */
    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Looks up the platform dimen by name. getIdentifier returns 0 when the resource does not
     * exist, and the height is then 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Nothing happens unless mIabService is ready. If there is no unit, the event is reposted with
     * defaults. If no ad exists yet, one is loaded. If an existing ad isLoaded(), it is shown
     * after the configured delay.
     */
    @SuppressWarnings("unused") //This is the subscription event
    public void onEventMainThread(InterstitialAdManager.InterstitialAdEvent event) {
        String interstitialAdUnit = event.adUnitId;
        if (mIabService.isReady()) {
            if (interstitialAdUnit == null) {
                // The reposted event carries the default unit, so this handler runs again and
                // takes the create branch. The legacy flag travels in useExperiment, which
                // initInterstitialAd reads as isLegacy.
                de.greenrobot.event.EventBus.getDefault().post(new InterstitialAdManager.InterstitialAdEvent(getInterstitialAdUnit(), getShowLegacyInterstitial()));
            } else if (mInterstitialAd == null && mPublisherInterstitialAd == null) {
                initInterstitialAd(interstitialAdUnit, event.useExperiment);
            } else if ((mInterstitialAd != null && mInterstitialAd.isLoaded())
                    || (mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded())) {
                // An ad that exists but has not finished loading is neither shown nor reloaded by
                // this event.
                mHandler.postDelayed(new InterstitialShowRunnable(this), mAdsExperiment.getInterstitialDelayToFireMillis());
            }
        }
    }

    /**
     * Shows the legacy ad if one exists, else the publisher ad, and at most one per call. It
     * reports the unit to mAdsManager and drops the reference, so the next InterstitialAdEvent
     * loads a fresh ad.
     */
    final synchronized void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();

            mAdsManager.onInterstitialShown(mInterstitialAd.getAdUnitId());
            mInterstitialAd = null;
        } else if (mPublisherInterstitialAd != null) {
            mPublisherInterstitialAd.show();

            mAdsManager.onInterstitialShown(mPublisherInterstitialAd.getAdUnitId());
            mPublisherInterstitialAd = null;
        }
    }

    @SuppressWarnings("unused") //This is the subscription event
    public void onEventMainThread(AppRateTracker.RateDueEvent event) {
        RateDialog dialog = new RateDialog(this);
        dialog.show();
    }

    @SuppressWarnings("unused") //This is the subscription event
    public void onEventMainThread(IabEvents.IabStateEvent event) {
        // A non-premium state only runs initAds and does not change visibility. A premium state
        // hides the banner.
        if (!event.premium) {
            initAds();
        } else {
            if (mAdAdapter != null) {
                mAdAdapter.setVisible(false);
            }
        }
    }

    @SuppressWarnings("unused") //This is the subscription event
    public void onEventMainThread(AppUtils.RemoteConfigAppliedEvent event) {
    }

    public boolean isPremium() {
        // Premium requires both isPurchased and isSubscribed.
        return (mIabService.isPurchased() && mIabService.isSubscribed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Billing results go to mIabService first; super sees only the results it did not handle.
        if (!mIabService.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Hides the banner for premium users or when asked to. Passing false shows it again only for
     * non-premium users.
     */
    public void hideBannerAd(boolean hideAd) {
        mHideAd = hideAd;

        if (mAdAdapter != null) {
            if (isPremium() || hideAd) {
                Log.d(TAG, "IM HIDING THE AD");
                mAdAdapter.setVisible(false);
            } else {
                mAdAdapter.setVisible(true);
            }
        }
    }

    protected boolean isLandscape() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // True for the two quarter-turn rotations of the default display.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a cast context, its onDispatchVolumeKeyEventBeforeJellyBean(event) is checked
        // first, and the activity handles the key only when that returns false.
        return mCastContext != null ? (mCastContext.onDispatchVolumeKeyEventBeforeJellyBean(event) || super.dispatchKeyEvent(event)) : super.dispatchKeyEvent(event);
    }

    protected abstract String getInterstitialCategory();

    protected abstract String getInterstitialExperimentAdUnit();

    /**
     * On the legacy path, the subclass experiment unit is used when isMarastrategyEnabled,
     * otherwise the remote config unit. On the other path it is always the subclass experiment
     * unit; for example, shouldUseAdMob false gives getInterstitialExperimentAdUnit().
     */
    protected String getInterstitialAdUnit() {
        return getShowLegacyInterstitial() ? (mAdsExperiment.isMarastrategyEnabled() ? getInterstitialExperimentAdUnit()
                : mAdsExperiment.getNoMarastrategyInterstitialAdUnit())
                : getInterstitialExperimentAdUnit();
    }

    protected boolean getShowLegacyInterstitial() {
        return mAdsExperiment.shouldUseAdMob();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ((SimpleRadioApplication) getApplication()).refreshRemoteConfigOnce();
    }
}
