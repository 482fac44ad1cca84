/*
 * Builds the home screen: a slide banner of news items, a bell icon that marks unread news, a row
 * of entry tiles that open other screens, and startup dialogs for the disclaimer and a one-time
 * popup. onCreateView binds the views, prepares the banner, then starts asynchronous Retrofit
 * calls: a token check that caches profile fields in PrefManager, the slide news list, and, once
 * per StrMethod.justOpenApp_POPUP flag, a status update and popup fetch. The news callback fills
 * mNewsList and last_datetime, which the banner click handler and the bell click handler then
 * read. Banner playback follows the fragment lifecycle through onStart, onStop and onDestroyView.
 */
package com.vellanor.bitsense.activities.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.WelcomeActivity;
import com.vellanor.bitsense.activities.coolbee.secux.LogHandler;
import com.vellanor.bitsense.activities.new_ui.credit.CreditCardActivity;
import com.vellanor.bitsense.activities.new_ui.dao.DaoMainActivity;
import com.vellanor.bitsense.activities.new_ui.hgold.PreOrderInfoActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.activities.new_ui.staking.StakingMainActivity;
import com.vellanor.bitsense.activities.settings.StarClubDetailActivity;
import com.vellanor.bitsense.activities.wallet.nft.airdrop.NFTSelectSymbolActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.StarClubCallback;
import com.vellanor.bitsense.tools.interfaces.SwitchFragmentCallback;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.NewsV2Data;
import com.vellanor.bitsense.tools.models.NewsV2Response;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.models.StarClub;
import com.vellanor.bitsense.tools.models.StarClubDetailResponse;
import com.vellanor.bitsense.tools.models.UpdateMeStatus;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.other.backhandler.BackHandledFragment;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the home tab; it registers as a connection listener, but its onConnectionChanged
 * body is empty, so connection changes have no effect on this screen.
 */
public class HomeV2Fragment extends BackHandledFragment implements InternetManager.ConnectionReceiverListener {

    /**
     * Created in onCreateView before any network call, so every request method and click handler
     * relies on onCreateView having run first.
     */
    PrefManager prefManager;
    Unbinder unbinder;

    /**
     * Bell button in the top bar; getNews switches it to the red bell when newer news exists, and
     * barRightClick resets it.
     */
    @BindView(R.id.btnBarRight)
    ImageButton btnBarRight;

    /**
     * Hidden together with view15 in onCreateView when its text from the layout is empty, so the
     * pair never shows a blank label and its divider.
     */
    @BindView(R.id.textView32)
    TextView textView32;
    @BindView(R.id.view15)
    View view15;
    @BindView(R.id.layoutHGoldPreOrder)
    LinearLayout layoutHGOLDPreOrder;
    @BindView(R.id.banner)
    Banner banner;


    /**
     * Holds the slide news list last loaded by getNews; the banner adapter and the banner click
     * handler both index into this same list, so positions line up only because it is replaced
     * right before useBanner builds a new adapter.
     */
    List<NewsV2Data> mNewsList = new ArrayList<>();
    /**
     * Server timestamp of the newest news item, kept empty until getNews succeeds; barRightClick
     * saves it as the point up to which the user has seen news.
     */
    String last_datetime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        // ButterKnife must bind before any bound view such as textView32 or banner is touched
        // below, or those fields are still null.
        unbinder = ButterKnife.bind(this, view);

        ActivityUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_simplex), false);

        // Reports the current connection state once at startup; with the empty listener body this
        // call changes nothing here.
        onConnectionChanged(InternetManager.getInstance().isConnected(getActivity()));

        prefManager = new PrefManager(getActivity());

        // An empty string from the layout means there is nothing to show, so both the label and
        // its divider are hidden, keeping their space with INVISIBLE.
        if (textView32.getText().toString().equals("")){
            textView32.setVisibility(View.INVISIBLE);
            view15.setVisibility(View.INVISIBLE);
        }

        // The indicator and lifecycle observer are set before getNews so the adapter that arrives
        // later in the callback is shown with them.
        initBanner();
        verify_token();

        // Shown on every view creation until the user taps submit, which records agreement in
        // PrefManager.
        if (!prefManager.is_user_agree_disclaimer()){
            showdisclaimerAlert(getActivity());
        }

        // The welcome pages are opened on top of this screen; the image list passed in comes from
        // StrMethod for the "all" set.
        if (prefManager.isFirstTimeLaunchV2()){
            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            intent.putIntegerArrayListExtra("type", StrMethod.getWelcomePageImages(getResources(), "all"));
            startActivity(intent);
        }

        getNews();

        //did we just open the app.?
        if (StrMethod.justOpenApp_POPUP){
            StrMethod.justOpenApp_POPUP = false;
            updateMeStatus();
            getPopup();

        }

        return view;
    }

    /**
     * Sends the device language to the server with the user token; both the response and any
     * failure are ignored, so nothing on screen depends on it.
     */
    private void updateMeStatus(){
        String language = StrMethod.getLocale(getResources()).getLanguage();

        RetrofitInstance.getRetrofitInstance().create(APIService.class).update_me_status(
                "Token " + prefManager.getUserToken(),
                new UpdateMeStatus(language)
        ).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Requests news of category "popup" in the device language and shows only the first item; a
     * null body or an empty list means no popup.
     */
    private void getPopup(){
        String language = StrMethod.getLocale(getResources()).getLanguage();

        RetrofitInstance.getRetrofitInstance().create(APIService.class).get_news_v2(
                "Token " + prefManager.getUserToken(),
                "popup",
                language
        ).enqueue(new Callback<NewsV2Response>() {
            @Override
            public void onResponse(@NonNull Call<NewsV2Response> call, @NonNull Response<NewsV2Response> response) {
                NewsV2Response body = response.body();
                if (body != null) {
                    // Returns on an empty list, so get(0) below never runs on zero items.
                    if (!(body.getList().size() > 0)) return;
                    NewsV2Data data = body.getList().get(0);
                    //show pop alert...
                    showPopupAlert(getActivity(), data);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsV2Response> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Shows the popup image in a borderless dialog that closes only through its buttons: the close
     * icon dismisses it, and tapping the image opens the same item in the news web view first.
     */
    private void showPopupAlert(Context context, NewsV2Data data){
        if (context == null) return;

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_popup_view, null);

        // The transparent window background lets the rounded popup layout show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(inflate, 0, 0, 0, 0);
        // Touching outside does not close it, so the user has to choose the close icon or the
        // image.
        dialog.setCanceledOnTouchOutside(false);

        ImageView imgPopup = inflate.findViewById(R.id.imgPopup);
        ImageView btnClose = inflate.findViewById(R.id.btnClose);

        // The photo loads asynchronously through Glide tied to this fragment, so the dialog may
        // appear before the image fills in.
        Glide.with(this).load(data.getPhoto()).into(imgPopup);

        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        imgPopup.setOnClickListener(v -> {
            switchNewsWebView(getActivity(), data);
            dialog.dismiss();
        });

        // Any exception thrown while showing the dialog is printed and logged instead of reaching
        // the network callback that triggered it.
        try{
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            LogHandler.Log("Show PopupAlert exception");
        }
    }


    /**
     * Banner autoplay runs only while the fragment is visible: started here and stopped in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner when the view goes away, matching the view-scoped binding done in
        // onCreateView.
        banner.destroy();
    }

    /**
     * Builds the disclaimer dialog from the hgold_send_alert layout, reusing it with title and
     * button texts looked up by resource name.
     */
    private void showdisclaimerAlert(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hgold_send_alert, null);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        builder.setView(view);
        android.app.AlertDialog dialog = builder.create();

        // Outside touches are ignored, but a back press can still cancel the dialog without
        // recording agreement, so it reappears the next time the view is created.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is adjusted after show(), so these settings apply to the dialog as it is
        // displayed.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // The 100-pixel side padding with a MATCH_PARENT width leaves the dialog as wide as the
        // screen minus 200 pixels, centered.
        window.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        //set the data
        tvTitle.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_title"));
        tvContent.setText(StrMethod.getStringResourceByName(getActivity(), "disclaimer_content"));
        btnSubmit.setText(StrMethod.getStringResourceByName(getActivity(), "disclaimer_submit"));
        btnCancel.setText(StrMethod.getStringResourceByName(getActivity(), "disclaimer_cancel"));

        //set scrollable textview
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Declining sends the user to login with auto_back_login set and finishes the host
        // activity, so the home screen cannot be used without agreeing.
        btnCancel.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
            intent.putExtra("auto_back_login", true);
            startActivity(intent);
            getActivity().finish();
            dialog.dismiss();
        });

        btnSubmit.setOnClickListener(v -> {
            // Persists agreement so the check in onCreateView skips this dialog from then on.
            prefManager.user_agree_disclaimer();
            dialog.dismiss();
        });
    }

    /**
     * Refreshes the cached user profile from the server; with no stored token it returns at once
     * and sends no request.
     */
    private void verify_token() {
        if (prefManager.getUserToken().isEmpty()) return;

        RetrofitInstance.getRetrofitInstance().create(APIService.class).getUser(
                "Token " + prefManager.getUserToken()
        ).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                UserResponse body = response.body();
                //successful
                if (response.isSuccessful()) {
                    // A successful HTTP response with no body or no profile is treated as
                    // maintenance, told only while the fragment is attached. The message comes
                    // from body.msg when present, otherwise from server_close. Non-2xx responses
                    // and network failures are ignored.
                    if (body != null && body.getProfile() != null) {
                        // Each profile field overwrites its cached value in PrefManager, so other
                        // screens read what this call last stored.
                        prefManager.setUserMail(body.getEmail());
                        prefManager.setUserName(body.getUsername());
                        prefManager.setVerifiedPhone(body.getProfile().isPhone_verified());
                        prefManager.setVerifiedMail(body.getProfile().isEmail_verified());
                        prefManager.setPermSales(body.getProfile().is_coolbee_sales());
                        prefManager.setUserPhone(body.getProfile().getPhone());
                        prefManager.setCoolBeeAccount(body.getProfile().is_coolbee_account());

                        StarClub star_club = body.getProfile().getStar_club();
                        // When the profile has no star club, the stored level and level text are
                        // left at their previous values rather than cleared.
                        if (star_club != null) {
                            prefManager.setStarClubLevel(star_club.getLevel());
                            prefManager.setStarClubLevelText(star_club.getLevel_text());
                        }
                    } else if (isAdded())
                        DialogMethod.showMessageOK(getActivity(), getString(R.string.server_maintaining), body != null && body.getMsg() != null ? body.getMsg() : getString(R.string.server_close), null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Loads the "slide" news list for the banner in the device language and uses the reply's
     * last_datetime to decide whether the bell turns red.
     */
    private void getNews() {
        String language = StrMethod.getLocale(getResources()).getLanguage();

        RetrofitInstance.getRetrofitInstance().create(APIService.class).get_news_v2(
                "Token " + prefManager.getUserToken(),
                "slide",
                language
        ).enqueue(new Callback<NewsV2Response>() {
            @Override
            public void onResponse(@NonNull Call<NewsV2Response> call, @NonNull Response<NewsV2Response> response) {
                NewsV2Response body = response.body();
                if (body != null) {
                    if (body.getLast_datetime() != null) {
                        last_datetime = body.getLast_datetime();
                        //check is there any latest news?
                        long lastMillis = DateFormatMethod.serverDateToTimeMillis(last_datetime);
                        long beelLastMillis = DateFormatMethod.serverDateToTimeMillis(prefManager.getBeelLastDatetime());

                        // The bell turns red when nothing has been seen yet or the server time is
                        // newer; for example a server time of 10:05 against a stored 10:00 gives a
                        // larger millisecond value, so the icon turns red.
                        if (prefManager.getBeelLastDatetime().equals("") || lastMillis > beelLastMillis) {
                            btnBarRight.setImageResource(R.drawable.ic_bell_red);
                        }
                    }

                    // The new list replaces the old one before useBanner builds its adapter,
                    // keeping click positions in step with the shown images.
                    mNewsList = body.getList();
                    useBanner();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsV2Response> call, @NonNull Throwable t) {
            }
        });
    }


    private void initBanner() {
        // Registering the fragment as lifecycle observer lets the banner follow lifecycle events
        // alongside the explicit start, stop and destroy calls.
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * Creates a fresh image adapter over mNewsList each time it is called, and a click listener
     * that opens the tapped item.
     */
    public void useBanner() {
        banner.setAdapter(new BannerImageAdapter<NewsV2Data>(mNewsList) {
            @Override
            public void onBindView(BannerImageHolder holder, NewsV2Data data, int position, int size) {

                // FIT_XY stretches each photo to the full slide, so images with other aspect
                // ratios are distorted rather than cropped.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Glide.with(holder.itemView)
                        .load(data.getPhoto())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);

            }
        });

        banner.setOnBannerListener((o, i) -> {
            // The click position indexes mNewsList directly, which matches because the adapter was
            // built from this same list.
            switchNewsWebView(getActivity(), mNewsList.get(i));
        });

    }

    /**
     * Opens NewsWebViewActivity for one news item, passing its HTML content, title, short content
     * and creation date as extras; a null context makes it do nothing.
     */
    private void switchNewsWebView(Context context, NewsV2Data data) {
        if (context == null) return;

        Intent intent = new Intent(context, NewsWebViewActivity.class);
        intent.putExtra("source_html", data.getContent());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("short_content", data.getShort_content());
        intent.putExtra("date", data.getCreated_at());
        startActivity(intent);
    }

    //region - action click


    @OnClick(R.id.layoutBarRight)
    void barRightClick() {
        // Stores the newest server time as seen, so the comparison in getNews keeps the bell plain
        // until newer news arrives; if news never loaded this stores an empty string and the bell
        // turns red again on the next load.
        prefManager.setBeelLastDatetime(last_datetime);
        btnBarRight.setImageResource(R.drawable.ic_bell);
        startActivity(new Intent(getActivity(), BellActivity.class));
    }

    @OnClick(R.id.layoutColdWallet)
    void openColdWalletLink(){
        // An ACTION_VIEW intent with a web URI lets the system pick an app to open the link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://youtu.be/7PHR7xaWT3U"));
        startActivity(intent);
    }

    @OnClick({R.id.layoutActive, R.id.layoutCreditCard, R.id.layoutHGoldPreOrder, R.id.layoutDAPP, R.id.layoutHGoldDao, R.id.layoutNFT, R.id.layoutStarClub, R.id.layoutExchangeCoin})
    void mainClick(View view) {
        // Dispatches on the clicked tile's id; tiles not listed in the OnClick annotation never
        // reach this method.
        switch (view.getId()) {
            case R.id.layoutHGoldDao:
                startActivity(new Intent(getActivity(), DaoMainActivity.class));
                break;

            case R.id.layoutStarClub:
                getStarClubDetail();
                break;

            case R.id.layoutActive:
                ((SwitchFragmentCallback) getActivity()).switchFragment();
                break;

            case R.id.layoutDAPP:
                // This tile, like the exchange tile, only shows a not-supported message.
                DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.feature_not_support), null);

                break;

            case R.id.layoutCreditCard:
                startActivity(new Intent(getActivity(), CreditCardActivity.class));
                break;

            case R.id.layoutHGoldPreOrder:
                // The pre-order tile opens the staking screen.
                startActivity(new Intent(getActivity(), StakingMainActivity.class));
                break;

            case R.id.layoutNFT:
                startActivity(new Intent(getActivity(), NFTSelectSymbolActivity.class));
                break;

            case R.id.layoutExchangeCoin:
                DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.feature_not_support), null);
                break;
        }
    }

    /**
     * Fetches HGOLD pre-order details behind a progress HUD and opens PreOrderInfoActivity with
     * the values packed into a Bundle.
     */
    private void openHGOLDPreOrder() {
        KProgressHUDInstance.show(getActivity());
        RetrofitInstance.getRetrofitInstance().create(APIService.class).pre_order_detail(
                "Token " + prefManager.getUserToken(),
                "HGOLD"
        ).enqueue(new Callback<PreOrderDetailResponse>() {
            @Override
            public void onResponse(@NonNull Call<PreOrderDetailResponse> call, @NonNull Response<PreOrderDetailResponse> response) {
                // The HUD is hidden first so it never stays up on success or on an error reply.
                KProgressHUDInstance.hide();
                if (response.isSuccessful() && response.body() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("balance", null);
                    bundle.putString("coin_type", "HGOLD");
                    bundle.putLong("MONEYRATE", 100000000);
                    // Server amounts are integers in units of 1/100000000, the same factor passed
                    // as MONEYRATE; for example 250000000 divides to 2.5 before BigDecimalMethod
                    // formats it as a string.
                    String totalPreOrder = BigDecimalMethod.divideToString(response.body().getTotal_pre_order() + "", 100000000 + "");
                    String userPreOrderAmount = BigDecimalMethod.divideToString(response.body().getUser_pre_order() + "", 100000000 + "");

                    bundle.putString("total_pre_order", totalPreOrder);
                    bundle.putString("user_pre_order_amount", userPreOrderAmount);
                    bundle.putString("html", "https://docs.example/wp-content/uploads/2021/05/difi_info");
                    bundle.putBoolean("can_select_program", response.body().getCan_select_program());
                    bundle.putBoolean("selected_a_program", response.body().getSelected_a_program());

                    CoinInfo coinInfo = response.body().getCoinInfo();
                    // The receive amount is added only when coin info exists; otherwise the extra
                    // is absent and the next screen gets no value for that key.
                    if (coinInfo != null)
                        bundle.putString("user_receive_amount",
                            coinInfo.displayAmount(response.body().getUser_receive_amount()) + " EZX"
                    );

                    Intent intent = new Intent(getActivity(), PreOrderInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Both a non-2xx reply and a missing body end here with the maintenance
                    // message.
                    DialogMethod.showMessageOK(getActivity(), getString(R.string.server_maintaining), (dialog, which) -> KProgressHUDInstance.hide());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PreOrderDetailResponse> call, @NonNull Throwable t) {
                KProgressHUDInstance.hide();
                // The dialog needs an attached fragment for getString and a live activity, so it
                // is skipped after detachment.
                if (isAdded())
                    DialogMethod.showMessageOK(getActivity(), getString(R.string.no_internet_connection), null);
            }
        });
    }

    /**
     * Opens the star club detail screen; with no activity or no stored token it returns without
     * any request.
     */
    private void getStarClubDetail() {
        if (getActivity() == null) return;
        if (prefManager.getUserToken().isEmpty()) return;

        // StrMethod performs the request and reports back through callback with the parsed
        // response or through failed.
        StrMethod.getStarClubDetail(getActivity(), prefManager.getUserToken(), new StarClubCallback() {
            @Override
            public void callback(StarClubDetailResponse response) {
                Intent intent = new Intent(getActivity(), StarClubDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole response object is passed as a Serializable extra under "data" for
                // StarClubDetailActivity to read.
                bundle.putSerializable("data", response);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void failed() {
                // Any failure reported by StrMethod is shown to the user as a lost internet
                // connection.
                DialogMethod.showMessageOK(getActivity(), getString(R.string.no_internet_connection), null);
            }
        });
    }
    //endregion

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

}
