/*
 * Shows one coin's transaction history with its balance and a live rate, and opens the send,
 * receive and web views from there. onCreateView binds the views and reads the balance and
 * optional phase data from the arguments. It then starts a five-second timer that polls the rate,
 * and calls refresh, which fetches the history and rebuilds mHistoryList on the main thread. The
 * adapter holds that same list, so rows change only by clearing and refilling it. onDestroyView
 * cancels the timer and unbinds the views, which sets the bound view fields back to null.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.tools.adapter.HistoryListAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.FeeCallBackInterface;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.HistoryTransaction;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.models.RateResponse;
import com.vellanor.bitsense.tools.other.backhandler.BackHandledFragment;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HGoldHistoryFragment extends BackHandledFragment implements IRefreshCallback {
    /**
     * Prints up to nine fractional digits and drops trailing zeros, so 2.5 prints as "2.5" and
     * 0.000000001 keeps all nine places. It is static, so every instance shares it.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HistoryResponse historyResponse;
    private CryptoCurrencies balance;
    PrefManager prefManager;
    private String external = "";
    private String internal = "";
    /**
     * The divisor that turns the server's integer amounts into coin units, so 250000000 becomes
     * 2.5. The same value is also handed to the send sheet.
     */
    private long MONEYRATE = 100000000;
    private Handler mHandler;
    /**
     * Each action string is compared in refresh against an entry's action and mapped to a status
     * code: PROCESSING 4, PENDING 5, REDEEM 0, SOX_EXCHANGE 2, RECEIVE 3, SEND 1.
     */
    private final String PROCESSING = "LogAction.PROCESSING";
    private final String PENDING = "LogAction.PENDING";
    private final String REDEEM = "LogAction.REDEEM";
    private final String SOX_EXCHANGE = "LogAction.SOX_EXCHANGE";
    private final String RECEIVE = "LogAction.RECEIVE";
    private final String SEND = "LogAction.SEND";
    /**
     * The timer task counts tt down. fail_count counts fee-fetch failures in onBtnSendClick.
     */
    int tt = 5, fail_count = 0;
    Timer timer;
    private PhaseData phaseData;
    @BindView(R.id.historytransctionlayout)
    RecyclerView mRecycleView;
    @BindView(R.id.tvUserCanTransactionAmount)
    TextView tvUserCanTransactionAmount;
    @BindView(R.id.tv_rate)
    AutoResizeTextView tvRate;

    Unbinder unbinder;


    private HistoryListAdapter mAdapter;
    /**
     * The adapter is built on this exact list instance. refresh clears and refills it rather than
     * replacing it, so the adapter sees every change.
     */
    private List<HistoryTransaction> mHistoryList;

    public HGoldHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRootview = inflater.inflate(R.layout.fragment_hgold_history, container, false);
        unbinder = ButterKnife.bind(this, mRootview);
        prefManager = new PrefManager(getActivity());
        mHistoryList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HistoryListAdapter(mHistoryList, getActivity());
        mRecycleView.setAdapter(mAdapter);

        // Only when a balance is passed are balance and phaseData set, the status bar tinted with
        // the coin's colour and the amount shown. phaseData may still be null here, and later code
        // checks for that.
        if (getArguments() != null && getArguments().getSerializable("balance") != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            phaseData = (PhaseData) getArguments().getSerializable("phase_data");
            ActivityUtils.setStatusBarGradiant((AppCompatActivity) getActivity(), new ColorDrawable(Color.parseColor(balance.getCoinInfo().getColor())));
            tvUserCanTransactionAmount.setText(balance.getCrypto_amount() + "");
        }

        // Main-thread handler; refresh posts the rebuild of the row list through it.
        mHandler = new Handler(Looper.getMainLooper());

        // A Timer runs its task on its own thread, first at once and then every 5000 ms, until
        // onDestroyView cancels it.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Starting from 5, tt reads 4, 3, 2, 1, 0 after each decrement and is then set
                // back to 5. getTicker runs on every tick whatever tt holds.
                tt--;
                getTicker();
                if (tt < 1) tt = 5;
            }
        };
        timer.schedule(timerTask, 0, 5000);

        // Pull-to-refresh runs the same refresh as the first load.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        mRecycleView.addOnItemTouchListener(new RecycleTouchListener(getActivity(), mRecycleView, new RecycleTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping a row opens a WebViewFragment, passing that row's transaction string as
                // "html". Rows whose transaction is null or empty do nothing.
                String transaction = mHistoryList.get(position).getTransaction();
                if (transaction != null && !transaction.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("html", transaction);
                    ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new WebViewFragment(), R.id.mainLayout, "Wallet");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The refresh callbacks hide this HUD once the history reply or a failure comes back.
        KProgressHUDInstance.show(getActivity());
        refresh();
        return mRootview;
    }

    private void getTicker() {


        // Sends the stored token and the coin symbol. On success it parses last_price into a
        // double, stores it through StrMethod.setHGOLDTicker and shows it after an
        // approximately-equal sign.
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        String authorization = "token " + prefManager.getUserToken();

        Call<RateResponse> call = apiService.get_rate(authorization, balance.getCoinInfo().getSymbol());
        call.enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                // The rate changes only on a successful HTTP reply whose body also reports
                // success. Other replies and failures change nothing, and the next tick simply
                // asks again. tvRate is null-checked because unbinding clears it.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    double rate = Double.parseDouble(response.body().getLast_price());
                    StrMethod.setHGOLDTicker(rate);
                    if (tvRate != null)
                        tvRate.setText("\u2252 " + rate);
                }
            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {

            }
        });


    }


    @OnClick(R.id.ic_rate_info)
    void rateInfoClick() {
        DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.dialog_rate_info), null);
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        // Goes back one entry when the back stack has any. Otherwise it replaces the layout with
        // MainFragment.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else {
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");
        }
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        // This HUD is hidden once the send sheet is shown, or once the third failure gives up.
        KProgressHUDInstance.show(getActivity());
        // Once the fees arrive, the bundle carries the balance, symbol, MONEYRATE, a zero
        // crypto_amount, the fee list and the gas limit. It adds the phase name only when phase
        // data exists, then opens NewBottomSheetSendFragment.
        balance.coinInfo.getCoinFeeByCoin(prefManager.getUserToken(), new FeeCallBackInterface() {
            @Override
            public void callback(List<FeeModel> fee, int gasLimit) {
                fail_count = 0;

                Bundle bundle = new Bundle();
                bundle.putSerializable("balance", balance);
                bundle.putString("coin_type", balance.getCoinInfo().getSymbol());
                bundle.putLong("MONEYRATE", MONEYRATE);
                bundle.putDouble("crypto_amount", 0);
                bundle.putSerializable("arr_fee", (Serializable) fee);
                bundle.putInt("gasLimit", gasLimit);
                if (phaseData != null) {
                    bundle.putString("phase_name", phaseData.getName());
                }

                BottomSheetDialogFragment bottomSheetSendFragment = new NewBottomSheetSendFragment();
                bottomSheetSendFragment.setArguments(bundle);
                bottomSheetSendFragment.show(getActivity().getSupportFragmentManager(), bottomSheetSendFragment.getTag());
                KProgressHUDInstance.hide();
            }

            @Override
            public void failed() {
                // Each failure reruns this whole handler, so the user is not asked again.
                // fail_count is reset when the fees arrive, or when the third counted failure
                // gives up and shows the dialog.
                fail_count++;
                // Worked count: the first failure sets fail_count to 1 and retries, the second
                // sets it to 2 and retries, and the third reaches 3 and shows the dialog. One
                // click therefore makes at most three fee requests. null is passed because the
                // method never reads its view.
                if (fail_count < 3) {
                    onBtnSendClick(null);
                } else {
                    KProgressHUDInstance.hide();
                    fail_count = 0;
                    DialogMethod.showMessageOK(getActivity(), "please try again later.", null);
                }

            }
        });
    }

    @OnClick(R.id.btn_receieve)
    public void onBtnReceiveClick(View view) {
        Bundle bundle = new Bundle();
        // The receive sheet gets only the wallet address of the balance passed in the arguments.
        bundle.putString("walletAddress", balance.walletAddress);

        BottomSheetDialogFragment bottomSheetReceiveFragment = new BottomSheetReceiveFragment();
        bottomSheetReceiveFragment.setArguments(bundle);
        bottomSheetReceiveFragment.show(getActivity().getSupportFragmentManager(), bottomSheetReceiveFragment.getTag());

    }

    @Override
    public void refresh() {
        // With no stored token, nothing is requested at all. The history call sends the coin and
        // the phase name, or null when there is no phase data.
        if (!prefManager.getUserToken().isEmpty()) {
            APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            String authorization = "Token " + prefManager.getUserToken();

            Call<HistoryResponse> call = apiService.getCoinHistory(authorization, balance.getCoin(), phaseData != null ? phaseData.getName() : null);
            call.enqueue(new Callback<HistoryResponse>() {
                @Override
                public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                    if (response.isSuccessful()) {
                        response.body();

                        // The body is stored in the field before the post, and the posted runnable
                        // reads it from that field.
                        historyResponse = response.body();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply that comes back after the screen has gone is dropped.
                                if (!isAdded()) return;

                                mHistoryList.clear();
                                // Builds one row per history entry, except filtered receives. The
                                // amount is divided as a BigDecimal. MONEYRATE is a power of ten,
                                // so the quotient always terminates and divide needs no scale:
                                // 250000000 gives 2.5.
                                for (int i = 0; i < historyResponse.getHistory().size(); i++) {

                                    double amount = new BigDecimal(historyResponse.getHistory().get(i).getAmount()).divide(new BigDecimal(MONEYRATE)).doubleValue();

                                    // Created-at time shown as month/day and 24-hour time, e.g.
                                    // "03/07 14:05".
                                    String date = DateFormatMethod.serverDateToFullDate(historyResponse.getHistory().get(i).getCreatedAt(), "MM/dd HH:mm");
                                    String details = "";

                                    int img = R.drawable.ic_error;
                                    String action = historyResponse.getHistory().get(i).getAction();
                                    int status = -1;
                                    // Any action not in the six constants keeps status -1. That
                                    // row then falls through the next switch with the ic_error
                                    // icon, empty details and an unsigned amount.
                                    switch (action) {
                                        case PROCESSING:
                                            status = 4;
                                            break;
                                        case PENDING:
                                            status = 5;
                                            break;
                                        case REDEEM:
                                            status = 0;
                                            break;
                                        case SOX_EXCHANGE:
                                            status = 2;
                                            break;
                                        case RECEIVE:
                                            status = 3;
                                            break;
                                        case SEND:
                                            status = 1;
                                            break;
                                    }

                                    // Base text is the formatted amount plus the symbol, e.g. "2.5
                                    // SYM". Sends and exchanges get a leading minus, and sends and
                                    // receives get a label suffix.
                                    String str_amount = decimalFormat.format(amount) + " " + balance.getCoinInfo().getSymbol();
                                    switch (status) {
                                        case 0:
                                            img = R.drawable.ic_redeem;
                                            // A redeem shows the bill's serial number, or nothing
                                            // when the entry has no bill.
                                            details = historyResponse.getHistory().get(i).getBill() != null
                                                    ? historyResponse.getHistory().get(i).getBill().getSerialNo()
                                                    : "";
                                            break;
                                        case 1:
                                            img = R.drawable.ic_up;
                                            details = "To：\n" + historyResponse.getHistory().get(i).getTo_address();
                                            str_amount = "-" + str_amount + " " + getString(R.string.log_send);
                                            break;
                                        case 2:
                                            img = R.drawable.ic_up;
                                            // Exchanges are signed negative like sends but have no
                                            // details line.
                                            str_amount = "-" + str_amount;
                                            break;
                                        // A receive is dropped only when the entry has a
                                        // transaction and its from-address matches the admin list.
                                        // continue then moves to the next entry without adding a
                                        // row.
                                        case 3:
                                            // incoming transfers from admin addresses are not listed
                                            if (historyResponse.getHistory().get(i).getTransaction() != null)
                                                if (StrMethod.stringContainsItemFromList(historyResponse.getHistory().get(i).getFrom_address(), StrMethod.HGOLD_ADMIN_ADDRESS))
                                                    continue;
                                            details = "From：\n" + historyResponse.getHistory().get(i).getFrom_address();
                                            img = R.drawable.ic_down;
                                            str_amount = str_amount + " " + getString(R.string.log_receive);
                                            break;
                                        case 4:
                                        case 5:
                                            // getResources throws when the fragment is detached;
                                            // the rows are not built then (see above).
                                            if (isAdded()) {
                                                details = getResources().getString(R.string.txt_status_process);
                                            }
                                            img = R.drawable.ic_process;
                                            break;
                                    }
                                    // The row keeps the raw action and the entry's transaction URL
                                    // alongside the display strings.
                                    mHistoryList.add(new HistoryTransaction(action, img, details, str_amount, date, historyResponse.getHistory().get(i).getTransaction_url(), balance.getCoinInfo().getSymbol()));
                                }

                                // The adapter is notified once after the whole list is rebuilt.
                                // Then the swipe spinner and the HUD are cleared.
                                mAdapter.notifyDataSetChanged();
                                if (swipeRefreshLayout != null)
                                    swipeRefreshLayout.setRefreshing(false);
                                KProgressHUDInstance.hide();
                            }
                        });
                    } else {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        KProgressHUDInstance.hide();
                        // Only the unsuccessful-response path shows a toast, and only while the
                        // screen is there. A network failure only clears the spinner and the HUD.
                        if (isAdded())
                            Toast.makeText(getActivity(), "Please Refresh", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponse> call, Throwable t) {
                    // On a network failure the list keeps its previous rows.
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    KProgressHUDInstance.hide();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further rate polls. After unbind the bound views are null, which is why
        // the callbacks check tvRate and swipeRefreshLayout.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unbinder.unbind();
    }
}
