/*
 * Lets the user send a coin from one wallet balance in a bottom sheet. onCreateView reads the
 * balance, coin label, unit rate, gas limit, phase name and fee list from the fragment arguments,
 * fills the labels and builds one fee segment per FeeModel. Picking a segment writes the fee into
 * the fee text view, which calcTotal and the later dialogs read back as the current fee. The send
 * button leads through an optional HGOLD notice, input checks, a confirmation dialog, then device
 * authentication or a password check, and finally checkSend posts the transfer with the chosen
 * fee, location and phase name. When the view is destroyed, the "Wallet" fragment, or else the
 * host activity, is asked to refresh.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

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
import com.vellanor.bitsense.tools.models.BTC_Fee;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.TransferResponse;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.LocationTrack;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectRequestListener;

/**
 * Its dialog theme is set in onCreate, and taps outside the sheet are disabled in
 * onActivityCreated, so the sheet closes only through the close button, a finished send or
 * dismiss().
 */
public class NewBottomSheetSendFragment extends BottomSheetDialogFragment {

    /**
     * Request code passed to startActivityForResult for the QR scanner; onActivityResult checks
     * only the result code, not this value.
     */
    private static final int GET_WALLET_ADDRESS = 5;

    /**
     * Set as the action of the intent that opens ScanQRActivity.
     */
    protected final static String ACTION_GETWALLET_ADDRESS = "action_wallet_address";

    /**
     * Both coordinates are read once in onCreateView when a location can be obtained; otherwise
     * they keep their default 0.0 and are sent as such in the Transfer.
     */
    private double latitude;
    private double longitude;

    private PrefManager prefManager;
    /**
     * Last address returned by the QR scanner; it is copied straight into the address field.
     */
    private String mWalletAddress;
    private Unbinder unbinder;
    double crypto_amount;
    /**
     * Multiplied with the selected gwei fee by gweiToETH for coins where is_etherscan() is true.
     */
    private int gasLimit;
    /**
     * Passed unchanged into every Transfer built by checkSend.
     */
    private String phase_name;
    /**
     * Factor between a typed amount and the long amount that is sent. When the arguments bundle
     * exists, it is replaced by bundle.getLong("MONEYRATE"), which gives 0 if the key is absent.
     * String.valueOf on this double gives text such as "1.0E8", which BigDecimal parses correctly.
     */
    private double MONEYRATE = 100000000;
    /**
     * Shows up to nine fraction digits and drops trailing zeros, so 0.5 becomes "0.5" and 2.0
     * becomes "2".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    private LocationTrack locationTrack;
    /**
     * Fee options in segment order: the column of a selected segment is used as an index into this
     * list, and checkSend parses the chosen entry's value with Long.parseLong, so each value must
     * be whole-number text.
     */
    List<FeeModel> arr_fee;
    /**
     * Coin label shown next to the balance and sent amount; it defaults to "" when the argument is
     * missing.
     */
    private String mCoinType;
    private BTC_Fee btc_fee;
    /**
     * Balance being sent; its coinInfo decides whether the fee is shown and totalled in ETH
     * (ERC-20) or in the coin's own symbol.
     */
    private CryptoCurrencies balance;
    private List<CryptoCurrencies> currencyItemList;
    @BindView(R.id.segmented_control)
    SegmentedControl segmented_control;
    /**
     * Holds the fee as plain decimal text; calcTotal parses it with BigDecimal, and the
     * confirmation and success dialogs show it as is.
     */
    @BindView(R.id.txt_fee_standard)
    TextView mTxtFeeValue;
    /**
     * Shown only for ERC-20 tokens, whose fee is shown in ETH; it is hidden for every other coin.
     */
    @BindView(R.id.txt_eth_balance)
    TextView mTxtEthBalance;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.txt_input_amount)
    EditText mTxtAmount;
    @BindView(R.id.txt_wallet_address)
    EditText mTxtWalletAddress;
    @BindView(R.id.btn_send)
    Button btn_send;

    @BindView(R.id.txt_crypto)
    TextView txt_crypto;

    @BindView(R.id.txt_balance)
    TextView mTxtBalance;

    /**
     * Filled only by calcTotal.
     */
    @BindView(R.id.txt_total_value)
    TextView mTxtTotalValue;

    @BindView(R.id.fee_crypto)
    TextView fee_crypto;

    /**
     * The style has to be set here, before the dialog is created, so that it takes the custom
     * bottom sheet theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    /**
     * Reads location and arguments, binds the views, then turns arr_fee into segments whose
     * selection drives the fee text and the total.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        prefManager = new PrefManager(getActivity());
        locationTrack = new LocationTrack(getActivity());
        // When no location is available, only the settings alert is shown; the coordinates stay
        // 0.0 and the sheet still opens.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        View view = inflater.inflate(R.layout.fragment_new_bottom_sheet_send, container, false);
        // Binding must come before the setText calls below, because the bound fields are null
        // until then.
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            mCoinType = bundle.getString("coin_type", "");
            MONEYRATE = bundle.getLong("MONEYRATE");
            crypto_amount = bundle.getDouble("crypto_amount");
            gasLimit = bundle.getInt("gasLimit");
            phase_name = bundle.getString("phase_name");
            arr_fee = (List<FeeModel>) bundle.getSerializable("arr_fee");
            txt_crypto.setText(mCoinType);
            // The balance line combines the localized label with the decimal-formatted amount, for
            // example "<label>: 0.00012 <coin>" for an amount of 0.00012.
            mTxtBalance.setText(getResources().getString(R.string.txt_balance) + ": " + decimalFormat.format(balance.getCrypto_amount()) + " " + mCoinType);
            // ERC-20 tokens pay their fee in ETH, so the fee label says ETH and the ETH balance is
            // shown when fee_balance is present.
            if (balance.coinInfo.isErc_20()) {
                fee_crypto.setText("ETH");
                if (balance.fee_balance != null) {
                    mTxtEthBalance.setText(getResources().getString(R.string.txt_balance) + ": " + balance.fee_balance.getCoinInfo().displayAmount(balance.fee_balance.getAmount()) + " ETH");
                }
            } else {
                fee_crypto.setText(balance.coinInfo.getSymbol());
                mTxtEthBalance.setVisibility(View.GONE);
            }
        }
        // The Done action lets onEditorAction hide the keyboard and recalculate the total when the
        // user finishes typing the address.
        mTxtWalletAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mTxtWalletAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        List<String> name_list_arr_fee = new ArrayList<>();
        // Each FeeModel name serves as both the lookup name and the default, and names are added
        // in list order, so segment columns line up one to one with arr_fee indices.
        for (FeeModel feeModel : arr_fee) {
            name_list_arr_fee.add(StrMethod.getStringResourceByNameDefault(getActivity(), feeModel.getName(), feeModel.getName()));
        }
        // Segments are cleared first, so each new view starts with only the current fee list.
        segmented_control.removeAllSegments();
        if (this.arr_fee != null) {
            if (this.arr_fee.size() > 0) {
                segmented_control.addSegments(name_list_arr_fee);
                // Each selection writes the fee for the chosen column into mTxtFeeValue before
                // calcTotal reads it back.
                segmented_control.setOnSegmentSelectRequestListener(new OnSegmentSelectRequestListener() {
                    @Override
                    public boolean onSegmentSelectRequest(SegmentViewHolder prospectiveSelected) {
                        // For these coins the gwei value and gasLimit are converted to an ETH
                        // string; the same string is parsed again as a double to show its rate
                        // beside the "ETH" label.
                        if (balance.coinInfo.is_etherscan()) {
                            mTxtFeeValue.setText(StrMethod.gweiToETH(arr_fee.get(prospectiveSelected.getColumn()).getValue(), gasLimit));
                            double value = Double.parseDouble(StrMethod.gweiToETH(arr_fee.get(prospectiveSelected.getColumn()).getValue(), gasLimit));
                            fee_crypto.setText("ETH(" + StrMethod.calcRate(getActivity(), "ETH", value) + ")");
                        } else {
                            mTxtFeeValue.setText(StrMethod.satoshiToBTC(arr_fee.get(prospectiveSelected.getColumn()).getValue()));
                        }
                        // The total is recalculated after the fee text changes, so it always uses
                        // the newly selected fee.
                        calcTotal();
                        // Returning true accepts the requested selection.
                        return true;
                    }
                });
                // Index 1 is the second fee option, so this start-up selection expects at least
                // two entries in arr_fee.
                segmented_control.setSelectedSegment(1);
            }
        }
        return view;
    }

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

    private void displayHGOLDTitle() {
        if (balance.currencyName.equals("HGOLD")) {
            tvTitle.setText(getImageSpan(getActivity()));
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    // Puts the logo drawable over the character at the first '%' of the title
    public static SpannableString getImageSpan(Context context) {
        String sendTitle = context.getResources().getString(R.string.new_send_title);
        String[] strSendTitle = sendTitle.split("%");
        SpannableString ss = new SpannableString(context.getResources().getString(R.string.new_send_title));
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_digifinex);
        // The bounds are fixed at 200 by 36 pixels, so the logo size does not follow the screen
        // density.
        drawable.setBounds(0, 0, 200, 36);
        ImageSpan imageSpan = new ImageSpan(drawable);
        int start = strSendTitle[0].length();
        int end = start + 1;
        ss.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Handles the Done action of both input fields: hides the keyboard and recomputes the total.
     * Returning true consumes the action, so the default editor handling does not run.
     */
    @OnEditorAction({R.id.txt_wallet_address, R.id.txt_input_amount})
    boolean onEditorAction(TextView textView, int i, KeyEvent event) {
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        calcTotal();
        return true;
    }

    void afterTextChanged(Editable editable) {
        calcTotal();
    }

    void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shows what the send will cost from the amount field and the fee text. With an empty amount
     * only the fee is shown, such as "0.00010000" becoming "0.0001". ERC-20 amounts and fees are
     * in different coins, so they are joined as text ("5 TOKEN + 0.002 ETH") instead of being
     * added. Other coins are summed, for example 0.5 + 0.0001 = 0.5001.
     */
    private void calcTotal() {
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            BigDecimal txt_fee = (new BigDecimal(this.mTxtFeeValue.getText().toString()));
            mTxtTotalValue.setText(txt_fee.stripTrailingZeros().toPlainString() + " " + ((!balance.coinInfo.isErc_20()) ? " " + balance.coinInfo.getSymbol() : " ETH"));
        } else {
            if (balance.coinInfo.isErc_20()) {
                mTxtTotalValue.setText(mTxtAmount.getText().toString() + " " + balance.coinInfo.getSymbol() + " + " + mTxtFeeValue.getText().toString() + " ETH");
            } else {
                try {
                    BigDecimal txt_amount = new BigDecimal(mTxtAmount.getText().toString());
                    BigDecimal txt_fee = (new BigDecimal(this.mTxtFeeValue.getText().toString()));
                    mTxtTotalValue.setText((txt_amount.add(txt_fee)).stripTrailingZeros().toPlainString() + " " + ((!balance.coinInfo.isErc_20()) ? " " + balance.coinInfo.getSymbol() : " ETH"));
                } catch (NumberFormatException ignore) {

                }

            }
        }
    }

    /**
     * The scanned address comes back through onActivityResult.
     */
    @OnClick(R.id.btnQRScan)
    public void onBtnScanQRClick(View view) {
        Intent intent = new Intent(getActivity(), ScanQRActivity.class);
        intent.setAction(ACTION_GETWALLET_ADDRESS);
        startActivityForResult(intent, GET_WALLET_ADDRESS);
    }

    @OnClick(R.id.button_close)
    public void onBtnCloseClick(View view) {
        dismiss();
    }

    /**
     * Any RESULT_OK result replaces the address field with its "walletaddress" extra; the EDITABLE
     * buffer type lets the user still correct it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mWalletAddress = data.getStringExtra("walletaddress");
            mTxtWalletAddress.setText(mWalletAddress, TextView.BufferType.EDITABLE);
        }
    }


    /**
     * Hides the keyboard on any touch of the sheet layout; returning false leaves the touch
     * unconsumed so the views still receive it.
     */
    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the click listener of the dialog's touch_outside view stops a tap outside the
        // sheet from closing it.
        getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnClickListener(null);
    }

    /**
     * Refreshes the wallet so balances reflect a completed send. A missing "Wallet" fragment or a
     * failed cast falls back to the host activity, which must then implement IRefreshCallback. The
     * views are unbound last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            IRefreshCallback refreshCallback = (IRefreshCallback) ShowFragmentMethod.findFragment(getActivity(), "Wallet");
            refreshCallback.refresh();
        } catch (Exception e) {
            IRefreshCallback refreshCallback = (IRefreshCallback) requireActivity();
            refreshCallback.refresh();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        // The symbol is compared in upper case, so any spelling of HGOLD first gets the notice,
        // whose submit button then runs the same checks.
        if (!balance.coinInfo.getSymbol().toUpperCase().equals("HGOLD")) {
            alreadyCheckTransaction();
        } else {
            showHGoldUnderstandAlert(getActivity());
        }
    }

    /**
     * The address is checked only for being non-empty; the amount must be non-empty and parse as a
     * number before the confirmation dialog opens.
     */
    private void alreadyCheckTransaction() {
        if (TextUtils.isEmpty(mTxtWalletAddress.getText().toString())) {
            // validation to make sure the address is there
            showMessageOK(getResources().getString(R.string.txt_address_error));
        } else if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
        } else {
            String to_address = mTxtWalletAddress.getText().toString();
            // Converts the typed amount to smallest units, and longValue() drops any fraction
            // below one unit. For example, "0.123456789" × 100000000 = 12345678.9, which is sent
            // as 12345678.
            // An amount that is no number (a lone ".") gets the amount error.
            try {
                BigDecimal amount = new BigDecimal(mTxtAmount.getText().toString()).multiply(new BigDecimal(String.valueOf(MONEYRATE)));
                showDialogCheck(getActivity(), to_address, amount.longValue());
            } catch (NumberFormatException e) {
                showMessageOK(getResources().getString(R.string.txt_amount_error));
            }
        }
    }

    /**
     * Confirms the send with a recap, then routes to authentication. The shown amount is
     * recomputed from the long value, so it matches what is actually sent; for example, 12345678
     * divided by 100000000 gives "0.12345678".
     */
    private void showDialogCheck(Context ctx, String to_address, long amount) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_check, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        TextView txt_Title = view.findViewById(R.id.txt_Title);
        TextView txt_info = view.findViewById(R.id.txt_info);
        final Button btn_submit = view.findViewById(R.id.btn_submit);
        final Button btn_cancel = view.findViewById(R.id.btn_cancel);
        builder.setView(view);
        final AlertDialog alertCheck = builder.create();
        // A transparent window background lets the inflated layout's own background show.
        alertCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String send_amount = new BigDecimal(amount).divide(new BigDecimal(String.valueOf(MONEYRATE))).stripTrailingZeros().toPlainString();
        txt_info.setText(getResources().getString(R.string.txt_hint_address) + "：" + to_address + "\n\n"
                + getResources().getString(R.string.txt_amount) + "：" + send_amount + " " + mCoinType + "\n\n"
                + getResources().getString(R.string.txt_fee) + " : "
                + mTxtFeeValue.getText().toString());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertCheck.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertCheck.dismiss();
                // On Android P and later, device authentication runs first: success goes straight
                // to checkSend, failure falls back to the password dialog, and cancel does
                // nothing. Older versions always use the password dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AuthenticationMethod.authentication(ctx, true, new AuthenticationCallBack() {
                        @Override
                        public void fail() {
                            verify_bitsense_password_dialog(ctx, to_address, amount, send_amount);
                        }

                        @Override
                        public void success() {
                            checkSend(ctx, to_address, amount, send_amount);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    verify_bitsense_password_dialog(ctx, to_address, amount, send_amount);
                }
            }
        });

        alertCheck.setCanceledOnTouchOutside(false);
        alertCheck.show();
    }

    /**
     * Confirms the user by posting the stored user name and the typed password to the token
     * endpoint. Any successful HTTP response leads to checkSend, and the returned User is not
     * read. An unsuccessful response or an exception shows the password error, and a network
     * failure shows "Please try again".
     */
    private void verify_bitsense_password_dialog(Context context, String toAddress, long amount, String sendAmount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));
        final EditText mEdtPassword = new EditText(getActivity());
        mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdtPassword.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        mEdtPassword.setBackground(getActivity().getDrawable(R.drawable.background_style));
        builder.setView(mEdtPassword);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            User user = new User(prefManager.getUserName(), mEdtPassword.getText().toString());
            APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            Call<User> token_call = apiService.tokenAuth(user);
            token_call.enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    try {
                        if (response.isSuccessful()) {
                            checkSend(context, toAddress, amount, sendAmount);
                        } else {
                            DialogMethod.showMessageOK(getActivity(), "Send Failed",
                                    StrMethod.getStringResourceByNameUnknow(getActivity(), "alert_verify_bitsense_password_error"),
                                    null);
                        }
                    } catch (Exception e) {
                        DialogMethod.showMessageOK(getActivity(), "Send Failed",
                                StrMethod.getStringResourceByNameUnknow(getActivity(), "alert_verify_bitsense_password_error"), null);
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    DialogMethod.showMessageOK(getActivity(), "Send Failed",
                            "Please try again",
                            null);
                }
            });
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Posts the transfer while a loading dialog is shown. The fee is the arr_fee value at the last
     * selected segment, parsed as a long, so "20" is sent as 20. The user token goes in the header
     * as "Token <token>".
     */
    final void checkSend(Context context, String to_address, long amount, String sendAmount) {
        final AlertDialog loadingDialog = create_Indeterminate_HorizontalProgressBar_AlertDialog(context, getResources().getString(R.string.loading_send));
        loadingDialog.show();
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Transfer transfer = new Transfer(to_address, longitude, latitude, amount, phase_name, Long.parseLong(arr_fee.get(segmented_control.getLastSelectedAbsolutePosition()).getValue()));
        Call<TransferResponse> transferResponseCall = apiService.sendCoin_v2("Token " + prefManager.getUserToken(), balance.getCoin(), transfer);
        transferResponseCall.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                loadingDialog.dismiss();
                // A reply that comes back after the sheet has gone is dropped.
                if (!isAdded()) return;
                TransferResponse transferResponse = response.body();
                // Retrofit returns a null body for unsuccessful HTTP responses, and that case gets
                // the address error dialog.
                if (transferResponse != null) {
                    if (transferResponse.isSuccess()) {
                        boolean is_external = transferResponse.isIs_external();
                        // External transfers only report that they are being processed; internal
                        // ones show the address, amount and fee. Both close the sheet when the
                        // dialog is confirmed.
                        if (is_external) {
                            showDialog(getActivity(), getResources().getString(R.string.msg_send_success), getResources().getString(R.string.txt_status_process), true);
                        } else {
                            String message_send_success = getResources().getString(R.string.txt_hint_address) + " : " + to_address + "\n"
                                    + getResources().getString(R.string.txt_amount) + " : " + sendAmount + " " + mCoinType + "\n"
                                    + getResources().getString(R.string.txt_fee) + " : "
                                    + mTxtFeeValue.getText().toString();
                            showDialog(getActivity(), getResources().getString(R.string.msg_send_success), message_send_success, true);
                        }
                    } else {
                        // The server error string is used both as the resource name to look up and
                        // as the text shown when no resource matches.
                        showDialog(getActivity(), getResources().getString(R.string.msg_send_error), StrMethod.getStringResourceByNameDefault(getActivity(), transferResponse.getError(), transferResponse.getError()), false);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.msg_address_error));
                    builder.setIcon(R.mipmap.ic_launcher);
                    AlertDialog alert = builder.create();
                    alert.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                // A network failure only closes the loading dialog; no message is shown.
                loadingDialog.dismiss();
            }


        });
    }


    /**
     * Builds an indeterminate horizontal progress bar inside a padded layout as the dialog view.
     * Top padding is added only when there is no message, since a message already takes the space
     * above the bar.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(
            Context context, String message) {
        ProgressBar indeterminal_bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        indeterminal_bar.setLayoutParams(new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        indeterminal_bar.setIndeterminate(true);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(indeterminal_bar);
        int padding = getDialogPadding(context);
        linearLayout.setPadding(padding, message == null ? padding : 0, padding, 0);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(linearLayout)
                .create();

        return alertDialog;
    }

    /**
     * Reads dialogPreferredPadding through obtainStyledAttributes and returns -1 when no dimension
     * is found; the TypedArray is recycled before returning.
     */
    private int getDialogPadding(Context context) {
        int[] attrs = new int[]{R.attr.dialogPreferredPadding};
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(
                typedValue.data, attrs);
        int value = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return value;
    }

    /**
     * Shows a one-button result dialog. When is_finish is true, the button also dismisses the
     * bottom sheet itself, not only this dialog.
     */
    private void showDialog(Context ctx, String title, String message, boolean is_finish) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        TextView txt_Title = view.findViewById(R.id.txt_Title);
        TextView txt_info = view.findViewById(R.id.txt_info);
        final Button btn_submit = view.findViewById(R.id.btn_submit);
        builder.setView(view);
        final AlertDialog alert = builder.create();
        txt_Title.setText(title);
        txt_info.setText(message);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_finish) {
                    dismiss();
                }
                alert.dismiss();
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Shows the message as the dialog title with a single confirm button that only closes it.
     */
    private void showMessageOK(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(message)
                .setPositiveButton(getResources().getString(R.string.confirm), null)
                .create()
                .show();
    }

    /**
     * Shows the HGOLD notice. Its window is adjusted after show() to center it with a transparent
     * background and 100-pixel side padding at full width. All texts are looked up by resource
     * name, and the content scrolls when it is long.
     */
    private void showHGoldUnderstandAlert(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.hgold_send_alert, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView tvTitle = view.findViewById(R.id.tvTitle);

        TextView tvContent = view.findViewById(R.id.tvContent);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);

        Button btnCancel = view.findViewById(R.id.btnCancel);

        builder.setView(view);

        final android.app.AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        tvTitle.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_title"));
        tvContent.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_content"));
        btnSubmit.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_submit"));
        btnCancel.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_cancel"));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Submit runs the address and amount checks before closing the notice, so any error
        // message appears after the notice is gone.
        btnSubmit.setOnClickListener(v -> {
            alreadyCheckTransaction();
            dialog.dismiss();
        });

    }
}
