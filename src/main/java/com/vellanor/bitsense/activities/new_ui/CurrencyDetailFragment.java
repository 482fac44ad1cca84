/*
 * Shows one coin's balance and transaction history for the signed-in user, and starts the send,
 * receive or SOX "send game" flows for it. onCreateView reads the coin, optional phase and wallet
 * address from the arguments and colours the header. It then calls refresh(), which loads the
 * user, works out the balance by dividing the raw amount by MONEYRATE, and chains refreshHistory()
 * to rebuild the list the adapter shows. The progress HUD shown before refresh() is hidden when
 * history arrives or a request fails, and the swipe spinner is stopped at the same points. The SOX
 * button goes through checkVerified(), which either opens an OTP dialog or calls sendGame()
 * directly.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.hgold.NewBottomSheetSendFragment;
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
import com.vellanor.bitsense.tools.models.BillModel;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.HistoryModel;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.HistoryTransaction;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.Phase;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.models.SendGameResponse;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.other.backhandler.BackHandledFragment;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IRefreshCallback so other screens can trigger refresh(). It overrides
 * interceptBackPressed so that back navigation follows the same rule as the header's back button.
 */
public class CurrencyDetailFragment extends BackHandledFragment implements IRefreshCallback {

    /**
     * This is the same list instance that was handed to mAdapter. refreshHistory clears and
     * refills it in place and then notifies the adapter, and the row click handler reads from it
     * by position, so it must never be replaced with a new list.
     */
    private List<HistoryTransaction> mHistoryList;
    /**
     * Allows up to nine fraction digits and drops trailing zeros, so 0.123000000 prints as "0.123"
     * and 1.0 prints as "1".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    PrefManager prefManager;
    @BindView(R.id.btn_receieve)
    Button btn_receieve;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.btn_sox_sendGame)
    Button btn_sox_sendGame;
    @BindView(R.id.historytransctionlayout)
    RecyclerView mRecycleView;
    @BindView(R.id.txt_crypto_amount)
    AutoResizeTextView mTxtCryptoAmount;
    @BindView(R.id.txt_money_amout)
    AutoResizeTextView mTxtMoneyAmount;
    @BindView(R.id.txt_no_history)
    TextView mTxtNoHistory;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.currency_name)
    AutoResizeTextView currency_name;
    @BindView(R.id.part1)
    ConstraintLayout titleLayout;
    @BindView(R.id.part2)
    LinearLayout part2;
    @BindView(R.id.tap_to_refresh)
    ImageButton mTaptoRefresh;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Handler mHandler;
    /**
     * Stays null unless the "walletAddress" argument is non-empty. It is passed as-is to the
     * receive sheet.
     */
    private String walletAddress;

    private HistoryListAdapter mAdapter;
    CoinInfo coinInfo;
    CryptoCurrencies balance;
    private HistoryResponse historyResponse;
    String currName;
    private String mCoinType;
    /**
     * The six action strings below are matched against each history entry's action in
     * refreshHistory and mapped to status codes 0 to 5.
     */
    private final String PROCESSING = "LogAction.PROCESSING";
    private final String PENDING = "LogAction.PENDING";
    private final String REDEEM = "LogAction.REDEEM";
    private final String SOX_EXCHANGE = "LogAction.SOX_EXCHANGE";
    private final String RECEIVE = "LogAction.RECEIVE";
    private final String SEND = "LogAction.SEND";
    /**
     * Divisor that turns raw integer amounts into coin units. It starts at 100000000 and is
     * replaced by the coin's denominator on each successful refresh; for example, raw 150000000 /
     * 100000000 gives 1.5.
     */
    private long MONEYRATE = 100000000;
    /**
     * The last balance computed by refresh(), in coin units.
     */
    private double crypto_amount;
    private String external = "";
    private String internal = "";
    /**
     * When non-null, the page shows one phase of the coin. Its name is appended to the title, used
     * to pick the phase balance, passed to the history request and given to the send sheet.
     */
    PhaseData phaseData;
    /**
     * Set only when the user's coin has phases but this page was opened without a specific phase.
     */
    Phase coinPhase;
    Unbinder unbinder;
    /**
     * Counts fee-fetch failures for the send button. It is reset to zero when the fees come, or
     * after the third failure.
     */
    int fail_count = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_detail, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views. After that the view
        // fields are null, which is why several callbacks null-check them.
        unbinder=ButterKnife.bind(this,view);
        prefManager = new PrefManager(getActivity());
        // getString needs an attached fragment, so the labels are loaded only when isAdded() is
        // true.
        if (isAdded()) {
            external = getString(R.string.external);
            internal = getString(R.string.internal);
        }
        // The list and adapter are set up before the arguments are read, so the RecyclerView has
        // an adapter even when no coin info is passed.
        mHistoryList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HistoryListAdapter(mHistoryList, getActivity());
        mRecycleView.setAdapter(mAdapter);
        // Expected argument keys are "balance", "coin_info", "phase_data" and "walletAddress". The
        // header, coin type and title are set only when "coin_info" is present.
        if (getArguments() != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            if (getArguments().getSerializable("coin_info") != null) {
                coinInfo = (CoinInfo) getArguments().getSerializable("coin_info");
                phaseData= (PhaseData) getArguments().getSerializable("phase_data");
                //设置statusBar的颜色
                ActivityUtils.setStatusBarGradiant((AppCompatActivity) getActivity(),
                        new ColorDrawable(Color.parseColor(coinInfo.getColor())));
                // coinInfo.getColor() must be a string that Color.parseColor accepts, such as
                // "#RRGGBB", or it throws IllegalArgumentException.
                titleLayout.setBackground(new ColorDrawable(Color.parseColor(coinInfo.getColor())));
                mCoinType = coinInfo.getSymbol();
                // The symbol is upper-cased, so matching ignores case. KOZ hides part2. SOX swaps
                // the send and receive buttons for the send-game button. Every other coin keeps
                // the default layout.
                switch (mCoinType.toUpperCase()) {
                    case "KOZ":
                        part2.setVisibility(View.GONE);
                        break;
                    case "SOX":
                        btn_receieve.setVisibility(View.GONE);
                        btn_send.setVisibility(View.GONE);
                        btn_sox_sendGame.setVisibility(View.VISIBLE);
                        break;
                }

                currName = coinInfo.getName();
                // With a phase, the title joins the two names with a dot; for example, name "Gold"
                // and phase "A" give "Gold.A".
                currency_name.setText(phaseData!=null?currName+"."+phaseData.getName():currName);
                imageView.setImageResource(coinInfo.getSymbolIcon());
                // The argument is read unconditionally, so callers pass it. An empty string leaves
                // walletAddress null.
                if (!getArguments().getString("walletAddress").isEmpty()) {
                    walletAddress = getArguments().getString("walletAddress");
                }
            }
        }
        // Bound to the main looper. refreshHistory posts its list rebuild through this handler so
        // the adapter is only touched on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // The HUD is shown only for the first load. A swipe refresh relies on the spinner instead.
        KProgressHUDInstance.show(getActivity());
        refresh();
        mRecycleView.addOnItemTouchListener(new RecycleTouchListener(getActivity(), mRecycleView, new RecycleTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Rows without a transaction hash ignore taps. Otherwise ETH and ERC-20 coins use
                // the ERC20_SEARCH prefix and all other coins use BITCOIN_SEARCH, with the hash
                // appended; the result opens in a WebViewFragment under the "html" key.
                if (mHistoryList.get(position).getTransaction() != null) {
                    String transactionURL = (mCoinType.equals("ETH") || coinInfo.isErc_20() ? StrMethod.ERC20_SEARCH : StrMethod.BITCOIN_SEARCH) + mHistoryList.get(position).getTransaction();
                    Bundle data = new Bundle();
                    data.putString("html", transactionURL);
                    ShowFragmentMethod.showFragment_pop(getActivity(), data, new WebViewFragment(), R.id.mainLayout, "Wallet");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // A pull-to-refresh reruns the whole balance-then-history chain, which clears the spinner
        // when it finishes or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return view;
    }
    /**
     * If any back stack entry exists, one entry is popped. Otherwise MainFragment replaces this
     * page, so the user is never left on an empty container.
     */
    @OnClick(R.id.btn_back)
    void closeClick(){
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        } else {
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");
        }
    }
    /**
     * The fees are fetched before the send sheet opens, because the sheet needs the fee list and
     * gas limit as arguments. The View parameter is unused, which lets the retry path pass null.
     */
    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View v) {
        KProgressHUDInstance.show(getActivity());
        coinInfo.getCoinFeeByCoin(prefManager.getUserToken(), new FeeCallBackInterface() {
            @Override
            public void callback(List<FeeModel> fee_arr,int gasLimit) {
                fail_count = 0;
                Bundle data = new Bundle();
                data.putSerializable("balance", balance);
                // The coin type comes from the balance argument, not from mCoinType, so it does
                // not depend on whether refresh() has completed.
                data.putString("coin_type", balance.getCoinInfo().getSymbol());
                data.putLong("MONEYRATE", MONEYRATE);
                data.putDouble("crypto_amount", 0.0);
                // The cast requires that fee_arr's runtime list type implements Serializable;
                // otherwise a ClassCastException is thrown here.
                data.putSerializable("arr_fee", (Serializable) fee_arr);
                data.putInt("gasLimit",gasLimit);
                if(phaseData!=null){
                    data.putString("phase_name",phaseData.getName());
                }
                BottomSheetDialogFragment bottomSheetDialogFragment =
                        new NewBottomSheetSendFragment();
                bottomSheetDialogFragment.setArguments(data);
                bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                        bottomSheetDialogFragment.getTag());
                KProgressHUDInstance.hide();
            }
            @Override
            public void failed() {
                // retry fetching the fees up to three times
                fail_count++;
                // Trace: the first failure sets fail_count to 1 and the second to 2, and each
                // starts another request through onBtnSendClick. The third sets it to 3, which
                // stops retrying, resets the counter and shows the message, so there are at most
                // three requests in a row.
                if(fail_count<3){
                    onBtnSendClick(null);
                }else{
                    KProgressHUDInstance.hide();
                    fail_count=0;
                    DialogMethod.showMessageOK(getActivity(), "please try again later.", null);
                }
            }
        });
    }

    @OnClick(R.id.btn_receieve)
    public void onBtnReceiveClick(View v) {
        // Only the address is passed; a null walletAddress reaches the receive sheet unchanged.
        Bundle data = new Bundle();
        data.putString("walletAddress", walletAddress);
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetReceiveFragment();
        bottomSheetDialogFragment.setArguments(data);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                bottomSheetDialogFragment.getTag());
    }
    @OnClick(R.id.btn_sox_sendGame)
    void soxSendGameClick(){
        // Sending the SOX game always starts with an OTP request, which decides between the
        // verification dialog and sending directly.
        checkVerified();
    }
    @Override
    public void refresh() {
        // An empty token means no signed-in user. The page then shows zero amounts and the
        // no-history text and stops both progress indicators without making any network call.
        if (!prefManager.getUserToken().isEmpty()) {
            APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            // The API expects the token with a "Token " prefix in the authorization header, and
            // every request in this class uses the same form.
            myAPIService.getUser("Token " + prefManager.getUserToken()).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    UserResponse myResponse = response.body();
                    // An error status (e.g. an expired token) has no body; it ends as a failed
                    // request does.
                    if (myResponse == null) {
                        onFailure(call, null);
                        return;
                    }
                    // The user's balance entry is found by the coin name taken from the arguments,
                    // so this path depends on "coin_info" having been supplied.
                    UserModel userModel=StrMethod.findUserModel(myResponse.getBalance(),currName);
                    prefManager.setUserName(myResponse.getUsername());
                    prefManager.setUserMail(myResponse.getEmail());
                    // The server's symbol and denominator replace the argument-derived values
                    // before any amount is divided. refreshHistory then uses these same values.
                    mCoinType = userModel.getCoinInfo().getSymbol();
                    MONEYRATE = userModel.getCoinInfo().getDenominator();

                    // With a phase selected, the stored phaseData is swapped for the fresh server
                    // entry with the same name, and its amount becomes the balance; for example,
                    // 250000000 / 100000000 gives 2.5.
                    if (userModel.getPhase() != null&& phaseData!=null) {
                        PhaseData phase_data= StrMethod.findPhase(userModel.getPhase().getPhaseDataList(),phaseData.getName());
                        phaseData=phase_data;
                        // BigDecimal.divide without a MathContext throws ArithmeticException when
                        // the quotient has no exact decimal form. This relies on the denominator
                        // giving a terminating result, as a power of ten does.
                        crypto_amount = new BigDecimal(phase_data.getAmount() + "").divide(new BigDecimal(MONEYRATE)).doubleValue();
                    }else{
                        if(userModel.getPhase()!=null){
                            coinPhase=userModel.getPhase();
                        }
                        crypto_amount = new BigDecimal(userModel.getAmount()).divide(new BigDecimal(MONEYRATE)).doubleValue();
                    }
                    // The response may arrive after the fragment has left its activity. Views are
                    // updated and history is requested only while it is still added.
                    if (isAdded()) {
                        // KOZ always shows "0 KOZ" and hides the fiat line. The rate block below
                        // shows that line again whenever rate data is loaded.
                        if (mCoinType.toUpperCase().equals("KOZ")) {
                            mTxtCryptoAmount.setText("0 " + mCoinType);
                            mTxtMoneyAmount.setVisibility(View.GONE);
                        } else {
                            mTxtCryptoAmount.setText(decimalFormat.format(crypto_amount));
                        }
                        // The fiat value is shown only when exchange rates have already been
                        // loaded.
                        if (StrMethod.getRateData() != null) {
                            mTxtMoneyAmount.setText(StrMethod.calcRate(getActivity(), mCoinType, crypto_amount));
                            mTxtMoneyAmount.setVisibility(View.VISIBLE);
                        }
                        // History is requested only after the balance, so each row is divided by
                        // the current MONEYRATE and labelled with the current symbol.
                        refreshHistory();
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // After onDestroyView the bound view is null, so the spinner is stopped only
                    // if it still exists.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    KProgressHUDInstance.hide();
                }
            });
        } else {
            // The signed-out branch also clears the pool of recycled row views.
            mRecycleView.getRecycledViewPool().clear();
            mTxtMoneyAmount.setText("0 USD");
            mTxtCryptoAmount.setText("0 " + mCoinType);
            mTxtNoHistory.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            KProgressHUDInstance.hide();
        }
    }

    private void refreshHistory() {
        APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The history request filters by the coin from the balance argument and by the phase name,
        // or null when no phase is selected.
        myAPIService.getCoinHistory("Token " + prefManager.getUserToken(), balance.getCoin(),phaseData!=null?phaseData.getName():null).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (response.isSuccessful()) {
                    historyResponse = response.body();
                    // The list is rebuilt on the main looper, and the attached check inside runs
                    // at that point rather than when the response arrived.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that comes back after the page has gone is dropped.
                            if (!isAdded()) return;
                            mHistoryList.clear();
                            // Each entry's raw amount is divided by MONEYRATE, its server date is
                            // formatted as "MM/dd HH:mm", and its action string is mapped to a
                            // status code.
                            for (int i = 0; i < historyResponse.getHistory().size(); i++) {
                                double value = new BigDecimal(historyResponse.getHistory().get(i).getAmount()).divide(new BigDecimal(MONEYRATE)).doubleValue();
                                String date = DateFormatMethod.serverDateToFullDate(historyResponse.getHistory().get(i).getCreatedAt(), "MM/dd HH:mm");
                                String action = historyResponse.getHistory().get(i).getAction();
                                // An action that matches none of the six strings keeps status -1,
                                // falls into the default branch, gets the error icon and an empty
                                // bill text.
                                int status = -1;
                                int icon = 0;
                                String bill = "";
                                String amount = decimalFormat.format(value) + " " + mCoinType;
                                switch (action) {
                                    case REDEEM:
                                        status = 0;
                                        break;
                                    case SEND:
                                        status = 1;
                                        break;
                                    case SOX_EXCHANGE:
                                        status = 2;
                                        break;
                                    case RECEIVE:
                                        status = 3;
                                        break;
                                    case PROCESSING:
                                        status = 4;
                                        break;
                                    case PENDING:
                                        status = 5;
                                        break;
                                }
                                // Each status sets the bill text, the sign and suffix of the
                                // amount, and the icon. For example, a SEND of raw 50000000 on BTC
                                // with a rate of 100000000 becomes "-0.5 BTC " followed by the
                                // log_send string.
                                switch (status) {
                                    case 0:
                                        //赎回
                                        if (historyResponse.getHistory().get(i).getBill() != null) {
                                            bill = historyResponse.getHistory().get(i).getBill().getSerialNo();
                                        }
                                        icon = R.drawable.ic_redeem;
                                        break;
                                    case 1:
                                        //转出
                                        bill = "To：\n" + historyResponse.getHistory().get(i).getTo_address();
                                        amount = "-" + amount + " " + getString(R.string.log_send);
                                        icon = R.drawable.ic_up;
                                        break;
                                    case 2:
                                        //转换
                                        amount = "-" + amount;
                                        icon = R.drawable.ic_up;
                                        break;
                                    case 3:
                                        //收款
                                        bill = "From：\n" + historyResponse.getHistory().get(i).getFrom_address();
                                        amount = amount + " " + getString(R.string.log_receive);
                                        icon = R.drawable.ic_down;
                                        break;
                                    // Processing and pending entries share the same status text
                                    // and icon.
                                    case 4:
                                        if (isAdded()) {
                                            bill = getResources().getString(R.string.txt_status_process);
                                        }
                                        icon = R.drawable.ic_process;
                                        break;
                                    case 5:
                                        if (isAdded()) {
                                            bill = getResources().getString(R.string.txt_status_process);
                                        }
                                        icon = R.drawable.ic_process;
                                        break;
                                    default:
                                        icon = R.drawable.ic_error;
                                        break;
                                }
                                // The row keeps the raw action and transaction hash. That hash is
                                // what makes the row clickable in the touch listener.
                                mHistoryList.add(new HistoryTransaction(action, icon, bill, amount,
                                        date, historyResponse.getHistory().get(i).getTransaction(), mCoinType));
                            }
                            // The whole list is replaced on every refresh, so the adapter is told
                            // that all of its data changed.
                            mAdapter.notifyDataSetChanged();
                            KProgressHUDInstance.hide();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    KProgressHUDInstance.hide();
                    // A reply that comes back after the page has gone shows nothing.
                    if (mTaptoRefresh == null) return;
                    Toast.makeText(getActivity(), "Please Refresh", Toast.LENGTH_SHORT).show();
                    mTaptoRefresh.setVisibility(View.VISIBLE);
                    // The tap-to-refresh button retries only the history request; it does not
                    // reload the balance.
                    mTaptoRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshHistory();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                KProgressHUDInstance.hide();
            }
        });
    }
    /**
     * Requests an OTP for the stored phone number. Success opens the code dialog. An error body
     * whose "error" is "user_already_exsits" skips verification and calls sendGame(). Any other
     * error code is shown through the string resource named by that code. Parse failures are only
     * logged, and a network failure does nothing.
     */
    public void checkVerified() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", prefManager.getUserPhone());
        APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        myAPIService.getOtp("Token " + prefManager.getUserToken(), jsonObject).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                if (response.isSuccessful()) {
                    showVerifiedDialog(getActivity());
                } else {
                    JSONObject json = null;
                    try {
                        // The error body can be read once, so it is parsed straight into a
                        // JSONObject before its "error" field is used.
                        json = new JSONObject(response.errorBody().string());
                        String error = json.getString("error");
                        if (error.equals("user_already_exsits")) {
                            sendGame();
                        }else{
                            DialogMethod.showMessageOK(getActivity(), StrMethod.getStringResourceByNameUnknow(getActivity(), json.getString("error")), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
            }
        });
    }
    /**
     * Posts an empty JSON body to send the SOX game and reports the result. The HUD shown here is
     * hidden on every response and on failure.
     */
    private void sendGame() {
        KProgressHUDInstance.show(getActivity());
        APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        myAPIService.sendGame_Sox( "Token " + prefManager.getUserToken(), new JsonObject()).enqueue(new Callback<SendGameResponse>() {
            @Override
            public void onResponse(Call<SendGameResponse> call, Response<SendGameResponse> response) {
                SendGameResponse myResponse = response.body();
                if (myResponse != null) {
                    if (myResponse.isSuccess()) {
                        // The message starts with an amount line only when the exchanged amount is
                        // above zero. Failed bill serials follow one per line, then the try-again
                        // text; for example, 3 sent with one failed bill gives the amount line,
                        // the failure heading, that serial and the hint.
                        StringBuilder massage=new StringBuilder(myResponse.getExchanged_amount() > 0 ? "已傳送" + myResponse.getExchanged_amount() + " " + mCoinType +"\n" : "");
                        if (myResponse.getFailed_bills().size() > 0) {
                            massage.append("傳送失敗：\n");
                            for (BillModel bill : myResponse.getFailed_bills()) {
                                massage.append(bill.getSerialNo() + "\n");
                            }
                            massage.append(getResources().getString(R.string.try_again_later));
                        }
                        // A successful reply with nothing exchanged and no failed bills builds an
                        // empty message. In that case no dialog is shown and no refresh happens.
                        if(!massage.toString().equals("")){
                            // Closing the result dialog reloads the balance and history so the new
                            // amounts show.
                            DialogMethod.showMessageOKCustom(getActivity(), massage.toString(), (dialog, which) -> {
                                refresh();
                            });
                        }
                    } else {
                        DialogMethod.showMessageOK(getActivity(), myResponse.getError(), null);
                    }
                }
                KProgressHUDInstance.hide();
            }

            @Override
            public void onFailure(Call<SendGameResponse> call, Throwable t) {
                KProgressHUDInstance.hide();
            }
        });
    }
    /**
     * Disables the button for 60 seconds and shows the remaining seconds in its label, then
     * restores the plain label and enables it again.
     */
    private void setCountDownTimer(final Button btn) {
        btn.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds field of the remaining milliseconds, read as a time, gives the
                // countdown. For example, 42000 shows 42, which works because the total stays
                // under one minute.
                btn.setText(btn.getResources().getString(R.string.btn_resend_verified) + "(" + new SimpleDateFormat("s").format(millisUntilFinished) + "s)");
            }

            @Override
            public void onFinish() {
                btn.setText(btn.getResources().getString(R.string.btn_resend_verified));
                btn.setEnabled(true);
            }
        }.start();
    }

    /**
     * checkVerified has already sent a code when this dialog opens, so the resend countdown starts
     * at once. btnNext requests a new code, and btn_verified checks the entered code and sends the
     * game when it is accepted.
     */
    private void showVerifiedDialog(Context mContext) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_verified_sox, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        ImageButton btn_close = mView.findViewById(R.id.btn_close);
        EditText etVerifiedNumber = mView.findViewById(R.id.etVerifiedNumber);
        Button btnNext = mView.findViewById(R.id.btnNext);
        Button btn_verified = mView.findViewById(R.id.btnVerified);
        ProgressBar progressBar = mView.findViewById(R.id.progressBar);
        mBuilder.setView(mView);
        final AlertDialog alert = mBuilder.create();
        // A transparent window background means only the inflated layout's own drawing is visible.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCountDownTimer(btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("phone", prefManager.getUserPhone());
                APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
                myAPIService.getOtp("Token " + prefManager.getUserToken(), jsonObject).enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        MyResponse myResponse = response.body();
                        progressBar.setVisibility(View.GONE);
                        // A reply with a body that is not a success shows nothing. Only a reply
                        // without a body reaches the error parsing.
                        if (myResponse != null) {
                            if (myResponse.isSuccess()) {
                                setCountDownTimer(btnNext);
                                DialogMethod.showMessageOK(getActivity(), getResources().getString(R.string.already_send_vertified), null);
                            }
                        } else {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response.errorBody().string());
                                DialogMethod.showMessageOK(getActivity(), StrMethod.getStringResourceByNameUnknow(getActivity(), json.getString("error")), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        btn_verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is ignored without sending a request.
                if (etVerifiedNumber.getText().toString().isEmpty())
                    return;
                progressBar.setVisibility(View.VISIBLE);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("phone", prefManager.getUserPhone());
                jsonObject.addProperty("code", etVerifiedNumber.getText().toString());
                APIService myAPIService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
                myAPIService.checkOtp("Token " + prefManager.getUserToken(), jsonObject).enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        MyResponse myResponse = response.body();
                        progressBar.setVisibility(View.GONE);
                        if (myResponse != null) {
                            if (myResponse.isSuccess()) {
                                // The game is sent only after the server accepts the code, and the
                                // dialog closes as it starts.
                                sendGame();
                                alert.dismiss();
                            }
                        } else {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response.errorBody().string());
                                DialogMethod.showMessageOK(getActivity(), StrMethod.getStringResourceByNameUnknow(getActivity(), json.getString("error")), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // Touching outside the dialog does not close it; the close button does.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Pending callbacks that run later then see null views,
        // which their null and isAdded checks handle.
        unbinder.unbind();
    }

    @Override
    public boolean interceptBackPressed() {
        // The same rule as the back button applies: pop one entry if any, else show MainFragment.
        // Returning true tells the host that the back press was handled here.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        } else {
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");
        }
        return true;
    }
}
