/*
 * Adds Basic authorization, a JSON Accept header and the device language to every request of the
 * radio directory API.
 */
package com.zalberex.simpleradip.api;

import java.util.Locale;

import retrofit.RequestInterceptor;

final class ZalberexInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addHeader("Authorization", ZalberexApiImpl.encodeCredentialsForBasicAuthorization());
        requestFacade.addHeader("Accept", "application/json");
        requestFacade.addQueryParam("lang",Locale.getDefault().getLanguage());
    }
}
