/*
 * Shows a small native ad from ApplovinApi with headline, main text, call-to-action and an
 * optional star rating. ButterKnife fills the child fields in onFinishInflate, bindAd copies the
 * ad's texts in, and taps on the logo, title or call-to-action open the ad's click URL through an
 * ACTION_VIEW intent. bindAd must run before any tap, since onClick reads the stored ad.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.ApplovinApi;

public class NativeAdSmallView extends LinearLayout implements View.OnClickListener {

    ApplovinApi.NativeAdResponse ad;

    @InjectView(R.id.native_ad_small_logo)
    ImageView mLogo;

    @InjectView(R.id.native_ad_small_title)
    TextView mTitle;

    @InjectView(R.id.native_ad_small_subtitle)
    TextView mSubTitle;

    @InjectView(R.id.native_ad_small_cta)
    TextView mCta;

    @InjectView(R.id.native_ad_small_rating)
    RatingBar mRatingBar;

    public NativeAdSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor neither injection nor click listeners are set up.
        if (!this.isInEditMode()) {
            ButterKnife.inject(this);
            mCta.setOnClickListener(this);
            mLogo.setOnClickListener(this);
            mTitle.setOnClickListener(this);
        }
    }

    public void bindAd(ApplovinApi.NativeAdResponse ad) {
        this.ad = ad;

        mTitle.setText(ad.getHeadLineText());
        mSubTitle.setText(ad.getMainText());
        mCta.setText(ad.getCtaText());
        // The rating arrives as text: "4.5" sets a rating of 4.5 and shows the bar, while text
        // that does not parse as a number hides the bar.
        try {
            float rating = Float.valueOf(ad.getRatingText());

            mRatingBar.setRating(rating);
            mRatingBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mRatingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW with the parsed URL lets the system pick the app that opens the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(ad.getClicUrl()));
        getContext().startActivity(browserIntent);
    }
}
