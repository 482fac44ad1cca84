package com.vellanor.bitsense.tools.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the SecuX server (SecuxAPIService).
 */
public class SecuxRetrofitInstance {

    /** The SecuX server's address; it points at this machine. */
    public static String BASE_URL = "http://localhost:8765/secux/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .callbackExecutor(RetrofitInstance.MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
