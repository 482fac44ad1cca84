/*
 * The two calls run in order: login returns a SecuxToken, and that token, prefixed "Bearer ", goes
 * into exchange's Authorization header.
 */
package com.vellanor.bitsense.tools.api;

import com.vellanor.bitsense.tools.models.SecuxExchange;
import com.vellanor.bitsense.tools.models.SecuxToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The SecuX server, relative to SecuxRetrofitInstance.BASE_URL.
 */
public interface SecuxAPIService {

    @POST("login")
    Call<SecuxToken> login(@Body SecuxToken secuxToken);

    /** Authorization: "Bearer &lt;token&gt;" from login. */
    @POST("exchange")
    Call<SecuxExchange> exchange(@Header("Authorization") String token, @Body SecuxExchange secuxExchange);
}
