/*
 * Adds identifying headers and locale query parameters to every recommendation request before it
 * is sent.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.zalberex.simpleradip.util.AppUtils;

import java.util.Locale;
import java.util.TimeZone;

import retrofit.RequestInterceptor;

final class RecommendationInterceptor implements RequestInterceptor {

    final String variation;
    final Context context;

    RecommendationInterceptor(Context context, String variation) {
        this.context = context;
        this.variation = variation;
    }

    @Override
    public void intercept(RequestFacade requestFacade) {

        requestFacade.addHeader("User-Agent", AppUtils.getAppVersion(context));
        requestFacade.addHeader("User-Id", AppUtils.getAndroidId(context));
        // Values are read per request, so a changed device language or time zone shows in the next
        // call.
        requestFacade.addQueryParam("compat","android-v3");
        requestFacade.addQueryParam("lang",Locale.getDefault().getLanguage());
        requestFacade.addQueryParam("tz", TimeZone.getDefault().getID());
        // A null variation is still sent, as an empty parameter.
        requestFacade.addQueryParam("variation",variation != null? variation:"");
    }
}
