/*
 * Shows the signed-in user's wallet balances as a swipeable list and keeps that list current.
 * onCreateView binds views and sends users without a token to the login screen. It then shows a
 * progress HUD, wires the swipe actions and pull-to-refresh, requests missing runtime permissions,
 * and starts a USD rate fetch when the chosen currency differs. refresh, run on each resume and
 * each pull, fetches the user profile, caches its fields in PrefManager, rebuilds mCurrencyList on
 * the main looper and notifies the adapter. The spinner and HUD are cleared there, on failure, or
 * when the maintenance dialog is confirmed, and the swipe callbacks read rows of that same list to
 * open send or receive sheets.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.fragments.BottomSheetSendFragment;
import com.vellanor.bitsense.tools.adapter.CurrencyListAdapter;
import com.vellanor.bitsense.tools.animation.SwipeController;
import com.vellanor.bitsense.tools.animation.SwipeControllerAction;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.DigifinexAPIService;
import com.vellanor.bitsense.tools.api.DigifinexRetrofitInstance;
import com.vellanor.bitsense.tools.api.HttpJsonParser;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.DigifinexTicker;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IRefreshCallback so refresh() is reachable through that interface as well as from
 * onResume and pull-to-refresh.
 */
public class MainFragment extends Fragment implements InternetManager.ConnectionReceiverListener,
        NavigationView.OnNavigationItemSelectedListener, IRefreshCallback, ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Request code sent with the runtime permission request in onCreateView.
     */
    private final static int ALL_PERMISSIONS_RESULT = 101;
    @BindView(R.id.barTitle)
    TextView barTitle;
    SwipeController swipeController = null;
    @BindView(R.id.currencyRecyclerView)
    RecyclerView mRecycleView;
    AlertDialog alert;
    private PrefManager prefManager;
    /**
     * Allows up to nine fraction digits, with no trailing zeros and no grouping: 12.3456789012
     * formats as "12.345678901" and 2.0 as "2".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    /**
     * Backs the adapter directly, so refresh clears and refills this same instance, and the swipe
     * callbacks index into it by adapter position.
     */
    private List<CryptoCurrencies> mCurrencyList;
    private CurrencyListAdapter mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Handler mHandler;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();
    private ArrayList permissionsToRequest;
    Unbinder unbinder;
    String currPhone = "";
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        ActivityUtils.setStatusBarColor((AppCompatActivity) getActivity(), getResources().getColor(R.color.yellow), false);
        prefManager = new PrefManager(getActivity());
        // Checks connectivity once at creation; with no connection this shows a blocking dialog,
        // but setup continues.
        onConnectionChanged(InternetManager.getInstance().isConnected(getActivity()));
        // Without a stored token the login screen is started and the host activity finished, yet
        // the rest of setup still runs, while refresh returns early on the empty token.
        if(prefManager.getUserToken().isEmpty()) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            getActivity().finish();
        }
        // Main-looper handler that refresh uses to rebuild the list.
        mHandler = new Handler(Looper.getMainLooper());
        // The HUD stays up until a refresh callback hides it.
        KProgressHUDInstance.show(getActivity());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCurrencyList = new ArrayList<>();
        mAdapter = new CurrencyListAdapter(mCurrencyList,getActivity());
        // Keeps up to 100 offscreen row views bound instead of recycling them.
        mRecycleView.setItemViewCacheSize(100);
        mRecycleView.setAdapter(mAdapter);

        // A left swipe opens the send sheet and a right swipe the receive sheet, each for the row
        // at the swiped position.
        swipeController = new SwipeController(new SwipeControllerAction() {
            @Override
            public void onLeftClicked(int position) {
                // The card-purchase row has no coin to send.
                if (mCurrencyList.get(position).getCoinInfo() == null) return;
                // SOX rows get a not-supported message with the symbol instead of a sheet.
                if (mCurrencyList.get(position).getCoinInfo().getSymbol().equals("SOX")) {
                    DialogMethod.showMessageOK(getActivity(),mCurrencyList.get(position).getCoinInfo().getSymbol() + " 不支援", null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("coin_type",mCurrencyList.get(position).getCoinInfo().getSymbol());
                // Passes the coin's denominator, the same value refresh divides base-unit amounts
                // by.
                bundle.putLong("MONEYRATE",mCurrencyList.get(position).getCoinInfo().getDenominator());
                bundle.putDouble("crypto_amount", mCurrencyList.get(position).getCrypto_amount());
                if (mCurrencyList.get(position).getPhaseData() != null) {
                    bundle.putString("phase_name", mCurrencyList.get(position).getPhaseData().getName());

                }
                BottomSheetSendFragment btnSheet =new BottomSheetSendFragment();
                btnSheet.setArguments(bundle);
                btnSheet.show(getActivity().getSupportFragmentManager(),
                        btnSheet.getTag());
            }

            @Override
            public void onRightClicked(int position) {
                // Same guards as the left swipe, so neither the card row nor SOX rows open
                // anything.
                if (mCurrencyList.get(position).getCoinInfo() == null) return;
                if (mCurrencyList.get(position).getCoinInfo().getSymbol().equals("SOX")) {
                    DialogMethod.showMessageOK(getActivity(),mCurrencyList.get(position).getCoinInfo().getSymbol() + " 不支援", null);
                    return;
                }
                Bundle bundle = new Bundle();
                // The receive sheet gets only the row's wallet address.
                bundle.putString("walletAddress",mCurrencyList.get(position).getWalletAddress());
                BottomSheetReceiveFragment btnSheet =new BottomSheetReceiveFragment();
                btnSheet.setArguments(bundle);
                btnSheet.show(getActivity().getSupportFragmentManager(),
                        btnSheet.getTag());
            }

        });
        // Attaching the helper is what makes the swipe callbacks fire on this list.
        new ItemTouchHelper(swipeController).attachToRecyclerView(mRecycleView);

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // Keeps only permissions not yet granted; before API 23 hasPermission reports every one as
        // granted, so nothing is requested.
        permissionsToRequest = findUnAskedPermissions(permissions);
        // Runtime requests exist only from API 23, and an empty list skips the system dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (permissionsToRequest.size() > 0)
                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);

        // Rates are fetched only when the stored currency symbol differs from StrMethod's current
        // one, and GetRate then redraws the list.
        if (!StrMethod.getCurrency().equals(prefManager.getCurrencySymbol())) {
            new GetRate().execute("USD");
        }

        // Pull-to-refresh reuses the same refresh path as onResume.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        return view;
    }

    /**
     * Requests the Digifinex ticker for the hgold_usdt symbol.
     */
    private void hgold_ticker() {
        Map<String, String> map = new HashMap<>();
        map.put("symbol", "hgold_usdt");
        DigifinexRetrofitInstance.getRetrofitInstance().create(DigifinexAPIService.class)
                .ticker(map).enqueue(new Callback<DigifinexTicker>() {
            @Override
            public void onResponse(Call<DigifinexTicker> call, Response<DigifinexTicker> response) {
                if(response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<DigifinexTicker> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.btnScan)
    void scanClick() {
        startActivity(new Intent(getActivity(), ScanQRActivity.class));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, which is what loads the
        // list and clears the HUD shown there.
        refresh();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Returns the subset of wanted permissions that hasPermission reports as not granted, in their
     * original order.
     */
    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (Object perm : wanted) {
            if (!hasPermission((String) perm)) {
                result.add(perm);
            }
        }

        return result;
    }


    /**
     * Treats a permission as granted unless runtime checks apply and the activity reports it as
     * not granted.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True from API 23 upward, the first level with runtime permissions.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    @Override
    public void refresh() {
        // With no token nothing is fetched and no callback runs.
        if(prefManager.getUserToken().isEmpty())
            return;
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // Callbacks can arrive after the fragment is detached, which is why the dialogs below
        // check isAdded first.
        apiService.getUser("Token " + prefManager.getUserToken()).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                UserResponse userResponse = response.body();
                // A missing body or profile is shown as maintenance. The spinner and HUD are
                // cleared only when that dialog is confirmed. A detached fragment shows nothing,
                // as on failure.
                if (userResponse == null || userResponse.getProfile() == null) {
                    if (!isAdded()) return;
                    DialogMethod.showMessageOK(getActivity(), getString(R.string.server_maintaining),
                            (userResponse != null && userResponse.getMsg() != null) ? userResponse.getMsg() : getString(R.string.server_close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    KProgressHUDInstance.hide();
                                }
                            });
                } else {
                    // Profile fields are cached in PrefManager before the list is rebuilt.
                    prefManager.setUserMail(userResponse.getEmail());
                    prefManager.setUserName(userResponse.getUsername());
                    prefManager.setVerifiedPhone(userResponse.getProfile().isPhone_verified());
                    prefManager.setVerifiedMail(userResponse.getProfile().isEmail_verified());
                    prefManager.setPermSales(userResponse.getProfile().is_coolbee_sales());
                    prefManager.setUserPhone(userResponse.getProfile().getPhone());
                    // Posting to the main looper keeps every change to the list and adapter on the
                    // UI thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCurrencyList.clear();
                            // Fixed first row for card purchase with no coin info, which is why
                            // both swipe handlers return early on a null getCoinInfo.
                            mCurrencyList.add(new CryptoCurrencies("credit_card", "credit_card", R.drawable.ic_coin_credit_card, null, 1, null,"", null, null,null));

                            // The ETH balance (if any) is attached to every currency entry
                            UserModel eth = null;
                            // The first ETH entry wins, matched case-insensitively through
                            // toUpperCase.
                            for (UserModel model : userResponse.getBalance()) {
                                if (model.getCoinInfo().getSymbol().toUpperCase().equals("ETH")) {
                                    eth = model;
                                    break;
                                }
                            }

                            for (UserModel model : userResponse.getBalance()) {
                                // Looks up a drawable named from the lowercased symbol; -1 means
                                // no such icon, and the row falls back to wallet_icon_default.
                                int resId = StrMethod.getResId("wallet_icon_" + model.getCoinInfo().getSymbol().toLowerCase(), R.drawable.class);
                                // Base units divided by the denominator: an amount of 1500000 with
                                // denominator 1000000 gives 1.5. BigDecimal.divide with no scale
                                // throws ArithmeticException unless the quotient terminates.
                                double realAmount = new BigDecimal(model.getAmount()+"").divide(new BigDecimal(model.getCoinInfo().getDenominator())).doubleValue();
                                // A phase-split balance becomes one row per phase, named
                                // "coinName.phaseName" and showing that phase's amount, while each
                                // row still carries the whole balance as realAmount.
                                if (model.getPhase() != null && model.getPhase().is_divided_by_phase()) {
                                    for (PhaseData data : model.getPhase().getPhaseDataList()) {
                                        double cryptoAmount = new BigDecimal(data.getAmount()+"").divide(new BigDecimal(model.getCoinInfo().getDenominator())).doubleValue();
                                        mCurrencyList.add(new CryptoCurrencies(model.getCoin(),model.getCoinInfo().getName() + "." + data.getName(),resId != -1 ? resId : R.drawable.wallet_icon_default, decimalFormat.format(cryptoAmount), realAmount, model.getCoinInfo(),model.getAddress(), data, eth));
                                    }
                                } else {
                                    // An unsplit balance becomes a single row showing the whole
                                    // converted amount.
                                    mCurrencyList.add(new CryptoCurrencies(model.getCoin(),model.getCoinInfo().getName(),resId != -1 ? resId : R.drawable.wallet_icon_default, decimalFormat.format(realAmount), realAmount, model.getCoinInfo(),model.getAddress(), null, model.getPhase(),eth));
                                }
                            }
                            // The adapter is told only after the full rebuild, so it never sees a
                            // half-filled list.
                            mAdapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            KProgressHUDInstance.hide();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // The error dialog needs an attached fragment, but the spinner and HUD are cleared
                // either way.
                if (isAdded()) {
                    DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.unknow_error), null);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                KProgressHUDInstance.hide();
            }
        });
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // Only a lost connection produces output; a restored connection does nothing here.
        if (!isConnected) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.no_internet));
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            alertDialogBuilder.setMessage(getString(R.string.no_internet_connection));
            final AlertDialog alert = alertDialogBuilder.create();
            // The button has an empty listener, so pressing it only dismisses the dialog, while
            // touches outside do not.
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }

    /**
     * Fetches exchange rates off the main thread and hands the raw JSON to StrMethod.setRateData.
     */
    private class GetRate extends AsyncTask<String, String, String> {

        String url = HttpJsonParser.RATES_URL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpJsonParser jsonParser = new HttpJsonParser();

            Map<String, String> queryParams = new HashMap<String, String>();
            // The single argument becomes the currency query parameter; onCreateView passes "USD".
            queryParams.put("currency", params[0]);

            String jsonStr = jsonParser.makeHttpRequest(url, "GET", queryParams);
            StrMethod.setRateData(jsonStr);
            // Nothing is returned because the rates are held by StrMethod after setRateData.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Skips the redraw if the fragment was detached while the request ran.
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false leaves the tapped navigation item unselected.
        return false;
    }
}
