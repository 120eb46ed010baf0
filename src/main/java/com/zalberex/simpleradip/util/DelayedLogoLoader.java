/*
 * Runnable that AppUtils.loadLogoWithFallback posts with a delay. It loads a URL into the view
 * without a placeholder, so the image currently shown stays until the new one arrives.
 */
package com.zalberex.simpleradip.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

final class DelayedLogoLoader implements Runnable {

    final String url;
    final ImageView imageView;

    DelayedLogoLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Picasso.with(imageView.getContext())
                .load(url)
                .noPlaceholder()
                .into(imageView);
    }
}
