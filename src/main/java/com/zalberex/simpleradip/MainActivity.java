/*
 * Runs the app's main screen: it builds a tab pager with the favorites list always first, plus
 * recommended and discovery tabs when remote config enables them, and restores the tab saved on
 * pause. It also forwards launch data, either a radio id in notification extras or a pending
 * onboarding screen stored in preferences, to the profile or search screens. The onEventMainThread
 * handlers react to player state, billing state, remote config, install and native-ad events. They
 * switch the favorites tab between native ads and a banner and toggle its remove-ads entry.
 * onCreate must inject fields and run loadTabs before its other steps, because later steps and
 * many handlers use the adapter, pager and mFavoritesFragment that loadTabs creates.
 */
package com.zalberex.simpleradip;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zalberex.simpleradip.adapter.TabPagerAdapter;
import com.zalberex.simpleradip.ads.BannerAd;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.job.NativeAdsJob;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.fragment.DiscoveryFragment;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment;
import com.zalberex.simpleradip.fragment.JobGridFragment;
import com.zalberex.simpleradip.fragment.RadioListFragment;
import com.zalberex.simpleradip.fragment.RecommendationsFragment;
import com.zalberex.simpleradip.fragment.TabFragment;
import com.zalberex.simpleradip.referrer.CustomInstallReceiver;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.DataWarningDialog;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabService;
import com.zalberex.simpleradip.view.RadioItemView;
import com.zalberex.simpleradip.view.swipe.SwipeDismissTouchListener;

import java.util.List;

import javax.inject.Inject;

public class MainActivity extends SimpleRadioBaseActivity
        implements JobGridFragment.JobSelectListener,
        RadioListFragment.OnRadioSelectListener {

    /**
     * Every Log call in this class uses the canonical class name as its tag.
     */
    static final String TAG = MainActivity.class.getCanonicalName();

    private static final String EXTRA_SELECTED_TAB = "extra_selected_tab";

    /**
     * Always created by initTabs and used directly by the ad and billing handlers, so those
     * handlers rely on loadTabs having run in onCreate.
     */
    private RadioListFragment mFavoritesFragment;
    /**
     * Assigned only when the recommended tab is enabled; otherwise it stays null or keeps the
     * fragment from an earlier loadTabs.
     */
    private RadioListFragment mRecommendationsFragment;
    /**
     * Rebuilt on every loadTabs; the order in which fragments are added is the tab index used by
     * setSelectedTab and by the index saved in onPause.
     */
    private TabPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Radio play holder
     */
    @InjectView(R.id.radio_profile_player_holder)
    protected View mRadioPlayerHolder;

    /**
     * Guards showTOS within one resume cycle; onResume clears it.
     */
    protected boolean mTOSShown = false;


    TabLayout mTabLayout;
    /**
     * Set only when the explore tooltip is shown; while it is null, dismissDiscoveryTooltip does
     * nothing.
     */
    SwipeDismissTouchListener mSwipeDismiss;

    @Inject
    protected JobDao mJobDao;

    @Inject
    protected RadioRepository mRadioDao;

    @Inject
    protected RemoteConfig mAdsExperiments;

    @Inject
    protected AppPreferences mSimpleRadioPreference;
	/**
	 * Like the recommendations fragment, it is assigned only when its tab is enabled.
	 */
	private JobGridFragment mDiscoveryFragment;

    @Inject
    protected IabService mIABService;

    /**
     * Null until onCreateOptionsMenu runs, so onResume checks it before re-enabling it.
     */
    private MenuItem mMenuSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Fills the @Inject fields, which loadTabs, loadOnboarding and loadLastPlayedRadio all
        // read, so it must come before them.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        // Binds mRadioPlayerHolder from the layout, so it has to follow setContentView.
        ButterKnife.inject(this);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The player holder starts hidden; loadLastPlayedRadio and the SimpleRadioState handler
        // make it visible once there is a radio to show.
        mRadioPlayerHolder.setVisibility(View.GONE);

        // Only on a fresh start, so recreation after a configuration change does not report the
        // app start again.
        if (savedInstanceState == null) {
            mAdsManager.onAppStart();
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is emptied; in single-tab mode initTabs writes the favorites title into the
        // separate toolbar_title view.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Must precede loadOnboarding, whose favorites branch calls setCurrentItem on the pager
        // and needs the adapter in place.
        loadTabs();

        loadOnboarding();

        // Only when the player service already exists; otherwise ServiceStartedEvent triggers the
        // same load once the service is up.
        if (RadioPlayerService.getInstance() != null) {
            loadLastPlayedRadio();
        }

        // Skipped on recreation, so a restored activity does not reopen the radio from the same
        // launch intent.
        if (savedInstanceState == null) {
            parseNotificationIntent(getIntent());
        }

        // Both link lookups complete later through their handlers, each of which receives this
        // activity.
        AppLinkData.fetchDeferredAppLinkData(this, new DeferredAppLinkHandler(this));

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
            .addOnSuccessListener(this, new DynamicLinkSuccessListener(this))
            .addOnFailureListener(this, new DynamicLinkFailureListener(this));


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, no saved-state check applies here, so each delivered intent carrying a
        // radio id opens the profile.
        parseNotificationIntent(intent);
    }

    private void parseNotificationIntent(Intent intent) {
        // The id extra may be of any type; its toString is parsed, so a Long 42 or a String "42"
        // both give 42, while "abc" is logged and leaves -1, which opens nothing.
        if (intent!=null && intent.getExtras()!=null) {
            // Notification flow
            Object o = intent.getExtras().get("extra_radio_id");
            // -1 means no usable id; any negative parsed value is skipped by the same check below.
            long radioId = -1;
            if (o!=null) {
                try {
                    radioId = Long.parseLong(o.toString());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            if (radioId >= 0) {
                String campaign = intent.getStringExtra("extra_notification_campaign");

                // The profile is asked to start playback and to treat the open as notification
                // onboarding, carrying the campaign extra, which is null when absent.
                Intent openRadioIntent = new Intent(getApplication(), RadioProfileActivity.class);
                openRadioIntent.putExtra("extra_play_radio", true);
                openRadioIntent.putExtra("extra_notification_onboarding", true);
                openRadioIntent.putExtra("extra_notification_campaign",
                        campaign);
                openRadioIntent.putExtra("extra_radio_id", radioId);

                startActivity(openRadioIntent);
            }
        }
    }



    /**
     * Builds a new adapter on every call, so a TabsChangedEvent replaces the whole tab set; with
     * neither optional tab enabled, only favorites remains and the tab strip is hidden.
     */
    private void initTabs() {
        // Kept hidden while the adapter is rebuilt and shown again once it is attached.
        mViewPager.setVisibility(View.GONE);


		//init tabs params
		mSectionsPagerAdapter = new TabPagerAdapter(this);

		mFavoritesFragment = new FavoriteRadioListFragment();
        mFavoritesFragment.setOnRadioSelectListener(this);

        mSectionsPagerAdapter.addFragment(getString(R.string.tab_favorites), mFavoritesFragment);

        if (mAdsExperiments.showRecommendedTab()) {
			mRecommendationsFragment = new RecommendationsFragment();
			mRecommendationsFragment.setOnRadioSelectListener(this);

			mSectionsPagerAdapter.addFragment(getString(R.string.tab_recommended), mRecommendationsFragment);
		}
        if (mAdsExperiments.showDiscoveryTab()) {
	        mDiscoveryFragment = new DiscoveryFragment();
	        mDiscoveryFragment.setSelectListener(this);
	        mSectionsPagerAdapter.addFragment(getString(R.string.tab_discovery), mDiscoveryFragment);
        }

	    // Both flags are read again here; when both are off, favorites is the only tab, so the
	    // toolbar takes the star icon and the favorites title.
	    if (!mAdsExperiments.showDiscoveryTab() &&
			    !mAdsExperiments.showRecommendedTab()) {
		    findViewById(R.id.pager_tabs).setVisibility(View.GONE);

		    getSupportActionBar().setIcon(R.drawable.ic_white_star);
		    TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		    toolbar_title.setText(R.string.favorites);

	    } else {
            getSupportActionBar().setIcon(R.drawable.icon);

            //track active tabs info
            mSimpleRadioAnalytics.trackMainActivityTabs(AppUtils.joinNonEmpty(
                    mSectionsPagerAdapter.getTitles(), ","));
        }

        // Wired to the pager even when the strip is hidden, so setupWithViewPager always runs.
        mTabLayout = (TabLayout) findViewById(R.id.pager_tabs);
	    mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);

	    //with three or more tabs we enable scroll
	    if (mSectionsPagerAdapter.getCount() < 3) {
		    // With one or two tabs the strip spans the full width and the tabs share it equally in
		    // fixed mode.
		    AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,
				    AppBarLayout.LayoutParams.WRAP_CONTENT);
		    mTabLayout.setLayoutParams(layoutParams);
		    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
	    } else {
		    //center tabs and wrap their width
		    AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.WRAP_CONTENT,
				    AppBarLayout.LayoutParams.WRAP_CONTENT);
		    // Centering works only because the strip wraps its content instead of matching the
		    // parent width.
		    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		    mTabLayout.setLayoutParams(layoutParams);
		    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	    }
    }

    private void setSelectedTab(int tabIndex) {
        // Falls back to 0 for an index past the end; for example, a saved index 2 with two tabs
        // fails 2 < 2, so tab 0 is selected.
        int selectedTab = 0;

        //no saved tab: use the configured boot tab when there are no favorite radios
        if (tabIndex == -1) {
            // With no favorites, the remote boot position decides the tab; with at least one
            // favorite, index 0 (favorites) is used.
            if (mRadioDao.countFavorites() == 0) {
                tabIndex = mAdsExperiments.getTabsBootPosition();
            } else {
                tabIndex = 0;
            }
        }

        if (tabIndex<mSectionsPagerAdapter.getCount()) {
            selectedTab = tabIndex;
        }

        mViewPager.setCurrentItem(selectedTab);
        // The same index is also handed to SelectTabRunnable, posted 50 ms later on the pager's
        // queue instead of run now.
        mViewPager.postDelayed(new SelectTabRunnable(this, selectedTab), 50);
    }

    void setSelectedTab(Class<? extends TabFragment> tabClass) {
        // A -1 from indexOf takes the same path as having no saved tab.
        int tabIndex = mSectionsPagerAdapter.indexOf(tabClass);
        setSelectedTab(tabIndex);
    }

	/**
	 * Check simpleRadioPreference for a pending onboarding screen
	 * and open it.
	 */
	private synchronized void loadOnboarding() {
		// The pending screen is consumed once: whichever branch runs, or none for an unknown name,
		// the stored pair is cleared at the end, so a failed parse is not retried. It is
		// synchronized because the install-event handler calls it as well as onCreate.
		String onboardingScreen = mSimpleRadioPreference.getOnboardingScreen();
        Log.d(TAG, "loadOnboarding: "+onboardingScreen);

		if (onboardingScreen != null) {
            if ("onboarding_screen_search".equals(onboardingScreen)) {
                Intent searchIntent = new Intent(this, SearchRadioActivity.class);
                String query = mSimpleRadioPreference.getOnboardingParam();

                // The search screen reads extra_query as a link path; /radios/s/<term> searches.
                searchIntent.putExtra("extra_query", "/radios/s/" + query);

                startActivity(searchIntent);
            } else if ("onboarding_screen_profile".equals(onboardingScreen)) {
                try {
                    // A param such as "123" gives id 123; null or non-numeric text throws
                    // NumberFormatException, which is logged and reported, and nothing opens.
                    long radioId = Long.valueOf(mSimpleRadioPreference.getOnboardingParam());
                    Intent openRadioIntent = new Intent(this, RadioProfileActivity.class);
                    openRadioIntent.putExtra("extra_radio_id", radioId);
                    openRadioIntent.putExtra("extra_profile_onboarding", true);
                    startActivity(openRadioIntent);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "loadOnboarding", e);
                    Crashlytics.logException(e);
                }

            } else if ("onboarding_screen_favorite".equals(onboardingScreen)) {
                // Relies on the adapter that loadTabs set before onCreate called this.
                mViewPager.setCurrentItem(0);
            }

            //remove info from simpleRadioPreference
			mSimpleRadioPreference.setOnboarding(null, null);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		//banner only when native ads are off and ads were not removed
		if (!mAdsExperiment.showFavoritesNativeAds() &&
				!mIabService.isAdFree()) {
			// onPostCreate runs after onCreate, so banner_holder from setContentView is already in
			// place for createAdView.
			createAdView();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

        // The favorite count and billing state may have changed while the activity was paused, so
        // the remove-ads entry is recomputed on every resume.
        updateRemoveAdVisibility();
        // For AppLovin the result arrives later from the background job; for Admob a cached ad, if
        // any, is applied right away.
        loadNativeAds();

	    if (mMenuSearch != null) {
		    mMenuSearch.setEnabled(true);
	    }

        // Resetting per resume lets showTOS run again after each resume. The persisted
        // didShowTosWarning flag still limits the warning to once.
        mTOSShown = false;
    }

    /**
     * Called from the remote-config handler; it needs both the persisted not-yet-shown flag and
     * the config switch. The duration is the configured delay in seconds times 1000, so 8 gives an
     * 8000 ms snackbar.
     */
    protected void showTOS() {
        if (!mTOSShown) {
            // Set before the checks, so repeated config events in the same resume skip even the
            // preference lookups.
            mTOSShown = true;

            if (!mSimpleRadioPreference.didShowTosWarning() &&
                    mAdsExperiments.showTosWarning()) {
                mAnalytics.trackTOSWarningShown();

                View layout = findViewById(R.id.main);
                final Snackbar snackbar = Snackbar
                        .make(layout, mAdsExperiments.getTosWarningText(),
                                mAdsExperiments.getTosWarningDelay() * 1000);
                // The X action gets the snackbar itself so its listener can dismiss it.
                snackbar.setAction("X", new SnackbarDismissListener(this, snackbar));

                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setOnClickListener(new TosClickListener(this));
                // Allows up to four lines for a long configured warning text.
                tv.setMaxLines(4);

                snackbar.show();
                // Stored right after showing, so later launches skip the warning even if it was
                // never tapped.
                mSimpleRadioPreference.setTosWarningShown();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Saves the current page index; loadTabs reads it back, and setSelectedTab falls back to 0
        // if the tab set has since shrunk.
        mSimpleRadioPreference.setSelectedTab(mViewPager.getCurrentItem());
    }

	private void loadTabs() {
		// Order matters: setSelectedTab and loadExploreTooltip both use the adapter that initTabs
		// has just built.
		initTabs();
		setSelectedTab(mSimpleRadioPreference.getSelectedTab());
        loadExploreTooltip();
	}


	/**
	 * Request native ads from the configured source in order to show them in
	 * favorites tab
	 */
	private void loadNativeAds() {
        // Source names are matched exactly and case-sensitively; any other value requests nothing.
        if (mAdsExperiment.showFavoritesNativeAds() && mIabService.canShowAds()) {
            if ("AppLovin".equals(mAdsExperiment.getFavoritesNativeAdsSource())) {
                //if it's applovin we should check for a ready ad
                SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new NativeAdsJob(this));
            } else if ("Admob".equals(mAdsExperiment.getFavoritesNativeAdsSource())) {
                //if it's admob we should get it from ads manager cache
                NativeAd nativeAppInstallAd = mAdsManager.loadNativeAd(mAdsExperiment.getFavoritesNativeAdUnit());
                // Null means no Admob ad is cached yet, and the favorites list is left as it is.
                if (nativeAppInstallAd != null) {
                    mFavoritesFragment.setAdmobAd(nativeAppInstallAd);
                }
            }
		}
	}

    private void updateRemoveAdVisibility() {
        // The remove-ads entry needs billing supported and set up, ads not yet removed, and at
        // least one favorite radio.
        if (mIabService.isSupported() && mIabService.isSetupFinished() && !mIabService.isAdFree()
                && mRadioDao.countFavorites() > 0) {
            //update fragment info
            mFavoritesFragment.setShowIab(true);
        } else {
            // Runs on resume and on billing events, so a purchase or a first favorite updates the
            // favorites list without a restart.
            mFavoritesFragment.setShowIab(false);
        }
    }

	protected void loadLastPlayedRadio() {
		// Up to three recent radios are fetched, but only the entry at index 0 is loaded, and only
		// when no radio is set in the player state.
		List<Radio> recentlyPlayed = mRadioDao.getRecentlyListened(3);
		SimpleRadioState state = RadioPlayerService.getRadioState();

        // Show last played radio only if nothing is playing.
        if (recentlyPlayed!=null && recentlyPlayed.size()>0
            && (state==null || state.getRadio() == null)) {
            mRadioPlayerHolder.setVisibility(View.VISIBLE);
            RadioPlayerService.loadRadio(this, mRadioDao.getRadio(recentlyPlayed.get(0).getRadioId()));
        }
	}

    public void onEventMainThread(RadioPlayerService.ServiceStartedEvent event) {
        // Covers the case where the service started after onCreate, when the earlier load was
        // skipped.
        loadLastPlayedRadio();
    }

	@Override
	public void onEventMainThread(AppUtils.RemoteConfigAppliedEvent event) {
        // The data warning and the TOS snackbar both depend on config values, so they wait for
        // this event instead of running in onCreate.
        if (DataWarningDialog.shouldShow(this)) {
            new DataWarningDialog(this).show();
        }

        showTOS();
	}

	public void onEventMainThread(SimpleRadioApplication.TabsChangedEvent event) {
		// Rebuilds every tab from the current remote flags and selects the tab last saved in
		// onPause.
		loadTabs();
	}

    @Override
    public void onEventMainThread(IabEvents.IabStateEvent event) {
        super.onEventMainThread(event);

        updateRemoveAdVisibility();

        // On phones this hides the banner; tablets keep it, see hideBannerAd.
        hideBannerAd(true);
        loadNativeAds();

        // Refreshes the favorites list so ad and remove-ads rows match the new billing state.
        mFavoritesFragment.refreshAdapter();
    }

    public void onEventMainThread(Integer event){
        // Only the value 100 is handled; any other integer is ignored.
        if (event == 100) {
          //display again ads
          hideBannerAd(true);
          updateRemoveAdVisibility();
        }
    }

    @Override
    public void hideBannerAd(boolean hide) {
        // On tablets (is_tablet true) the banner is never hidden: hide=true still gives mHideAd
        // false there.
        mHideAd = hide && !getResources().getBoolean(R.bool.is_tablet);
        // mAdAdapter is null until createAdView runs; then only the flag is stored.
        if (mAdAdapter!=null) {
            mAdAdapter.setVisible(!mHideAd);
        }

    }

    public void onEventMainThread(SimpleRadioState event) {
        // Only ever shows the player; a state without a radio leaves the visibility as it is.
        if (event.getRadio() != null) {
            mRadioPlayerHolder.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(RadioItemView.RadioEvent event) {
	    Intent intent = new Intent(this, RadioProfileActivity.class);
	    intent.putExtra("extra_play_radio", false);
	    intent.putExtra("extra_radio_id", event.radioId);

	    // From Lollipop on, the logo and name views animate into the profile views that share the
	    // transition names radio_logo and radio_name.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Pair<View,String> pair1 = Pair.create(event.logoView, "radio_logo");
		    Pair<View,String> pair2 = Pair.create(event.nameView, "radio_name");
		    ActivityOptions options = ActivityOptions
				    .makeSceneTransitionAnimation(MainActivity.this, pair1, pair2);
		    startActivity(intent, options.toBundle());
	    } else {
		    startActivity(intent);
	    }
    }

    public void onEventMainThread(ApplovinApi.NativeAdResponse event) {
        // On phones the banner is hidden whenever native ads are enabled and shown otherwise,
        // because hideBannerAd(false) clears mHideAd.
        hideBannerAd(mAdsExperiment.showFavoritesNativeAds());
        if (mAdsExperiment.showFavoritesNativeAds()) {
            mFavoritesFragment.setApplovinAd(event);
        }
    }

    public void onEventMainThread(NativeAd event) {
        // Same rule as the AppLovin response: the banner gives way to the native ad only while
        // native ads are enabled.
        hideBannerAd(mAdsExperiment.showFavoritesNativeAds());
        if (mAdsExperiment.showFavoritesNativeAds()) {
            mFavoritesFragment.setAdmobAd(event);
        }
    }

    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseError event) {
        // Falls back to a fresh banner; createAdView only attaches the view, so initialize has to
        // follow it to start the adapter.
        createAdView();
        mAdAdapter.initialize(this);
    }

    public void onEventMainThread(NativeAdsJob.NativeAdResponseError event ) {
        // Same banner fallback as for the Admob error, used when the native-ad job fails.
        createAdView();
        mAdAdapter.initialize(this);
    }

    /**
     * Reloads the onboarding screen when an install event arrives.
     */
    public void onEventMainThread(CustomInstallReceiver.InstallEventMarker event) {
        // A pending screen stored after onCreate is picked up here; one already consumed was
        // cleared, so it does not open twice.
        loadOnboarding();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Attaches the cast button to media_route_menu_item in the inflated menu.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                menu,
                R.id.media_route_menu_item);

        // Kept so a search tap can disable it and onResume can enable it again.
        mMenuSearch = menu.findItem(R.id.menu_search);

        // Hide button if ads are paid
        if (mIABService.isAdFree()) {
            // Re-evaluated when IabChangedEvent calls invalidateOptionsMenu, so the entry
            // disappears after a purchase.
            menu.findItem(R.id.menu_remove_ads).setVisible(false);
        }
        return true;
    }



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {
		    case R.id.menu_search:
                mAnalytics.trackNavigationSearchTap();

			    // Disabled until the next onResume, so a second tap cannot open another search
			    // screen.
			    mMenuSearch.setEnabled(false);
			    startActivity(new Intent(this, SearchRadioActivity.class));

			    break;
		    case R.id.menu_more:

			    // Only the tap is tracked; no screen is opened for this item.
			    mAnalytics.trackNavigationSettingsTap();
		    	break;
		    case R.id.menu_terms:

			    mAnalytics.trackNavigationTermsTap();

			    Intent termsIntent = new Intent(Intent.ACTION_VIEW);
			    termsIntent.setData(Uri.parse("http://vendor.example/about/terms/"));
			    startActivity(termsIntent);
			    break;
		    case R.id.menu_privacy:
                mAnalytics.trackNavigationPrivacyTap();

                Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                privacyIntent.setData(Uri.parse("http://vendor.example/about/privacy/"));
                startActivity(privacyIntent);
                break;
            case R.id.menu_remove_ads:
                mAnalytics.trackNavigationRemoveAdsTap();

                Intent iabIntent = new Intent(this, IABActivity.class);
                startActivity(iabIntent);
                break;
		    default:
			    return super.onOptionsItemSelected(item);
		}
		// Every listed id counts as handled and returns true; other ids go to the superclass.
		return true;
	}

   @Override
    public void onRadioSelect(IRadioInfo radio, View view) {

       // Looks the stored entity up by id and plays it, rather than playing the passed info
       // object.
       Radio radioEntity = mRadioDao.getRadio(radio.getRadioId());
       RadioPlayerService.playRadio(this, radioEntity);
   }

    @Override
    public void onJobSelect(IJobInfo job, View view) {


        Job jobEntity = mJobDao.getJob(job.getJobId());

        Intent jobIntent;
        // A job with radios opens its discovery screen; a missing job, or one without radios,
        // falls back to search with a referrer such as "jobs:7" for id 7.
        if (jobEntity != null && jobEntity.hasRadios()) {
            jobIntent = new Intent(this, DiscoveryActivity.class);
            jobIntent.putExtra("extra_job_id", job.getJobId());
        } else {
            jobIntent = new Intent(this, SearchRadioActivity.class);
            jobIntent.putExtra("extra_referrer",
                    "jobs:" + job.getJobId());
        }

        startActivity(jobIntent);
    }

	@Override
	protected void createAdView() {
		//create adview
		if (mAdAdapter != null) {
			// The previous adapter is destroyed first, so only one banner adapter is live at a
			// time.
			mAdAdapter.destroy();
		}
		mAdAdapter = new BannerAd();
		ViewGroup holder = (ViewGroup) findViewById(R.id.banner_holder);

		//create ads view
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(mAdsExperiment.getFavoritesBannerAdUnit());

		//add adview to holder
		holder.removeAllViews();
		// The holder was emptied just before, so it contains only this AdView.
		holder.addView(adView);

		//attach adapter
		mAdAdapter.setListener(adListener);
		// No ad load starts here; the native-ad error handlers call initialize afterwards.
		mAdAdapter.attachView(adView);

	}

    @Override
    protected String getInterstitialExperimentAdUnit() {
        // The legacy flag chooses between the two interstitial unit getters.
        if (getShowLegacyInterstitial()) {
            return mAdsExperiment.getFavoritesInterstitialAdUnit();
        }

        return mAdsExperiments.getFavoritesInterstitialAdManagerUnit();
    }
    @Override
    protected String getInterstitialCategory() {
        return "favorites";
    }

    private void loadExploreTooltip() {
        ViewGroup tooltipContainer = (ViewGroup) findViewById(R.id.toolbar_tooltip_container);
        // Layouts without the tooltip container skip the whole step.
        if (tooltipContainer == null) { return; }
        if (!mAdsExperiments.showDiscoveryTooltip() ||
                !mSimpleRadioPreference.shouldShowExploreTooltip()) {
            tooltipContainer.setVisibility(View.GONE);
        } else if (mAdsExperiments.getTabsBootPosition() == mSectionsPagerAdapter.indexOf(DiscoveryFragment.class) ) {
            // Don't show if discovery fragment is shown at start
            tooltipContainer.setVisibility(View.GONE);
        } else {
            tooltipContainer.setVisibility(View.VISIBLE);
            mAnalytics.trackAction("favorites", "explore-tooltip",
                    null, "displayed");
            // Marked as soon as it is displayed, not on dismiss, so it appears only once.
            mSimpleRadioPreference.markExploreTooltipDisplayed();

            View tooltipCard = findViewById(R.id.toolbar_tooltip_card);
            // Stored in mSwipeDismiss so dismissDiscoveryTooltip can run the same dismiss as a
            // swipe.
            mSwipeDismiss = new SwipeDismissTouchListener(tooltipCard, null,
                    new SwipeDismissListener(this, tooltipContainer, tooltipCard));
            tooltipCard.setOnTouchListener(mSwipeDismiss);

            tooltipCard.setOnClickListener(new ExploreTooltipClickListener(this));
            findViewById(R.id.toolbar_tooltip_close).setOnClickListener(new CloseTooltipClickListener(this));


        }
    }

    public void dismissDiscoveryTooltip() {
        if (mSwipeDismiss != null) {
            // Does nothing if the tooltip was never shown in this instance.
            mSwipeDismiss.dismiss(MainActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Set on every destroy, including recreation for a configuration change.
        DataWarningDialog.setClosedOnce(getApplicationContext(), true);

        super.onDestroy();
    }

	public void onEventMainThread(IabService.IabChangedEvent event) {
		// Rebuilds the menu, so onCreateOptionsMenu checks the ad-free state again.
		invalidateOptionsMenu();
	}

}
