/*
 * Drives the CoolBee home screen. On view creation it logs the user into the SecuX payment service
 * on a worker thread, registering first if login fails, and at the same time fetches the app's
 * user profile over Retrofit to keep the HGOLD balance row. Three cards lead to a detail fragment,
 * a QR scanner or a redeem dialog. A scanned code returns through onActivityResult and goes to
 * handlePaymentInfo on a background thread, which looks up the device and store, picks the payable
 * coin/token accounts and opens PaymentDetailsActivity. Login, payment lookup and redeem balance
 * all share the account kept in the Setting singleton, so they rely on initBeeAccount having
 * logged in first.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.secuxtech.paymentkit.SecuXAccountManager;
import com.secuxtech.paymentkit.SecuXCoinAccount;
import com.secuxtech.paymentkit.SecuXCoinTokenBalance;
import com.secuxtech.paymentkit.SecuXPaymentManager;
import com.secuxtech.paymentkit.SecuXServerRequestHandler;
import com.secuxtech.paymentkit.SecuXStoreInfo;
import com.secuxtech.paymentkit.SecuXUserAccount;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.coolbee.secux.AccountUtil;
import com.vellanor.bitsense.activities.coolbee.secux.CoinTokenAccount;
import com.vellanor.bitsense.activities.coolbee.secux.CommonAlertDialog;
import com.vellanor.bitsense.activities.coolbee.secux.CommonProgressDialog;
import com.vellanor.bitsense.activities.coolbee.secux.PaymentDetailsActivity;
import com.vellanor.bitsense.activities.coolbee.secux.Setting;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Worker threads never touch views directly: the helpers ending in InMain hop to the UI thread and
 * drop the work when the fragment has no activity.
 */
public class CoolBeeMainFragment extends Fragment implements IRefreshCallback {
    private SecuXPaymentManager mPaymentManager = new SecuXPaymentManager();
    private SecuXAccountManager mAccountManager = new SecuXAccountManager();
    protected CommonAlertDialog mAlertDialog = new CommonAlertDialog();
    int fail_count = 0;
    private SecuXUserAccount account;
    /**
     * Request code for the scanner; onActivityResult checks only the result code, not this value.
     */
    private static final int GET_QRCODE = 0;
    Unbinder unbinder;
    /**
     * Keeps up to nine fraction digits and drops trailing zeros, so 2.50 formats as "2.5" and 3.0
     * as "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");

    public CoolBeeMainFragment() {
        // Required empty public constructor
    }

    private PrefManager prefManager;
    /**
     * HGOLD row built by the profile callback in initCoolBee; stays null until that response
     * arrives, or when the profile has no HGOLD row.
     */
    private CryptoCurrencies balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cool_bee_main, container, false);
        // The binding routes the three card clicks to itemClick; the returned unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ActivityUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.white), true);
        prefManager = new PrefManager(getActivity());
        String pwd = "PASSWORD_PREFIX" + prefManager.getSecuxEmail().substring(0, 6);
        // Must exist before initCoolBee, because initBeeAccount logs in with this object.
        account = new SecuXUserAccount(prefManager.getSecuxEmail(), pwd);
        initCoolBee();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Logs in on a worker thread. On failure it registers the account, then logs in a second time,
     * and either failure shows an alert and stops before any shared state is set.
     */
    private void initBeeAccount() {
        showProgress("Loading...");
        new Thread(new Runnable() {
            @Override
            public void run() {

                Pair resPair = mAccountManager.loginUserAccount(account);
                // The spinner from showProgress is dismissed as soon as the first login attempt
                // returns, whatever its outcome.
                hideProgressInMain();
                if (resPair.first != SecuXServerRequestHandler.SecuXRequestOK) {

                    //register user account
                    resPair = mAccountManager.registerUserAccount(account, "DCT", "BEE");
                    if (resPair.first != SecuXServerRequestHandler.SecuXRequestOK) {
                        String msg = (String) resPair.second;
                        showAlertInMain("Invalid email/password!", msg);
                        return;
                    }
                    //login again
                    resPair = mAccountManager.loginUserAccount(account);
                    if (resPair.first != SecuXServerRequestHandler.SecuXRequestOK) {
                        String msg = "Login failed! " + "Invalid email account or password";
                        showAlertInMain(msg, (String) resPair.second);
                        return;
                    }
                }

                // Publishes the logged-in account; loadAccounts, getBeeBalance and
                // handlePaymentInfo all read it back through Setting.
                Setting.getInstance().mUserLogout = false;
                Setting.getInstance().mAccount = account;

                if (!loadAccounts())
                    showMessageInMain("Get coin token account list failed!");

            }
        }).start();
    }

    /**
     * Returns false only when the coin account list request fails. The balance results are
     * discarded, and later code reads balances back from the account object instead.
     */
    private Boolean loadAccounts() {
        Pair resPair = mAccountManager.getCoinAccountList(Setting.getInstance().mAccount);
        if (resPair.first != SecuXServerRequestHandler.SecuXRequestOK) {
            return false;
        }

        for (CoinTokenAccount coinToken : AccountUtil.getCoinTokenAccounts()) {
            mAccountManager.getAccountBalance(Setting.getInstance().mAccount, coinToken.mCoinType, coinToken.mToken);
        }
        return true;
    }

    /**
     * Long toast, centred on screen; called from worker threads.
     */
    protected void showMessageInMain(final String msg) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    protected void showAlert(String title, String message, String posBtnText, String negBtnText) {
        mAlertDialog.showAlert(getActivity(), title, message, posBtnText, negBtnText);
    }

    /**
     * Builds a new dialog on every call, unlike the four-argument overload, which reuses the
     * field.
     */
    protected void showAlert(String title, String message) {
        mAlertDialog = new CommonAlertDialog();
        mAlertDialog.showAlert(getActivity(), title, message);
    }

    protected void showAlertInMain(final String title, final String msg) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlert(title, msg);
            }
        });
    }

    /**
     * Every caller here runs on the UI thread; hideProgressInMain is the counterpart used from
     * worker threads.
     */
    public void showProgress(String msg) {
        CommonProgressDialog.showProgressDialog(getActivity(), msg);
    }

    public void hideProgressInMain() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> CommonProgressDialog.dismiss());
    }

    private void openRedeemPage() {
        // The HGOLD row comes with the profile: until it has come (or when the profile has
        // none), there is nothing to redeem.
        if (balance == null) {
            showMessageInMain(getString(R.string.try_again_later));
            return;
        }
        // The spinner is hidden inside getBeeBalance once the account list request returns.
        showProgress("Loading...");
        getBeeBalance(new BalanceCallBack() {
            @Override
            public void success(SecuXCoinTokenBalance balance_bee) {
                // The HGOLD row and the BEE balance from the callback travel together to
                // RedeemBeeFragment, which starts with a crypto amount of 0.
                Bundle passer = new Bundle();
                passer.putSerializable("balance", balance);
                passer.putString("bee_balance", balance_bee.mBalance.toPlainString());
                passer.putString("coin_type", balance.getCoinInfo().getSymbol());
                // MONEYRATE carries the HGOLD coin's denominator, the same divisor initCoolBee
                // uses to scale raw amounts.
                passer.putLong("MONEYRATE", balance.getCoinInfo().getDenominator());
                passer.putDouble("crypto_amount", 0);
                RedeemBeeFragment redeemBeeFragment = new RedeemBeeFragment();
                redeemBeeFragment.setArguments(passer);
                redeemBeeFragment.show(requireActivity().getSupportFragmentManager(), redeemBeeFragment.getTag());
            }

            @Override
            public void failed() {
                showMessageInMain("Get account balance failed!");
            }
        });

    }

    /**
     * Cards map to the detail fragment, the QR scanner (result returns in onActivityResult) and
     * the redeem dialog.
     */
    @OnClick({R.id.cardview_mycoolbee, R.id.cardview_scan_qr_code, R.id.cardview_spend})
    void itemClick(View itemView) {
        switch (itemView.getId()) {
            case R.id.cardview_mycoolbee:
                ShowFragmentMethod.showFragment_pop(getActivity(), null, new CoolBeeDetailFragment(), R.id.mainLayout, "CoolBee");

                break;
            case R.id.cardview_scan_qr_code:
                Intent intent = new Intent(getActivity(), ScanQRActivity.class);
                intent.setAction("action_coolbee_scan");
                this.startActivityForResult(intent, GET_QRCODE);
                break;
            case R.id.cardview_spend:
                openRedeemPage();
                break;
        }
    }

    /**
     * Runs on the worker thread started in onActivityResult, since every payment manager call here
     * blocks on the network.
     */
    public void handlePaymentInfo(String qrcode) {

        // Takes the text from the first "{" to the first "}", so "pay{"nonce":"n"}end" yields
        // {"nonce":"n"}; with either brace missing it alerts and stops.
        int bIdx = qrcode.indexOf("{");
        int eIdx = qrcode.indexOf("}");

        if (bIdx == -1 || eIdx == -1) {
            showAlertInMain(getResources().getString(R.string.load_qrcode_fail), "");
            return;
        }

        String jsonStr = qrcode.substring(bIdx, eIdx + 1);

        {
            String refundUrl, refillUrl, nonce;
            int media;

            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                refundUrl = jsonObj.optString("refund");
                refillUrl = jsonObj.optString("refill");
                // the device ID hash must be present
                jsonObj.getString("deviceIDhash");
                nonce = jsonObj.optString("nonce");
                String mediaStr = jsonObj.optString("media");
                // An empty or absent media gives 0 and "3" gives 3, while a non-numeric value
                // throws NumberFormatException into the same catch.
                media = mediaStr != null && mediaStr.length() > 0 ? Integer.parseInt(mediaStr) : 0;

                if (refundUrl.length() > 0) {
                    return;
                }
                if (refillUrl.length() > 0) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showAlertInMain(getResources().getString(R.string.load_qrcode_fail), "");
                return;
            }

            //Device ID
            Pair resPair = mPaymentManager.getDeviceInfo(jsonStr);

            if (resPair.first == SecuXServerRequestHandler.SecuXRequestUnauthorized) {
                return;
            }
            if (resPair.first == SecuXServerRequestHandler.SecuXRequestFailed) {
                return;
            }

            try {
                final String payInfoReply = (String) resPair.second;
                JSONObject jsonObject = new JSONObject(payInfoReply);
                // A missing amount, or the literal string "null", becomes "0".
                final String amount = jsonObject.has("amount") && jsonObject.getString("amount").compareTo("null") != 0
                        ? jsonObject.getString("amount") : "0";

                String coinType = "";
                String token = "";
                // A combined value "A:B" splits into coinType "A" and token "B"; an explicit token
                // field read next overrides B.
                if (jsonObject.has("coinType") && jsonObject.getString("coinType").compareTo("null") != 0) {
                    coinType = jsonObject.getString("coinType");
                    if (coinType.contains(":")) {
                        token = coinType.substring(coinType.indexOf(':') + 1);
                        coinType = coinType.substring(0, coinType.indexOf(':'));
                    }
                }
                if (jsonObject.has("token") && jsonObject.getString("token").compareTo("null") != 0) {
                    token = jsonObject.getString("token");
                }
                final String devID = jsonObject.getString("deviceID");
                final String devIDHash = jsonObject.getString("deviceIDhash");

                if (devID.length() == 0) {
                    showAlertInMain("Unsupported device!", "");
                    return;
                }


                //Get store info
                final Pair storePair = mPaymentManager.getStoreInfo(devIDHash);
                // storePair.first is itself a status/message pair. Unauthorized replies and
                // messages containing "No token" end silently; other failures alert with the
                // server message.
                if (((Pair) storePair.first).first != SecuXServerRequestHandler.SecuXRequestOK || storePair.second == null) {
                    if (((Pair) storePair.first).first != SecuXServerRequestHandler.SecuXRequestUnauthorized &&
                            !((String) ((Pair) storePair.first).second).contains("No token")) {
                        showAlertInMain("Get store info. failed!", (String) ((Pair) storePair.first).second);
                    }
                    return;
                }

                final ArrayList<CoinTokenAccount> accList = new ArrayList<>();

                final SecuXStoreInfo store = (SecuXStoreInfo) storePair.second;

                // With both coin type and token known, only that account is offered. Otherwise
                // every coin/token pair the store accepts is offered, provided the user's account
                // has a balance entry for it.
                if (coinType.length() != 0 && token.length() != 0) {
                    SecuXCoinAccount coinAcnt = Setting.getInstance().mAccount.getCoinAccount(coinType);
                    if (coinAcnt != null && coinAcnt.getBalance(token) != null)
                        accList.add(new CoinTokenAccount(coinAcnt, token));
                } else {
                    for (Pair coinToken : store.mCoinTokenArr) {
                        String symbol = (String) coinToken.first;
                        SecuXCoinAccount coinAcnt = Setting.getInstance().mAccount.getCoinAccount(symbol);
                        if (coinAcnt != null && coinAcnt.getBalance((String) coinToken.second) != null)
                            accList.add(new CoinTokenAccount(coinAcnt, (String) coinToken.second));
                    }
                }

                if (accList.size() == 0) {
                    showAlertInMain("Unsupported Coin/Token Type!", "");
                    return;
                }

                // Refreshes each balance on the server, then reads the updated value back from the
                // shared account.
                for (CoinTokenAccount coinToken : accList) {
                    mAccountManager.getAccountBalance(Setting.getInstance().mAccount, coinToken.mCoinType, coinToken.mToken);
                    coinToken.mBalance = Setting.getInstance().mAccount.getCoinAccount(coinToken.mCoinType).getBalance(coinToken.mToken);
                }


                // The static fields must be set before startActivity, because
                // PaymentDetailsActivity reads them instead of intent extras.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PaymentDetailsActivity.mStoreInfo = store;
                            PaymentDetailsActivity.mCoinTokenAccountList = accList;

                            Intent nextPayScreen = new Intent(getActivity(), PaymentDetailsActivity.class);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.PAYINFO", payInfoReply);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.AMOUNT", amount);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.DEVID", devID);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.DEVIDHASH", devIDHash);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.NONCE", nonce);
                            nextPayScreen.putExtra("com.secux.MySecuXPay.MEDIA", media);
                            startActivity(nextPayScreen);

                        }
                    });
                }

            } catch (Exception e) {
                // Also catches JSON errors in the device reply, such as a missing deviceID or
                // deviceIDhash.
                hideProgressInMain();
                showAlertInMain("Invalid payment information!", "");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // data is assumed non-null whenever the result is RESULT_OK.
            final String result = data.getStringExtra("qrcode");
            Log.d("CoolBeescanresult", "onActivityResult: " + data.getAction());
            showProgress("Loading...");

            // handlePaymentInfo makes blocking network calls, so it runs off the UI thread; the
            // spinner is hidden after it returns, whichever path it took.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePaymentInfo(result);
                    hideProgressInMain();
                }
            }).start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the click listeners set by the binding; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Both callbacks run on this worker thread, not the UI thread. If AccountUtil returns no
     * accounts, neither callback is called.
     */
    private void getBeeBalance(BalanceCallBack callBack) {
        new Thread(() -> {
            Pair resPair = mAccountManager.getCoinAccountList(Setting.getInstance().mAccount);
            hideProgressInMain();
            if (resPair.first != SecuXServerRequestHandler.SecuXRequestOK) {
                callBack.failed();
                return;
            }

            // only the first coin/token account is queried
            for (CoinTokenAccount coinToken : AccountUtil.getCoinTokenAccounts()) {
                resPair = mAccountManager.getAccountBalance(Setting.getInstance().mAccount, coinToken.mCoinType, coinToken.mToken);
                if (resPair.first == SecuXServerRequestHandler.SecuXRequestOK) {
                    SecuXCoinAccount coinAccount = Setting.getInstance().mAccount.getCoinAccount(coinToken.mCoinType);
                    callBack.success(coinAccount.getBalance(coinToken.mToken));
                } else {
                    callBack.failed();
                }
                break;
            }
        }).start();
    }

    /**
     * The SecuX login runs on its own thread while the profile request is queued by Retrofit, so
     * the two finish in either order.
     */
    private void initCoolBee() {
        initBeeAccount();
        // With no stored user token the profile is never fetched, so balance stays null and redeem
        // keeps asking the user to try later.
        if (!prefManager.getUserToken().isEmpty()) {
            Call<UserResponse> call = RetrofitInstance.getRetrofitInstance().create(APIService.class).getUser("Token " + prefManager.getUserToken());
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    UserResponse userResponse = response.body();
                    // A null body, for example from an error response, or a missing profile shows
                    // the maintenance dialog, but only while the fragment is attached.
                    if (userResponse == null || userResponse.getProfile() == null) {
                        if (isAdded())
                            DialogMethod.showMessageOK(getActivity(), getString(R.string.server_maintaining), (dialog, which) ->
                                    KProgressHUDInstance.hide()
                            );
                        return;
                    }

                    // The ETH row is looked up first so it can be attached to the HGOLD
                    // CryptoCurrencies built below.
                    UserModel ethBalanceModel = null;
                    for (UserModel eachBalanceModel : userResponse.getBalance()) {
                        if (eachBalanceModel.getCoinInfo().getSymbol().toUpperCase().equals("ETH")) {
                            ethBalanceModel = eachBalanceModel;
                            break;
                        }
                    }

                    for (UserModel eachBalanceModel : userResponse.getBalance()) {
                        if (eachBalanceModel.getCoinInfo().getSymbol().toUpperCase().equals("HGOLD")) {
                            int resID = StrMethod.getResId("wallet_icon_" + eachBalanceModel.getCoinInfo().getSymbol().toLowerCase(), R.drawable.class);

                            // Scales the raw amount by the denominator: an amount of 250000 with a
                            // denominator of 100000 gives 2.5, shown as "2.5".
                            double amount = (new BigDecimal(eachBalanceModel.getAmount() + "").divide(new BigDecimal(eachBalanceModel.getCoinInfo().getDenominator()))).doubleValue();

                            // getResId returning -1 means no icon named wallet_icon_ plus the
                            // lower-case symbol exists, so the default icon is used.
                            balance = new CryptoCurrencies(eachBalanceModel.getCoin(), eachBalanceModel.getCoinInfo().getName(), resID != -1 ? resID : R.drawable.wallet_icon_default, decimalFormat.format(amount), amount, eachBalanceModel.getCoinInfo(), eachBalanceModel.getAddress(), null, eachBalanceModel.getPhase(), ethBalanceModel);
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    if (isAdded())
                        DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.unknow_error), null);
                }
            });
        }
    }

    @Override
    public void refresh() {

    }
}
