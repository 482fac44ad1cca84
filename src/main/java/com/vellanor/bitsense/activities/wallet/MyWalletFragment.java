/*
 * Shows the signed-in user's wallet balances for one selected mainnet in a grid with an animated
 * total, and opens a detail screen for a coin when it is tapped. Each resume, and each
 * pull-to-refresh, calls refresh. refresh first calls StrMethod.getSupportMainnets, then fetches
 * the user record through Retrofit, copies profile fields into PrefManager and stores the balance
 * list. displayNetworkBalance then filters that list by currentNetwork on the main thread, refills
 * mCurrencyList, which it shares with NewWalletAdapter, and animates the total. updateNetwork
 * rebuilds the grid from the cached list without a network call.
 */
package com.vellanor.bitsense.activities.wallet;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.adapter.NewWalletAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.HttpJsonParser;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.FeeCallBackInterface;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.interfaces.IRefreshNetworkCallback;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CoinPrice;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.StarClub;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the IRefreshCallback and IRefreshNetworkCallback: refresh reloads the balances from
 * the server, and updateNetwork filters the cached balances again for another mainnet.
 */
public class MyWalletFragment extends Fragment implements InternetManager.ConnectionReceiverListener
        , NavigationView.OnNavigationItemSelectedListener
        , IRefreshCallback, ActivityCompat.OnRequestPermissionsResultCallback
        , IRefreshNetworkCallback {
    /**
     * Up to nine fraction digits, with no trailing zeros and no grouping: 0.12345678912 shows as
     * 0.123456789, 2.50 as 2.5 and 3.0 as 3.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    private PrefManager prefManager;
    /**
     * The same list instance is handed to NewWalletAdapter, so it is cleared and refilled in
     * place; reassigning it would leave the adapter showing the old list.
     */
    private List<CryptoCurrencies> mCurrencyList;
    private NewWalletAdapter mAdapter;
    /**
     * Request code passed with the permission request in onCreateView.
     */
    private final static int ALL_PERMISSIONS_RESULT = 101;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();
    /**
     * The subset of permissions that hasPermission reports as not granted; only these are
     * requested.
     */
    private ArrayList permissionsToRequest;
    Unbinder unbinder;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.textView27)
    TextView tvMainnet;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btnSelectNetwork)
    Button btnSelectNetwork;
    /**
     * Bound to the main looper; displayNetworkBalance posts through it so that list and view
     * changes run on the UI thread whichever thread calls it.
     */
    private Handler mHandler;

    /**
     * Latest balances from the user response. displayNetworkBalance iterates it, so it must be set
     * before that runs.
     */
    List<UserModel> balance;
    List<CoinPrice> coinPriceList;
    double current_display_price;
    AlertDialog alert;

    String currPhone = "";
    /**
     * Counts consecutive fee lookup failures in openWalletDetail, shared by every coin opened from
     * this fragment; it goes back to zero only after the third failure.
     */
    int fail_count = 0;
    /**
     * Compared case-insensitively against ethereum, trongrid and bitcoin when picking the mainnet
     * coin, but exactly against each coin's getMainnet when filtering the grid.
     */
    String currentNetwork = "Ethereum";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_wallet, container, false);

        // Binding must come before any use of gridView, tvTotalAmount or swipeRefreshLayout below;
        // unbinder keeps the handle.
        unbinder = ButterKnife.bind(this, v);
        ActivityUtils.setStatusBarColor(((AppCompatActivity) getActivity()), getResources().getColor(R.color.bg_simplex), false);
        prefManager = new PrefManager(getActivity());
        // Reports the connection state once, at creation.
        onConnectionChanged(InternetManager.getInstance().isConnected(getActivity()));

        // With no stored token, the login screen is started and the host activity finished.
        if (prefManager.getUserToken().isEmpty()) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            getActivity().finish();
        }
        // Replaces the "Ethereum" default with the network chosen last time.
        currentNetwork = prefManager.getWalletNetwork();

        mHandler = new Handler(Looper.getMainLooper());

        // The progress HUD shown here is hidden by displayNetworkBalance, or by the error dialogs
        // in refresh once they are dismissed.
        KProgressHUDInstance.show(getActivity());

        mCurrencyList = new ArrayList<>();

        //set adapter
        mAdapter = new NewWalletAdapter(getActivity(), mCurrencyList, tvTotalAmount);
        // The adapter also receives tvTotalAmount along with the list.
        gridView.setAdapter( mAdapter);


        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        // From API 23 on, any permissions not yet granted are requested in a single batch.
        permissionsToRequest = findUnAskedPermissions(permissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
        }
        // set currency
        if (!StrMethod.getCurrency().equals(prefManager.getCurrencySymbol())) {
            // Fetches rates in the background when StrMethod's current currency differs from the
            // preferred symbol; "USD" becomes the request's currency parameter.
            new GetRate().execute("USD");
        }

        // Pull-to-refresh runs the same reload as onResume.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mCurrencyList directly, which is valid because the adapter is
            // built on this same list.
            openWalletDetail(mCurrencyList.get(position));
        });
        return v;
    }

    /**
     * An HGOLD coin with at least one phase data entry opens HGoldMainV2Fragment at once. Every
     * other coin first fetches its fee list and gas limit, then opens MyWalletDetailFragment with
     * them in the bundle. On failure the method calls itself again. Starting from a fail_count of
     * 0, failures one and two retry, and the third (count 3, not below 3) resets the count and
     * shows a message, giving three attempts in all.
     */
    private void openWalletDetail(CryptoCurrencies balance) {
        if (balance.getCoin().equals("HGOLD")) {
            // A null phase or empty phase data sends HGOLD down the fee path like any other coin.
            if (balance.getPhase() != null && balance.getPhase().getPhaseDataList().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("balance", balance);
                ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new HGoldMainV2Fragment(), R.id.mainLayout, "Wallet");
                return;
            }
        }
        // Shown again on each retry; hidden on success or after the last failure.
        KProgressHUDInstance.show(getActivity());
        balance.getCoinInfo().getCoinFeeByCoin(prefManager.getUserToken(), new FeeCallBackInterface() {
            @Override
            public void callback(List<FeeModel> feeList, int gas_limit) {
                KProgressHUDInstance.hide();
                Bundle bundle = new Bundle();
                bundle.putSerializable("balance", balance);
                bundle.putSerializable("coin_info", balance.getCoinInfo());
                bundle.putSerializable("phase_data", balance.getPhaseData());
                bundle.putString("walletAddress", balance.getWalletAddress());
                bundle.putSerializable("arr_fee", (Serializable) feeList);
                bundle.putInt("gasLimit", gas_limit);
                ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new MyWalletDetailFragment(), R.id.mainLayout, "Wallet");
            }

            @Override
            public void failed() {
                fail_count++;
                if (fail_count < 3) {
                    openWalletDetail(balance);
                } else {
                    KProgressHUDInstance.hide();
                    fail_count = 0;
                    DialogMethod.showMessageOK(getActivity(), "please try again later.", null);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from a detail screen shows current
        // amounts.
        refresh();
    }

    @OnClick(R.id.btnSelectNetwork)
    void selectNetworkClick() {
        Bundle arg = new Bundle();
        // The picker receives the active network under the key "current".
        arg.putString("current", currentNetwork);
        BottomSheetDialogFragment fragment = new BottomSheetSelectNetworkFragment();
        fragment.setArguments(arg);
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getTag());
    }

    @OnClick(R.id.btnScan)
    void scanClick() {
        startActivity(new Intent(getActivity(), ScanQRActivity.class));
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

    @SuppressLint("NewApi")
    private ArrayList findUnAskedPermissions(ArrayList permissions) {
        ArrayList result = new ArrayList();

        for (Object perm : permissions) {
            if (!hasPermission((String) perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    @SuppressLint("NewApi")
    private boolean hasPermission(String permission) {
        // At or below LOLLIPOP_MR1 (API 22) every permission counts as granted. Above it, the SDK
        // level is at least M, so the answer comes from checkSelfPermission.
        if (canMakeSmores()) {
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        return false;
    }

    @Override
    public void refresh() {
        // With no token, nothing is fetched.
        if (prefManager.getUserToken().isEmpty()) {
            return;
        }
        // The user fetch runs only inside getSupportMainnets' callback, so it starts after that
        // step reports back.
        StrMethod.getSupportMainnets(getActivity(), prefManager.getUserToken(), new IRefreshCallback() {
            @Override
            public void refresh() {
                APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
                // The token is sent in the header with the "Token " prefix.
                Call<UserResponse> call = apiService.getUser("Token " + prefManager.getUserToken());
                call.enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, retrofit2.Response<UserResponse> response) {
                        UserResponse res = response.body();
                        // With no body or no profile, the HUD and the refresh spinner stay up until
                        // the maintenance dialog is dismissed. A detached fragment shows nothing,
                        // as on failure.
                        if (res == null || res.getProfile() == null) {
                            if (isAdded())
                                DialogMethod.showMessageOK(getActivity(), getString(R.string.server_maintaining), (di, i) -> {
                                    KProgressHUDInstance.hide();
                                    if (swipeRefreshLayout != null)
                                        swipeRefreshLayout.setRefreshing(false);
                                });
                            return;
                        }
                        // Profile fields are saved before the balances are shown, so other screens
                        // that read PrefManager see the result of this same fetch.
                        prefManager.setUserMail(res.getEmail());
                        prefManager.setUserName(res.getUsername());
                        prefManager.setVerifiedPhone(res.getProfile().isPhone_verified());
                        prefManager.setVerifiedMail(res.getProfile().isEmail_verified());
                        prefManager.setPermSales(res.getProfile().is_coolbee_sales());
                        StarClub starClub = res.getProfile().getStar_club();
                        // Star club values are written only when present; otherwise the stored
                        // ones stay.
                        if( starClub != null) {
                            prefManager.setStarClubLevel( starClub.getLevel());
                            prefManager.setStarClubLevelText(starClub.getLevel_text());
                        }
                        prefManager.setUserPhone(res.getProfile().getPhone());

                        // Replaces the cached balances that updateNetwork also reuses.
                        balance = res.getBalance();
                        displayNetworkBalance();
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        if (isAdded())
                            DialogMethod.showMessageOK(getActivity(), getString(R.string.no_internet_connection), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KProgressHUDInstance.hide();
                                    if (swipeRefreshLayout != null)
                                        swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                    }
                });
            }
        });
    }

    private void displayNetworkBalance() {
        mHandler.post(() -> {
            // A fragment replaced meanwhile (e.g. by the NFT segment) has no activity to draw with.
            if (!isAdded()) return;
            // mainnet stays null if no coin has the network's symbol, or if currentNetwork matches
            // none of the three names. It is passed to every CryptoCurrencies built below.
            UserModel mainnet = null;
            for (UserModel coin : balance) {

                // For example, "TronGrid" lowercases to "trongrid" and picks the first coin whose
                // symbol upper-cases to "TRX"; the loop stops at the first match.
                if (currentNetwork.toLowerCase().equals("ethereum")) {
                    if (coin.getCoinInfo().getSymbol().toUpperCase().equals("ETH")) {
                        mainnet = coin;
                        break;
                    }
                } else if (currentNetwork.toLowerCase().equals("trongrid")) {
                    if (coin.getCoinInfo().getSymbol().toUpperCase().equals("TRX")) {
                        mainnet = coin;
                        break;
                    }
                } else if (currentNetwork.toLowerCase().equals("bitcoin")) {
                    if (coin.getCoinInfo().getSymbol().toUpperCase().equals("BTC")) {
                        mainnet = coin;
                        break;
                    }
                }
            }

            // Cleared in place so the adapter sees the new contents.
            mCurrencyList.clear();
            // The title is looked up by the name title_mainnet_wallet_ plus the lowercased
            // network, with currentNetwork passed as the default.
            tvMainnet.setText(StrMethod.getStringResourceByNameDefault(getActivity(), "title_mainnet_wallet_" + currentNetwork.toLowerCase(), currentNetwork));
            for (UserModel coin : balance) {
                // Drawable id looked up by name; -1 means no such icon, and the default icon is
                // then used.
                int id = StrMethod.getResId("wallet_icon_" + coin.getCoinInfo().getSymbol().toLowerCase(), R.drawable.class);
                // Converts the raw amount using the coin's denominator: an amount of
                // 1500000000000000000 with a denominator of 1000000000000000000 gives 1.5.
                double value = new BigDecimal("" + coin.getAmount()).divide(new BigDecimal(coin.getCoinInfo().getDenominator())).doubleValue();
                // Exact, case-sensitive match with currentNetwork, unlike the lowercased tests
                // above.
                if (coin.getCoinInfo().getMainnet().equals(currentNetwork))
                    mCurrencyList.add(new CryptoCurrencies(coin.getCoin(), coin.getCoinInfo().getName(), id != -1 ? id : R.drawable.wallet_icon_default, decimalFormat.format(value), value, coin.getCoinInfo(), coin.getAddress(), null, coin.getPhase(), mainnet));
            }
            mAdapter.notifyDataSetChanged();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Total in the preferred currency over the filtered list only. An empty result leaves
            // tvTotalAmount as it was, and an unparsable one hides it.
            String rate = StrMethod.calcRateTotalV2(getActivity(), mCurrencyList, prefManager.getCurrencySymbol());
            if (!rate.equals("")) {
                try {
                    double ammount = Double.parseDouble(rate);

                    tvTotalAmount.setVisibility(View.VISIBLE);
                    startCountAnimation(tvTotalAmount, ammount, prefManager.getCurrencySymbol());
                } catch (NumberFormatException e) {
                    tvTotalAmount.setVisibility(View.INVISIBLE);
                }
            }
            // Ends the loading state begun in onCreateView.
            KProgressHUDInstance.hide();
        });
    }

    /**
     * Counts the text view up from 0 to final_val over 1000 ms, appending lastText on each frame.
     * A custom evaluator is needed because ValueAnimator cannot interpolate Double object values
     * by itself.
     */
    private void startCountAnimation(TextView textView, double final_val, final String lastText) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0d, final_val);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                textView.setText(StrMethod.decimalFormat.format(animation.getAnimatedValue()) + " " + lastText);
            }
        });
        animator.setEvaluator(new TypeEvaluator<Double>() {
            public Double evaluate(float fraction, Double startValue, Double endValue) {
                // Linear in the fraction, which the animator's default accelerate-decelerate
                // interpolator has already shaped; for example, a fraction of 0.25 from 0.0 toward
                // 200.0 gives 50.0.
                return startValue + (fraction * (endValue - startValue));
            }
        });
        animator.setDuration(1000);
        animator.start();
    }


    @Override
    public void updateNetwork(String mainnet_select) {
        // Selecting the active network again does nothing. A new one is saved to preferences and
        // the grid is rebuilt from the cached balances.
        if (currentNetwork.equals(mainnet_select)) return;
        currentNetwork = mainnet_select;
        prefManager.setWalletNetwork(mainnet_select);
        displayNetworkBalance();
    }

    /**
     * Downloads rate JSON for the currency given as the first argument and passes it to
     * StrMethod.setRateData on the background thread; the task's result is always null. Afterwards
     * the adapter is redrawn so that the cells use the new rates.
     */
    private class GetRate extends AsyncTask<String, String, String> {
        String url = HttpJsonParser.RATES_URL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Getting JSON from URL
            HttpJsonParser jParser = new HttpJsonParser();
            Map<String, String> map = new HashMap<String, String>();
            map.put("currency", args[0]);
            // GET request with the currency as its single parameter.
            String json = jParser.makeHttpRequest(url, "GET", map);
            StrMethod.setRateData(json);

            return null;

        }

        @Override
        protected void onPostExecute(String file_url) {
            // Skips the redraw once the fragment is detached, when getActivity would return null.
            if (!isAdded()) return;
            getActivity().runOnUiThread(() -> {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            });
        }
    }

}
