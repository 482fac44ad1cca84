/*
 * Shows pre-order totals for a coin beside a web page loaded from the "html" extra, and lets the
 * user choose between two programs. onCreate sets up the WebView first. Its client keeps standard
 * web schemes inside the page and passes any other scheme to an external app, or to the store.
 * onCreate then fills the labels from intent extras: a "balance" extra selects the coin-balance
 * view, and without it the screen shows the user's own pre-order and program choice.
 * confirmProgramClick asks for confirmation, then selectProgram posts the choice with the stored
 * user token and locks the buttons on success. nextClick fetches pre-order details and opens
 * PreOrderActivity with formatted amounts.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.models.SelectedProgram;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreOrderInfoActivity extends BaseActivity {
    /**
     * Supplies the user token that both API calls send with a "Token " prefix.
     */
    private PrefManager prefManager;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_current_pre_order)
    TextView tv_current_pre_order;
    @BindView(R.id.tv_total_pre_order)
    TextView tv_total_pre_order;

    @BindView(R.id.btnConfirm)
    Button btnSelectProgram;

    @BindView(R.id.layout_select_program)
    LinearLayout layoutSelectProgram;

    /**
     * Set only when the "balance" extra is present; nextClick dereferences it, so it depends on
     * that launch path.
     */
    CryptoCurrencies balance;

    @BindView(R.id.textView17)
    TextView textView17;

    @BindView(R.id.rgProgram)
    RadioGroup rgProgram;
    @BindView(R.id.rbA)
    RadioButton rbA;
    @BindView(R.id.rbB)
    RadioButton rbB;

    @BindView(R.id.textView33)
    TextView tvBottomInfo;

    @BindView(R.id.tv_user_receive_amount_title)
    TextView tv_user_receive_amount_title;
    @BindView(R.id.tv_user_receive_amount)
    TextView tv_user_receive_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order_info);
        prefManager = new PrefManager(this);

        // Must run after setContentView so the annotated views can be found; every view field used
        // below depends on it.
        ButterKnife.bind(this);

        ActivityUtils.setStatusBarColor(this,getResources().getColor(R.color.bg_simplex),false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if(webView != null) {
            // Wide viewport with overview mode fits the page width to the screen; pinch zoom is
            // allowed while the on-screen zoom buttons stay hidden.
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load the URL itself; returning true means
                    // the activity has taken over the navigation.
                    if (isAcceptedScheme(url)) {
                        return false;
                    }
                    else {
                        // custom scheme: hand it over to another app as an intent
                        Intent intent;
                        try {
                            // URI_INTENT_SCHEME parses intent: URIs including the package,
                            // component and extras they carry.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }
                        catch ( URISyntaxException e ) {
                            return false;
                        }

                        // Clearing the component and selector means the intent resolves only by
                        // its action, data and categories, not to a component named inside the
                        // URL.
                        intent.setComponent(null);
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
                            intent.setSelector(null);

                        // check whether any specialized app is available
                        if ( getPackageManager().resolveActivity(intent, 0) == null ) {
                            tryHandleByMarket(intent);
                            return true;
                        }

                        try {
                            startActivity(intent);
                            return true;
                        }
                        catch ( ActivityNotFoundException e ) {
                            // no activity can handle it; let the WebView load it
                        }
                        // Reached only when startActivity threw; false hands the URL back to the
                        // WebView.
                        return false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Every page start shows the progress overlay and onPageFinished hides it, so
                    // each navigation pairs a show with a hide.
                    KProgressHUDInstance.show(PreOrderInfoActivity.this);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    KProgressHUDInstance.hide();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

            });
        }

        // Everything on screen comes from the launching intent; with no extras, no label is filled
        // and no page is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String total_pre_order_amount = extras.getString("total_pre_order");
            tv_total_pre_order.setText(total_pre_order_amount);

            webView.loadUrl(getIntent().getStringExtra("html"));

            // This branch reads the keys that nextClick writes. For example, with a total of 1000
            // and a current amount of 300, the label shows the remaining 700.
            if(extras.getSerializable("balance") != null) {
                balance = (CryptoCurrencies) extras.getSerializable("balance");

                String current_pre_order_amount = extras.getString("current_pre_order_balance");

                tv_current_pre_order.setText(current_pre_order_amount);
            } else {
                // Without a balance, the screen shows the user's own pre-order. The receive amount
                // and program choice appear only when the amount is not exactly the string "0".
                String user_pre_order_amount = extras.getString("user_pre_order_amount");

                textView17.setText(getResources().getString(R.string.user_pre_order));
                tv_current_pre_order.setText(user_pre_order_amount);

                if(user_pre_order_amount.equals("0")) {
                    tv_user_receive_amount_title.setVisibility(View.GONE);
                    tv_user_receive_amount.setVisibility(View.GONE);
                    layoutSelectProgram.setVisibility(View.GONE);
                }
                else {
                    tv_user_receive_amount_title.setVisibility(View.VISIBLE);
                    tv_user_receive_amount.setVisibility(View.VISIBLE);
                    tv_user_receive_amount.setText(extras.getString("user_receive_amount", ""));

                    layoutSelectProgram.setVisibility(View.VISIBLE);
                    // Defaults to false, so a missing extra shows the program choice as read-only.
                    boolean canSelectProgram = extras.getBoolean("can_select_program", false);
                    rbA.setEnabled(canSelectProgram);
                    rbB.setEnabled(canSelectProgram);
                    btnSelectProgram.setEnabled(canSelectProgram);

                    // When the choice is fixed, the chosen program is checked but both radios and
                    // the confirm button are hidden, and the bottom text names the program
                    // instead.
                    if (!canSelectProgram)
                    {
                        // Defaults to true, so a missing extra is shown as program A.
                        boolean selectedAProgram = extras.getBoolean("selected_a_program", true);

                        String text = getResources().getString(R.string.program_a_text);
                        if (selectedAProgram)
                        {
                            rbA.setChecked(true);
                            rbA.setVisibility(View.GONE);
                            rbB.setVisibility(View.GONE);
                        }
                        else
                        {
                            text = getResources().getString(R.string.program_b_text);

                            rbB.setChecked(true);
                            rbB.setVisibility(View.GONE);
                            rbA.setVisibility(View.GONE);
                        }

                        btnSelectProgram.setVisibility(View.GONE);

                        // bottom_info_text
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String start = getString(R.string.hgold_ezx_bottom_info_selected_start);
                        ssb.append(start);
                        ssb.append(text);
                        // The span covers exactly the inserted program text. With a start string
                        // of length 10 and text of length 5, characters 10 to 15 get the colour.
                        // EXCLUSIVE_EXCLUSIVE keeps the text appended next from taking that
                        // colour.
                        ssb.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.color_snackbar_connection)),
                                start.length(),
                                start.length() + text.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(getString(R.string.hgold_ezx_bottom_info_selected_end));

                        tvBottomInfo.setText(ssb);
                    }
                }
            }
        }
    }

    @OnClick(R.id.btnConfirm)
    void confirmProgramClick() {
        int selectedId = rgProgram.getCheckedRadioButtonId();
        // -1 is the RadioGroup value for no checked button, in which case nothing happens.
        if (selectedId == -1) return;

        String message = null;
        boolean programA = true;
        // Any checked id other than rbA is treated as program B.
        if (selectedId == rbA.getId())
        {
            message = rbA.getText().toString();
            programA = true;
        }
        else
        {
            message = rbB.getText().toString();
            programA = false;
        }

        // Copied to an effectively final local so the lambda can capture it; the request is sent
        // only if the user accepts the dialog.
        boolean finalProgramA = programA;
        DialogMethod.showMessageOKCancel(
            this,
            String.format(getString(R.string.select_program_dialog_content), message),
            (dialog, which) -> {
                selectProgram(finalProgramA);
            }
        );
    }

    private void selectProgram(boolean isProgramA) {

        // A new APIService proxy is created for each request from the shared Retrofit instance.
        APIService apiService = RetrofitInstance.getRetrofitInstance().create( APIService.class );
        apiService.select_program("Token " + prefManager.getUserToken(), new SelectedProgram(isProgramA) ).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                MyResponse data = response.body();
                // There are three outcomes. A success flag locks the choice. A false flag shows
                // the server's error code mapped to a string resource by name. An HTTP error,
                // empty body or network failure shows a generic error.
                if (response.isSuccessful() && data != null) {


                    if(data.isSuccess()){
                        // Disabling rather than hiding keeps the chosen program visible while
                        // blocking a second submission.
                        rbA.setEnabled(false);
                        rbB.setEnabled(false);
                        btnSelectProgram.setEnabled(false);
                    }else {
                        DialogMethod.showMessageOK(PreOrderInfoActivity.this, StrMethod.getStringResourceByNameUnknow(PreOrderInfoActivity.this, data.getError()), null);
                    }

                } else {
                    DialogMethod.showMessageOK(PreOrderInfoActivity.this, getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                DialogMethod.showMessageOK(PreOrderInfoActivity.this, getString(R.string.unknow_error), null);                    }
        });

    }

    @OnClick(R.id.btnClose)
    void closeClick() {
        finish();
    }

    /**
     * Requires balance to be non-null; the progress overlay is hidden in both callbacks.
     */
    void nextClick() {
        KProgressHUDInstance.show(this);

        APIService apiService = RetrofitInstance.getRetrofitInstance().create( APIService.class );
        apiService.pre_order_detail("Token " + prefManager.getUserToken(), balance.getCoinInfo().getSymbol() ).enqueue(new Callback<PreOrderDetailResponse>() {
            @Override
            public void onResponse( Call<PreOrderDetailResponse> call, Response<PreOrderDetailResponse> response) {
                KProgressHUDInstance.hide();

                // An unsuccessful response only hides the overlay, leaving the user on this
                // screen.
                if (response.isSuccessful() && response.body() != null) {
                    Log.d( "token", "onResponse" );

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("balance", balance);
                    bundle.putString("coin_type", balance.getCoinInfo().getSymbol());
                    bundle.putLong("MONEYRATE", balance.getCoinInfo().getDenominator());

                    long total_pre_order = response.body().getTotal_pre_order();
                    // Despite its name, this holds the remaining amount: total minus current, e.g.
                    // 1000 - 300 = 700.
                    long current_pre_order = total_pre_order - response.body().getCurrent_pre_order();

                    // Raw long amounts are formatted by the coin's displayAmount; MONEYRATE
                    // carries the coin's denominator.
                    bundle.putString("total_pre_order", balance.coinInfo.displayAmount(total_pre_order));
                    bundle.putString("current_pre_order_amount", balance.coinInfo.displayAmount(response.body().getCurrent_pre_order()));
                    bundle.putString("current_pre_order_balance", balance.coinInfo.displayAmount(current_pre_order));
                    bundle.putString("user_pre_order_amount", balance.coinInfo.displayAmount( response.body().getUser_pre_order() ) );

                    Intent intent = new Intent( PreOrderInfoActivity.this, PreOrderActivity.class );
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from PreOrderActivity skips it.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PreOrderDetailResponse> call, Throwable t) {
                KProgressHUDInstance.hide();
            }
        });
    }

    private boolean isAcceptedScheme( String url ) {
        final String lcUrl = url.toLowerCase();
        return lcUrl.matches(ACCEPTED_URI_SCHEME.pattern());
    }

    /**
     * Accepts http, https, ftp or file followed by "://", and inline, data, about or javascript
     * followed by ":". It also accepts any string with a colon somewhere before an "@". The
     * pattern is case-insensitive on its own.
     */
    private static final Pattern ACCEPTED_URI_SCHEME = Pattern.compile(
            "(?i:" + // switch on case insensitive matching
                    "(?:" + // begin group for schemes
                    "(?:http|https|ftp|file)://" +
                    "|(?:inline|data|about|javascript):" +
                    "|(?:.*:.*@)" +
                    ")" +
                    "(.*)" +
                    ")"
    );

    /**
     * Returns true only when the intent names a package and a market handler starts; the caller
     * ignores the result.
     */
    private boolean tryHandleByMarket( Intent intent ) {
        String pkg = intent.getPackage(); // Intent.parseUri() will set "package" given "package=..." param
        // Without a package there is nothing to look up, so the method falls through to false.
        if ( pkg != null ) {
            // found package name in Intent, send it to Play Store
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            try { // avoid device with no play store
                startActivity(marketIntent);
                return true;
            } catch ( ActivityNotFoundException e ) {
                // device with no Google Play Store; ignore
                return false;
            }
        }

        return false;
    }
}
