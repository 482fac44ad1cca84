/*
 * Runs a screen where the user pre-orders an amount of a coin. onCreate reads the coin, the
 * balance, the rate and the pre-order totals from the intent extras, fills the summary text,
 * animates the range bar and records the device location once. Pressing send may first show a
 * pledge notice. Then alreadyCheckTransaction turns the typed amount into whole scaled units and
 * showDialogCheck asks for confirmation. The user is verified by device authentication or by
 * account password before checkSend posts the order. MONEYRATE, mCoinType, balance and the stored
 * location are set in onCreate and read by the later steps, and Retrofit callbacks report each
 * result in a dialog, with a successful order closing the screen.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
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

import com.jaygoo.widget.RangeSeekBar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.animation.RangeSeekBarAnimation;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.PreOrderTransferResponse;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.LocationTrack;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Its view fields and click handlers are wired by PreOrderActivity_ViewBinding when
 * ButterKnife.bind runs in onCreate, so no bound field may be used before that call.
 */
public class PreOrderActivity extends BaseActivity {
    @BindView(R.id.txt_crypto) TextView txt_crypto;
    @BindView(R.id.txt_input_amount) EditText mTxtAmount;
    @BindView(R.id.txt_balance) TextView mTxtBalance;
    @BindView(R.id.btn_send) Button btn_send;
    @BindView(R.id.pgPreOrder) RangeSeekBar pgPreOrder;
    @BindView(R.id.tvDetail) TextView tvDetail;
    /**
     * Scale between a typed coin amount and the whole units sent to the server. It defaults to 1
     * and is replaced from the extras; with 100, a typed 1.5 becomes 150 units.
     */
    private double MONEYRATE = 1;
    /**
     * Prints up to nine fraction digits and drops trailing zeros, so a balance of 2.50 shows as
     * 2.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    private PrefManager prefManager;
    /**
     * These keep their default 0.0 when no location can be read, and are sent that way with the
     * order.
     */
    private double longitude, latitude;
    private LocationTrack locationTrack;
    /**
     * Supplies the shown balance and the symbol that decides whether the pledge notice appears. It
     * is assigned only when extras are present.
     */
    private CryptoCurrencies balance;
    private String mCoinType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order);
        ActivityUtils.setStatusBarColor(this, this.getResources().getColor(R.color.hgold_main_color),
                false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Binding has to come before any use of the view fields. The bar is then disabled, so it
        // only displays progress and cannot be dragged.
        ButterKnife.bind(this);
        pgPreOrder.setEnabled(false);
        prefManager = new PrefManager(this);

        // Location is read only here, once per creation; a later move of the device is not seen by
        // checkSend.
        locationTrack = new LocationTrack(this);
        // check if GPS enabled
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            locationTrack.showSettingsAlert();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            balance = (CryptoCurrencies) bundle.getSerializable("balance");
            mCoinType = bundle.getString("coin_type", "");
            // The rate arrives as a long and widens into the double field, so a stored 100 becomes
            // 100.0.
            MONEYRATE = bundle.getLong("MONEYRATE");
            String total_pre_order = bundle.getString("total_pre_order");
            String current_pre_order_amount = bundle.getString("current_pre_order_amount");
            String user_pre_order_amount = bundle.getString("user_pre_order_amount");
            String current_pre_order_balance = bundle.getString("current_pre_order_balance");


            // The bar spans 0 to the total, with its right value pinned at the total. With total
            // 1000 and current 250, the start value then animates from 0 to 250 over three
            // seconds.
            pgPreOrder.setRange(0, Integer.parseInt(total_pre_order));
            pgPreOrder.setProgressRight(Integer.parseInt(total_pre_order));

            setPgPreOrderValue(pgPreOrder, 0,
                    Float.parseFloat(current_pre_order_amount),
                    3000);

            // The summary lists the total and the current balance, then after a blank line the
            // user's own pre-order amount, each behind its localized label.
            tvDetail.setText(getResources().getString(R.string.total_pre_order) + ": "
                    + total_pre_order + "\n"
                    + getResources().getString(R.string.current_pre_order) + ": "
                    + current_pre_order_balance + "\n\n"
                    + getResources().getString(R.string.user_pre_order) + ": "
                    + user_pre_order_amount + "\n"
                    );

            txt_crypto.setText(mCoinType);
            mTxtBalance.setText(
                    getResources().getString(R.string.txt_balance) + ": "
                            + decimalFormat.format(balance.getCrypto_amount()) + " " + mCoinType);

        }

        // Touching the bottom sheet hides the keyboard. Returning true consumes the touch, so it
        // goes no further.
        findViewById(R.id.bottom_sheet_send).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Hide your keyboard here!!!
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                return true;
            }
        });
    }

    /**
     * Only onCreate calls this, passing pgPreOrder, so the bar being animated and the one given to
     * the animation are the same view. A null bar does nothing.
     */
    private void setPgPreOrderValue(RangeSeekBar bar, float currentValue, float newValue,
                                    int milliSec) {

        if(bar == null){
            return;
        }

        // current start value, new start value.
        RangeSeekBarAnimation animation = new RangeSeekBarAnimation(pgPreOrder, currentValue, newValue);
        animation.setDuration(milliSec);
        bar.startAnimation(animation);
    }

    /**
     * Any editor action, such as Done, only hides the keyboard. Returning true marks it handled,
     * so nothing is sent from the keyboard.
     */
    @OnEditorAction(R.id.txt_input_amount)
    boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager
                .hideSoftInputFromWindow(textView.getWindowToken(), 0);
        return true;
    }


    /**
     * Start of the send flow. A coin whose upper-cased symbol matches the checked literal must
     * first pass the pledge notice, whose submit button leads to the same alreadyCheckTransaction
     * that other coins reach directly.
     */
    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        // HGOLD requires the pledge notice to be confirmed first
        if (balance.coinInfo.getSymbol().toUpperCase().equals("HGOLD")) {
            showHGoldUnderstandAlert(this);
        } else {
            alreadyCheckTransaction();
        }
    }

    private void alreadyCheckTransaction(){
        // An empty amount, or one that is no number (a lone "."), shows an error and opens no
        // dialog.
        if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {

            showMessageOK(getResources().getString(R.string.txt_amount_error));

        } else {
            try {
                // The fraction is cut off, not rounded. At rate 100, "1.5" gives 150.0 and then
                // 150, but "1.234" gives 123.4 and then 123, so the confirmation shows 1.23.
                showDialogCheck(this, new BigDecimal(mTxtAmount.getText().toString()).multiply(new BigDecimal(String.valueOf(MONEYRATE))).longValue());
            } catch (NumberFormatException e) {
                showMessageOK(getResources().getString(R.string.txt_amount_error));
            }
        }
    }
    /**
     * Shows the scaled amount back in coin units. The yes button leads to verification and then
     * checkSend, and the no button only closes the dialog.
     */
    private void showDialogCheck(final Context ctx, final long amount) {
        LayoutInflater factory = LayoutInflater.from(ctx);
        final View dialog_check_transaction = factory.inflate(R.layout.dialog_send_check, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        TextView alert_title = dialog_check_transaction.findViewById(R.id.txt_Title);
        alert_title.setText(getResources().getString(R.string.pre_order_confirm_content));
        TextView txt_amount = dialog_check_transaction.findViewById(R.id.txt_info);
        Button btn_yes = dialog_check_transaction.findViewById(R.id.btn_submit);
        Button btn_no = dialog_check_transaction.findViewById(R.id.btn_cancel);
        builder.setView(dialog_check_transaction);
        final AlertDialog alertCheck = builder.create();
        // A transparent window background lets the inflated layout's own shape show without the
        // default frame.
        alertCheck.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Reverses the scaling for display only. 150 divided by "100.0" gives 1.5, and
        // stripTrailingZeros with toPlainString keeps it as 1.5 rather than 1.50.
        final String send_amount = new BigDecimal(amount).divide(new BigDecimal("" + MONEYRATE)).stripTrailingZeros().toPlainString();
        txt_amount.setText(getResources().getString(R.string.txt_quantity) + "：" + send_amount + " " + mCoinType);
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertCheck.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertCheck.dismiss();

                // On Android 9 and above, device authentication runs first. Success sends, cancel
                // ends the flow silently and failure falls back to the password prompt. Older
                // versions go straight to the prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AuthenticationMethod.authentication(ctx, true, new AuthenticationCallBack() {
                        @Override
                        public void success() {
                            checkSend(ctx, amount, send_amount);
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void fail() {
                            verify_bitsense_password_dialog(ctx, amount, send_amount);
                        }
                    });
                } else {
                    verify_bitsense_password_dialog(ctx, amount, send_amount);
                }
            }
        });
        // Touching outside the dialog does not close it, so only one of its two buttons ends it.
        alertCheck.setCanceledOnTouchOutside(false);
        alertCheck.show();
    }

    /**
     * Asks for the account password and checks it with the token-auth endpoint. Only a successful
     * check sends the order, using the amount and display text given by the caller.
     */
    private void verify_bitsense_password_dialog(final Context context, final long amount, final String send_amount) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));

        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        editText.setBackground(getDrawable(R.drawable.background_style));

        builder.setView(editText);

        builder.setPositiveButton("OK", (dialog, which) -> {

            // Pairs the stored user name with the typed password; the text box is read when OK is
            // pressed.
            final User user = new User(prefManager.getUserName(), editText.getText().toString());

            // Setup Retrofit
            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();

            APIService apiService = retrofit.create(APIService.class);

            apiService.tokenAuth(user).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {

                    try {

                        // Any non-successful HTTP status counts as a wrong password. An exception
                        // thrown while handling the response shows the same message.
                        if (response.isSuccessful()) {

                            checkSend(context, amount, send_amount);
                        } else {

                            DialogMethod.showMessageOK(PreOrderActivity.this, "Send Failed", StrMethod.getStringResourceByNameUnknow(PreOrderActivity.this, "alert_verify_bitsense_password_error"), null);
                        }


                    } catch (Exception ex) {

                        DialogMethod.showMessageOK(PreOrderActivity.this, "Send Failed", StrMethod.getStringResourceByNameUnknow(PreOrderActivity.this, "alert_verify_bitsense_password_error"), null);
                    }


                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {

                    // A network failure gets a generic retry message rather than the password
                    // error.
                    DialogMethod.showMessageOK(PreOrderActivity.this, "Send Failed", "Please try again", null);
                }
            });
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Sends the order while an indeterminate progress dialog is shown. Each callback path
     * dismisses the dialog first, then shows its result.
     */
    final void checkSend(Context context, long amount, String send_amount) {
        final AlertDialog alertProgressDialog = create_Indeterminate_HorizontalProgressBar_AlertDialog(context, getResources().getString(R.string.loading_send));
        alertProgressDialog.show();
        // Setup Retrofit
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();

        APIService apiService = retrofit.create(APIService.class);
        // The amount is in scaled units, and the location is the one read in onCreate, or 0.0 and
        // 0.0.
        Transfer transferCharge = new Transfer(amount, longitude, latitude);
        // The stored token goes in the authorization header behind the "Token " prefix, together
        // with the coin type and the transfer.
        apiService.pre_order("Token " + prefManager.getUserToken(), mCoinType, transferCharge).enqueue(
                new Callback<PreOrderTransferResponse>() {
                    @Override
                    public void onResponse(Call<PreOrderTransferResponse> call, Response<PreOrderTransferResponse> response) {
                        alertProgressDialog.dismiss();
                        // Retrofit leaves the body null for an unsuccessful HTTP status or an
                        // empty reply. That case takes the else branch below.
                        PreOrderTransferResponse transferResponse = response.body();

                        if (transferResponse != null) {
                            if (transferResponse.isSuccess()) {
                                String successContent = getString(R.string.pre_order_success_alert_content) + ":\n" + send_amount + " " + mCoinType;
                                // Passing true makes the confirm button close the whole screen
                                // after a successful order.
                                showDialog(PreOrderActivity.this,getString(R.string.pre_order_success), successContent , true);
                            } else {
                                // The server's error text is passed both as the resource name and
                                // as the second argument, and the screen stays open so the user
                                // can retry.
                                showDialog(PreOrderActivity.this, getString(R.string.pre_order_failure), StrMethod.getStringResourceByNameDefault(PreOrderActivity.this, transferResponse.getError(), transferResponse.getError()), false);
                            }
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(PreOrderActivity.this);

                            builder.setTitle(getResources().getString(R.string.msg_address_error));
                            builder.setIcon(R.mipmap.ic_launcher);

                            AlertDialog alertDialog = builder.create();

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm), (dialog1, which) -> dialog1.dismiss());
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PreOrderTransferResponse> call, Throwable t) {
                        // On network failure the progress dialog closes and the failure is shown.
                        alertProgressDialog.dismiss();
                        showDialog(PreOrderActivity.this, getString(R.string.pre_order_failure), getString(R.string.try_again_later), false);
                    }
                }
        );
    }

    /**
     * Builds a dialog with the message above a full-width horizontal bar that animates with no
     * fixed progress.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(Context context, String message) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(params);
        progressBar.setIndeterminate(true);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(progressBar);
        int dialogPadding = getDialogPadding(context);
        // The top padding applies only when there is no message. checkSend always passes one, so
        // the top padding is 0 there.
        linearLayout.setPadding(dialogPadding, message == null ? dialogPadding : 0, dialogPadding, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setView(linearLayout);

        return builder.create();
    }

    private int getDialogPadding(Context context) {
        int dialogPadding;

        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{R.attr.dialogPreferredPadding};
        TypedArray array = context.obtainStyledAttributes(typedValue.data, attribute);
        // Yields -1 when the theme attribute cannot be resolved.
        dialogPadding = array.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled after reading, since it is a shared resource.
        array.recycle();

        return dialogPadding;
    }

    /**
     * Result dialog with one button. When finishThis is true, that button also closes the
     * activity; otherwise it only closes the dialog.
     */
    private void showDialog(final Context context, String title, String message, final boolean finishThis) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View send_trans_dialog = factory.inflate(R.layout.dialog_send_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView txt_title = send_trans_dialog.findViewById(R.id.txt_Title);
        TextView txt_info = send_trans_dialog.findViewById(R.id.txt_info);
        Button btn_yes = send_trans_dialog.findViewById(R.id.btn_submit);
        builder.setView(send_trans_dialog);
        final AlertDialog alertSend = builder.create();
        txt_title.setText(title);
        txt_info.setText(message);
        btn_yes.setOnClickListener(v -> {
            // finish runs before dismiss, so the slide-out transition starts while the dialog is
            // still closing.
            if(finishThis) {
                finish();
            }
            alertSend.dismiss();
        });

        alertSend.setCanceledOnTouchOutside(false);
        alertSend.show();
    }

    /**
     * Puts the whole message in the title, with a single confirm button that only closes the
     * dialog.
     */
    private void showMessageOK(String txt_message) {
        new AlertDialog.Builder(this)
                .setTitle(txt_message)
                .setPositiveButton(getResources().getString(R.string.confirm), null)
                .create()
                .show();
    }

    /**
     * Pledge notice shown before sending a coin with the checked symbol. Cancel just closes it,
     * and submit goes on to the amount check.
     */
    private void showHGoldUnderstandAlert(final Context ctx) {
        LayoutInflater factory = LayoutInflater.from(ctx);
        final View hgold_transfer_alert = factory.inflate(R.layout.hgold_send_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        TextView title = hgold_transfer_alert.findViewById(R.id.tvTitle);
        TextView content = hgold_transfer_alert.findViewById(R.id.tvContent);
        Button submit = hgold_transfer_alert.findViewById(R.id.btnSubmit);
        Button cancel = hgold_transfer_alert.findViewById(R.id.btnCancel);
        builder.setView(hgold_transfer_alert);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Window settings are changed after show, making the dialog fill the screen width,
        // centered, with a 100 px inset on each side.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        title.setText(StrMethod.getStringResourceByName(this, "hgold_send_alert_pledge_title"));
        content.setText(StrMethod.getStringResourceByName(this, "hgold_send_alert_pledge_content"));
        submit.setText(StrMethod.getStringResourceByName(this, "hgold_send_alert_pledge_submit"));
        cancel.setText(StrMethod.getStringResourceByName(this, "hgold_send_alert_pledge_cancel"));
        // Lets long notice text scroll inside its TextView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        // The amount check runs before the notice closes. An invalid amount still shows its error
        // dialog, and the notice closes anyway.
        submit.setOnClickListener(v -> {
            alreadyCheckTransaction();
            alertDialog.dismiss();
        });
    }

    @OnClick(R.id.button_close)
    void closeClick() {
        finish();
    }

    /**
     * Every exit passes through here, including the close button and a successful order, so each
     * one gets the slide-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        // to show the animation right to left
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * onStart runs each time the screen comes back to the foreground, so the slide-in is requested
     * then too, not only on first open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // to show the animation left to right
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Empty targets for the binding's text watcher, so typing in the amount field has no effect
     * until send is pressed.
     */
    void afterTextChanged(Editable s) {

    }

    void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
