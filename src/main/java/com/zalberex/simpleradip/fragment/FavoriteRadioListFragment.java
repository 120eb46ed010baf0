/*
 * Shows the favorite radios in a compact list that the user can reorder by dragging, and rebuilds
 * it from radioManager on every resume and on matching event-bus events. onViewCreated picks the
 * reorder mechanism from the concrete list type: a DragSortListView gets a drag controller, and a
 * DynamicGridView gets drop, layout and long-press listeners. showRadios feeds the adapter,
 * toggles the empty-favorites placeholder and tells the drag controller which top rows are fixed.
 * The controller also keeps drags above a bottom premium row, whose content and visibility come
 * from adConfig and billing.
 */
package com.zalberex.simpleradip.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.google.android.gms.ads.formats.NativeAd;
import com.mobeta.android.dslv.DragSortListView;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SearchRadioActivity;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.Radio;

import java.util.List;

import javax.inject.Inject;

import org.askerov.dynamicgrid.DynamicGridView;

import de.greenrobot.event.EventBus;

/**
 * Displays a list of favorited radios, allows sorting them manually.
 * Allows adding radios through selecting & searching
 *
 */
public class FavoriteRadioListFragment extends RadioListFragment implements View.OnClickListener {

    private static final String TAG = FavoriteRadioListFragment.class.getCanonicalName();

    /**
     * Injected in onCreate; showRadios and the event handlers read it, so they depend on that
     * injection having run.
     */
    @Inject
    protected RadioRepository radioManager;
    protected EventBus eventBus;

    List<Radio> radios;

    FavoriteDragController dragController;

    @InjectView(R.id.main_place_holder)
    protected View mPlaceHolder;

    @InjectView(R.id.main_place_holder_button)
    protected View mSearchButton;

    /**
     * Field initializers run at construction, so both listeners exist before onViewCreated
     * attaches whichever one matches the list type.
     */
    private DragSortListView.DropListener dragListener = new FavoriteDragSortListener(this);

    protected DynamicGridView.OnDropListener gridListener = new FavoriteGridOrderListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);

        eventBus = EventBus.getDefault();

        closeOnTap = true;
        loadFavorites = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A list of neither type gets no reorder support, and dragController stays null.
        if (mRadioList instanceof DragSortListView) {
            ((DragSortListView) mRadioList).setDropListener(dragListener);
            mRadioList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            ((DragSortListView) mRadioList).setDragEnabled(true);
            dragController = new FavoriteDragController((DragSortListView) mRadioList);
            ((DragSortListView) mRadioList).setFloatViewManager(dragController);

            dragController.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        } else if (mRadioList instanceof DynamicGridView) {
            ((DynamicGridView) mRadioList).setWobbleInEditMode(false);
            ((DynamicGridView) mRadioList).setOnDropListener(gridListener);

            mRadioList.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteGridLayoutListener(FavoriteRadioListFragment.this));
            mRadioList.setOnItemLongClickListener(new FavoriteItemLongClickListener(FavoriteRadioListFragment.this));
        }

        // The fragment itself handles the search button, opening the search screen in onClick.
        mSearchButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads favorites on each resume, so changes made elsewhere appear on return.
        setupGridLayoutListener();

        ((MainActivity) getActivity()).hideBannerAd(false);
    }

    @Override
    public void onTabVisible() {
        Log.d(TAG, "trackFragmentView tab: Favorite fragment Visible");
        if (analytics != null) {
            analytics.trackPageviewFavorite();
        }
    }

    @Override
    public String getScreenName() {
        return "favorites";
    }

    public void onEventMainThread(Integer height) {
        // The Integer is unboxed for the comparison, so this matches the value 100 rather than an
        // instance; any other height is ignored.
        if (height == 100) {
            setupGridLayoutListener();
        }
    }

    private void setupGridLayoutListener() {
        showRadios(radioManager.getFavorites());

        // Track when custom ad is shown
        // if possible
        if (hasPremiumItem()) {
            // Counted on every call, so each resume and each matching height event records another
            // impression.
            analytics.trackCustomAdFavoriteShown();
        }
    }

    final void showRadios(List<Radio> radios) {
        // Kept so setAdmobAd can show the same list again later.
        this.radios = radios;

        if (adapter == null) {
            adapter = new RadioAdapter();
            mRadioList.setAdapter(adapter);
        }

        setSectionedRadios(null, radios);

        // Uses the repository count rather than the list passed in, so the placeholder follows the
        // stored favorites.
        mPlaceHolder.setVisibility(radioManager.countFavorites() == 0 ? View.VISIBLE : View.GONE);

        // row the dragged item has to stay below, -1 for none
        int hoverPosition = shouldShowAds() ? 0 : -1;

        // Worked values: ads shown with a premium header give 0 + 1 = 1, no ads with a header give
        // -1 + 1 = 0, and no ads without a header stay -1, which turns the top clamp off.
        hoverPosition += hasPremiumItem() && hasPremiumHeader() ? 1 : 0;

        if (dragController != null) {
            dragController.setHoverPosition(hoverPosition);
        }
    }

    public void onEventMainThread(RequestRadioJob.RequestReferrerRadioResponse event) {
        updateRadios(radioManager.getFavorites());
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), SearchRadioActivity.class));
    }

    @Override
    public void setAdmobAd(NativeAd nativeAd) {
        super.setAdmobAd(nativeAd);

        // re-show the radios
        // if there's an ad loaded, we force an update on the adapter
        showRadios(radios);
    }

    @Override
    protected boolean isCompactMode() {
        return true;
    }

    @Override
    protected String getAdUnitId() {
        return adConfig.getFavoritesNativeAdUnit();
    }

    @Override
    public boolean hasPremiumItem() {
        // On a phone with the feature enabled, non-premium users always get the row and premium
        // users get it only if isCustomAdShowPremium is true; tablets never get it.
        return !getResources().getBoolean(R.bool.is_tablet) && adConfig.isCustomAdFavoritesEnabled()
                && (!billing.isPremium() || adConfig.isCustomAdShowPremium());
    }

    @Override
    public boolean hasPremiumHeader() {
        // When true, the premium row counts among the fixed top rows in hoverPosition; otherwise
        // onDragFloatView treats it as a bottom row and keeps drags above it.
        return adConfig.isCustomAdFavoritesShowTop();
    }

    @Override
    public String getPremiumImageUrl() {
        return adConfig.getCustomAdFavoritesImage();
    }

    @Override
    public String getPremiumTitle() {
        return adConfig.getCustomAdFavoritesTitle();
    }

    @Override
    public String getPremiumSubtitle() {
        return adConfig.getCustomAdFavoritesDescription();
    }

    @Override
    public String getPremiumCtaText() {
        return adConfig.getCustomAdFavoritesCta();
    }

    @Override
    public String getPremiumUrl() {
        return adConfig.getCustomAdFavoritesLanding();
    }

    @Override
    protected void onPremiumClick() {
        analytics.trackCustomAdFavoriteTapped();
    }

    @Override
    protected void onPremiumShown() {
        analytics.trackCustomAdFavoriteShown();
    }

    /**
     * Float-view manager that clamps the dragged row's vertical position between the fixed top
     * rows and a bottom premium row before handing over to the base controller.
     */
    private class FavoriteDragController extends com.mobeta.android.dslv.DragSortController {

        DragSortListView listView;
        private int hoverPosition;

        public FavoriteDragController(DragSortListView dslv) {
            super(dslv);

            listView = dslv;
            // -1 means no fixed top rows until showRadios sets a value.
            hoverPosition = -1;
        }

        public void setHoverPosition(int hoverPosition) {
            this.hoverPosition = hoverPosition;
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
            // keep the dragged view below the fixed rows at the top
            if (hoverPosition >= 0) {
                // getChildAt counts from the first visible row. If that row is not on screen the
                // child is null and no top clamp applies.
                View child = listView.getChildAt(hoverPosition - listView.getFirstVisiblePosition());

                if (child != null) {
                    // Example: if the fixed row ends at y = 180 and the drag reaches y = 120, y
                    // becomes 180 and the base handler is skipped for this move.
                    int limit = child.getBottom();

                    if (floatPoint.y < limit) {
                        floatPoint.y = limit;
                        return;
                    }
                }
            }

            // Don't let drag a new radio below the premium item
            if (hasPremiumItem() && !hasPremiumHeader()) {
                // The premium row is last, or just above the remove-ads row. The limit keeps the
                // floating view's bottom above that row's top.
                View child = listView.getChildAt((showIab ? adapter.getCount() - 2 : adapter.getCount() - 1)
                        - listView.getFirstVisiblePosition());

                if (child != null) {

                    // Example: with the premium row's top at 900 and a 120-pixel float view, the
                    // limit is 780, so a drag to 820 is pulled back to 780.
                    int limit = child.getTop() - floatView.getHeight();
                    if (floatPoint.y > limit) {
                        floatPoint.y = limit;
                        return;
                    }
                }
            }

            // Reached only when no clamp applied, so the base controller only ever sees unclamped
            // positions.
            super.onDragFloatView(floatView, floatPoint, touchPoint);
        }
    }
}
