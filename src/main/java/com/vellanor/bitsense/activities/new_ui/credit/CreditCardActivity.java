/*
 * Runs a screen for buying a coin with a card. The user picks a fiat currency from a fixed pair
 * and a coin from a server-provided list, types a fiat amount, and sees it converted at the
 * fetched rate. onCreate restores the saved pair, starts loading the coin list, shows a disclaimer
 * until it has been accepted, prefills any requested amount and fetches the rate. The rate
 * response also sets the per-transaction limits that nextClick checks before asking the server for
 * a quote. A successful quote opens the check screen. The coin-picker sheet reports back through
 * callback, which saves the new pair and fetches the rate again. Failed list or rate requests show
 * a dialog whose OK button closes the screen.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCoinCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.SimplexQuoteRequest;
import com.vellanor.bitsense.tools.models.SimplexRateRequest;
import com.vellanor.bitsense.tools.models.SimplexSupportCoin;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.BigDecimalUtil;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardActivity extends BaseActivity implements IRefreshCoinCallback {

    /**
     * These three limits are defaults until a successful rate response replaces them; nextClick
     * checks the first two, and the info texts show all three.
     */
    int support_min = 50;
    int support_max = 20000;
    int support_month_max = 50000;

    PrefManager prefManager;

    /**
     * Fixed to TWD and USD by initArr.
     */
    private ArrayList<String> arrFirstCoin = new ArrayList<>();
    /**
     * Filled in place from the supported-coin response and handed to the picker for the second
     * slot.
     */
    private ArrayList<String> arrSecondCoin = new ArrayList<>();

    /**
     * Both codes are overwritten in onCreate by the values saved in preferences.
     */
    private String currentFirstCoin = "USD";
    private String currentSecondCoin = "ETH";

    @BindView(R.id.tvFirstCoin)
    TextView tvFirstCoin;
    @BindView(R.id.btnFirstCoin)
    Button btnFirstCoin;
    @BindView(R.id.etFirstCoin)
    EditText etFirstCoin;

    @BindView(R.id.tvSecondCoin)
    TextView tvSecondCoin;
    @BindView(R.id.btnSecondCoin)
    Button btnSecondCoin;
    @BindView(R.id.etSecondCoin)
    EditText etSecondCoin;

    @BindView(R.id.tvMonthMaxInfo)
    TextView tvMonthMaxInfo;
    @BindView(R.id.tvOnceMinInfo)
    TextView tvOnceMinInfo;

    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Stays zero until a rate arrives; while it is not positive, afterTextChanged shows "0"
     * instead of converting.
     */
    BigDecimal currentRate = new BigDecimal(0);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);

        if (getSupportActionBar() != null)
            Objects.requireNonNull(getSupportActionBar()).hide();

        ActivityUtils.setStatusBarColor(CreditCardActivity.this, getResources().getColor(R.color.bg_simplex), false);
        ButterKnife.bind(this);

        prefManager = new PrefManager(getApplicationContext());

        // Restores the pair chosen on an earlier visit; callback and the failure paths write these
        // preferences.
        currentFirstCoin = prefManager.getSimplexFirstCoin();
        currentSecondCoin = prefManager.getSimplexSecondCoin();

        initArr();

        tvFirstCoin.setText(currentFirstCoin);
        btnFirstCoin.setText(currentFirstCoin);

        tvSecondCoin.setText(currentSecondCoin);
        btnSecondCoin.setText(currentSecondCoin);

        // Once the user accepts, the flag is stored, so later visits skip the dialog.
        if (!prefManager.is_user_agree_simplex_disclaimer()) {
            showAlert(this);
        }

        if (getIntent() != null) {
            // An extra of 0 counts as absent; for example, request_amount 100 prefills the field
            // with "100".
            if (getIntent().getIntExtra("request_amount", 0) != 0) {
                int amount = getIntent().getIntExtra("request_amount", 0);
                etFirstCoin.setText("" + amount);
            }
        }
        // The rate for the restored pair is requested at once, in parallel with the coin-list
        // request started by initArr.
        getRate();
    }

    private void showAlert(Context context) {
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.hgold_send_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView tvTitle = customLayout.findViewById(R.id.tvTitle);
        TextView tvContent = customLayout.findViewById(R.id.tvContent);
        Button btnSubmit = customLayout.findViewById(R.id.btnSubmit);
        Button btnCancel = customLayout.findViewById(R.id.btnCancel);
        // set the custom layout
        builder.setView(customLayout);

        // create and show
        final AlertDialog dialog = builder.create();
        // The dialog must be answered with one of its buttons; a tap outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Making dialog box size bigger.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // The dialog is full width minus 100 pixels of padding on each side, and only as tall as
        // its content.
        window.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tvTitle.setText(StrMethod.getStringResourceByName(this, "hgold_send_alert_title"));
        tvContent.setText(StrMethod.getStringResourceByName(this, "simplex_alert_content"));
        btnSubmit.setText(StrMethod.getStringResourceByName(this, "disclaimer_confirm"));
        btnCancel.setText(StrMethod.getStringResourceByName(this, "disclaimer_cancel"));
        // Lets long disclaimer text scroll inside its view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // declining the disclaimer closes the screen
        btnCancel.setOnClickListener((v) -> {
            finish();
        });

        // remember that the user accepted the disclaimer
        btnSubmit.setOnClickListener(v -> {
            prefManager.user_agree_simplex_disclaimer();
            dialog.dismiss();
        });
    }

    private void initArr() {

        arrFirstCoin.add("TWD");
        arrFirstCoin.add("USD");

        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // Each request sends the stored user token in a "Token ..." header.
        Call<SimplexSupportCoin> call = apiService.simplex_support_coin("Token " + prefManager.getUserToken());
        call.enqueue(new Callback<SimplexSupportCoin>() {
            @Override
            public void onResponse(Call<SimplexSupportCoin> call, Response<SimplexSupportCoin> response) {
                // The progress HUD is a shared instance; getRate is what shows it.
                KProgressHUDInstance.hide();
                SimplexSupportCoin supportCoinResponse = response.body();
                if (supportCoinResponse != null) {
                    if (supportCoinResponse.isSuccess() && supportCoinResponse.getSupport_coin() != null) {
                        // Contents are replaced in place, so the list object that coinSelect
                        // passes to the picker stays the same.
                        arrSecondCoin.clear();
                        arrSecondCoin.addAll(supportCoinResponse.getSupport_coin());
                    } else {
                        // Resetting the saved coin to ETH means the next visit starts from ETH
                        // rather than a coin the server rejected.
                        prefManager.setSimplexSecondCoin("ETH");
                        DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                            CreditCardActivity.this.finish();
                        });
                    }
                } else {
                    DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                        CreditCardActivity.this.finish();
                    });
                }
            }

            @Override
            public void onFailure(Call<SimplexSupportCoin> call, Throwable t) {
                KProgressHUDInstance.hide();

                try {
                    DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                        CreditCardActivity.this.finish();
                    });
                } catch (WindowManager.BadTokenException e) {
                }
            }
        });
    }

    @OnClick({R.id.btnFirstCoin, R.id.btnSecondCoin})
    void coinSelect(View view) {
        BottomSheetDialogFragment bottomSheetDialogFragment;
        Bundle bundle = new Bundle();

        // The bundle keys match the ones the sheet reads; isFirst travels through the sheet and
        // tells callback which slot to update.
        switch (view.getId()) {
            case R.id.btnFirstCoin:
                bundle.putBoolean("isFirst", true);
                bundle.putStringArrayList("arrCoin", arrFirstCoin);
                bundle.putString("currentCoin", currentFirstCoin);
                break;
            case R.id.btnSecondCoin:
                bundle.putBoolean("isFirst", false);
                bundle.putStringArrayList("arrCoin", arrSecondCoin);
                bundle.putString("currentCoin", currentSecondCoin);
                break;
        }

        bottomSheetDialogFragment = new BottomSheetSelectCoinFragment();
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    private void getRate() {
        KProgressHUDInstance.show(this);
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // Requests the rate for the current fiat-and-coin pair; callback calls this again after
        // every change.
        Call<SimplexRateRequest> call = apiService.simplex_rate("Token " + prefManager.getUserToken(), new SimplexRateRequest(currentFirstCoin, currentSecondCoin));
        call.enqueue(new Callback<SimplexRateRequest>() {
            @Override
            public void onResponse(Call<SimplexRateRequest> call, Response<SimplexRateRequest> response) {
                KProgressHUDInstance.hide();
                SimplexRateRequest rateResponse = response.body();
                if (rateResponse != null) {
                    if (rateResponse.isSuccess()) {
                        currentRate = new BigDecimal(rateResponse.getCurrency_rate());
                        // The server's limits replace the defaults; for example, a minimum of 50
                        // with fiat USD fills the minimum text with "50" and "USD".
                        support_min = rateResponse.getSupportMin();
                        support_max = rateResponse.getSupportMax();
                        support_month_max = rateResponse.getSupportMonthMax();

                        tvOnceMinInfo.setText(String.format(CreditCardActivity.this.getString(R.string.txt_simplex_min_info), "" + support_min, currentFirstCoin));
                        // Arguments fill the format in order: per-transaction maximum, fiat,
                        // monthly maximum, fiat.
                        tvMonthMaxInfo.setText(String.format(CreditCardActivity.this.getString(R.string.txt_simplex_month_max_info), "" + support_max, currentFirstCoin, "" + support_month_max, currentFirstCoin));

                        tvOnceMinInfo.setVisibility(View.VISIBLE);
                        tvMonthMaxInfo.setVisibility(View.VISIBLE);

                        // Re-converts any amount already typed using the new rate.
                        calcAmount();
                    } else {
                        // As in initArr, a rejected pair resets the saved coin to ETH before the
                        // screen closes.
                        prefManager.setSimplexSecondCoin("ETH");

                        if (rateResponse.getError() != null) {
                            // The server's error text is passed both as the name to look up and as
                            // the default.
                            DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameDefault(CreditCardActivity.this, rateResponse.getError(), rateResponse.getError()), (dialog, which) -> {
                                CreditCardActivity.this.finish();
                            });
                        } else {
                            DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                                CreditCardActivity.this.finish();
                            });
                        }
                    }
                } else {
                    DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                        CreditCardActivity.this.finish();
                    });
                }
            }

            @Override
            public void onFailure(Call<SimplexRateRequest> call, Throwable t) {
                KProgressHUDInstance.hide();

                try {
                    DialogMethod.showMessageOK(CreditCardActivity.this, "", StrMethod.getStringResourceByNameUnknow(CreditCardActivity.this, "error_request_failed"), (dialog, which) -> {
                        CreditCardActivity.this.finish();
                    });
                } catch (WindowManager.BadTokenException e) {
                }
            }
        });
    }

    void afterTextChanged(Editable editable) {
        // With no positive rate yet, the converted field shows "0"; otherwise the amount is
        // recomputed.
        if (currentRate.doubleValue() <= 0) {
            etSecondCoin.setText("0");
        } else {
            calcAmount();
        }
    }

    private void calcAmount() {
        // An empty amount leaves the converted field as it was.
        if (etFirstCoin.getText().toString().length() == 0) return;

        try {
            // Both operands are passed as strings to BigDecimalUtil.multiply; input it cannot
            // parse, such as a lone ".", throws and leaves the converted field unchanged.
            String outStr = "" + BigDecimalUtil.multiply(etFirstCoin.getText().toString(), currentRate.toString());
            etSecondCoin.setText(outStr);
        } catch (Exception e) {
        }
    }

    @OnCheckedChanged(R.id.checkBox)
    void checkBoxChange(CheckBox checkBox) {
        // The next button stays enabled only while the checkbox is ticked.
        if (checkBox.isChecked()) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick(R.id.btnClose)
    void closeClick() {
        finish();
    }

    @OnClick(R.id.btnHistory)
    void historyClick() {
        startActivity(new Intent(this, CreditCardHistoryActivity.class));
    }

    @OnClick(R.id.btnNext)
    void nextClick() {
        // The checkbox is checked again here, not only through the button's enabled state.
        if (!checkBox.isChecked()) return;
        if (etFirstCoin.getText().toString().length() == 0) return;

        double amount;
        try {
            amount = Double.parseDouble(etFirstCoin.getText().toString());
        } catch (NumberFormatException e) {
            // A lone "." is no amount, like an empty field.
            return;
        }
        if (amount <= 0) return;

        // Both bounds are inclusive; with the defaults, 49.99 is rejected while 50 and 20000 pass.
        if (amount < support_min || amount > support_max) {
            DialogMethod.showMessageOK(CreditCardActivity.this, getString(R.string.simplex_payment_error), String.format(CreditCardActivity.this.getResources().getString(R.string.simplex_payment_error_content), "" + support_min, "" + support_max, currentFirstCoin)
                    , null);
            return;
        }

        KProgressHUDInstance.show(this);
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The quote request takes the coin first, then the fiat and the amount, which is the
        // reverse of the rate request's order.
        Call<SimplexQuoteRequest> call = apiService.simplex_quote("Token " + prefManager.getUserToken(), new SimplexQuoteRequest(currentSecondCoin, currentFirstCoin, amount));
        call.enqueue(new Callback<SimplexQuoteRequest>() {
            @Override
            public void onResponse(Call<SimplexQuoteRequest> call, Response<SimplexQuoteRequest> response) {
                KProgressHUDInstance.hide();
                SimplexQuoteRequest quoteResponse = response.body();
                if (quoteResponse != null && quoteResponse.isSuccess()) {
                    // The quote data goes to the check screen, and this screen finishes, so Back
                    // does not return to it.
                    CreditCardActivity.this.startActivity(new Intent(CreditCardActivity.this, CreditCardCheckActivity.class).putExtra("data", quoteResponse.getData()));
                    finish();
                } else {
                    DialogMethod.showMessageOK(CreditCardActivity.this, CreditCardActivity.this.getString(R.string.simplex_payment_error), "Please try again.", null);
                }
            }

            @Override
            public void onFailure(Call<SimplexQuoteRequest> call, Throwable t) {
                KProgressHUDInstance.hide();
                DialogMethod.showMessageOK(CreditCardActivity.this, "", "Please try again", null);
            }
        });
    }

    @Override
    public void callback(boolean isFirst, String coin) {
        if (isFirst) {
            // The sheet reports its starting coin when it is closed without a pick; an unchanged
            // coin returns here, without saving or fetching the rate again.
            if (coin.equals(currentFirstCoin)) return;

            prefManager.setSimplexFirstCoin(coin);
            currentFirstCoin = coin;
            tvFirstCoin.setText(coin);
            btnFirstCoin.setText(coin);
        } else {
            if (coin.equals(currentSecondCoin)) return;

            // The choice is saved, so onCreate restores it on the next visit.
            prefManager.setSimplexSecondCoin(coin);
            currentSecondCoin = coin;
            tvSecondCoin.setText(coin);
            btnSecondCoin.setText(coin);
        }
        // Both branches end by fetching the rate for the new pair, which also refreshes the limits
        // and the converted amount.
        getRate();
    }

    public void alertClick(View view) {
        StrMethod.simplexAlert(this);
    }
}
