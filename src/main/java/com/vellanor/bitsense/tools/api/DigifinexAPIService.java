package com.vellanor.bitsense.tools.api;

import com.vellanor.bitsense.tools.models.DigifinexTicker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The exchange's public ticker, relative to DigifinexRetrofitInstance.BASE_URL.
 */
public interface DigifinexAPIService {

    /** {"symbol":"hgold_usdt"} */
    @GET("ticker")
    Call<DigifinexTicker> ticker(@QueryMap Map<String, String> params);
}
