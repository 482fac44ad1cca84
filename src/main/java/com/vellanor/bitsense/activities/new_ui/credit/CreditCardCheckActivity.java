/*
 * Shows a card purchase quote passed in through the intent, and lets the user either confirm it
 * or, once it may have gone stale, fetch a new one. A Timer marks the quote stale every ten
 * seconds by setting needRefresh and switching the button label. nextClick then requests a fresh
 * quote, and updateData shows it and clears the flag. Confirming a current quote requests checkout
 * data from the server and opens WebViewActivity with the returned url and parameters. A server
 * failure or unsuccessful reply shows a message whose OK button closes the screen.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.SimplexDataRequest;
import com.vellanor.bitsense.tools.models.SimplexQuoteData;
import com.vellanor.bitsense.tools.models.SimplexQuoteRequest;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardCheckActivity extends AppCompatActivity {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvReceiveCoin)
    TextView tvReceiveCoin;
    @BindView(R.id.tvReceiveAmount)
    TextView tvReceiveAmount;
    @BindView(R.id.tvFeeAmount)
    TextView tvFeeAmount;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;

    /**
     * The current quote. It comes from the "data" extra and is replaced by each successful
     * refresh. It stays null if the extra is missing.
     */
    SimplexQuoteData data;

    /**
     * Reset to 10 by updateData and wrapped back to 10 by the timer task, which is the only code
     * that reads it.
     */
    int countdown = 10;
    PrefManager prefManager;
    /**
     * Set from the timer's own thread and read on the UI thread when the button is clicked.
     */
    boolean needRefresh = false;

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_check);
        if (getSupportActionBar()!=null) Objects.requireNonNull(getSupportActionBar()).hide();

        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);

        // Binding has to happen before updateData, because updateData writes to the bound labels.
        ButterKnife.bind(this);
        prefManager = new PrefManager(getApplicationContext());


        // Without the extra, data stays null and the labels keep the text from the layout.
        if (getIntent().getSerializableExtra("data") != null) {
            data = (SimplexQuoteData) getIntent().getSerializableExtra("data");
            updateData();
        }

        timer = new Timer();

        // Runs on the Timer's background thread, so the label change is posted with runOnUiThread
        // while the flag is set directly.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                needRefresh = true;
                runOnUiThread(() -> btnNext.setText(R.string.btn_refresh));
                // Example: on a tick where countdown drops from 1 to 0, it is set back to 10.
                if (countdown < 1) countdown = 10;
            }
        };

        // The first tick comes 10000 ms after creation and later ticks follow every 10000 ms.
        // updateData does not reschedule, so a quote refreshed 3 s before a tick is marked stale 3
        // s later.
        timer.schedule(timerTask, 10000, 10000);
    }

    @Override
    protected void onDestroy() {
        // The timer's thread would otherwise run on and hold this closed screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Fills the labels from data, clears the stale flag and restores the confirm label, so the
     * next click goes to checkout.
     */
    private void updateData() {
        if (data == null) return;
        needRefresh = false;
        // When the amount is a double, BigDecimal.valueOf goes through Double.toString and the
        // result prints without an exponent in common cases: 1.0E-4 is shown as 0.00010.
        String sAmount = BigDecimal.valueOf(data.getReceiveAmount()).toString();

        tvReceiveAmount.setText(sAmount);
        tvReceiveCoin.setText(data.getReceiveCoin());
        // Fee and total are shown as "$", then the number, then the request coin code, with no
        // space between them.
        tvFeeAmount.setText("$" + data.getRequestFeeAmount() + data.getRequestCoin());
        tvTotalAmount.setText("$" + data.getRequestTotalAmount() + data.getRequestCoin());
        btnNext.setText(getResources().getString(R.string.confirm));
        countdown = 10;
    }

    @OnClick(R.id.btnNext)
    void nextClick () {
        // needRefresh is true once any timer tick has passed since the last updateData.
        if (needRefresh) {
            //rate refresh
            KProgressHUDInstance.show(this);
            // Quotes the same coin pair again for the previous total amount. The saved user token
            // is sent with a "Token " prefix.
            retrofit2.Call<SimplexQuoteRequest> quoteCall = RetrofitInstance.getRetrofitInstance().create(APIService.class).simplex_quote("Token " + prefManager.getUserToken(),
                    new SimplexQuoteRequest(data.getReceiveCoin(),data.getRequestCoin(), data.getRequestTotalAmount()));
            quoteCall.enqueue(new Callback<SimplexQuoteRequest>() {
                @Override
                public void onResponse(Call<SimplexQuoteRequest> call, Response<SimplexQuoteRequest> response) {
                    KProgressHUDInstance.hide();
                    SimplexQuoteRequest quoteResponse = response.body();
                    // On success the new quote replaces data, and updateData resets the stale
                    // state. A null body or an unsuccessful flag leads to the message that closes
                    // the screen.
                    if(quoteResponse!=null && quoteResponse.isSuccess()) {
                        data = quoteResponse.getData();
                        updateData();
                    }
                    else
                        DialogMethod.showMessageOK(CreditCardCheckActivity.this, "", "Please try again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                }

                @Override
                public void onFailure(Call<SimplexQuoteRequest> call, Throwable t) {
                    KProgressHUDInstance.hide();
                    DialogMethod.showMessageOK(CreditCardCheckActivity.this, "", "Please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
            });

        } else {
            if (data == null) return;
            //open simplex
            KProgressHUDInstance.show(this);
            // The quote id, its valid_until value and the receive coin identify the quote to the
            // server. The reply supplies the checkout url and its parameters.
            retrofit2.Call<SimplexDataRequest> dataCall = RetrofitInstance.getRetrofitInstance().create(APIService.class).simplex_data("Token " + prefManager.getUserToken(),
                    new SimplexDataRequest(data.getValid_until(), data.getQuote_id(), data.getReceiveCoin()));
            dataCall.enqueue(new Callback<SimplexDataRequest>() {
                @Override
                public void onResponse(Call<SimplexDataRequest> call, Response<SimplexDataRequest> response) {
                    KProgressHUDInstance.hide();
                    SimplexDataRequest dataResponse = response.body();
                    if (dataResponse != null && dataResponse.isSuccess()) {
                        Intent intentWeb = new Intent(CreditCardCheckActivity.this, WebViewActivity.class);
                        intentWeb.putExtra("urlParameter", dataResponse.getUrlParams());
                        intentWeb.putExtra("url", dataResponse.getUrl());
                        startActivity(intentWeb);
                        // Finishing removes this screen from the back stack, so back from the web
                        // view does not return to this quote.
                        finish();
                    }
                    else
                        DialogMethod.showMessageOK(CreditCardCheckActivity.this, "", "Please try again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                }

                @Override
                public void onFailure(Call<SimplexDataRequest> call, Throwable t) {
                    KProgressHUDInstance.hide();
                    DialogMethod.showMessageOK(CreditCardCheckActivity.this, "", "Please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.btnClose)
    void closeClick () {
        // Goes back to CreditCardActivity with the total cast to int. The cast truncates toward
        // zero, so a total of 99.99 is passed as 99.
        Intent intent = new Intent(this, CreditCardActivity.class);
        intent.putExtra("request_amount",(int)data.getRequestTotalAmount());
        startActivity(intent);
        finish();
    }

    /**
     * Shows the simplex notice through StrMethod. The View argument is not used.
     */
    public void alertClick (View v) {
       StrMethod.simplexAlert(this);
    }
}
