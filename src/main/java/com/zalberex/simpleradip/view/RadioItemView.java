/*
 * Shows one radio station row: logo, name, description, a favorite star or options button, an
 * equalizer and a sleep-timer badge that reflect playback. bind copies an IRadioInfo and the
 * current SimpleRadioState into the child views found in onFinishInflate, so it must run after
 * inflation; the injected repository, sleep timer and analytics tracker back the favorite toggle
 * and the timer badge. Taps on the star toggle, save and track the favorite, and taps on the
 * options holder open a popup list built from RadioOption values. postRadioSelected sends a
 * RadioEvent on the default EventBus with the station id and the logo and name views.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import de.greenrobot.event.EventBus;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.DiscoveryRadio;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.AppUtils;

import javax.inject.Inject;

public class RadioItemView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = RadioItemView.class.getCanonicalName();

    /**
     * Saves each favorite change made through the star.
     */
    @Inject
    protected RadioRepository favorites;

    /**
     * Asked in bind whether the sleep timer is running, which decides the badge.
     */
    @Inject
    protected SleepTimer sleepTimerService;

    /**
     * Records favorite toggles together with the origin and station id.
     */
    @Inject
    protected AnalyticsTracker analytics;

    private Context context;
    private ImageView logo;
    private TextView nameText;
    private TextView descriptionText;
    private ImageView favoriteIcon;
    /**
     * Badge shown only while this row's radio is playing and the sleep timer is running.
     */
    private View sleepTimer;

    private View optionsHolder;
    private ImageView optionsIcon;
    OptionsAdapter optionsAdapter;

    private EqualizerView equalizer;
    private View dragHandle;

    private IRadioInfo radio;
    /**
     * Read once from the is_tablet resource; selects the tablet description text in bind.
     */
    private boolean isTablet;
    /**
     * When true and the radio is a favorite, the row shows the options button instead of the star.
     */
    private boolean showFavorites;

    /**
     * Where this row is shown; passed to analytics when the favorite is toggled.
     */
    private String origin;

    public RadioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dependency injection is skipped in edit mode, so favorites, sleepTimerService and analytics stay
        // null there.
        if (!this.isInEditMode()) {
            SimpleRadioApplication.getAppComponent(context).inject(this);
        }
        this.context = context;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dragHandle = findViewById(R.id.drag_handle);

        logo = (ImageView) findViewById(R.id.radio_item_logo);
        nameText = (TextView) findViewById(R.id.radio_item_name);
        descriptionText = (TextView) findViewById(R.id.radio_item_description);

        favoriteIcon = (ImageView) findViewById(R.id.radio_item_favorite);
        sleepTimer = findViewById(R.id.radio_item_sleep_timer);

        favoriteIcon.setOnClickListener(this);

        optionsHolder = findViewById(R.id.radio_item_options_holder);
        optionsHolder.setOnClickListener(this);
        optionsIcon = (ImageView) findViewById(R.id.radio_item_options_drawable);
        // If the layout has no separate options icon but the holder is itself an ImageView, the
        // holder serves as the icon; otherwise optionsIcon stays null and bind skips tinting it.
        if (optionsIcon == null && optionsHolder instanceof ImageView) {
            optionsIcon = (ImageView) optionsHolder;
        }

        optionsAdapter = new OptionsAdapter(getContext());

        equalizer = (EqualizerView) findViewById(R.id.radio_item_eq);
        // Transition names tag the logo and name, the same views RadioEvent carries, for
        // shared-element transitions; the call exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            logo.setTransitionName("radio_logo");
            nameText.setTransitionName("radio_name");
        }
        // Hidden until bind finds the radio playing with a running timer.
        sleepTimer.setVisibility(View.GONE);
    }

    /**
     * A null radiostate renders the row as idle.
     */
    public void bind(IRadioInfo radio, String origin, SimpleRadioState radiostate, boolean showFavorites) {
        this.showFavorites = showFavorites;
        this.origin = origin;
        this.radio = radio;
        nameText.setText(radio.getName());

        if (isTablet) {
            descriptionText.setText(radio.getTabletDescription());
        } else {
            descriptionText.setText(radio.getDescription());
        }

        AppUtils.loadLogo(getContext(), radio, logo);
        // Discovery radios always reserve two lines for the description.
        if (radio instanceof DiscoveryRadio) {
            descriptionText.setMaxLines(2);
            descriptionText.setLines(2);
        }

        updateFavoriteIcon();

        // Favorites in a list that shows favorites get the options button, whose menu includes
        // removal; every other row gets the star toggle.
        if (showFavorites && radio.isFavorite()) {
            optionsHolder.setVisibility(View.VISIBLE);
            favoriteIcon.setVisibility(View.GONE);
        } else {
            optionsHolder.setVisibility(View.GONE);
            favoriteIcon.setVisibility(View.VISIBLE);
        }

        // Connecting, buffering and playing all count as active: the equalizer is shown in its
        // blue theme and itself chooses between the loading bar and the animation.
        if (radiostate != null &&
                (radiostate.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_CONNECTING
                        || radiostate.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_BUFFERING
                        || radiostate.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_PLAYING)) {
            equalizer.setVisibility(View.VISIBLE);
            equalizer.applyBlueState(radiostate);
            // Both conditions are needed, so a buffering radio with a running timer keeps the
            // badge hidden.
            sleepTimer.setVisibility(radiostate.isPLaying() && sleepTimerService.isRunning() ? VISIBLE : GONE);

            // Selected state is set only while playing, which a TextView with marquee ellipsizing
            // needs in order to scroll.
            nameText.setSelected(radiostate.isPLaying());
            nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.radio_cell_playing));
            descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.radio_cell_playing_light));
            if (optionsIcon != null)
                optionsIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_cell_playing), PorterDuff.Mode.SRC_IN);

        } else {
            // Idle colors are set explicitly because an earlier bind may have left the playing
            // colors on this view.
            nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            equalizer.setVisibility(View.GONE);
            sleepTimer.setVisibility(View.GONE);

            nameText.setSelected(false);
            descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
            // Multiplying by white leaves the icon's own colors, clearing the playing tint.
            if (optionsIcon != null)
                optionsIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the star and the options holder register this listener in onFinishInflate.
        if (v == favoriteIcon) {
            toggleFavorite();
        } else if (v == optionsHolder) {
            showOptionsPopup();
        }
    }

    /**
     * Flips the flag on the radio object first, so the repository, the analytics call and the icon
     * all read the same new value; needs a prior bind, since radio is null before.
     */
    final void toggleFavorite() {
        radio.setFavorite(!radio.isFavorite());

        favorites.setFavorite(radio, radio.isFavorite());
        analytics.trackFavoriteRadio(origin, radio.getRadioId(), radio.isFavorite());

        updateFavoriteIcon();
    }

    /**
     * Subscribers get the station id plus the logo and name views that carry the transition names.
     */
    final void postRadioSelected() {
        EventBus.getDefault().post(new RadioEvent(radio.getRadioId(), getLogoView(), getNameView()));
    }

    private void updateFavoriteIcon() {
        // Image and accessibility text both follow the flag: a favorite shows the filled star and
        // announces the remove action.
        favoriteIcon.setImageResource(radio.isFavorite() ? R.drawable.btn_rating_star_on : R.drawable.btn_rating_star_off_gray);
        favoriteIcon.setContentDescription(radio.isFavorite() ? context.getString(R.string.button_favorite_remove) : context.getString(R.string.button_favorite_add));
    }

    /**
     * Being a non-static inner class, each event keeps a reference to the row that created it.
     */
    public class RadioEvent {
        public long radioId;
        public View logoView;
        public View nameView;

        public RadioEvent(long radioId, View logoView, View nameView) {
            this.radioId = radioId;
            this.logoView = logoView;
            this.nameView = nameView;
        }
    }

    public View getLogoView() {
        return this.logo;
    }

    public View getNameView() {
        return nameText;
    }

    public View getFavoriteView() {
        return favoriteIcon;
    }

    /**
     * Entries of the options popup, in listed order; each pairs an icon drawable with a title
     * string.
     */
    enum RadioOption {
        INFORMATION(R.drawable.ic_info_outline_gray, R.string.radio_option_information),
        REMOVE_FAVORITE(R.drawable.ic_delete_gray, R.string.radio_option_remove_fav);

        int iconRes;
        int titleRes;

        RadioOption(int icon, int title) {
            this.iconRes = icon;
            this.titleRes = title;
        }
    }

    /**
     * getView inflates a new row on every call without reusing convertView, then fills it from the
     * option at that position.
     */
    class OptionsAdapter extends ArrayAdapter<RadioOption> {
        private LayoutInflater inflater;

        public OptionsAdapter(Context context) {
            super(context, android.R.layout.simple_spinner_item, RadioOption.values());
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.radio_item_option, parent, false);
            ImageView icon = (ImageView) rowView.findViewById(R.id.radio_item_option_icon);
            TextView text = (TextView) rowView.findViewById(R.id.radio_item_option_text);
            RadioOption option = getItem(position);
            icon.setImageResource(option.iconRes);
            text.setText(option.titleRes);
            return rowView;
        }
    }

    private void showOptionsPopup() {
        // Each options tap builds a new popup and adapter; OptionClickListener receives this row
        // and the popup.
        PopupWindow popup = new PopupWindow(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.radio_item_popup_option, null, false);
        ListView textList = (ListView) root.findViewById(R.id.radio_item_popup_option_list);
        textList.setAdapter(new OptionsAdapter(getContext()));
        textList.setOnItemClickListener(new OptionClickListener(this, popup));

        // A focusable popup takes key and touch input away from the list beneath it.
        popup.setFocusable(true);

        int width = getResources().getDimensionPixelOffset(R.dimen.radio_option_width);
        popup.setWidth(width);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(root);

        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        ViewGroup parent = (ViewGroup) getParent();

        // Inside a grid the popup is placed in window coordinates, left of the row by the margin
        // and below its vertical middle by half an item height. For a row at (100, 400), height
        // 200, margin 16 and item height 120: x = 100 - 16 = 84, y = 400 + 100 + 60 = 560.
        if (parent instanceof GridView) {
            int[] parentLocation = new int[2];
            parent.getLocationInWindow(parentLocation);

            int[] location = new int[2];
            getLocationInWindow(location);

            int yMargin = this.getHeight() / 2;
            int xMargin = getResources().getDimensionPixelOffset(R.dimen.radio_option_margin_right);

            int adjustment = getResources().getDimensionPixelOffset(R.dimen.radio_item_height) / 2;

            popup.showAtLocation(this, Gravity.NO_GRAVITY, location[0] - xMargin, location[1] + yMargin + adjustment);
        } else {
            // Elsewhere it drops down from the row, pushed right so its right edge sits a margin
            // inside the row's, and lifted by one item height. For right 720, width 300 and margin
            // 16 the x offset is 720 - 300 - 16 = 404.
            popup.showAsDropDown(this, getRight() - width - getResources().getDimensionPixelOffset(R.dimen.radio_option_margin_right), -getResources().getDimensionPixelOffset(R.dimen.radio_item_height));
        }
    }
}
