/*
 * Keeps one Retrofit for the exchange ticker. RetrofitInstance.forBaseUrl rebuilds it whenever
 * BASE_URL has been reassigned since the previous call.
 */
package com.vellanor.bitsense.tools.api;

import retrofit2.Retrofit;

/**
 * Retrofit for the exchange ticker (DigifinexAPIService).
 */
public class DigifinexRetrofitInstance {

    /** The ticker server's address; it points at this machine. */
    public static String BASE_URL = "http://localhost:8765/digifinex/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        retrofit = RetrofitInstance.forBaseUrl(retrofit, BASE_URL);
        return retrofit;
    }
}
