/*
 * Runs a bottom sheet that converts an amount of one coin into BEE. On view creation it reads the
 * coin type, unit multiplier and balance from the arguments, records the device location, shows a
 * progress overlay and requests the coin-to-BEE rate; the redeem button is enabled only after a
 * rate arrives. Confirming the amount field recomputes the BEE total from that rate. Pressing
 * redeem checks the text, verifies the user by biometrics on API 28 and up or by account password,
 * then posts the exchange with both amounts and the coordinates. The rate, multiplier and retry
 * count are fields shared by these steps, and destroying the view asks the owner screen to
 * refresh.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.api.SecuxAPIService;
import com.vellanor.bitsense.tools.api.SecuxRetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.ExchangeBee;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.RateResponse;
import com.vellanor.bitsense.tools.models.SecuxExchange;
import com.vellanor.bitsense.tools.models.SecuxToken;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.LocationTrack;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must supply an IRefreshCallback, either as the fragment tagged "CoolBee" or as the
 * activity, because onDestroyView casts to it.
 */
public class RedeemBeeFragment extends BottomSheetDialogFragment {

    @BindView(R.id.txt_input_amount)
    EditText mTxtAmount;
    @BindView(R.id.txt_balance)
    TextView mTxtBalance;
    @BindView(R.id.txt_total_value)
    TextView mTxtTotalValue;
    @BindView(R.id.txt_convert_bee)
    TextView mTxtCovertBee;

    private Unbinder unbinder;

    private String mWalletAddress;
    /**
     * Smallest coin units per whole coin; the default is replaced from the arguments whenever a
     * bundle exists, and Bundle.getLong yields 0 when the key is absent, which makes every sent
     * amount 0.
     */
    private double MONEYRATE = 100000000;
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    private String mCoinType;
    private String bee_balance;
    private CryptoCurrencies balance;
    private PrefManager prefManager;

    double crypto_amount;
    /**
     * Whole BEE per one coin, 0 until the rate request succeeds; the disabled redeem button keeps
     * a 0 rate from being used.
     */
    int hgold_rate;

    @BindView(R.id.txt_crypto)
    TextView txt_crypto;

    @BindView(R.id.btn_redeem)
    Button btn_redeem;


    private LocationTrack locationTrack;
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        prefManager = new PrefManager(getActivity());
        // Location is read once; when it cannot be obtained a settings prompt is shown and
        // latitude and longitude stay 0.0, the values then sent with the exchange.
        locationTrack = new LocationTrack(getActivity());
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        View rootView = inflater.inflate(R.layout.fragment_redeem_bee, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mTxtTotalValue.setText(getResources().getString(R.string.txt_convert_to) + ": 0 BEE");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must carry "balance", since it is dereferenced two lines below to show
            // the convertible amount.
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            mCoinType = bundle.getString("coin_type", "");
            MONEYRATE = bundle.getLong("MONEYRATE");
            crypto_amount = bundle.getDouble("crypto_amount");
            bee_balance = bundle.getString("bee_balance");
            txt_crypto.setText(mCoinType);
            mTxtBalance.setText(getResources().getString(R.string.txt_can_convert) +
                    ": " + balance.getRedeemBeeHGOLDAmount() + " " + mCoinType);
        }

        // Hidden by the rate response, or, after the last failed retry, when the user accepts the
        // error dialog.
        KProgressHUDInstance.show(getActivity());

        btn_redeem.setEnabled(false);
        getTicker();

        return rootView;
    }

    /**
     * Splits the title at "%" and lays the drawable, bounded to 200 by 36 pixels, over the one
     * character right after the first piece, which is the first "%". For "Send via % now" the
     * first piece has length 9, so the span covers index 9 to 10. The title must contain "%",
     * otherwise the span end lies past the text and setSpan throws.
     */
    public static SpannableString getImageSpan(Context context) {

        String[] list = context.getResources().getString(R.string.new_send_title).split("%");
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.new_send_title));
        Drawable d = context.getResources().getDrawable(R.drawable.ic_digifinex);
        d.setBounds(0, 0, 200, 36);

        ImageSpan span = new ImageSpan(d);
        spannableString.setSpan(span, list[0].length(), list[0].length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Requests the rate for mCoinType. A reply counts as success only when HTTP succeeds, a body
     * exists and its isSuccess flag is set. Any other reply, like a network failure, adds one to
     * fail_count and retries while the count is below 3, so at most three requests run before the
     * error dialog closes the sheet.
     */
    private void getTicker() {
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<RateResponse> call = service.get_exchange_bee_rate("token " + prefManager.getUserToken(), mCoinType);
        call.enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(@NonNull Call<RateResponse> call, @NonNull Response<RateResponse> response) {
                KProgressHUDInstance.hide();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // intValue drops the fraction, so a last price of 2950.75 becomes a rate of
                    // 2950.
                    hgold_rate = new BigDecimal(response.body().getLast_price()).intValue();
                    // The reply can arrive after onDestroyView has unbound the views, which leaves
                    // these fields null.
                    if (mTxtCovertBee != null)
                        mTxtCovertBee.setText(getResources().getString(R.string.txt_exchange_bee) + " : 1 " + mCoinType + " => " + hgold_rate + " BEE");
                    if (btn_redeem != null)
                        btn_redeem.setEnabled(true);
                } else {
                    fail_count++;
                    if (fail_count < 3)
                        getTicker();
                    else
                        DialogMethod.showMessageOK(getActivity(), "please try again later.", (dialog, which) -> {
                            KProgressHUDInstance.hide();
                            dismiss();
                        });
                }

            }

            @Override
            public void onFailure(@NonNull Call<RateResponse> call, @NonNull Throwable throwable) {

                // The overlay stays visible through the retries here; it is hidden only when the
                // final dialog is accepted.
                fail_count++;
                if (fail_count < 3)
                    getTicker();
                else
                    DialogMethod.showMessageOK(getActivity(), "please try again later.", (dialog, which) -> {
                        KProgressHUDInstance.hide();
                        dismiss();
                    });
            }
        });
    }


    @OnEditorAction(R.id.txt_input_amount)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hides the keyboard before the total is recomputed; returning true consumes the action so
        // the default editor action does not run as well.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The same total as while typing, so partial input such as "." leaves it as it was.
        afterTextChanged(mTxtAmount.getText());
        return true;
    }

    /**
     * Any exception from calcTotal is swallowed, so input that does not parse keeps the previous
     * total on screen.
     */
    void afterTextChanged(Editable s) {
        try {
            calcTotal();
        } catch (Exception e) {

        }
    }

    /**
     * Holds one redeem request: amount in smallest coin units (input times MONEYRATE),
     * source_amount as the input, and redeem_bee_amount as the truncated BEE total.
     */
    class SecuxRedeemData {
        BigDecimal amount;
        BigDecimal source_amount;
        int redeem_bee_amount;

        public SecuxRedeemData(BigDecimal amount, BigDecimal source_amount, int redeem_bee_amount) {
            this.amount = amount;
            this.source_amount = source_amount;
            this.redeem_bee_amount = redeem_bee_amount;
        }
    }

    /**
     * Empty text resets the shown total to 0 BEE; otherwise the total comes from getRedeemData
     * using the current rate.
     */
    private void calcTotal() {
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            mTxtTotalValue.setText(getResources().getString(R.string.txt_convert_to) + ": 0 BEE");
        } else {
            SecuxRedeemData secuxRedeemData = getRedeemData();
            mTxtTotalValue.setText(getResources().getString(R.string.txt_convert_to) + ":" + secuxRedeemData.redeem_bee_amount + " BEE");
        }
    }

    /**
     * Computes both sides from the current text. With input "0.5", hgold_rate 2950 and MONEYRATE
     * 1e8, the BEE total is (int) 1475.0 = 1475 and the unit amount is 50000000. The BEE total is
     * truncated, so "0.3333" at rate 3 gives 0.9999 and then 0, and a product above
     * Integer.MAX_VALUE is clamped to that value by the cast. Text that is not a number throws
     * NumberFormatException.
     */
    private SecuxRedeemData getRedeemData() {
        String input_text = mTxtAmount.getText().toString();
        double amount = Double.parseDouble(input_text) * hgold_rate;
        // Building the multiplier from its string form, "1.0E8" for the default, keeps the product
        // an exact decimal instead of a rounded double.
        BigDecimal fund_amount_bd = new BigDecimal(input_text).multiply(new BigDecimal(String.valueOf(MONEYRATE)));
        return new SecuxRedeemData(fund_amount_bd, new BigDecimal(input_text), (int) amount);
    }

    @OnClick(R.id.button_close)
    public void onBtnCloseClick(View view) {
        dismiss();
    }

    /**
     * Returning false lets the touch continue to the sheet's other handlers after the keyboard is
     * hidden.
     */
    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, so a sheet swiped out of view
     * also ends the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the click listener on the outside-touch view means a tap outside the sheet no
        // longer closes it; the dialog already exists at this stage, which this lookup needs.
        getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).
                setOnClickListener(null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Looks up the fragment tagged "CoolBee" first; if the lookup or the cast throws, the
            // activity is refreshed instead. The views are unbound only after the refresh call.
            IRefreshCallback iRefreshCallback = (IRefreshCallback) ShowFragmentMethod.findFragment(getActivity(), "CoolBee");
            iRefreshCallback.refresh();
        } catch (Exception e) {
            IRefreshCallback iRefreshCallback = (IRefreshCallback) requireActivity();
            iRefreshCallback.refresh();
        }
        unbinder.unbind();

    }

    @OnClick(R.id.btn_redeem)
    public void onBtnSendClick(View view) {
        alreadyCheckTransaction();
    }

    /**
     * Input that passes this check goes on to user verification; the amount itself is recomputed
     * from the field when the request is built.
     */
    private void alreadyCheckTransaction() {
        // The field takes digits and one ".", so a lone "." is the one other text that is no amount.
        if (TextUtils.isEmpty(mTxtAmount.getText().toString()) || mTxtAmount.getText().toString().equals(".")) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
            return;
        }
        String input_text = mTxtAmount.getText().toString();
        BigDecimal amount = new BigDecimal(input_text).multiply(new BigDecimal(String.valueOf(MONEYRATE)));

        showDialogCheck(getActivity(), "bee_receive_address");

    }

    /**
     * On API 28 and up, biometric success goes straight to the exchange, failure falls back to the
     * password dialog, and cancel does nothing, leaving the sheet open. Older versions always use
     * the password dialog.
     */
    private void showDialogCheck(Context context, String receiveAddress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AuthenticationMethod.authentication(context, true, new AuthenticationCallBack() {
                @Override
                public void cancel() {
                }

                @Override
                public void success() {
                    checkRedeemFromBitsense(context);
                }

                @Override
                public void fail() {
                    verify_bitsense_password_dialog(context, receiveAddress);
                }
            });
        } else {
            verify_bitsense_password_dialog(context, receiveAddress);
        }
    }

    /**
     * Asks for the account password and sends it with the saved user name to tokenAuth. Any
     * successful HTTP status counts as verified and starts the exchange, and the reply body is not
     * read. An error status or an exception shows the password error, and a network failure shows
     * a retry message; Cancel just closes the dialog.
     */
    private void verify_bitsense_password_dialog(Context ctx, String receiveAddress) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));
        EditText editText = new EditText(getActivity());
        // The text class combined with the password variation masks the typed characters.
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        editText.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        editText.setBackground(getActivity().getDrawable(R.drawable.background_style));
        builder.setView(editText);
        builder.setPositiveButton("OK", (dialog, which) -> {
            APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            User user = new User(prefManager.getUserName(), editText.getText().toString());
            Call<User> call = service.tokenAuth(user);
            call.enqueue(new Callback<User>() {
                @Override
                public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                    try {
                        if (response.isSuccessful()) {
                            checkRedeemFromBitsense(ctx);
                        } else {
                            DialogMethod.showMessageOK(getActivity(), "Send Failed", StrMethod.getStringResourceByNameUnknow(getActivity(), "alert_verify_bitsense_password_error"), null);
                        }
                    } catch (Exception e) {
                        DialogMethod.showMessageOK(getActivity(), "Send Failed", StrMethod.getStringResourceByNameUnknow(getActivity(), "alert_verify_bitsense_password_error"), null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<User> call, @NonNull Throwable throwable) {
                    DialogMethod.showMessageOK(getActivity(), "Send Failed", "Please try again", null);
                }
            });
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    //兌換在bitsense內
    final void checkRedeemFromBitsense(Context ctx) {
        KProgressHUDInstance.show(getActivity());
        SecuxRedeemData secuxRedeemData = getRedeemData();

        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<MyResponse> call = service.exchange_hgold_to_bee("Token " + prefManager.getUserToken(),
                mCoinType,
                new ExchangeBee(
                        prefManager.getSecuxEmail(),
                        secuxRedeemData.amount.longValue(),
                        secuxRedeemData.redeem_bee_amount, longitude, latitude));
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
                KProgressHUDInstance.hide();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        DialogMethod.showMessageOK(ctx, getString(R.string.exchange_success),
                                String.format(getString(R.string.using_coin_to_exchanging_bee), secuxRedeemData.source_amount + "", mCoinType, secuxRedeemData.redeem_bee_amount + ""),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismiss();
                                    }
                                });
                    } else {
                        DialogMethod.showMessageOK(ctx, getString(R.string.redeem_failed),
                                StrMethod.getStringResourceByNameDefault(getActivity(), response.body().getError(), response.body().getError()), null);
                    }
                } else {
                    DialogMethod.showMessageOK(ctx, getString(R.string.redeem_failed), null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable throwable) {
                KProgressHUDInstance.hide();
                DialogMethod.showMessageOK(ctx, getString(R.string.redeem_failed), null);
            }
        });
    }

    //1 key redeem 把secux 幣 兌換成bee
    private void checkRedeem(Context ctx) {
        KProgressHUDInstance.show(getActivity());
        SecuxRedeemData secuxRedeemData = getRedeemData();
        SecuxAPIService service = SecuxRetrofitInstance.getRetrofitInstance().create(SecuxAPIService.class);
        Call<SecuxToken> call = service.login((new SecuxToken()));
        call.enqueue(new Callback<SecuxToken>() {
            @Override
            public void onResponse(@NonNull Call<SecuxToken> call, @NonNull Response<SecuxToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getToken();
                    Call<SecuxExchange> call2 = service.exchange("Bearer " + token, new SecuxExchange(DateFormatMethod.getNowDate(),
                            secuxRedeemData.source_amount + "",
                            balance.getCoinInfo().getSymbol(),
                            secuxRedeemData.redeem_bee_amount + "",
                            "BEE",
                            prefManager.getSecuxEmail()));
                    call2.enqueue(new Callback<SecuxExchange>() {
                        @Override
                        public void onResponse(@NonNull Call<SecuxExchange> call, @NonNull Response<SecuxExchange> response) {
                            KProgressHUDInstance.hide();
                            if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                                DialogMethod.showMessageOK(ctx, "兌換成功", "已使用" + secuxRedeemData.source_amount + " " + balance.getCoinInfo().getSymbol() + "兌換 " + secuxRedeemData.redeem_bee_amount + " BEE",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismiss();
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SecuxExchange> call, @NonNull Throwable throwable) {
                            KProgressHUDInstance.hide();
                        }
                    });
                } else {
                    KProgressHUDInstance.hide();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SecuxToken> call, @NonNull Throwable throwable) {
                KProgressHUDInstance.hide();
            }
        });
    }

    /**
     * Wraps an indeterminate horizontal bar in a padded layout; top padding is added only when
     * there is no message, since the message area already spaces the top. The dialog is returned
     * unshown.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(@NonNull final Context context, @Nullable final String message) {

        final ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pb.setIndeterminate(true);

        final LinearLayout ll_h = new LinearLayout(context);
        ll_h.addView(pb);
        final int paddingPx = getDialogPadding(context);
        ll_h.setPadding(paddingPx, message == null ? paddingPx : 0, paddingPx, 0);

        final AlertDialog ad = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(ll_h)
                .create();
        return ad;
    }

    /**
     * Convenience method to get the default padding for dialogs in this application.
     */
    private int getDialogPadding(@NonNull final Context context) {
        final int[] androidAttributes = {R.attr.dialogPreferredPadding};
        int dialogPaddingPx;
        final TypedArray a = context.obtainStyledAttributes(new TypedValue().data, androidAttributes);
        // -1 is returned when the attribute is not set, and recycle is needed because TypedArray
        // instances are pooled.
        dialogPaddingPx = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return dialogPaddingPx;
    }

    int tt = 5;
    /**
     * Counts failed rate requests over the fragment's lifetime, starting from 0 for each new
     * instance.
     */
    int fail_count = 0;

    void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shows a custom message dialog that cannot be closed by touching outside; its button closes
     * the dialog and, when isFinish is true, the whole sheet too.
     */
    private void showDialog(Context context, String title, String info, boolean isFinish) {
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_send_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView txt_Title = inflate.findViewById(R.id.txt_Title);
        TextView txt_info = inflate.findViewById(R.id.txt_info);
        Button btn_submit = inflate.findViewById(R.id.btn_submit);
        builder.setView(inflate);
        AlertDialog alert = builder.create();
        txt_Title.setText(title);
        txt_info.setText(info);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish)
                    dismiss();
                alert.dismiss();
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Uses the message as the dialog title; the confirm button only closes the dialog.
     */
    private void showMessageOK(String message) {
        new AlertDialog.Builder(getActivity()).setTitle(message)
                .setPositiveButton(getResources().getString(R.string.confirm), null)
                .create().show();
    }
}
