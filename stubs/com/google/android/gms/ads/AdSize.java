// Stand-in for Google Mobile Ads' AdSize: the size of a banner.
// Only the smart banner size the app uses is here (full width, automatic height).
package com.google.android.gms.ads;

/**
 * Unlike the real class, it has no getWidth or getHeight.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
