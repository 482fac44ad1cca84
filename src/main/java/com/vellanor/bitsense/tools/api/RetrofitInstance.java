/*
 * Holds one Retrofit and builds it through forBaseUrl. The exchange and SecuX holders reuse the
 * same builder, so every client shares the converter and the main-thread callback setup.
 */
package com.vellanor.bitsense.tools.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's backend (APIService).
 */
public class RetrofitInstance {

    /** The backend's address; it points at this machine. */
    public static String BASE_URL = "http://localhost:8765/api/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        retrofit = forBaseUrl(retrofit, BASE_URL);
        return retrofit;
    }

    /**
     * The Retrofit held while it still points at baseUrl, else a new one for it, with Gson and
     * its callbacks on the main thread, as Retrofit delivers them on a device.
     */
    static Retrofit forBaseUrl(Retrofit held, String baseUrl) {
        // BASE_URL is a mutable field, so the held instance is compared by text and replaced once
        // the URL changes. Retrofit's baseUrl throws unless the path ends in '/'.
        if (held != null && held.baseUrl().toString().equals(baseUrl)) return held;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
