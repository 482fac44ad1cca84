/*
 * Shows a bottom-sheet form for sending an amount of a coin to a wallet address, which the server
 * checks and prices before the transfer is made. Arguments give the coin type, the rate that turns
 * a typed amount into whole smallest units, the balance and a phase name. The location is read
 * once when the view is built and sent with every request. The keyboard action runs checkAmount,
 * and its server answer sets the fee, the total and whether Send is enabled. Send then leads
 * through a confirmation dialog and an identity check to checkSend, which posts the transfer and
 * reports the outcome. On teardown the wallet screen is asked to refresh.
 */
package com.vellanor.bitsense.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CheckTransferResponse;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.TransferResponse;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.LocationTrack;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ButterKnife-bound fields are valid only between the bind in onCreateView and the unbind in
 * onDestroyView, so the callbacks in checkAmount and checkSend test isAdded before touching them.
 */
public class BottomSheetSendFragment extends BottomSheetDialogFragment {
    /**
     * This is the request code given to the QR scanner; onActivityResult does not compare against
     * it, so any OK result is read as an address.
     */
    private static final int GET_WALLET_ADDRESS = 5;
    @BindView(R.id.txt_crypto)
    TextView txt_crypto;
    @BindView(R.id.txt_balance)
    TextView mTxtBalance;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.txt_input_amount)
    EditText mTxtAmount;
    @BindView(R.id.txt_fee_standard)
    TextView mTxtFeeValue;
    @BindView(R.id.txt_total_value)
    TextView mTxtTotalValue;
    @BindView(R.id.txt_wallet_address)
    EditText mTxtWalletAddress;
    @BindView(R.id.txt_fee_symbol)
    TextView txt_fee_symbol;
    /**
     * This is the number of smallest units per whole coin. Whenever arguments exist, onCreateView
     * replaces the default with the "MONEYRATE" argument, and Bundle.getLong yields 0 when that
     * key is absent.
     */
    private double MONEYRATE = 100000000;
    private Unbinder unbinder;
    private String mWalletAddress;
    /**
     * The balance is taken from the arguments and only displayed; nothing here compares it with
     * the typed amount.
     */
    double crypto_amount;
    /**
     * Formats the balance, fee and total with at most nine fractional digits and no trailing
     * zeros; the fee text it produces is later parsed back into a number.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    private String phase_name;
    /**
     * These keep their default 0.0 when no location could be read, and that value is what gets
     * sent.
     */
    private double longitude, latitude;
    private LocationTrack locationTrack;
    private PrefManager prefManager;

    protected static final String ACTION_GETWALLET_ADDRESS = "action_wallet_address";
    private String mCoinType;


    public BottomSheetSendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The stored token authorises the check and send calls, and the stored user name is used
        // for the password check.
        prefManager = new PrefManager(getActivity());
        locationTrack = new LocationTrack(getActivity());
        // The location is sampled only here, so a device that moves while the sheet is open still
        // reports this first reading.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            // Without a location the settings prompt is shown, but the form still builds and
            // works.
            locationTrack.showSettingsAlert();
        }
        View view = inflater.inflate(R.layout.bottomsheet_send_coin, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();

        if (args != null) {
            // A missing coin type becomes an empty string, so the labels show no symbol instead of
            // failing.
            mCoinType = args.getString("coin_type", "");
            MONEYRATE = args.getLong("MONEYRATE");
            crypto_amount = args.getDouble("crypto_amount");
            phase_name = args.getString("phase_name");
            txt_crypto.setText(mCoinType);
            // For example, a balance of 1.5 is shown as the balance label, then "1.5", then the
            // coin type.
            mTxtBalance.setText(getResources().getString(R.string.txt_balance) + " " + decimalFormat.format(crypto_amount) + " " + mCoinType);
        }
        // The Done action makes the keyboard's action key reach onEditorAction.
        mTxtWalletAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mTxtWalletAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);

        return view;
    }

    /**
     * Bound to both inputs, so finishing either field closes the keyboard and re-runs the server
     * check.
     */
    @OnEditorAction({R.id.txt_wallet_address, R.id.txt_input_amount})
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        InputMethodManager inputManager =
                (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // An amount that is not a number (e.g. ".") is not checked, as when it is typed.
        try {
            checkAmount();
        } catch (NumberFormatException e) {
        }
        // Returning true consumes the action, so the editor's default handling does not also run.
        return true;

    }


    /**
     * Sends the address and scaled amount to the server's check endpoint and updates the fee,
     * total, error text and Send button from the reply. It makes no request while either field is
     * empty. If the amount text is not a number, BigDecimal throws before any request is made, and
     * callers swallow that exception.
     */
    private void checkAmount() throws NumberFormatException {

        if (TextUtils.isEmpty(mTxtWalletAddress.getText().toString()))
            return;
        if (TextUtils.isEmpty(mTxtAmount.getText().toString()))
            return;
        String walletAddress = mTxtWalletAddress.getText().toString();
        // For example, "0.123456789" times 1.0E8 gives 12345678.9, and toBigInteger drops the
        // fraction, giving 12345678; onBtnSendClick truncates the same way.
        BigDecimal totalAmount = new BigDecimal(mTxtAmount.getText().toString()).multiply(new BigDecimal(String.valueOf(MONEYRATE)));
        BigInteger bigIntegerValue = totalAmount.toBigInteger();
        APIService apiService =
                RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Transfer transfer = new Transfer(walletAddress, longitude, latitude, bigIntegerValue.longValue(), phase_name);
        // The header is "Token " followed by the saved token, and the coin type picks which coin
        // the server checks.
        Call<CheckTransferResponse> call = apiService.check_transfer("Token " + prefManager.getUserToken(), mCoinType, transfer);
        call.enqueue(new Callback<CheckTransferResponse>() {
            @Override
            public void onResponse(Call<CheckTransferResponse> call, Response<CheckTransferResponse> response) {
                // A sheet closed meanwhile has no views left to show the answer in.
                if (!isAdded()) return;
                // Retrofit leaves the body null for a non-2xx reply; the view is then left as it
                // was, including the Send button's previous state.
                CheckTransferResponse checkTransferResponse = response.body();

                if (checkTransferResponse != null) {
                    if (checkTransferResponse.isSuccess()) {
                        btn_send.setEnabled(true);
                        tvErrorMsg.setVisibility(View.INVISIBLE);
                        // The fee arrives in smallest units together with its own denominator; for
                        // example, 1000 over 100000000 gives 0.00001.
                        double fee = checkTransferResponse.getFee() / (double) checkTransferResponse.getFee_info().getDenominator();
                        mTxtFeeValue.setText(decimalFormat.format(fee));
                        txt_fee_symbol.setText(checkTransferResponse.getFee_info().getSymbol());

                        try {
                            // The total is built from the fee text just written, so it matches the
                            // fee on screen; a parse failure leaves the old total in place.
                            double amount = Double.parseDouble(mTxtAmount.getText().toString());
                            double feeAmount = Double.parseDouble(mTxtFeeValue.getText().toString());
                            double sum = amount + feeAmount;
                            mTxtTotalValue.setText("" + decimalFormat.format(sum));
                        } catch (NumberFormatException e) {

                        }
                    } else {
                        btn_send.setEnabled(false);
                        // The server's error code is looked up as a string resource by name, and
                        // the raw code is shown when no resource matches.
                        tvErrorMsg.setText(StrMethod.getStringResourceByNameDefault(getActivity(), checkTransferResponse.getError(), checkTransferResponse.getError()));
                        tvErrorMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckTransferResponse> call, Throwable t) {
                if (!isAdded()) return;
                // Without an answer the transfer cannot be validated, so Send stays disabled until
                // a later check succeeds.
                btn_send.setEnabled(false);
                tvErrorMsg.setText(R.string.no_internet_connection);
                tvErrorMsg.setVisibility(View.VISIBLE);
            }
        });
    }

    void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Recomputes the total from the amount and the fee currently shown. An empty amount shows the
     * fee alone. A non-empty one first shows the local sum and then calls checkAmount, whose reply
     * may replace the fee and total.
     */
    void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            // This branch parses with Float and writes the result without decimalFormat, unlike
            // the other branch.
            float fee = Float.parseFloat(mTxtFeeValue.getText().toString());
            mTxtTotalValue.setText("" + fee);
        } else {

            try {
                double amount = Double.parseDouble(mTxtAmount.getText().toString());
                double feeAmount = Double.parseDouble(mTxtFeeValue.getText().toString());
                double sum = amount + feeAmount;
                mTxtTotalValue.setText("" + decimalFormat.format(sum));
                checkAmount();
            } catch (NumberFormatException e) {

            }
        }


    }

    void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @OnClick(R.id.btnQRScan)
    public void onBtnScanQRClick(View view) {
        Intent intent = new Intent(getActivity(), ScanQRActivity.class);
        // The action tells the scanner that an address is wanted, and the result returns through
        // onActivityResult.
        intent.setAction(ACTION_GETWALLET_ADDRESS);
        startActivityForResult(intent, GET_WALLET_ADDRESS);
    }

    @OnClick(R.id.button_close)
    public void onBtnCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled scan leaves the typed address as it is.
        if (resultCode == Activity.RESULT_OK) {
            mWalletAddress = data.getStringExtra("walletaddress");
            // Setting the address does not itself call checkAmount here.
            mTxtWalletAddress.setText(mWalletAddress, TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Touching the sheet's background hides the keyboard.
     */
    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch(View v, MotionEvent event) {
        InputMethodManager inputManager =
                (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false lets the touch continue to the views underneath.
        return false;
    }

    /**
     * When this callback is registered with the sheet's behavior, dragging the sheet fully hidden
     * dismisses the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the listener on the material dialog's outside area keeps a tap outside the
        // sheet from closing it, so only the close button, a dismiss call or a hide does.
        getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // get wallet fragment refresh
        try {
            // Looks up the fragment tagged "Wallet" and asks it to refresh the balances after this
            // sheet closes.
            IRefreshCallback refreshCallback = (IRefreshCallback) ShowFragmentMethod.findFragment(getActivity(), "Wallet");
            refreshCallback.refresh();
        } catch (Exception e) {
            IRefreshCallback refreshCallback = (IRefreshCallback) Objects.requireNonNull(getActivity());
            refreshCallback.refresh();
        }
        // The unbind comes last, after the refresh, because views are no longer used after this
        // point.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        if (TextUtils.isEmpty(mTxtWalletAddress.getText().toString())) {
            showMessageOK(getResources().getString(R.string.txt_address_error));
            return;
        }
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
            return;
        }
        String walletAddress = mTxtWalletAddress.getText().toString();
        // This is the same scaling as in checkAmount, and longValue also truncates the fraction,
        // so the confirmed amount matches what was checked. For example, "0.5" becomes 50000000.
        // Text that is not a number, such as ".", is refused like an empty amount.
        BigDecimal totalAmount;
        try {
            totalAmount = new BigDecimal(mTxtAmount.getText().toString()).multiply(new BigDecimal(String
                    .valueOf(MONEYRATE)));
        } catch (NumberFormatException e) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
            return;
        }
        // The truncated unit count goes on, and showDialogCheck turns it back into a display
        // amount.
        showDialogCheck(getActivity(), walletAddress, totalAmount.longValue());


    }

    /**
     * Shows a confirmation with the address, the amount and the fee shown on screen. Confirming
     * closes the dialog and starts the identity check, which leads to checkSend.
     */
    private void showDialogCheck(Context ctx, String to_address, long amount) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_check, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        TextView txt_info = view.findViewById(R.id.txt_info);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        builder.setView(view);
        final AlertDialog alertCheck = builder.create();
        // The transparent window background lets the layout's own background shape show.
        alertCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The units are divided back by the rate; for example, 50000000 over new
        // BigDecimal("1.0E8") gives 0.5, and stripTrailingZeros plus toPlainString then yields
        // "0.5" with no exponent.
        BigDecimal sendamount = (new BigDecimal(amount)).divide(new BigDecimal(MONEYRATE + ""));
        sendamount = sendamount.stripTrailingZeros();
        String send_amount = sendamount.toPlainString();
        txt_info.setText(getResources().getString(R.string.txt_hint_address) + "：" + to_address + "\n\n" +
                getResources().getString(R.string.txt_amount) + "：" + send_amount + " " + mCoinType + "\n\n" +
                getResources().getString(R.string.txt_fee) + " : " + mTxtFeeValue.getText().toString() + " " + txt_fee_symbol.getText().toString());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertCheck.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is closed first, so it does not stay behind the authentication
                // or password prompt.
                alertCheck.dismiss();
                // From Android 9 onward AuthenticationMethod is tried first. Success sends the
                // transfer, failure falls back to the password dialog, and cancelling stops
                // without sending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AuthenticationMethod.authentication(ctx, true, new AuthenticationCallBack() {
                        @Override
                        public void success() {
                            checkSend(ctx, to_address, amount, send_amount);
                        }

                        @Override
                        public void fail() {
                            verify_bitsense_password_dialog(ctx, to_address, amount, send_amount);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                else {
                    // Older versions always ask for the account password.
                    verify_bitsense_password_dialog(ctx, to_address, amount, send_amount);
                }
            }
        });
        // A tap outside cannot close the confirmation, so the choice must be made with its
        // buttons.
        alertCheck.setCanceledOnTouchOutside(false);
        alertCheck.show();

    }

    /**
     * Asks for the account password and checks it through the token endpoint with the saved user
     * name. Only an HTTP success continues to checkSend, and any other result shows the same
     * failure message.
     */
    private void verify_bitsense_password_dialog(Context context, String to_address, long amount, String send_amount) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("驗證Bitsense密碼");

        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("請輸入您Bitsense帳號的密碼");
        input.setBackground(getActivity().getDrawable(R.drawable.background_style));
        alert.setView(input);
        alert.setPositiveButton("OK", (dialog, which) -> {
            // The typed password goes only into this request and is not stored.
            User user = new User(prefManager.getUserName(), input.getText().toString());
            APIService apiService =
                    RetrofitInstance.getRetrofitInstance().create(APIService.class);
            Call<User> call = apiService.tokenAuth(user);
            call.enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    try {
                        // Only the HTTP status is tested here; the returned User body is not read.
                        if (response.isSuccessful()) {
                            checkSend(context, to_address, amount, send_amount);
                        } else {
                            DialogMethod.showMessageOK(getActivity(), "Send Failed", "Send Failed", null);
                            return;
                        }
                    } catch (Exception e) {
                        DialogMethod.showMessageOK(getActivity(), "Send Failed", "Send Failed", null);
                        return;
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    DialogMethod.showMessageOK(getActivity(), "Send Failed", "Send Failed", null);
                }
            });

        });
        alert.setNegativeButton("Cancel", null);
        alert.show();

    }

    /**
     * Posts the transfer with a loading dialog shown. A success closes the sheet through
     * showDialog's close flag, a failure keeps the sheet open so the form can be corrected, and a
     * missing body is treated as an address error.
     */
    final void checkSend(Context context, String to_address, long amount, String send_amount) {
        AlertDialog loadingDialog = create_Indeterminate_HorizontalProgressBar_AlertDialog(context, getResources().getString(R.string.loading_send));
        loadingDialog.show();
        APIService api = RetrofitInstance.getRetrofitInstance()
                .create(APIService.class);

        // The amount is already in smallest units, and the location and phase match what
        // checkAmount sent.
        final Transfer transfer = new Transfer(to_address,
                longitude, latitude, amount, phase_name);
        final Call<TransferResponse> call = api.sendCoin("Token " + prefManager.getUserToken(), mCoinType, transfer);
        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                // The loading dialog is dismissed before the isAdded test, so it never stays open
                // after the sheet has gone.
                loadingDialog.dismiss();
                if (!isAdded()) return;
                String message = "";
                TransferResponse transferResponse = response.body();
                if (transferResponse != null) {

                    if (transferResponse.isSuccess()) {

                        // An external transfer gets only a processing notice, while an internal
                        // one repeats the address, amount and fee in the success message.
                        if (transferResponse.isIs_external()) {
                            message = getResources().getString(R.string.msg_send_success);
                            showDialog(getActivity(), message, getResources().getString(R.string.txt_status_process), true);
                        } else {
                            message = getResources().getString(R.string.txt_hint_address) + " : " + to_address + "\n" +
                                    getResources().getString(R.string.txt_amount) + " : " + send_amount + " " + mCoinType + "\n" +
                                    getResources().getString(R.string.txt_fee) + " : " + mTxtFeeValue.getText().toString() + " " + txt_fee_symbol.getText().toString();

                            showDialog(getActivity(), getResources().getString(R.string.msg_send_success), message, true);
                        }

                    } else {
                        // An unknown error code falls back to the text from
                        // getStringResourceByNameUnknow.
                        showDialog(getActivity(), getResources().getString(R.string.msg_send_error), StrMethod.getStringResourceByNameUnknow(getActivity(), transferResponse.getError()), false);
                    }

                } else {
                    // A null body, which Retrofit gives for a non-2xx reply, is shown as an
                    // address error with one confirm button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.msg_address_error));
                    builder.setIcon(R.mipmap.ic_launcher);
                    AlertDialog alert = builder.create();
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }
                    });
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                loadingDialog.dismiss();
                // No answer came back, e.g. with no network.
                if (isAdded())
                    showDialog(getActivity(), getResources().getString(R.string.msg_send_error), getResources().getString(R.string.no_internet_connection), false);
            }
        });
    }

    /**
     * Builds an uncancelled-on-back-not-set alert that holds an indeterminate horizontal bar under
     * the given message, padded like a standard dialog.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(Context context, String loadName) {
        // 準備要顯示進度的 ProgressBar
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        progressBar.setIndeterminate(true);

        LinearLayout linearLayout = new LinearLayout(context);

        // 將准備好的 ProgressBar 放到 AlertDialog 中
        linearLayout.addView(progressBar);

        // 我們要讓 ProgressBar 顯示的位置距兩旁有一點距離，所以要設定 padding
        int padding = getDialogPadding(context);
        // The top padding is used only when there is no message, because a message already sits
        // above the bar.
        linearLayout.setPadding(padding, (loadName == null ? padding : 0),
                padding, 0);

        return new AlertDialog.Builder(context).setMessage(loadName)
                .setView(linearLayout).create();
    }

    /**
     * Reads the theme's dialogPreferredPadding in pixels.
     */
    private int getDialogPadding(Context context) {
        TypedValue typedValue = new TypedValue();
        int attr[] = {R.attr.dialogPreferredPadding};

        TypedArray array = context.obtainStyledAttributes(typedValue.data, attr);
        // The value is -1 when the attribute does not resolve.
        int padding = array.getDimensionPixelSize(0, -1);
        // The TypedArray is recycled before returning, since it must not be kept.
        array.recycle();
        return padding;
    }

    /**
     * Shows a one-button result dialog with a title and a message. When closeFlag is true,
     * pressing the button also dismisses this sheet, which is how a successful send closes the
     * form.
     */
    private void showDialog(Context ctx, String title, String info, boolean closeFlag) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        TextView txt_Title = view.findViewById(R.id.txt_Title);
        TextView txt_info = view.findViewById(R.id.txt_info);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        builder.setView(view);
        final AlertDialog alert = builder.create();

        txt_Title.setText(title);
        txt_info.setText(info);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeFlag)
                    dismiss();

                alert.dismiss();
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }


    /**
     * Shows the message as the dialog title with a single confirm button that just closes it.
     */
    private void showMessageOK(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(message)
                .setPositiveButton(getResources().getString(R.string.confirm), null)
                .create()
                .show();
    }
}
