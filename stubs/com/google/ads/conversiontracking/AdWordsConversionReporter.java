// Stand-in for AdWords conversion tracking's AdWordsConversionReporter: reports a conversion.
// A plain stand-in; nothing is sent. Each report is kept in REPORTS as
// "conversionId/label/value/repeatable", where a test can read it.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdWordsConversionReporter {

    /**
     * Nothing here clears this list, so reports from earlier tests stay in it.
     */
    public static final List<String> REPORTS = new ArrayList<String>();

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean isRepeatable) {
        REPORTS.add(conversionId + "/" + label + "/" + value + "/" + isRepeatable);
    }
}
