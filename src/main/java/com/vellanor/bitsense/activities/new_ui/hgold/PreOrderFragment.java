/*
 * Shows a bottom sheet for pre-ordering a coin. The caller's arguments supply the balance, coin
 * type, a rate and pre-order totals, which onCreateView displays, and the user then types an
 * amount. Tapping send leads through a chain of dialogs: an optional HGOLD notice, validation in
 * alreadyCheckTransaction, a confirm dialog, then device authentication or a password check
 * against the server, and finally checkSend. checkSend posts the pre-order together with the
 * location read when the view was built. The typed amount is multiplied by MONEYRATE and truncated
 * to a long before it is sent, then divided back for display, and when the view is destroyed the
 * wallet screen is asked to refresh.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.PreOrderTransferResponse;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.LocationTrack;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * PreOrderFragment_ViewBinding sets the fields bound by ButterKnife in onCreateView, and unbind
 * clears them to null in onDestroyView, so they are valid only between those two calls.
 */
public class PreOrderFragment extends BottomSheetDialogFragment {
    private Unbinder unbinder;
    /**
     * Filled once in onCreateView, and only when the tracker can get a location; otherwise
     * longitude and latitude keep their default 0.0 and are sent that way in every Transfer.
     */
    private double longitude;
    private double latitude;
    private LocationTrack locationTrack;
    private PrefManager prefManager;
    private String mCoinType;
    /**
     * Must be set from the "balance" argument before send is tapped, because onBtnSendClick reads
     * its coin symbol.
     */
    private CryptoCurrencies balance;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.txt_crypto)
    TextView txt_crypto;
    @BindView(R.id.txt_input_amount)
    EditText mTxtAmount;
    @BindView(R.id.txt_balance)
    TextView mTxtBalance;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Scale between the typed coin amount and the integer amount that is sent: the input is
     * multiplied by it, and the result is divided by it again for display. It is read from the
     * "MONEYRATE" argument with getLong, so it holds a whole number such as 100.0.
     */
    private double MONEYRATE = 1;
    /**
     * Allows up to nine fractional digits and drops trailing zeros, so a balance of 1.50 shows as
     * 1.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");

    public PreOrderFragment() {}


    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN; other states and slide offsets
     * are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so the custom bottom sheet theme is
        // applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // prefManager supplies the user name for the password check and the token for the
        // pre-order call.
        prefManager = new PrefManager(getActivity());

        locationTrack = new LocationTrack(getActivity());

        // When no location is available, the settings alert is shown and the sheet still opens
        // with the coordinates at 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        View view = inflater.inflate(R.layout.fragment_pre_order, container, false);

        // Binding has to come before the argument block, because that block writes into the bound
        // TextViews.
        unbinder = ButterKnife.bind(this, view);


        Bundle args = getArguments();
        if (args != null) {
            // The cast assumes the caller stored a CryptoCurrencies object under "balance".
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            mCoinType = args.getString("coin_type", "");
            // getLong returns 0 when the key is absent, and that value replaces the default of 1.
            MONEYRATE = args.getLong("MONEYRATE");
            String total_pre_order = args.getString("total_pre_order");
            String current_pre_order_amount = args.getString("current_pre_order_amount");
            String user_pre_order_amount = args.getString("user_pre_order_amount");

            // The three pre-order figures are shown as the raw strings passed in, each on its own
            // labelled line.
            tvDetail.setText(getResources().getString(R.string.total_pre_order) + ": " + total_pre_order + "\n"
                              + getResources().getString(R.string.current_pre_order) + ": " + current_pre_order_amount + "\n\n"
                              + getResources().getString(R.string.user_pre_order) + ": " + user_pre_order_amount + "\n");


            txt_crypto.setText(mCoinType);

            // For example, a crypto_amount of 2.5 with coin type "HGOLD" gives "<balance label>:
            // 2.5 HGOLD".
            mTxtBalance.setText(getResources().getString(R.string.txt_balance) + ": " + decimalFormat.format(balance.getCrypto_amount())  + " " + mCoinType);
        }

        return view;
    }


//------------------------button----------------------------------------------------------------------------------------

    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch (View v, MotionEvent event) {
        // Any touch on the sheet layout hides the keyboard; returning false leaves the event
        // unconsumed, so child views still receive it.
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * Any editor action on the amount field, such as Done, only hides the keyboard; returning true
     * consumes the action, so the default handling does not run.
     */
    @OnEditorAction(R.id.txt_input_amount)
    boolean onEditorAction ( TextView v, int actionId, KeyEvent event) {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * The binding's TextWatcher calls this and the two watcher methods below on every edit of the
     * amount field; none of them takes any action.
     */
    void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        // Symbols other than HGOLD, compared in upper case, go straight to validation; HGOLD first
        // shows a notice whose submit button runs the same validation.
        if (!balance.coinInfo.getSymbol().toUpperCase().equals("HGOLD")) {
            alreadyCheckTransaction();
        } else {
            showHGoldUnderstandAlert(getActivity());
        }

    }

    @OnClick(R.id.button_close)
    public void onBtnCloseClick(View view) {
        dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the click listener from the material sheet's outside area, so tapping outside
        // the sheet does not close it; the dialog already exists by this point in the lifecycle.
        View touch_outside = getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside);
        touch_outside.setOnClickListener(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the fragment found as "Wallet" to refresh. If that lookup or cast throws, the
        // activity is refreshed instead, so the activity must then implement IRefreshCallback.
        try {
            ((IRefreshCallback) ShowFragmentMethod.findFragment(getActivity(), "Wallet")).refresh();
        } catch (Exception e) {
            ((IRefreshCallback) Objects.requireNonNull(getActivity())).refresh();
        }
        // Clears the bound views and listeners; a second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Turns the typed amount into the integer amount to send. For example, "1.234" with MONEYRATE
     * 100.0 gives 123.4000, and longValue truncates that to 123, so any fraction smaller than one
     * unit of the rate is dropped before confirmation.
     */
    private void alreadyCheckTransaction() {
        // An empty amount, or text that isn't a number (a lone "."), only shows an error and
        // sends nothing.
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
            return;
        }

        BigDecimal decimal;
        try {
            // String.valueOf on the double rate gives "100.0" for 100, and the product keeps the
            // full precision of the input until longValue.
            decimal = new BigDecimal(mTxtAmount.getText().toString()).multiply(new BigDecimal(String.valueOf(MONEYRATE)));
        } catch (NumberFormatException e) {
            showMessageOK(getResources().getString(R.string.txt_amount_error));
            return;
        }

        showDialogCheck(getActivity(), decimal.longValue());
    }


    /**
     * Builds the confirm dialog, which converts amount back to coin units for the text and for the
     * later success message; its submit button starts authentication, which leads to checkSend.
     */
    private void showDialogCheck(Context context, long amount) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.dialog_send_check, null);
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        TextView tv_title = dialoglayout.findViewById(R.id.txt_Title);
        tv_title.setText(getResources().getString(R.string.pre_order_confirm_content));

        final TextView tv_content = dialoglayout.findViewById(R.id.txt_info);
        final Button btn_submit = dialoglayout.findViewById(R.id.btn_submit);
        final Button btn_cancel = dialoglayout.findViewById(R.id.btn_cancel);

        builder.setView(dialoglayout);
        AlertDialog alertCheck = builder.create();
        alertCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Reverses the scaling, so 123 divided by 100.0 gives 1.23; the user therefore confirms
        // the truncated amount, not the raw input.
        BigDecimal m_send_amount = new BigDecimal(amount).divide(new BigDecimal("" +MONEYRATE));
        // stripTrailingZeros followed by toPlainString shows 100 as "100" instead of "100.0" or
        // "1E+2".
        String sendAmount = m_send_amount.stripTrailingZeros().toPlainString();
        String content = getResources().getString(R.string.txt_amount) + "：" + sendAmount + " " + mCoinType ;

        tv_content.setText(content);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertCheck.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes first. From Android P on, device authentication runs:
                // success goes to checkSend, failure falls back to the password dialog and cancel
                // ends the flow. Older versions go straight to the password dialog.
                alertCheck.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AuthenticationMethod.authentication(context, true, new AuthenticationCallBack() {
                        @Override
                        public void success() {
                            checkSend(context, amount, sendAmount);
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void fail() {
                            verify_bitsense_password_dialog(context, amount, sendAmount);
                        }

                    });
                } else {
                    verify_bitsense_password_dialog(context, amount, sendAmount);
                }
            }
        });
        alertCheck.setCanceledOnTouchOutside(false);
        alertCheck.show();
    }

    /**
     * Asks for the account password and checks it with tokenAuth under the stored user name. Only
     * a successful response proceeds to checkSend; any other response, an exception while handling
     * it, or a network failure shows a "Send Failed" message instead.
     */
    private void verify_bitsense_password_dialog(Context context, long amount, String sendAmount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));
        EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        editText.setBackground(getActivity().getDrawable(R.drawable.background_style));
        builder.setView(editText);

        builder.setPositiveButton("OK", (dialog, which) -> {
            // The password is read when OK is pressed; the dialog closes with that button, so a
            // retry has to start again from send.
            User verifyPasswordUser = new User(prefManager.getUserName(), editText.getText().toString());
            Retrofit tokenRetrofit = RetrofitInstance.getRetrofitInstance();
            APIService tokenService = tokenRetrofit.create(APIService.class);
            Call<User> tokenCall = tokenService.tokenAuth(verifyPasswordUser);

            tokenCall.enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    try {
                        if (response.isSuccessful()) {
                            checkSend(context, amount, sendAmount);
                        } else {
                            DialogMethod.showMessageOK(getActivity(), "Send Failed", StrMethod.getStringResourceByNameUnknow(getActivity(),"alert_verify_bitsense_password_error"), null);
                        }
                    } catch (Exception e) {
                        DialogMethod.showMessageOK(getActivity(), "Send Failed", StrMethod.getStringResourceByNameUnknow(getActivity(),"alert_verify_bitsense_password_error"), null);
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    DialogMethod.showMessageOK(getActivity(), "Send Failed", "Please try again", null);
                }
            });
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    /**
     * Posts the pre-order: it shows a progress dialog, sends the scaled amount and the stored
     * coordinates for mCoinType, then reports the outcome in a dialog. sendAmount is used only for
     * the success text.
     */
    final void checkSend(Context context, long amount, String sendAmount) {

        AlertDialog dialog = create_Indeterminate_HorizontalProgressBar_AlertDialog(context, getResources().getString(R.string.loading_send));
        dialog.show();
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        APIService apiService = retrofit.create(APIService.class);
        // The API expects the stored token prefixed with "Token " in the authorization header.
        String token = "Token " + prefManager.getUserToken();
        Transfer transfer = new Transfer(amount, longitude, latitude);
        Call<PreOrderTransferResponse> call = apiService.pre_order(token, mCoinType, transfer);

        call.enqueue(new Callback<PreOrderTransferResponse>() {
            @Override
            public void onResponse(Call<PreOrderTransferResponse> call, Response<PreOrderTransferResponse> response) {
                // The progress dialog is closed before the isAdded check in both callbacks, so it
                // closes even when the sheet is already gone.
                dialog.dismiss();
                // A reply that comes back after the sheet has gone is dropped.
                if (!isAdded()) return;

                // Retrofit gives a null body for non-2xx responses, so those responses fall
                // through to the generic error dialog below.
                PreOrderTransferResponse transferResponse = response.body();

                if (transferResponse != null) {
                    if (transferResponse.isSuccess()) {

                        String message = getString(R.string.pre_order_success_alert_content) + ":\n" + sendAmount + " " + mCoinType;
                        // Success passes dismissAll as true, so confirming the message also closes
                        // the sheet, which triggers the wallet refresh in onDestroyView.
                        showDialog(getActivity(), getString(R.string.pre_order_success), message, true);

                    } else {
                        // The server's error string is used as a resource name to look up the text
                        // shown to the user.
                        showDialog(getActivity(), getString(R.string.pre_order_failure), StrMethod.getStringResourceByNameUnknow(getActivity(),transferResponse.getError()), false);
                    }
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.msg_address_error));
                    builder.setIcon(R.mipmap.ic_launcher);
                    final AlertDialog alert = builder.create();
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<PreOrderTransferResponse> call, Throwable t) {
                // A network failure closes the progress dialog and, while the sheet is there,
                // shows the failure.
                dialog.dismiss();
                if (isAdded())
                    showDialog(getActivity(), getString(R.string.pre_order_failure), getString(R.string.try_again_later), false);
            }
        });
    }


    /**
     * Builds, without showing it, a dialog with the message above an indeterminate horizontal bar
     * stretched to full width; checkSend shows it and dismisses it.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(Context context, String message) {

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(lp);
        progressBar.setIndeterminate(true);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(progressBar);

        // The side padding is taken from the theme's dialogPreferredPadding.
        int paddingPixel = getDialogPadding(context);
        // top padding only when there is no message above the bar
        int paddingTop = message == null ? paddingPixel : 0;
        linearLayout.setPadding(paddingPixel,paddingTop,paddingPixel,0);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(linearLayout)
                .create();

        return dialog;

    }

    /**
     * Resolves dialogPreferredPadding in pixels, returning -1 if it doesn't resolve; the finally
     * block recycles the TypedArray on both return and exception.
     */
    private int getDialogPadding(Context context) {
        int[] attrs = { R.attr.dialogPreferredPadding };
        TypedArray a = context.obtainStyledAttributes(new TypedValue().data, attrs);
        try {
            return a.getDimensionPixelSize(0, -1);
        } finally {
            a.recycle();
        }
    }

    /**
     * Shows a title, a message and one button. With dismissAll the button closes the sheet before
     * the dialog; otherwise only the dialog closes and the user can edit the amount again.
     */
    private void showDialog(Context context, String titleText, String contentText, boolean dismissAll) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.dialog_send_message, null);
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        final TextView title = dialoglayout.findViewById(R.id.txt_Title);
        final TextView content = dialoglayout.findViewById(R.id.txt_info);
        final Button btn_submit = dialoglayout.findViewById(R.id.btn_submit);

        builder.setView(dialoglayout);
        AlertDialog alert = builder.create();

        title.setText(titleText);
        content.setText(contentText);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dismissAll) {
                    dismiss();
                }
                alert.dismiss();
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    // alert
    private void showMessageOK(String message) {
        // Shows the message as the title only, with a confirm button that just closes it; it is
        // used for amount errors.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(message)
                .setPositiveButton(getResources().getString(R.string.confirm), null)
                .create()
                .show();
    }

    /**
     * Shows the HGOLD notice with scrollable content. Cancel closes it; Submit runs
     * alreadyCheckTransaction and then closes it, so any error or confirm dialog opens before the
     * notice goes away.
     */
    private void showHGoldUnderstandAlert(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.hgold_send_alert, null);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvContent = dialoglayout.findViewById(R.id.tvContent);
        Button btnSubmit = dialoglayout.findViewById(R.id.btnSubmit);
        Button btnCancel = dialoglayout.findViewById(R.id.btnCancel);

        builder.setView(dialoglayout);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

        // The window is styled after show(): a transparent background, centred placement, 100 px
        // side padding on the decor view, full width and wrap-content height.
        Window window = alert.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        // 顯示內容
        tvTitle.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_title"));
        // The texts are looked up by resource name through StrMethod, not set in the layout.
        tvContent.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_content"));

        // Button
        btnSubmit.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_submit"));
        btnCancel.setText(StrMethod.getStringResourceByName(getActivity(), "hgold_send_alert_cancel"));


        // 可捲動
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        btnCancel.setOnClickListener(v -> {
            alert.dismiss();
        });
        btnSubmit.setOnClickListener(v -> {
            alreadyCheckTransaction();
            alert.dismiss();
        });

    }

}
