/*
 * Shows a list or grid of radios as a base for tab fragments, mixing the radio rows with optional
 * extra rows: a native ad or placeholder at the top, a premium card, a remove-ads row and a
 * load-more row. The inner RadioAdapter works out row positions and types from flags and
 * overridable hooks on the fragment, so any change to those inputs must be followed by
 * notifyDataSetChanged. Data enters through setRadios, addRadios, updateRadios or
 * setSectionedRadios, and favourite flags are applied after each load. While the fragment is
 * resumed, EventBus events for playback state, billing, remote config and ad responses update the
 * fields and refresh the adapter.
 */
package com.zalberex.simpleradip.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Picasso;
import com.zalberex.simpleradip.IABActivity;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SearchRadioActivity;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.job.NativeAdsJob;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabService;
import com.zalberex.simpleradip.view.NativeAdSmallView;
import com.zalberex.simpleradip.view.RadioItemView;
import com.zalberex.simpleradip.view.SectionView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply getScreenName and may override the premium and ad hooks; the list view must
 * have been injected in onViewCreated before any of the radio-setting methods is called.
 */
public abstract class RadioListFragment extends TabFragment implements
        AdapterView.OnItemClickListener {

    @InjectView(R.id.radio_list_view)
    AbsListView mRadioList;

    @Inject
    protected InterstitialAdController adController;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    RemoteConfig adConfig;

    @Inject
    protected RadioRepository radioRepository;

    @Inject
    IabService billing;

    /**
     * Created in onViewCreated, or lazily by setRadios or addRadios; updateRadios and
     * setSectionedRadios assume it already exists.
     */
    protected RadioAdapter adapter;

    protected LayoutInflater inflater;
    /**
     * Latest playback state received from EventBus; it is matched against a single radio id, so at
     * most one row shows it.
     */
    private SimpleRadioState simpleRadioState;
    /**
     * When both ad sources are set, bindNativeAd uses this one first.
     */
    private ApplovinApi.NativeAdResponse applovinAd;
    private NativeAd admobAd;
    /**
     * Holds the ids from the last refreshFavorites call; it stays null until that first runs with
     * an adapter.
     */
    protected HashSet<Long> favoriteIds;

    /**
     * Receives taps on radio items of the list.
     */
    public interface OnRadioSelectListener {
        void onRadioSelect(IRadioInfo info, View sharedView);
    }

    /**
     * First visible row, saved across recreation and used by restoreScrollPosition; values above 0
     * trigger a scroll.
     */
    protected int lastPosition;

    protected OnRadioSelectListener radioSelectListener;
    protected boolean closeOnTap = false;
    /**
     * When true, every load path and onResume re-reads favourites from the repository and marks
     * the rows.
     */
    protected boolean loadFavorites = true;
    protected boolean showIab = false;
    protected boolean showMoreResults = false;
    /**
     * Set only by bindNativeAd, to the ad it last bound into a view.
     */
    private NativeAd displayedAd = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before onViewCreated, because that method uses adController and
        // billing through loadNativeAd.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        View view = inflater.inflate(R.layout.fragment_radio_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        inflater = LayoutInflater.from(getActivity());

        mRadioList.setOnItemClickListener(this);
        adapter = new RadioAdapter();
        mRadioList.setAdapter(adapter);

        // Both keys are written together in onSaveInstanceState, so checking for extra_last_pos
        // alone is enough to read both.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("extra_last_pos")) {
                lastPosition = savedInstanceState.getInt("extra_last_pos", 0);

                setShowIab(savedInstanceState.getBoolean("extra_show_iab", false));
            }
        }

        setupGridLayoutListener();

        // The reset happens only on a fresh start, not when the fragment is restored from saved
        // state.
        if(savedInstanceState == null) {
            adController.resetNativeAd();
        }
        loadNativeAd();
    }

    /**
     * The layout listener is attached only when the injected view is a GridView; a plain list gets
     * none.
     */
    private void setupGridLayoutListener() {
        if(mRadioList instanceof GridView) {
            ViewTreeObserver vto = mRadioList.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new RadioListLayoutListener(this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when the view is gone, so a restore then falls back to position 0 and
        // showIab false.
        if(mRadioList != null) {
            outState.putInt("extra_last_pos", mRadioList.getFirstVisiblePosition());

            outState.putBoolean("extra_show_iab", showIab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sticky registration delivers the last posted event of each sticky type straight away,
        // so the current playback state appears without waiting; events are received only between
        // onResume and onPause.
        EventBus.getDefault().registerSticky(this);

        if(loadFavorites){
            refreshFavorites();
        }
        loadNativeAd();
        // The premium hook fires on every resume, as well as after each remote config update.
        if(hasPremiumItem()) {
            onPremiumShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SimpleRadioState state) {
        simpleRadioState = state;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * canShowAds depends on billing.hasPurchased, so a billing change can add or remove the ad
     * row; the refresh recounts the rows.
     */
    public void onEventMainThread(IabEvents.IabStateEvent state) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public SimpleRadioState findRadioState(IRadioInfo radio) {
        // A state is returned only when its radio id equals this radio's id; for example, if radio
        // 12 is playing, the row for radio 12 gets the state and every other row gets null.
        if(simpleRadioState != null && simpleRadioState.getRadio() != null && simpleRadioState.getRadio().id == radio.getRadioId()) {
            return simpleRadioState;
        }

        return null;
    }

    protected void refreshFavorites() {
        if(adapter != null) {
            this.favoriteIds = radioRepository.getFavoriteIds();
            adapter.markFavorites(favoriteIds);
            adapter.notifyDataSetChanged();
        }
    }

    public void setApplovinAd(ApplovinApi.NativeAdResponse response) {
        this.applovinAd = response;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdmobAd(NativeAd admobAd) {
        this.admobAd = admobAd;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getDataCount() {
        // Counts data items only, not the ad, premium, remove-ads or load-more rows.
        return adapter != null ? adapter.getRadioCount() : 0;
    }

    public boolean isGridView() {
        return mRadioList instanceof GridView;
    }

    public void setShowIab(boolean showIab) {
        this.showIab = showIab;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The served DragSortListView has no setter for fixed trailing rows; on the favourites list
        // FavoriteDragSortListener clamps a drop to the radios, so the remove-ads row stays last.
    }

    public void openUpgradePage() {
        analytics.trackIABAction("Upgrade to remove ads Button Tapped", null);
        startActivity(new Intent(getActivity(), IABActivity.class));
    }

    /**
     * Rows are laid out as an optional ad row at position 0, then the items (radios and String
     * section headers), with the premium, more-results and remove-ads rows counted on top, the
     * remove-ads row last.
     */
    protected class RadioAdapter extends BaseAdapter implements org.askerov.dynamicgrid.DynamicGridAdapterInterface {

        private List<Object> items = new ArrayList<>();
        private int radioCount;

        /**
         * Ids only increase, even after clearStableIds, so a row created later never reuses an id
         * that was handed out earlier.
         */
        private int nextStableId = 0;
        /**
         * The map is keyed by object equality, so two equal items share one entry and the later
         * put wins.
         */
        private HashMap<Object, Integer> stableIds = new HashMap<>();

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        protected void putStableId(Object o) {
            stableIds.put(o, nextStableId++);
        }

        protected void putStableIds(List<?> items) {
            for(Object o : items) {
                putStableId(o);
            }
        }

        protected void clearStableIds() {
            stableIds.clear();
        }

        /**
         * Every object stored in items must have been registered with putStableId, or unboxing the
         * missing Integer throws. Rows without an item give -1.
         */
        @Override
        public final long getItemId(int position) {
            long result = -1;
            if(position >= 0 && position < getCount() && stableIds != null) {
                Object o = getItem(position);
                if(o != null) {
                    result = stableIds.get(o);
                }
            }
            return result;
        }

        public int getRadioCount() {
            return radioCount;
        }

        /**
         * An empty item list yields 0 rows, so no ad or extra rows appear either. Example: 3
         * radios, ads allowed and showIab set give 3 + 1 + 1 = 5 rows.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (items != null && items.size() > 0) {
                count = items.size();
                if (canShowAds()) {
                    count++;
                }

                if (showIab) {
                    count++;
                }

                if (showMoreResults) {
                    count++;
                }

                if(hasPremiumItem()) {
                    count++;
                }
            }

            return count;
        }

        /**
         * Each radio's flag is overwritten, so radios missing from the set become non-favourites;
         * a null set leaves every flag unchanged.
         */
        public void markFavorites(HashSet<Long> favoriteIds) {
            if(items != null && favoriteIds != null) {
                for(Object o : items) {
                    if(o instanceof IRadioInfo) {
                        IRadioInfo info = (IRadioInfo) o;
                        info.setFavorite(favoriteIds.contains(info.getRadioId()));
                    }
                }
            }
        }

        public IRadioInfo getRadioAt(int position) {
            Object item = getItem(position);
            if(item instanceof IRadioInfo) {
                return (IRadioInfo) item;
            } else {
                return null;
            }
        }

        /**
         * Positions are shifted past the ad row and, when shown, the premium header. Example: with
         * ads and a premium header, position 2 maps to items index 0, and positions 0 and 1 give
         * null.
         */
        @Override
        public Object getItem(int i) {
            int offset = 0;
            if(canShowAds()) {
                offset++;
            }

            if(hasPremiumItem()) {
                if(hasPremiumHeader()) {
                    offset++;
                }
            }
            int index = i - offset;

            if (items == null || index >= items.size() || index < 0) {
                return null;
            }
            return items.get(index);
        }

        @Override
        public int getViewTypeCount() {
            // The count must cover every value getItemViewType can return, which here is 0 through
            // 6.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            int TYPE_RADIO = 0;
            int TYPE_AD = 1;
            int TYPE_REMOVE_ADS = 2;
            int TYPE_SECTION_HEADER = 3;
            int TYPE_MORE_RESULTS = 4;
            int TYPE_PLACEHOLDER = 5;
            int TYPE_PREMIUM = 6;

            // Without a premium header, the premium row sits just before the remove-ads row, or
            // last when there is none; with a header it sits right after the ad row, at position
            // 1, or at 0 when there is no ad row.
            int ranking = RadioListFragment.this.showIab ? getCount() - 2: getCount() - 1;
            if(hasPremiumHeader()) {
                ranking = canShowAds() ? 1 : 0;
            }
            // The checks run in this order, so the ad slot, the remove-ads row and the premium row
            // take precedence over the more-results and section checks at the same position.
            if (position == 0 && canShowAds()) {
                // canShowAds only reserves the slot; until an ad is loaded, billing is connected
                // and the device is a phone, a placeholder fills it.
                if (RadioListFragment.this.shouldShowAds()) {
                    return TYPE_AD;
                } else {
                    return TYPE_PLACEHOLDER;
                }
            } else if (showIab && position == getCount() - 1) {
                return TYPE_REMOVE_ADS;
            } else if (hasPremiumItem() && position == ranking) {
                return TYPE_PREMIUM;
            } else if (showMoreResults && position == getCount() -1) {
                return TYPE_MORE_RESULTS;
            } else if (getItem(position) instanceof String) {
                return TYPE_SECTION_HEADER;
            } else {
                return TYPE_RADIO;
            }
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {

            View v = null;
            if (getItemViewType(position) == 0) {
                v = bindRadioItem(position, parent, view);
            } else if (getItemViewType(position) == 3) {
                v = bindSectionView(position, parent, view);
            } else if (getItemViewType(position) == 1) {
                v = bindNativeAd(parent, view);
            } else if(getItemViewType(position) == 5) {
                v = bindPlaceholder(parent, view);
            } else if(getItemViewType(position) == 6) {
                v = bindPremiumView(parent, view);
            } else if (getItemViewType(position) == 2) { // last row: remove ads
                if (view == null) {
                    view = inflater.inflate(R.layout.remove_ads, parent, false);
                }

                v = view;
            } else if (getItemViewType(position) == 4) {
                if(view == null) {
                    view = inflater.inflate(R.layout.more_results, parent, false);
                }

                v = view;
                // Binding this row is what requests the next page, so scrolling to it keeps
                // loading results up to page 4; after that the refine text is shown instead of the
                // spinner.
                if(RadioListFragment.this.getActivity() instanceof SearchRadioActivity) {
                    SearchRadioActivity search = (SearchRadioActivity) getActivity();
                    if(search.getPage() < 4) {
                        loadMoreSearchResults();
                        view.findViewById(R.id.more_results_progress_bar).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.more_results_refine_text).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.more_results_progress_bar).setVisibility(View.GONE);
                        view.findViewById(R.id.more_results_refine_text).setVisibility(View.VISIBLE);
                    }
                }

            }

            // Any row that no branch filled, such as an ad row with no ad loaded, is drawn as a
            // radio item.
            if (v == null) {
                return bindRadioItem(position, parent, view);
            } else {
                return v;
            }
        }

        private View bindRadioItem(int position, ViewGroup viewGroup, View view) {
            RadioItemView item = null;

            if (view instanceof RadioItemView) {
                item = (RadioItemView) view;
            }

            if (item == null) {
                item = (RadioItemView) inflater.inflate(R.layout.radio_item_view, viewGroup, false);
            }

            // getRadioAt returns null for non-radio positions, in which case the reused or new
            // view is returned without being bound.
            IRadioInfo info = getRadioAt(position);
            if(info != null) {
                item.bind(info, getScreenName(), findRadioState(info), isCompactMode());
            }

            return item;
        }

        private View bindNativeAd(ViewGroup viewGroup, View view) {
            // A recycled view is reused only when it already has the right layout; for the second
            // ad source, that is checked by looking up the ad view id inside it.
            if (applovinAd != null) {
                NativeAdSmallView ad = view instanceof NativeAdSmallView ? (NativeAdSmallView) view : null;
                if (ad == null) {
                    ad = (NativeAdSmallView) inflater.inflate(R.layout.native_ad_small_view, viewGroup, false);
                }

                ad.bindAd(applovinAd);
                return ad;
            } else if(admobAd != null) {
                ViewGroup adView = null;
                if(view instanceof ViewGroup) {
                    adView = (ViewGroup) view;
                }

                if(admobAd instanceof NativeAppInstallAd) {
                    if(adView == null || adView.findViewById(R.id.admob_native_app_install) == null) {
                        adView = (ViewGroup) (getActivity().getLayoutInflater().inflate(R.layout.admob_app_install_ad_small_view, null));
                    }

                    bindInstallAd((NativeAppInstallAdView) adView.findViewById(R.id.admob_native_app_install),
                            (NativeAppInstallAd) admobAd);
                    displayedAd = admobAd;
                } else if(admobAd instanceof NativeContentAd) {
                    if(adView == null || adView.findViewById(R.id.admob_native_content) == null) {
                        adView = (ViewGroup) (getActivity().getLayoutInflater().inflate(R.layout.admob_content_ad_small_view, null));
                    }

                    bindContentAd((NativeContentAdView) adView.findViewById(R.id.admob_native_content),
                            (NativeContentAd) admobAd);
                    displayedAd = admobAd;
                }

                return adView;
            }

            return view;
        }

        private View bindPremiumView(ViewGroup viewGroup, View view) {
            // A fresh view is inflated on every call and the recycled view is ignored, so the
            // premium card is rebuilt each time it scrolls into view.
            ViewGroup premiumView = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.custom_ad_fav_view, null);

            if(hasPremiumItem()) {
                ImageView premiumImage = (ImageView)premiumView.findViewById(R.id.premium_image);
                Picasso.with(getActivity()).load(getPremiumImageUrl()).into(premiumImage);

                TextView premiumTitle = (TextView)premiumView.findViewById(R.id.premium_title);
                premiumTitle.setText(getPremiumTitle());

                TextView premiumSubtitle = (TextView)premiumView.findViewById(R.id.premium_subtitle);
                premiumSubtitle.setText(getPremiumSubtitle());

                String cta = getPremiumCtaText();
                Button premiumCta = (Button)premiumView.findViewById(R.id.premium_cta);
                // A null or empty call-to-action text hides the button instead of showing a blank
                // one.
                if(cta == null || cta.length() == 0) {
                    premiumCta.setVisibility(View.GONE);
                } else {
                    premiumCta.setVisibility(View.VISIBLE);
                    premiumCta.setText(cta);
                }
            }

            return premiumView;
        }

        protected View bindPlaceholder(ViewGroup viewGroup, View view) {
            return getActivity().getLayoutInflater().inflate(R.layout.admob_placeholder, null);
        }

        /**
         * The list is copied, so later changes to the caller's list do not reach the adapter;
         * every item gets a new stable id.
         */
        public void setItems(List<? extends IRadioInfo> items) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
            radioCount = items.size();

            clearStableIds();
            putStableIds(this.items);

            notifyDataSetChanged();
        }

        /**
         * Only the appended objects get new ids.
         */
        public void appendItems(List<? extends IRadioInfo> appendedItems) {
            // radioCount becomes the full item count, including any section headers already in the
            // list.
            items.addAll(appendedItems);
            radioCount = items.size();

            putStableIds(appendedItems);

            notifyDataSetChanged();
        }

        private int dragIndex = 0;
        @Override
        public void reorderItems(int originalPosition, int newPosition) {
            if(newPosition < getCount()) {
                org.askerov.dynamicgrid.DynamicGridUtils.reorder(items, originalPosition, newPosition);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getColumnCount() {
            // Returns whatever setDragIndex last stored, which is 0 until it is called.
            return dragIndex;
        }

        @Override
        public boolean canReorder(int position) {
            // Only radio rows can be dragged; ads, headers and the extra rows stay in place.
            return getItemViewType(position) == 0;
        }

        public void setDragIndex(int dragIndex) {
            this.dragIndex = dragIndex;
        }
    }

    /**
     * The base class has no premium card; subclasses turn it on by overriding this and the getters
     * below.
     */
    public boolean hasPremiumItem() {
        return false;
    }

    public String getPremiumImageUrl() { return ""; }
    public String getPremiumTitle() { return ""; }
    public String getPremiumSubtitle() { return ""; }
    public String getPremiumCtaText() {
        return "";
    }

    public String getPremiumUrl() { return ""; }

    public boolean hasPremiumHeader() {
        return false;
    }

    /**
     * Asset views must be registered before their contents are filled, and setNativeAd comes last
     * so that the native ads library can track the populated views.
     */
    public void bindInstallAd(NativeAppInstallAdView adView, NativeAppInstallAd install_app_ad) {
        // setting a required assets
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_small_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_small_subtitle));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_small_cta));
        adView.setIconView(adView.findViewById(R.id.native_ad_small_logo));

        // fill the assets into the views
        adView.setMediaView((MediaView) null);

        ((TextView) adView.getHeadlineView())
                .setText(install_app_ad.getHeadline());
        ((TextView) adView.getBodyView())
                .setText(install_app_ad.getBody());
        ((Button) adView.getCallToActionView())
                .setText(install_app_ad.getCallToAction());
        ((ImageView) adView.getIconView())
                .setImageDrawable(install_app_ad.getIcon().getDrawable());
        adView.setNativeAd(install_app_ad);
    }

    public void bindContentAd(NativeContentAdView adView, NativeContentAd admob_content_ad) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_small_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_small_subtitle));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_small_cta));
        adView.setLogoView(adView.findViewById(R.id.native_ad_small_logo));
        ((TextView) adView.getHeadlineView()).setText(admob_content_ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(admob_content_ad.getBody());
        ((Button) adView.getCallToActionView()).setText(admob_content_ad.getCallToAction());
        // The content ad's first image, if there is one, is shown in the logo view; with no images
        // the view keeps its old drawable.
        List<NativeAd.Image> images = admob_content_ad.getImages();
        if(images != null && images.size() > 0) {
            ((ImageView)adView.getLogoView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(admob_content_ad);
    }

    public boolean shouldShowAds() {
        // Every part must hold: the fragment is attached, an ad from either source is present,
        // billing is connected, the view is a list, and the device is not a tablet.
        return this.isAdded() && (applovinAd != null || admobAd != null) && billing.isConnected() && !isGridView() && !getResources().getBoolean(R.bool.is_tablet);
    }

    private View bindSectionView(int position, ViewGroup viewGroup, View view) {
        // A null convert view means nothing can be recycled, so a new section view is inflated.
        SectionView section = (SectionView) view;
        if(section == null) {
            section = (SectionView) inflater.inflate(R.layout.view_section_list, viewGroup, false);
        }

        Object object = adapter.getItem(position);
        String header = object instanceof String ? (String)object : null;
        section.setTitle(header);


        return section;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Remote config controls canShowAds and the premium row, so the rows are recounted once new
     * values are applied.
     */
    public void onEventMainThread(AppUtils.RemoteConfigAppliedEvent event) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if(hasPremiumItem()) {
            onPremiumShown();
        }
    }

    public void setRadios(List<? extends IRadioInfo> radios) {
            if (adapter == null) {
                adapter = new RadioAdapter();
            }

            // Detaching and then reattaching the adapter makes the list rebuild its views from
            // scratch before the new items are set.
            mRadioList.setAdapter(null);
            mRadioList.setAdapter(adapter);
            adapter.setItems(radios);

            if (loadFavorites) {
                refreshFavorites();
            }
    }

    public void addRadios(List<? extends IRadioInfo> radios) {
                // A brand-new adapter is filled from scratch; otherwise the rows are appended,
                // which keeps the ids of existing rows.
                if (adapter == null) {
                    adapter = new RadioAdapter();
                    mRadioList.setAdapter(adapter);
                    adapter.setItems(radios);
                } else {
                    adapter.appendItems(radios);
                }
                if (loadFavorites) {
                    refreshFavorites();
                }
    }

    public void setMoreResultsVisible(boolean visible) {
        showMoreResults = visible && RemoteConfig.isSearchShowLoadMore();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadMoreSearchResults() {
        if(getActivity() instanceof SearchRadioActivity) {
            ((SearchRadioActivity) getActivity()).loadNextPage();
        }
    }

    private void restoreScrollPosition() {
        // setSelectionFromTop is only called on API 21 and above; on older versions the scroll
        // position is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            if(lastPosition > 0) {
                int top_offset = 0;
                View firstListItem = mRadioList.getChildAt(0);
                if (firstListItem != null) {
                    // The offset keeps the current first child's distance from the top padding, so
                    // the restored row lands at the same height.
                    top_offset = firstListItem.getTop() - mRadioList.getPaddingTop();
                }

                mRadioList.setSelectionFromTop(lastPosition, top_offset);
            } else {
                mRadioList.setSelectionFromTop(0,0);
            }
        }
    }

    public void resetScrollPosition() {
        lastPosition = 0;
    }

    public void updateRadios(List<? extends IRadioInfo> radios) {
        // This requires that onViewCreated has already created the adapter.
        adapter.setItems(radios);
        if (loadFavorites) {
            refreshFavorites();
        }

        restoreScrollPosition();
    }

    /**
     * The String headers become section-header rows. radioCount covers only radios, and the stable
     * ids are rebuilt for the new rows. The section rows are not pinned: the served DragSortListView
     * has no setter for fixed leading rows.
     */
    public void setSectionedRadios(List<? extends IRadioInfo> recentlyPlayed, List<? extends IRadioInfo> radios) {
        // This writes the adapter's fields directly instead of calling setItems, so the count and
        // stable ids are set below by hand. Example: 2 recent radios and 5 others give a header, 2
        // radios, a header and 5 radios, 9 items in all.
        adapter.items = new ArrayList<>();
        if(recentlyPlayed != null && recentlyPlayed.size() > 0) {
            adapter.items.add("Recently Played");
            adapter.items.addAll(recentlyPlayed);
            // The Radios header is added only when recently played radios exist and there are
            // other radios to follow.
            if(radios.size() > 0) {
                adapter.items.add("Radios");
            }
        }

        adapter.items.addAll(radios);
        adapter.radioCount = radios.size();
        adapter.clearStableIds();
        adapter.putStableIds(adapter.items);
        adapter.notifyDataSetChanged();
    }

    public void setOnRadioSelectListener(OnRadioSelectListener radioSelectListener) {
        this.radioSelectListener = radioSelectListener;
    }

    /**
     * The activity takes this list's radio taps.
     */
    @Override
    public void setMainActivity(MainActivity mainActivity) {
        setOnRadioSelectListener(mainActivity);
    }

    public abstract String getScreenName();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps on the ad row and the more-results row are ignored, as are all taps when no
        // listener is set.
        if(radioSelectListener != null && adapter.getItemViewType(i) != 1 && adapter.getItemViewType(i) != 4) {
            if (adapter.getItemViewType(i) == 2) {
                openUpgradePage();
            } else if(adapter.getItemViewType(i) == 6) {
                onPremiumClick();
                // The premium hook runs before the premium URL is opened in a view intent.
                Intent premiumCta = new Intent(Intent.ACTION_VIEW, Uri.parse(getPremiumUrl()));
                startActivity(premiumCta);
            } else {
                IRadioInfo radio = adapter.getRadioAt(i);
                if (radio != null) {
                    radioSelectListener.onRadioSelect(radio, view);
                    if (closeOnTap) {
                    }
                    // The tap is logged with the adapter position, which counts the ad row and any
                    // header rows.
                    analytics.trackTaps(getScreenName(), "radio", radio.getRadioId(), i);
                }
            }
        }
    }

    protected void onPremiumClick() {}

    protected void onPremiumShown() {}

    public void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The base returns an empty id; the success handler below then accepts any ad unit's response.
     */
    protected String getAdUnitId() {
        return "";
    }

    protected boolean isCompactMode() { return false; }

    protected void loadNativeAd() {
        // The same gates as canShowAds apply, plus billing connection and a phone screen; the
        // configured source picks between a background job and the ad controller.
        if(canShowAds() && billing.isConnected() && !getResources().getBoolean(R.bool.is_tablet)) {
            if ("AppLovin".equals(adConfig.getSearchNativeAdsSource())) {
                SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new NativeAdsJob(getActivity()));
            } else if ("Admob".equals(adConfig.getSearchNativeAdsSource())) {
                // Only a non-null ad is applied; otherwise the current ad is kept.
                NativeAd ad = adController.loadNativeAd(getAdUnitId());
                if(ad != null) {
                    setAdmobAd(ad);
                }
            }
        }
    }

    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseSuccess response) {
        // A response is taken when its ad unit matches this fragment's unit, or when this
        // fragment's unit is zero-length, and only while ads may be shown.
        if(canShowAds() && response.adUnitId != null && (response.adUnitId.equals(getAdUnitId()) ||
                getAdUnitId() != null && getAdUnitId().length() == 0)) {
            setAdmobAd(response.ad);
        }
    }

    /**
     * Ads are loaded only once billing is connected, so they are requested again when the service
     * connects.
     */
    public void onEventMainThread(IabService.ServiceConnectedEvent response) {
        loadNativeAd();
    }

    protected boolean canShowAds() {
        // A premium item blocks the ad row unless remote config allows the custom ad to appear
        // together with the native ad.
        return adConfig.showSearchNativeAds() && !isGridView() && !billing.hasPurchased() && (!hasPremiumItem() || RemoteConfig.isCustomAdShowWithNativeAd());
    }
}
