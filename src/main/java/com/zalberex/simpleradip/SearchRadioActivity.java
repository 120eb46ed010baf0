/*
 * Runs the radio search screen. setSearchQuery starts a search, and answers to searches, slug
 * lookups, player state and ads arrive as events on the main thread. A search answer is shown only
 * if it extends, shortens or pages the current query, so late answers don't overwrite newer ones.
 * While no search is active, the placeholder lists up to six recently played radios from the
 * repository. A deep link is read on the first resume and either looks up one radio by slug or
 * fills the search field. Picking a radio either plays it or opens its profile, depending on
 * remote config.
 */
package com.zalberex.simpleradip;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.zalberex.simpleradip.ads.BannerAd;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.job.AlgoliaSearch;
import com.zalberex.simpleradip.api.job.NativeAdsJob;
import com.zalberex.simpleradip.api.job.SearchBySlugJob;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.api.response.ISearchResponse;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.RecentlyListenedRadio;
import com.zalberex.simpleradip.fragment.RadioListFragment;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.util.Connectivity;
import com.zalberex.simpleradip.util.KeyboardUtils;
import com.zalberex.simpleradip.view.RadioItemView;
import com.zalberex.simpleradip.view.RadioSectionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

public class SearchRadioActivity extends SimpleRadioBaseActivity
        implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, RadioListFragment.OnRadioSelectListener {

    protected static final String LOG_TAG = SearchRadioActivity.class.getCanonicalName();

    @InjectView(R.id.search_loading)
    protected View mLoadingView;

    @InjectView(R.id.search_no_results)
    protected View mNoResultsView;

    @InjectView(R.id.search_place_holder)
    protected View mPlaceHolder;

    @InjectView(R.id.search_place_holder_content)
    protected View mPlaceHolderContent;

    @InjectView(R.id.search_radiolist_holder)
    protected View mRadioListHolder;

    @InjectView(R.id.radio_profile_player_holder)
    protected View mRadioPlayerHolder;

    @InjectView(R.id.activity_search_recently_played)
    protected ListView mRecentlyPlayed;

    /**
     * Found in the layout in onCreate; results, paging, native ads, grid mode and scroll resets
     * all go through it.
     */
    RadioListFragment radioListFragment;

    /**
     * Read from extra_referrer in onCreate and passed to AlgoliaSearch.
     */
    public String referrer;

    private ImageView clearButton;

    EditText searchEditText;

    @Inject
    RadioRepository radioRepository;

    @Inject
    RemoteConfig appConfig;

    /**
     * query attribute is used to track current query, query is null while no search is active.
     */
    String query;

    /**
     * resultQuery keeps track of the last query whose results were shown
     */
    String resultQuery;

    /**
     * Page of the last loaded results
     */
    private int page;

    private Timer timer;

    /**
     * Slug taken from a deep link; a search answer for exactly this text with one radio selects
     * that radio and closes the screen.
     */
    private String slugQuery;

    private Handler handler;

    private RecentlyPlayedAdapter recentlyPlayedAdapter;

    /**
     * Last player state received; hasPlayerState turns true with the first one.
     */
    SimpleRadioState playerState;

    private boolean searching = false;

    boolean hasPlayerState = false;

    /**
     * While true, updatePlayerHolder keeps the player holder hidden even when a radio is playing.
     */
    boolean playerDismissed = false;

    /**
     * Limits handleIntent to the first onResume, so coming back to the screen does not replay the
     * link.
     */
    private boolean firstResume = true;

    private Gson gson = new Gson();

    /**
     * Radios of the latest search answer, kept even when the answer is not shown, and saved in
     * onSaveInstanceState.
     */
    List<RadioDTO> radios;

    private AlgoliaSearch algoliaSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        referrer = getIntent().getStringExtra("extra_referrer");

        setContentView(R.layout.activity_search);

        // Fills radioRepository and appConfig, which later steps such as onPostCreate and onResume
        // read.
        SimpleRadioApplication.getAppComponent(this).inject(this);

        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        setTitle(R.string.name_search);

        radioListFragment = (RadioListFragment) getSupportFragmentManager().findFragmentById(R.id.search_radiolist);

        // Taps in the result list come back to onRadioSelect.
        radioListFragment.setOnRadioSelectListener(this);

        mRecentlyPlayed.setOnItemClickListener(this);

        // The saved search text becomes query again; results are shown only when the saved list
        // has at least one radio.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("extra_save_query", null);
            radios = (List<RadioDTO>) savedInstanceState.getSerializable("extra_radios_result");
            if (radios != null && radios.size() > 0) {
                radioListFragment.updateRadios(radios);
                showResults();
            }
        }

        // Creates searchEditText and clearButton, which handleIntent, refreshRecentlyPlayed and
        // the keyboard calls use later.
        setupActionBar();

        // Stays hidden until updatePlayerHolder sees a state with a radio.
        mRadioPlayerHolder.setVisibility(View.GONE);

        handler = new Handler();

        KeyboardUtils.setKeyboardListener(this, networkListener);

        // Needs referrer, so it must come after the referrer is read above.
        algoliaSearch = new AlgoliaSearch(this, referrer);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Don't show banner ads if native ads are shown
        if (!shouldShowBannerAd() && mIabService.isAdsEnabled()) {
            createAdView();
        }
    }

    /**
     * Called only from the first onResume.
     */
    private void handleIntent() {
        final Intent intent = getIntent();

        if (intent != null) {
            // Only ACTION_VIEW links on host zalberex.com are handled here; an intent without an
            // action is read for extra_query instead.
            if (intent.getAction() != null) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri path = intent.getData();
                    if (path != null && "zalberex.com".equals(path.getHost())) {
                        if (handleDeepLink(path.getPath())) {
                            // The onboarding event is tracked only when handleDeepLink accepted
                            // the path.
                            mSimpleRadioAnalytics.trackOnboarding("Referrer", "Deeplink", path.toString());
                        }
                    }
                }
            } else {
                // This local variable hides the field of the same name; the field query is not
                // changed here.
                String query = getIntent().getStringExtra("extra_query");
                if (query != null) {
                    handleDeepLink(query);
                }
            }
        }
    }

    /**
     * Returns true for any non-null path at least as long as "/radios/", and false otherwise. The
     * first eight characters are dropped, then one trailing slash. For example, "/radios/jazz-fm/"
     * becomes "jazz-fm" and goes to SearchBySlugJob, while "/radios/s/rock" becomes "s/rock" and
     * puts "rock" into the search field.
     */
    boolean handleDeepLink(String path) {
        boolean handled = false;

        if (path != null && "/radios/".length() <= path.length() && "/radios/".length() >= 0) {
            slugQuery = path.substring("/radios/".length());

            if (slugQuery != null) {
                if (slugQuery.endsWith("/")) {
                    slugQuery = slugQuery.substring(0, slugQuery.length() - 1);
                }

                // A bare "s/" has nothing to search for, so it is looked up as a slug like any
                // other path.
                if (slugQuery.startsWith("s/") == false || slugQuery.length() == 2) {
                    // The loading view stays up until the SearchBySlugResponse event arrives.
                    showLoading();

                    SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new SearchBySlugJob(this, slugQuery));
                } else {
                    Log.d(LOG_TAG, "loadDeepLink path: " + slugQuery);
                    int pos = slugQuery.lastIndexOf("/") + 1;
                    String query = slugQuery;
                    // If nothing follows the last slash, for example "s//" left after trimming
                    // "s///", the whole slug is used as the query.
                    if (pos < slugQuery.length()) {
                        query = slugQuery.substring(pos);
                    }
                    searchEditText.setText(query);
                }

                handled = true;
            }
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A link is handled once the screen is on the bus (super registers it), so the answer
        // to the lookup or search it starts reaches the screen.
        if (firstResume) {
            handleIntent();
        }
        firstResume = false;
        // Reloads the recent radios on every resume, not just the first.
        refreshRecentlyPlayed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard as the screen is paused.
        KeyboardUtils.hideKeyboardImmediately(this, searchEditText);
    }

    private void setupActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");

        actionBar.setDisplayUseLogoEnabled(true);

        searchEditText = (EditText) findViewById(R.id.action_bar_search_view_edit);
        // Text changes go to SearchTextWatcher, and editor actions go to onEditorAction.
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(this);

        clearButton = (ImageView) findViewById(R.id.action_bar_search_view_clear);
        clearButton.setOnClickListener(clearClickListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the field text, not the query field; onCreate reads it back into query, along with
        // the latest answer's radios.
        outState.putString("extra_save_query", searchEditText.getText().toString());
        outState.putSerializable("extra_radios_result", (Serializable) radios);
    }

    /**
     * True when the answer's query is part of the current query and longer than the last shown
     * one. Example: query "rock" with "ro" shown accepts an answer for "roc", since "rock"
     * contains "roc" and 2 < 3.
     */
    private boolean isQueryExtension(ISearchResponse response) {
        return query != null && query.contains(response.getQuery()) && (resultQuery == null || resultQuery.length() < response.getQuery().length());
    }

    /**
     * True when the user deleted characters. Example: query "ro" with "rock" shown accepts an
     * answer for "roc", since "roc" contains "ro" and 4 > 3.
     */
    private boolean isQueryShortening(ISearchResponse response) {
        return query != null && response.getQuery().contains(query) && (resultQuery == null || resultQuery.length() > response.getQuery().length());
    }

    /**
     * True for a later page of the exact current query. Example: query "rock" at page 0 accepts an
     * answer for "rock" page 1.
     */
    private boolean isNextPageOf(ISearchResponse response) {
        return query != null && query.equals(response.getQuery()) && response.getPage() > page;
    }

    /**
     * Synchronized with setSearchQuery and loadNextPage because all three share query, resultQuery
     * and page. Every answer clears searching, so the next loadNextPage may run even if this
     * answer is dropped.
     */
    public synchronized void onEventMainThread(ISearchResponse response) {
        Log.d(LOG_TAG, query+" "+resultQuery+" "+response.getQuery());
        this.radios = response.getRadios();

        searching = false;

        // A slug lookup with exactly one result selects that radio and closes the screen; no list
        // is shown.
        if (slugQuery != null && slugQuery.equals(response.getQuery()) && response.getRadios().size() == 1) {
            onRadioSelect(response.getRadios().get(0),null);
            finish();
        } else {
            // Any other answer replaces the list only if it passes one of these two checks;
            // answers for outdated text are ignored.
            if (isQueryExtension(response) || isQueryShortening(response)) {
                if (!response.hasErrors()) {
                    if (response.hasRadios()) {
                        mLoadingView.setVisibility(View.GONE);
                        mPlaceHolder.setVisibility(View.GONE);
                        mNoResultsView.setVisibility(View.GONE);
                        mRadioListHolder.setVisibility(View.VISIBLE);
                        radioListFragment.setRadios(response.getRadios());
                        // Saved so loadNextPage asks for page + 1.
                        page = response.getPage();
                        radioListFragment.setMoreResultsVisible(response.hasMorePages());
                        Log.d(LOG_TAG, "Set result:" + response.getQuery());
                    } else {
                        mNoResultsView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mPlaceHolder.setVisibility(View.GONE);
                        mRadioListHolder.setVisibility(View.GONE);
                        radioListFragment.resetScrollPosition();
                        Log.d(LOG_TAG, "No results");
                    }

                    // Updated for results and for no results, but not for errors, so the extension
                    // and shortening checks compare against the last answer shown.
                    resultQuery = response.getQuery();

                } else {
                    // On error, the placeholder returns, and the toast depends on whether the
                    // device is connected.
                    showPlaceholder();
                    if (!Connectivity.isConnected(this))
                        Toast.makeText(getBaseContext(), R.string.error_network_message, Toast.LENGTH_LONG).show();
                    else Toast.makeText(getBaseContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
                }
            }

            // Checked on its own: the same query's later page is appended, not replaced. It cannot
            // also pass the checks above, because resultQuery already has the same length.
            if (isNextPageOf(response)) {
                page = response.getPage();
                radioListFragment.addRadios(response.getRadios());
                radioListFragment.setMoreResultsVisible(response.hasMorePages());
            }
        }
    }

    public void onEventMainThread(SimpleRadioState playerState) {
        this.hasPlayerState = true;
        this.playerState = playerState;
        updatePlayerHolder(playerState);
        // Rebinds the recent rows so each one picks up its playback state through
        // radioListFragment.findRadioState.
        recentlyPlayedAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RecentlyListenedRadio listenedRadio) {
        // A newly recorded listen reloads the recent list from the repository.
        refreshRecentlyPlayed();
    }

    public void onEventMainThread(ApplovinApi.NativeAdResponse nativeAdResponse) {
        // The flag is stored by hideBannerAd; the native ad goes to the list only when
        // shouldShowBannerAd holds.
        hideBannerAd(shouldShowBannerAd());

        if (shouldShowBannerAd()) {
            radioListFragment.setApplovinAd(nativeAdResponse);
        }
    }

    private boolean shouldShowBannerAd() {
        // True when remote config enables native ads in search and the result list is not in grid
        // mode.
        return appConfig.showSearchNativeAds() && !radioListFragment.isGridView();
    }

    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseSuccess event) {
        hideBannerAd(shouldShowBannerAd());
    }

    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseError event) {
        // A native ad failure falls back to a banner; createAdView replaces mAdAdapter before it
        // is initialized.
        createAdView();
        mAdAdapter.initialize(this);
    }

    public void onEventMainThread(NativeAdsJob.NativeAdResponseError event) {
        createAdView();
        mAdAdapter.initialize(this);
    }

    /**
     * If a radio is found it is selected and the screen closes; otherwise the slug text is put
     * into the search field.
     */
    public void onEventMainThread(SearchBySlugJob.SearchBySlugResponse response) {
        if (response.radio != null) {
            onRadioSelect(response.radio, null);

            // With play-on-tap off, onRadioSelect has opened the profile already.
            if (appConfig.isSearchPlayOnTap()) {
                Intent i = new Intent(this, RadioProfileActivity.class);
                i.putExtra("extra_radio_id", response.radio.getRadioId());
                startActivity(i);
            }

            finish();
        } else {
            searchEditText.setText(slugQuery);
        }
    }

    private void refreshRecentlyPlayed() {
        // The adapter is created and attached only once, on the first call.
        if (recentlyPlayedAdapter == null) {
            recentlyPlayedAdapter = new RecentlyPlayedAdapter();
            mRecentlyPlayed.setAdapter(recentlyPlayedAdapter);
        }

        // Reads at most six recently listened radios.
        recentlyPlayedAdapter.setItems(radioRepository.getRecentlyListened(6));

        // Visibility is changed only while the field is empty, so an active search is not covered
        // by the recent list.
        if (searchEditText.getText().length() == 0) {
            // The recent list and the placeholder content are never both visible: either there are
            // recent radios or there are none.
            mRecentlyPlayed.setVisibility(recentlyPlayedAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            mPlaceHolderContent.setVisibility(recentlyPlayedAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    void updatePlayerHolder(SimpleRadioState playerState) {
        if (playerState.getRadio() != null && !playerDismissed) {
            // Shown after a 100 ms delay through ShowSearchPlayerRunnable; with no radio, or after
            // a dismissal, the holder is hidden at once.
            mRadioPlayerHolder.postDelayed(new ShowSearchPlayerRunnable(this), 100);
        } else {
            mRadioPlayerHolder.setVisibility(View.GONE);
        }
    }

    /**
     * A null query, or one equal to the current query, ends the search: query and resultQuery are
     * cleared and the placeholder is shown.
     */
    synchronized void setSearchQuery(String query) {
        if (query == null || query.equals(this.query)) {
            this.query = null;
            this.resultQuery = null;
            showPlaceholder();
        } else {
            // The loading view appears only when a search starts from nothing; while the user
            // types, earlier results stay until a matching answer arrives.
            if (this.query == null) {
                showLoading();
            }
            // Set before the search runs, so the answer can be matched against it in
            // onEventMainThread.
            this.query = query;

            algoliaSearch.run(query);
        }
    }

    public synchronized void loadNextPage() {
        // The searching flag blocks repeated page requests until an answer clears it.
        if (query != null && !searching) {
            searching = true;

            algoliaSearch.run(query, page + 1);
        }
    }

    public int getPage() {
        return page;
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mPlaceHolder.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.GONE);
        mNoResultsView.setVisibility(View.GONE);
        mRecentlyPlayed.setVisibility(View.GONE);

        // The placeholder content is shown while the placeholder itself is hidden; showResults
        // hides both.
        mPlaceHolderContent.setVisibility(View.VISIBLE);

        // A new search starts at the top of the list.
        radioListFragment.resetScrollPosition();
    }

    final void showPlaceholder() {
        // Also calls refreshRecentlyPlayed, which picks between the recent list and the
        // placeholder content.
        cancelTimer();
        mPlaceHolder.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.GONE);
        mNoResultsView.setVisibility(View.GONE);

        refreshRecentlyPlayed();
    }

    /**
     * Used only when results are restored in onCreate.
     */
    private void showResults() {
        mPlaceHolder.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.VISIBLE);
        mNoResultsView.setVisibility(View.GONE);
        mRecentlyPlayed.setVisibility(View.GONE);
        mPlaceHolderContent.setVisibility(View.GONE);
    }

    /**
     * Plays the selected radio or opens its profile, depending on the remote configuration.
     *
     * @param radio selected radio
     */
    @Override
    public void onRadioSelect(IRadioInfo radio, View v) {
        // In play-on-tap mode the radio is stored in the background, then playback is toggled with
        // the copy read back from the repository by id.
        if (appConfig.isSearchPlayOnTap()) {
            if (radio instanceof RadioDTO)
                radioRepository.storeRadioAsync((RadioDTO) radio);

            RadioPlayerService.togglePlayback(this, radioRepository.getRadio(radio.getRadioId()));

            KeyboardUtils.hideKeyboardImmediately(getApplicationContext(), searchEditText);
        } else {
            // Stored before the profile is started, since only the radio id is passed to it.
            if (radio instanceof RadioDTO)
                radioRepository.storeRadio((RadioDTO) radio);

            Intent i = new Intent(this, RadioProfileActivity.class);
            i.putExtra("extra_radio_id", radio.getRadioId());
            // Shared-element transitions run only on API 21 and up, and only when the tapped view
            // is a RadioItemView; a null view, as from a slug lookup, opens the profile without
            // them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    (v instanceof RadioItemView)) {
                RadioItemView itemView = (RadioItemView) v;
                Pair<View, String> logo = Pair.create((View) itemView.getLogoView(), "radio_logo");
                Pair<View, String> name = Pair.create((View) itemView.getNameView(), "radio_name");
                // These transition names pair each view with a view of the same name in the
                // profile screen.
                Pair<View, String> favorite = Pair.create((View) itemView.getFavoriteView(), "radio_favorite");

                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, logo, name, favorite);
                startActivity(i, options.toBundle());
            } else {
                startActivity(i);
            }
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rows are a header section first, then the radios; with no radios the list is empty and has
     * no header.
     */
    protected class RecentlyPlayedAdapter extends BaseAdapter {

        protected LayoutInflater inflater = LayoutInflater.from(SearchRadioActivity.this);

        private List<Object> items;

        public RecentlyPlayedAdapter() {

        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a radio row and type 1 is the section header, so recycled views are always
            // of the right class for the cast.
            return getRadioAt(position) != null ? 0 : 1;
        }

        @Override
        public Object getItem(int i) {
            return items != null && i < items.size() && i >= 0 ? items.get(i) : null;
        }

        public IRadioInfo getRadioAt(int position) {
            // Returns null for an index out of range and for the header row.
            return items != null && position < items.size() && position >= 0 ?
                    items.get(position) instanceof IRadioInfo ? (IRadioInfo) items.get(position) : null
                    : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View item = null;
            if (getItemViewType(position) == 0) {
                RadioItemView itemView = (RadioItemView) v;

                if (itemView == null) {
                    item = itemView = (RadioItemView) inflater.inflate(R.layout.recently_played_radio_item, parent, false);
                }else{
                    item = itemView;
                }

                IRadioInfo radio = getRadioAt(position);
                // Each row is bound with its playback state from radioListFragment.
                itemView.bind(radio, "recently-listened", radioListFragment.findRadioState(radio), false);
            } else {
                RadioSectionView sectionView = (RadioSectionView) v;

                if (sectionView == null) {
                    item = sectionView = (RadioSectionView) inflater.inflate(R.layout.radio_section_view, parent, false);
                }else{
                    item = sectionView;
                }

                getRadioAt(position);
                sectionView.bindSection((SectionItem) getItem(position));
            }

            return item;
        }

        public void setItems(List<Radio> items) {
            // A new list is built on every call, so the old items are dropped, not merged.
            this.items = new ArrayList<Object>();

            if (items != null && items.size() > 0) {
                this.items.add(new RecentlyListenedSection());

                this.items.addAll(items);
            }

            markFavorites();

            notifyDataSetChanged();
        }

        protected void markFavorites() {
            // Sets the favorite flag on the radio objects themselves, using the repository's set
            // of favorite ids.
            HashSet<Long> ids = radioRepository.getFavoriteIds();

            for (Object obj: items) {
                if (obj instanceof IRadioInfo) {
                    IRadioInfo radio = (IRadioInfo)obj;
                    radio.setFavorite(ids.contains(radio.getRadioId()));
                }
            }
        }
    }

    /**
     * Header row of the recent list: a title plus an action.
     */
    public interface SectionItem {
        public String getTitle();

        public void performAction();
    }

    public class RecentlyListenedSection implements SectionItem {
        @Override
        public String getTitle() {
            return getString(R.string.recently_listened);
        }

        @Override
        public void performAction() {
            // The header's action clears the recently listened history in the repository.
            radioRepository.clearRecentlyListened();
        }
    }

    void setClearVisible(boolean clearVisible) {
        if (clearVisible) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the bar.
            clearButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Both listeners keep a reference to this activity.
     */
    private View.OnClickListener clearClickListener = new ClearSearchClickListener(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Done hides the keyboard; returning false still lets the default handling run.
        if (i == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this, searchEditText);
        }

        return false;
    }

    @Override
    public void hideBannerAd(boolean mHideAd) {
        this.mHideAd = mHideAd;

        if (mAdAdapter != null) {
            if (isPremium() || radioListFragment.shouldShowAds()) {
                mAdAdapter.setVisible(false);
            } else {
                mAdAdapter.setVisible(true);
            }
        }
    }

    @Override
    protected void createAdView() {
        // Each call replaces mAdAdapter and its AdView in banner_holder.
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
        mAdAdapter = new BannerAd();
        ViewGroup root = (ViewGroup) findViewById(R.id.banner_holder);
        AdView mBannerView = new AdView(this);
        mBannerView.setAdSize(AdSize.SMART_BANNER);
        mBannerView.setAdUnitId(appConfig.getSearchBannerAdUnit());
        // The old views are removed, so the holder only ever contains the new banner.
        root.removeAllViews();
        root.addView(mBannerView);
        mAdAdapter.setListener(adListener);
        mAdAdapter.attachView(mBannerView);
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        // The legacy flag chooses between the two interstitial ad units in remote config.
        return getShowLegacyInterstitial() ? appConfig.getSearchInterstitialAdUnit() : appConfig.getSearchInterstitialAdManagerUnit();
    }

    @Override
    protected String getInterstitialCategory() {
        return "search";
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The header row gives null and is ignored.
        IRadioInfo radio = recentlyPlayedAdapter.getRadioAt(i);

        if (radio != null) {
            onRadioSelect(radio, view);
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboardImmediately(this, searchEditText);
    }

    /**
     * Registered with KeyboardUtils in onCreate.
     */
    private KeyboardUtils.KeyboardVisibilityListener networkListener = new SearchKeyboardCallback(this);

}
