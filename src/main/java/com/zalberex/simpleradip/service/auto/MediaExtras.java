/*
 * Writes Android Auto's three slot-reserving flags into a media session extras Bundle in one call,
 * so callers set the queue, skip-to-next and skip-to-previous flags together.
 */
package com.zalberex.simpleradip.service.auto;

import android.os.Bundle;

/**
 * Media session extras read by Android Auto.
 */
public class MediaExtras {

    /**
     * Keeps the queue button's slot even while the session offers no queue.
     */
    private static final String RESERVE_QUEUE = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE";

    /**
     * Keeps the skip-to-next button's slot, so custom actions are not put in its place.
     */
    private static final String RESERVE_SKIP_TO_NEXT = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT";

    /**
     * Keeps the skip-to-previous button's slot, so custom actions are not put in its place.
     */
    private static final String RESERVE_SKIP_TO_PREVIOUS = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS";

    /**
     * Each flag is written whether true or false, so a later call replaces all three values put
     * earlier into the same Bundle; extras must not be null.
     */
    public static void putFlags(Bundle extras, boolean reserveQueue, boolean reserveSkipToNext, boolean reserveSkipToPrevious) {
        extras.putBoolean(RESERVE_QUEUE, reserveQueue);
        extras.putBoolean(RESERVE_SKIP_TO_NEXT, reserveSkipToNext);
        extras.putBoolean(RESERVE_SKIP_TO_PREVIOUS, reserveSkipToPrevious);
    }
}
