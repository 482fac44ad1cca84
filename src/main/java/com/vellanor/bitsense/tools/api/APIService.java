/*
 * Retrofit turns each method into an HTTP call. The path is resolved against the base URL, @Query
 * values go into the query string, @Header sets Authorization and Gson writes @Body as JSON. Get
 * an implementation with RetrofitInstance.getRetrofitInstance().create(APIService.class). Each
 * method returns a Call that sends nothing until enqueue or execute, and a Call runs only once.
 * Retrofit leaves out a null header or query value, while a null body throws.
 */
package com.vellanor.bitsense.tools.api;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.tools.models.AirdropList;
import com.vellanor.bitsense.tools.models.AirdropResponse;
import com.vellanor.bitsense.tools.models.AirdropTime;
import com.vellanor.bitsense.tools.models.AirdropTimeResponse;
import com.vellanor.bitsense.tools.models.BTC_Fee;
import com.vellanor.bitsense.tools.models.CheckTransferResponse;
import com.vellanor.bitsense.tools.models.CreateDao;
import com.vellanor.bitsense.tools.models.DaoFeeResponse;
import com.vellanor.bitsense.tools.models.ETH_Fee;
import com.vellanor.bitsense.tools.models.ExchangeBee;
import com.vellanor.bitsense.tools.models.FCMDevice;
import com.vellanor.bitsense.tools.models.GetFeeByCoin;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.IPResponse;
import com.vellanor.bitsense.tools.models.ListDaoResponse;
import com.vellanor.bitsense.tools.models.ListDefiContractResponse;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.NFTLogsResponse;
import com.vellanor.bitsense.tools.models.NewsV2Response;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.models.PreOrderTransferResponse;
import com.vellanor.bitsense.tools.models.RateResponse;
import com.vellanor.bitsense.tools.models.SelectedProgram;
import com.vellanor.bitsense.tools.models.SendGameResponse;
import com.vellanor.bitsense.tools.models.SimplexDataRequest;
import com.vellanor.bitsense.tools.models.SimplexHistoryResponse;
import com.vellanor.bitsense.tools.models.SimplexQuoteRequest;
import com.vellanor.bitsense.tools.models.SimplexRateRequest;
import com.vellanor.bitsense.tools.models.SimplexSupportCoin;
import com.vellanor.bitsense.tools.models.StarClubDetailResponse;
import com.vellanor.bitsense.tools.models.SupportMainnetResponse;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.TransferResponse;
import com.vellanor.bitsense.tools.models.UpdateMeStatus;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.models.VerifyOtpCode;
import com.vellanor.bitsense.tools.models.VoteDao;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend, relative to RetrofitInstance.BASE_URL. Authorization carries
 * "Token &lt;token&gt;" (a few callers write "token &lt;token&gt;").
 */
public interface APIService {

    // account

    @POST("token_auth/")
    Call<User> tokenAuth(@Body User user);

    /** Sign-up: {"username","email","phone","password"}; the account starts unverified. */
    @POST("register/")
    Call<MyResponse> register(@Body JsonObject user);

    /** {"email"}: sends a new password to the account's e-mail. */
    @POST("reset_password/")
    Call<MyResponse> reset_password(@Body JsonObject email);

    /** {"old_password","new_password"}. */
    @POST("change_password/")
    Call<MyResponse> change_password(@Header("Authorization") String token, @Body JsonObject passwords);

    /**
     * The header value must already carry its prefix, e.g. "Token abc"; nothing here adds it.
     */
    @GET("get_user/")
    Call<UserResponse> getUser(@Header("Authorization") String token);

    /**
     * resend_otp_code and verify_otp_code send the same VerifyOtpCode shape, and neither takes an
     * Authorization header.
     */
    @POST("resend_otp_code/")
    Call<MyResponse> resend_otp_code(@Body VerifyOtpCode verifyOtpCode);

    @POST("verify_otp_code/")
    Call<MyResponse> verify_otp_code(@Body VerifyOtpCode verifyOtpCode);

    /**
     * The body is free-form JSON; its keys are not checked on this side.
     */
    @POST("update_phone/")
    Call<MyResponse> update_phone(@Header("Authorization") String token, @Body JsonObject phone);

    /**
     * Sends an UpdateMeStatus body under the token header.
     */
    @POST("update_me_status/")
    Call<MyResponse> update_me_status(@Header("Authorization") String token, @Body UpdateMeStatus status);

    /**
     * StrMethod.addDevice calls this and ignores the reply.
     */
    @POST("add_device/")
    Call<MyResponse> add_device(@Header("Authorization") String token, @Body FCMDevice device);

    /**
     * StrMethod.getStarClubDetail adds the "Token " prefix before calling this.
     */
    @GET("star_club_detail/")
    Call<StarClubDetailResponse> star_club_detail(@Header("Authorization") String token);

    /**
     * StrMethod.getSupportMainnets copies the reply's list into StrMethod.MAINNETS.
     */
    @GET("support_mainnets/")
    Call<SupportMainnetResponse> support_mainnets(@Header("Authorization") String token);

    /**
     * Carries no Authorization header; StrMethod.getTimeZone calls it.
     */
    @GET("get_time_zone/")
    Call<IPResponse> get_time_zone();

    /** {"version":"1.2.3"} */
    @GET("latest_release/")
    Call<JsonObject> latest_release();

    // wallet

    @GET("get_coin_history/")
    Call<HistoryResponse> getCoinHistory(@Header("Authorization") String token, @Query("coin") String coin, @Query("phase") String phase);

    /**
     * This call takes the coin as "symbol", while get_exchange_bee_rate takes it as "coin". Both
     * answer with a RateResponse.
     */
    @GET("get_rate/")
    Call<RateResponse> get_rate(@Header("Authorization") String token, @Query("symbol") String symbol);

    @GET("get_exchange_bee_rate/")
    Call<RateResponse> get_exchange_bee_rate(@Header("Authorization") String token, @Query("coin") String coin);

    /**
     * check_transfer, sendCoin, sendCoin_v2 and pre_order share one shape: a "coin" query plus a
     * Transfer body. One Transfer can therefore be passed to each of them.
     */
    @POST("check_transfer/")
    Call<CheckTransferResponse> check_transfer(@Header("Authorization") String token, @Query("coin") String coin, @Body Transfer transfer);

    /**
     * sendCoin and sendCoin_v2 differ only in path, and both answer with a TransferResponse.
     */
    @POST("send_coin/")
    Call<TransferResponse> sendCoin(@Header("Authorization") String token, @Query("coin") String coin, @Body Transfer transfer);

    @POST("send_coin_v2/")
    Call<TransferResponse> sendCoin_v2(@Header("Authorization") String token, @Query("coin") String coin, @Body Transfer transfer);

    /**
     * get_fee and get_gas take only the token; their replies are parsed as BTC_Fee and ETH_Fee.
     */
    @GET("get_fee/")
    Call<BTC_Fee> get_fee(@Header("Authorization") String token);

    @GET("get_gas/")
    Call<ETH_Fee> get_gas(@Header("Authorization") String token);

    /**
     * GetFeeByCoin is both the request body and the parsed reply.
     */
    @POST("get_fee_by_coin/")
    Call<GetFeeByCoin> get_fee_by_coin(@Header("Authorization") String token, @Body GetFeeByCoin getFeeByCoin);

    /** {"phone"}: sends a code for the SOX game. */
    @POST("get_otp/")
    Call<MyResponse> getOtp(@Header("Authorization") String token, @Body JsonObject phone);

    /** {"phone","code"} */
    @POST("check_otp/")
    Call<MyResponse> checkOtp(@Header("Authorization") String token, @Body JsonObject phoneAndCode);

    /**
     * Takes a free-form JsonObject body; the reply is parsed as a SendGameResponse.
     */
    @POST("send_game_sox/")
    Call<SendGameResponse> sendGame_Sox(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The coin goes in the query string and an ExchangeBee in the body.
     */
    @POST("exchange_hgold_to_bee/")
    Call<MyResponse> exchange_hgold_to_bee(@Header("Authorization") String token, @Query("coin") String coin, @Body ExchangeBee exchangeBee);

    // news

    @GET("get_news_v2/")
    Call<NewsV2Response> get_news_v2(@Header("Authorization") String token, @Query("type") String type, @Query("lang") String lang);

    /**
     * Unlike get_news_v2, this carries no Authorization header, and the id is sent as a number in
     * the query string.
     */
    @GET("get_news_id_v2/")
    Call<NewsV2Response> get_news_id_v2(@Query("id") int id);

    // NFT

    @GET("nft_logs/")
    Call<NFTLogsResponse> nft_logs(@Header("Authorization") String token);

    /**
     * Parsed with the same NFTLogsResponse type as nft_logs.
     */
    @GET("me_nft_asset/")
    Call<NFTLogsResponse> me_nft_asset(@Header("Authorization") String token);

    /**
     * Takes only the token; the reply is parsed into an AirdropList.
     */
    @GET("airdrop_list/")
    Call<AirdropList> airdrop_list(@Header("Authorization") String token);

    /**
     * Sends an AirdropTime body and gets an AirdropTimeResponse reply.
     */
    @POST("airdrop_time/")
    Call<AirdropTimeResponse> airdrop_time(@Header("Authorization") String token, @Body AirdropTime airdropTime);

    /**
     * AirdropResponse serves as both the request body and the reply type.
     */
    @POST("nft_airdrop/")
    Call<AirdropResponse> nft_airdrop(@Header("Authorization") String token, @Body AirdropResponse airdrop);

    // HGOLD

    @GET("pre_order_detail/")
    Call<PreOrderDetailResponse> pre_order_detail(@Header("Authorization") String token, @Query("symbol") String symbol);

    /**
     * Takes the same coin and Transfer inputs as sendCoin, but the reply is a
     * PreOrderTransferResponse.
     */
    @POST("pre_order/")
    Call<PreOrderTransferResponse> pre_order(@Header("Authorization") String token, @Query("coin") String coin, @Body Transfer transfer);

    /**
     * Sends a SelectedProgram body and gets a plain MyResponse reply.
     */
    @POST("select_program/")
    Call<MyResponse> select_program(@Header("Authorization") String token, @Body SelectedProgram selectedProgram);

    /**
     * StrMethod.getLanguage supplies a value of this form, such as "en".
     */
    @GET("list_defi_contract/")
    Call<ListDefiContractResponse> list_defi_contract(@Header("Authorization") String token, @Query("lang") String lang);

    // DAO

    @GET("list_dao/")
    Call<ListDaoResponse> list_dao(@Header("Authorization") String token, @Query("id") String id, @Query("action") String action, @Query("lang") String lang);

    /**
     * Query values are sent as strings; a null one, such as a null coin, is left out of the URL.
     */
    @GET("get_dao_fee/")
    Call<DaoFeeResponse> get_dao_fee(@Header("Authorization") String token, @Query("coin") String coin, @Query("lang") String lang);

    /**
     * create_dao and vote_dao both answer with a plain MyResponse.
     */
    @POST("create_dao/")
    Call<MyResponse> create_dao(@Header("Authorization") String token, @Body CreateDao createDao);

    @POST("vote_dao/")
    Call<MyResponse> vote_dao(@Header("Authorization") String token, @Body VoteDao voteDao);

    // Simplex

    @GET("simplex_support_coin/")
    Call<SimplexSupportCoin> simplex_support_coin(@Header("Authorization") String token);

    /**
     * In simplex_rate, simplex_quote and simplex_data the request type doubles as the reply type,
     * so Gson fills a new object of the same class from the answer.
     */
    @POST("simplex_rate/")
    Call<SimplexRateRequest> simplex_rate(@Header("Authorization") String token, @Body SimplexRateRequest request);

    @POST("simplex_quote/")
    Call<SimplexQuoteRequest> simplex_quote(@Header("Authorization") String token, @Body SimplexQuoteRequest request);

    @POST("simplex_data/")
    Call<SimplexDataRequest> simplex_data(@Header("Authorization") String token, @Body SimplexDataRequest request);

    /**
     * Takes only the token; the reply is parsed as a SimplexHistoryResponse.
     */
    @GET("simplex_history/")
    Call<SimplexHistoryResponse> simplex_history(@Header("Authorization") String token);
}
