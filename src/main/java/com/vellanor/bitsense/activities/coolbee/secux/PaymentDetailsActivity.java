/*
 * Reads the device id hash, nonce and amount from the starting intent, and the store and accounts
 * from static fields set before launch. payClick makes one payment-kit call on a new thread and
 * posts the reply to showReply, which stores the payment id. From then on the same button sends
 * status queries instead of new payments. The form locks after the first good reply, and the
 * button is disabled once the status is paid.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.secuxtech.paymentkit.SecuXPaymentManager;
import com.secuxtech.paymentkit.SecuXServerRequestHandler;
import com.secuxtech.paymentkit.SecuXStoreInfo;
import com.vellanor.bitsense.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Pays the store of a scanned SecuX payment device: shows the store, the amount and the account
 * to pay with, pays through the payment kit and then says whether the payment is paid. Until it
 * is, the button asks the server for the payment's status again.
 */
public class PaymentDetailsActivity extends AppCompatActivity {
    /**
     * Set by CoolBeeMainFragment before it starts this screen.
     */
    public static SecuXStoreInfo mStoreInfo;
    /**
     * Index i here matches row i of the account spinner, which payClick relies on to pick the
     * account.
     */
    public static ArrayList<CoinTokenAccount> mCoinTokenAccountList = new ArrayList<>();

    private final SecuXPaymentManager mPaymentManager = new SecuXPaymentManager();
    /**
     * mDevIDHash and mNonce come from the starting intent and are passed unchanged to doPayment.
     */
    private String mDevIDHash;
    private String mNonce;
    /**
     * Set once the server has taken the payment.
     */
    private String mPaymentId;

    private EditText etAmount;
    private Spinner spAccount;
    private TextView tvPayStatus;
    private Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        etAmount = findViewById(R.id.etAmount);
        spAccount = findViewById(R.id.spAccount);
        tvPayStatus = findViewById(R.id.tvPayStatus);
        btnPay = findViewById(R.id.btnPay);

        mDevIDHash = getIntent().getStringExtra("com.secux.MySecuXPay.DEVIDHASH");
        mNonce = getIntent().getStringExtra("com.secux.MySecuXPay.NONCE");
        String amount = getIntent().getStringExtra("com.secux.MySecuXPay.AMOUNT");

        ((TextView) findViewById(R.id.tvStoreName)).setText(mStoreInfo.mName);
        etAmount.setText(amount);
        // A device that names no amount ("0") leaves it to the user.
        etAmount.setEnabled(toAmount(amount).signum() == 0);

        ArrayList<String> accounts = new ArrayList<>();
        for (CoinTokenAccount account : mCoinTokenAccountList) {
            accounts.add(account.mToken + " (" + account.mCoinType + ")  "
                    + (account.mBalance != null ? account.mBalance.mBalance.toPlainString() : ""));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, accounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAccount.setAdapter(adapter);

        btnPay.setOnClickListener(v -> payClick());
    }

    /**
     * Parses an amount string. Anything BigDecimal rejects as malformed, such as "" or "abc",
     * becomes zero, so callers only need to check its sign.
     */
    private static BigDecimal toAmount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void payClick() {
        String amount = etAmount.getText().toString();
        // The amount must be positive only for a first payment. A status check reuses the stored
        // id and ignores the amount field.
        if (mPaymentId == null && toAmount(amount).signum() <= 0) {
            new CommonAlertDialog().showAlert(this, getString(R.string.txt_amount_error), "");
            return;
        }
        CoinTokenAccount account = mCoinTokenAccountList.get(spAccount.getSelectedItemPosition());
        // The id and the account are read here on the UI thread, so the worker never reads fields
        // that showReply may change.
        String paymentId = mPaymentId;

        CommonProgressDialog.showProgressDialog(this, "Loading...");
        new Thread(() -> {
            Pair<Integer, String> res = paymentId == null
                    ? mPaymentManager.doPayment(mDevIDHash, account.mCoinType, account.mToken, amount, mNonce)
                    : mPaymentManager.getPaymentStatus(paymentId);
            runOnUiThread(() -> showReply(res));
        }).start();
    }

    private void showReply(Pair<Integer, String> res) {
        CommonProgressDialog.dismiss();
        // A failed request shows the server's text and leaves mPaymentId unchanged, so the next
        // press repeats the same kind of call.
        if (res.first != SecuXServerRequestHandler.SecuXRequestOK) {
            new CommonAlertDialog().showAlert(this, getString(R.string.payment_failed), res.second);
            return;
        }
        try {
            JSONObject payment = new JSONObject(res.second);
            // The reply must carry both paymentId and status. If either is missing, getString
            // throws and the raw reply is shown as a failure.
            mPaymentId = payment.getString("paymentId");
            boolean paid = "paid".equals(payment.getString("status"));
            tvPayStatus.setText(paid ? R.string.payment_paid : R.string.payment_unpaid);
            tvPayStatus.setTextColor(getResources().getColor(paid ? R.color.colorPaymentSuccess : R.color.colorPaymentPending));
            tvPayStatus.setVisibility(View.VISIBLE);
            etAmount.setEnabled(false);
            spAccount.setEnabled(false);
            btnPay.setText(R.string.payment_check_status);
            // An unpaid payment keeps the button active so the user can check the status again.
            btnPay.setEnabled(!paid);
        } catch (JSONException e) {
            new CommonAlertDialog().showAlert(this, getString(R.string.payment_failed), res.second);
        }
    }
}
