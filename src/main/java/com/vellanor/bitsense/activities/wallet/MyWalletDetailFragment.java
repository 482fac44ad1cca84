/*
 * Shows one coin's wallet: its balance and rate at the top, and a three-page ViewPager (history,
 * send, receive) kept in step with a radio group. onCreateView reads the coin, fee list, gas
 * limit, phase and address from the arguments, builds the pages and calls refresh(), which loads
 * the user's balance and, when that succeeds and the fragment is attached, refreshHistory();
 * getTicker() loads the rate separately. A send runs showDialogCheck, then SendFeeCallback (fees
 * and confirmation), then SendAuthCallback or the password dialog with TokenAuthCallback, and ends
 * in checkSend, which posts the transfer. MONEYRATE, mCoinType, arr_fee and fail_count are shared
 * with those callback classes.
 */
package com.vellanor.bitsense.activities.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.tools.adapter.HistoryListAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.HistoryTransaction;
import com.vellanor.bitsense.tools.models.Phase;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.models.RateResponse;
import com.vellanor.bitsense.tools.models.Transfer;
import com.vellanor.bitsense.tools.models.TransferResponse;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.other.backhandler.BackHandledFragment;
import com.vellanor.bitsense.tools.qrcode.QRUtils;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.LocationTrack;
import com.vellanor.bitsense.tools.util.Utils;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletDetailFragment extends BackHandledFragment {

    /**
     * Set as the action of the ScanQRActivity intent; GET_WALLET_ADDRESS below is the request code
     * passed with it.
     */
    protected static final String ACTION_GETWALLET_ADDRESS = "action_wallet_address";
    private static final int GET_WALLET_ADDRESS = 5;
    /**
     * Prints at most nine fraction digits and drops trailing zeros, so 1.50000000 prints as "1.5";
     * it is static and so shared by every instance.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    /**
     * These must equal the action strings the server sends for history items exactly;
     * refreshHistory matches them in a switch, and any other value gets the error icon.
     */
    private final String PROCESSING = "LogAction.PROCESSING";
    private final String PENDING = "LogAction.PENDING";
    private final String REDEEM = "LogAction.REDEEM";
    private final String SOX_EXCHANGE = "LogAction.SOX_EXCHANGE";
    private final String RECEIVE = "LogAction.RECEIVE";
    private final String SEND = "LogAction.SEND";
    @BindView(R.id.mainLayout)
    ConstraintLayout mainLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbHistory)
    RadioButton rbHistory;
    @BindView(R.id.rbSend)
    RadioButton rbSend;
    @BindView(R.id.rbReceive)
    RadioButton rbReceive;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCurrencyAmount)
    AutoResizeTextView tvCurrencyAmount;
    @BindView(R.id.tvUserCanTransactionAmount)
    AutoResizeTextView tvUserCanTransactionAmount;
    @BindView(R.id.tvRateCoin)
    AutoResizeTextView tvRateCoin;
    @BindView(R.id.tvRateCurrency)
    AutoResizeTextView tvRateCurrency;
    @BindView(R.id.tvCoin)
    AutoResizeTextView tvCoin;
    @BindView(R.id.rateLayout)
    LinearLayout rateLayout;
    @BindView(R.id.tv_rate)
    AutoResizeTextView tv_rate;
    /**
     * Bound to the main looper; refreshHistory posts its rebuild of the list and adapter through
     * it.
     */
    private Handler mHandler;
    private LocationTrack locationTrack;
    /**
     * Read once in onCreateView and sent with every transfer; they stay 0.0 when no location can
     * be obtained.
     */
    private double longitude;
    private double latitude;
    /**
     * Order sets the page index: 0 history, 1 send, 2 receive, which GuidePageChangeListener and
     * onRadioButtonClicked both assume.
     */
    private ArrayList<View> pageview;
    //////////////////////historyview start//////////////////
    private View historyView;
    RecyclerView mRecycleView;
    /**
     * The same list instance is handed to the adapter, so refreshHistory clears and refills it in
     * place instead of assigning a new list.
     */
    private List<HistoryTransaction> mHistoryList;
    private HistoryListAdapter mAdapter;
    private HistoryResponse historyResponse;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout layout_no_history;
    /**
     * Coin name from the coin_info argument; refresh uses it to pick this coin's UserModel out of
     * the user's balances, and it stays null when no coin_info was passed.
     */
    String currName;

    //////////////////////historyview end//////////////////
    //////////////////////sendview start////////////
    private View sendView;
    ScrollView scrollView;
    TextView tvCoinSendPage;
    EditText etWalletAddress;
    EditText etInputAmount;
    Button btnSend;
    ImageButton btnQRScan;
    TextView tvTotalAmount, tvEthBalance, tvFeeAmount, tvFeeCoin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All @BindView fields are usable only after the bind call below; the returned Unbinder is
        // kept in the unbinder field.
        View view = inflater.inflate(R.layout.fragment_my_wallet_detail, container, false);

        unbinder = ButterKnife.bind(this, view);

        prefManager = new PrefManager(getActivity());

        // ///location track /////////
        locationTrack = new LocationTrack(getActivity());
        // When no location is available the settings prompt is shown and longitude and latitude
        // keep their default of 0.0.
        if (locationTrack.canGetLocation()) {

            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();

        } else {
            locationTrack.showSettingsAlert();
        }

        // The adapter is created here, but it is attached to mRecycleView only after
        // initHistoryPage has looked that view up.
        mHistoryList = new ArrayList<>();
        mAdapter = new HistoryListAdapter(mHistoryList, getActivity());

        // Each init method inflates its page and finds its views; the three pages must exist
        // before they go into pageview in this order.
        initHistoryPage();
        initSendPage();
        initReceivepage();
        pageview = new ArrayList<View>();
        pageview.add(historyView);
        pageview.add(sendView);
        pageview.add(receiveView);

        MyPageAdapter adapter = new MyPageAdapter(pageview);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));


        // mRecycleView was found inside historyView by initHistoryPage, so this must come after
        // that call.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);

        // Without arguments, balance and arr_fee stay null, and the calls to updateSendPageView
        // and getTicker further down read both.
        if (getArguments() != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            arr_fee = (List<FeeModel>) getArguments().getSerializable("arr_fee");
            // -1 when absent; the value is later passed to StrMethod.gweiToETH for ethereum fees.
            gasLimit = getArguments().getInt("gasLimit", -1);
             // Colours, symbol, title and receive address are set only when coin_info is present;
             // phase_data is optional within it.
             if(getArguments().getSerializable("coin_info") != null){
                 coinInfo=  (CoinInfo) getArguments().getSerializable("coin_info");
                 phaseData = (PhaseData) getArguments().getSerializable("phase_data");
                 if(phaseData != null){
                     phase_name = phaseData.getName();
                 }

                 ActivityUtils.setStatusBarGradiant((AppCompatActivity) getActivity(), new ColorDrawable(Color.parseColor(coinInfo.getColor())));
                 mainLayout.setBackground(new ColorDrawable(Color.parseColor(coinInfo.getColor())));
                 mCoinType = coinInfo.getSymbol();
                 tvRateCoin.setText(mCoinType);
                 currName  = coinInfo.getName();
                 // With a phase the title is "<name>.<phase name>", for example "Coin.Phase1";
                 // without one it is just the coin name.
                 tvCoin.setText(phaseData != null ? currName +"." + phaseData.getName() : currName);
                 // The receive page's QR code and address text are filled only when a non-empty
                 // address was passed.
                 if(!getArguments().getString("walletAddress").isEmpty()){
                     walletAddress = getArguments().getString("walletAddress");
                     updateReceivePageView();
                 }
             }



        }

        // The handler must exist before refresh(), because refreshHistory posts to it; the
        // progress HUD shown here is hidden by whichever refresh or history callback ends the
        // load.
        mHandler = new Handler(Looper.getMainLooper());
        KProgressHUDInstance.show(getActivity());
        refresh();



        // Tapping a history row opens the row's transaction value in a WebViewFragment under the
        // "html" key; a null or empty value does nothing.
        mRecycleView.addOnItemTouchListener(new RecycleTouchListener(getActivity(), mRecycleView, new RecycleTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {// open url


                String url = mHistoryList.get(position).getTransaction();
                if (url == null || url.equals("")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("html", url);
                ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new WebViewFragment(), R.id.mainLayout, "Wallet");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Pull-to-refresh reruns the whole balance and history load; the spinner is stopped in
        // those callbacks, not here.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();

        });

        // Fills the send page's fee and balance fields from the balance and arr_fee arguments
        // before any user input.
        updateSendPageView();
        getTicker();

        return view;
    }

    /**
     * Fetches the last price for this coin's symbol. On a successful body it shows "≒ <price>"
     * and, for HGOLD, caches the price in StrMethod. A body reporting no success hides the rate
     * row, while an unsuccessful HTTP status or a network failure leaves the row as it was.
     */
    private void getTicker() {

        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        service.get_rate("token " + prefManager.getUserToken(), balance.getCoinInfo().getSymbol())
                .enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        double finaltRate = Double.parseDouble(response.body().getLast_price());
                        if (balance.getCoinInfo().getSymbol().equals("HGOLD")) {
                            StrMethod.setHGOLDTicker(finaltRate);
                        }
                        if (tv_rate != null) {
                            tv_rate.setText("≒ " + finaltRate);
                        }

                        rateLayout.setVisibility(View.VISIBLE);
                    } else {
                        rateLayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Inflated without a parent; MyPageAdapter attaches the view to the ViewPager later.
     */
    private void initHistoryPage() {
        historyView = getLayoutInflater().inflate(R.layout.viewpage_wallet_history, null);
        swipeRefreshLayout = historyView.findViewById(R.id.swipeRefreshLayout);
        mRecycleView = historyView.findViewById(R.id.historytransctionlayout);
        layout_no_history = historyView.findViewById(R.id.layout_no_history);
    }

    private View receiveView;

    ImageView imgQrcode;
    AutoResizeTextView tvAddressReceive;
    ImageButton btn_copy;
    Button btn_share;
    Bitmap bitmapQRCode;

    /**
     * The copy and share buttons both route to receivePageClickListener, which tells them apart by
     * view id.
     */
    private void initReceivepage() {
        receiveView = getLayoutInflater().inflate(R.layout.viewpage_wallet_receive, null);
        imgQrcode = receiveView.findViewById(R.id.img_qrcode);
        tvAddressReceive = receiveView.findViewById(R.id.txt_wallet_address);
        btn_copy = receiveView.findViewById(R.id.btn_copy);
        btn_share = receiveView.findViewById(R.id.btn_share);

        btn_copy.setOnClickListener(receivePageClickListener);
        btn_share.setOnClickListener(receivePageClickListener);
    }

    /**
     * The bitmap is kept in bitmapQRCode so that the share button can save and share the same
     * image.
     */
    private void updateReceivePageView() {
        bitmapQRCode = QRUtils.encodeAsBitmap(walletAddress, 165);
        imgQrcode.setImageBitmap(bitmapQRCode);
        tvAddressReceive.setText(walletAddress);

    }

    /**
     * The amount field recalculates the total on every edit and on the keyboard action. The
     * address field is a single-line text input with a Done action, and touching the scroll view
     * hides the keyboard.
     */
    private void initSendPage() {
        sendView = getLayoutInflater().inflate(R.layout.viewpage_wallet_send, null);
        scrollView = sendView.findViewById(R.id.scrollView);
        btnSend = sendView.findViewById(R.id.btnSend);
        btnQRScan = sendView.findViewById(R.id.btnQRScan);

        tvTotalAmount = sendView.findViewById(R.id.tvTotalAmount);
        tvEthBalance = sendView.findViewById(R.id.tvEthBalance);

        tvFeeAmount = sendView.findViewById(R.id.tvFeeAmount);
        tvFeeCoin = sendView.findViewById(R.id.tvFeeCoin);
        tvCoinSendPage = sendView.findViewById(R.id.tvCoin);


        etInputAmount = sendView.findViewById(R.id.etInputAmount);
        etInputAmount.addTextChangedListener(textWatcher);
        etInputAmount.setOnEditorActionListener(onEditorAction);

        etWalletAddress = sendView.findViewById(R.id.etWalletAddress);
        etWalletAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etWalletAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etWalletAddress.setOnEditorActionListener(onEditorAction);

        btnQRScan.setOnClickListener(sendPageClickListener);

        btnSend.setOnClickListener(sendPageClickListener);

        scrollView.setOnTouchListener(hideKeyboardTouchListener);


    }

    /**
     * Returns false so the touch still reaches the ScrollView and scrolling works; it returns
     * early when the fragment is detached.
     */
    private final OnTouchListener hideKeyboardTouchListener = (v, event) -> {

        if (getActivity() == null) {
            return false;
        }

        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isAcceptingText()) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        return false;
    };

    /**
     * amount is already in the coin's smallest unit (input × MONEYRATE). The HUD shown here is
     * hidden by SendFeeCallback, which either shows the confirmation dialog or calls this method
     * again to retry.
     */
    final void showDialogCheck(Context context, String to_address, long amount) {

        KProgressHUDInstance.show(getActivity());
        balance.getCoinInfo().getCoinFeeByCoin(prefManager.getUserToken(), new SendFeeCallback(this, context, amount, to_address));


    }


    /**
     * Password fallback: the stored user name and the typed password are sent to tokenAuth, and
     * TokenAuthCallback calls checkSend only when that request succeeds. Cancel closes the dialog
     * without sending.
     */
    final void verify_bitsense_password_dialog(Context context, String toAddress, long amount, String amount_string) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));
        // Set up the input
        final EditText input = new EditText(getActivity());
        // Specify the type of input expected; this, for example, sets the input
        // as a password, and will mask the text
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        input.setBackground(getActivity().getDrawable(R.drawable.background_style));
        alertDialog.setView(input);

        // Set up the buttons
        alertDialog.setPositiveButton("OK", (dialog, which) -> {

            User user = new User(prefManager.getUserName(), input.getText().toString());
            RetrofitInstance.getRetrofitInstance().create(APIService.class).tokenAuth(user).enqueue(new TokenAuthCallback(this, context, toAddress, amount, amount_string));

        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();

    }


    /**
     * Posts the transfer, with the fragment's location, phase name and first fee value, to the
     * endpoint for this coin. A blocking progress dialog stays up until a reply or a failure
     * arrives.
     */
    final void checkSend(Context context, String toAddress, long amount, String amount_string) {

        // Waiting for respone
        final AlertDialog progressDialog = create_Indeterminate_HorizontalProgressBar_AlertDialog(context, getResources().getString(R.string.loading_send));
        progressDialog.show();

        // The fee goes through BigDecimal.longValue, which drops any fraction, so a fee value of
        // 2500.7 is sent as 2500.
        final Transfer transfer_request = new Transfer(toAddress, longitude, latitude, amount, phase_name, new BigDecimal(arr_fee.get(0).getValue()).longValue());
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        service.sendCoin_v2("Token " + prefManager.getUserToken(), balance.getCoin(), transfer_request).enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {

                progressDialog.dismiss();
                // A reply that comes back after the page has gone shows nothing.
                if (!isAdded()) return;

                final TransferResponse transfer_result = response.body();
                if (transfer_result != null) {
                    if (transfer_result.isSuccess()) {
                        // External transfers only report that processing has started; internal
                        // ones get a summary of address, amount and the fee text currently on the
                        // send page.
                        if (transfer_result.isIs_external()) {
                            showDialog(getActivity(), getResources().getString(R.string.msg_send_success), getResources().getString(R.string.txt_status_process), true);
                        } else {
                            final String info = getResources().getString(R.string.txt_hint_address) + " : " + toAddress + "\n" +
                                    getResources().getString(R.string.txt_amount) + " : " + amount_string + " " +
                                    mCoinType + "\n" +
                                    getResources().getString(R.string.txt_fee) + " : " + tvFeeAmount.getText().toString();

                            showDialog(getActivity(), getResources().getString(R.string.msg_send_success), info, true);
                        }
                    } else {
                        // The error code is looked up as a string resource name; when there is no
                        // such resource, the raw error text is shown.
                        showDialog(getActivity(), getResources().getString(R.string.msg_send_error), StrMethod.getStringResourceByNameDefault(getActivity(), transfer_result.getError(), transfer_result.getError()), false);
                    }
                } else {

                    // A reply with no body, for example from an error status, ends here with the
                    // address error dialog.
                    AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(getActivity());
                    alertDialog_builder.setTitle(getResources().getString(R.string.msg_address_error));
                    alertDialog_builder.setIcon(R.mipmap.ic_launcher);

                    final AlertDialog alertDialog;
                    alertDialog = alertDialog_builder.create();
                    alertDialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                // A network failure only closes the progress dialog; no message is shown.
                progressDialog.dismiss();


            }
        });
    }

    /**
     * Shows a full-width indeterminate horizontal bar under the message. Top padding is added only
     * when there is no message, because the message otherwise supplies the space above the bar.
     */
    private AlertDialog create_Indeterminate_HorizontalProgressBar_AlertDialog(Context context, String info) {
        final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress.setIndeterminate(true);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(progress);
        int dPad = getDialogPadding(context);
        layout.setPadding(dPad, info == null ? dPad : 0, dPad, 0);

        return new AlertDialog.Builder(context).setMessage(info).setView(layout).create();
    }

    /**
     * Reads dialogPreferredPadding from the theme and returns -1 when it does not resolve; the
     * TypedArray must be recycled after reading.
     */
    private int getDialogPadding(Context context) {
        int[] attrs = {R.attr.dialogPreferredPadding};
        final TypedArray ta = context.obtainStyledAttributes(new TypedValue().data, attrs);
        int padding = ta.getDimensionPixelSize(0, -1);

        ta.recycle();
        return padding;
    }

    /**
     * When success is true, the button clears both send fields and reloads balance and history;
     * clearing the amount also fires textWatcher, so the total falls back to the fee alone.
     */
    private void showDialog(Context context, String msg_title, String msg_info, boolean success) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_message, null);
        final AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
        TextView tv_title = dialogView.findViewById(R.id.txt_Title);
        TextView tv_info = dialogView.findViewById(R.id.txt_info);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);

        alertDialog_builder.setView(dialogView);
        final AlertDialog alertDialog = alertDialog_builder.create();

        tv_title.setText(msg_title);
        tv_info.setText(msg_info);


        btn_submit.setOnClickListener(v -> {
            if (success) {
                etWalletAddress.setText("");
                etInputAmount.setText("");
                refresh();
            }
            alertDialog.dismiss();


        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        MyWalletDetailFragment fragment;

        public GuidePageChangeListener(MyWalletDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageNum) {
            switch (pageNum) {
                case 0:
                    fragment.rbHistory.setChecked(true);
                    break;
                case 1:
                    fragment.rbSend.setChecked(true);
                    break;
                case 2:
                    fragment.rbReceive.setChecked(true);
                    break;

            }
        }

    }

    /**
     * Serves a fixed list of pre-inflated views. Each view is its own key, which is why
     * isViewFromObject compares identity. destroyItem only detaches a view; it stays in the list,
     * and instantiateItem attaches the same instance again.
     */
    class MyPageAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public MyPageAdapter(ArrayList<View> pages) {
            super();
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pages.get(position) != null) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public int getCount() {

            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return object == view;
        }

    }


    private String walletAddress;
    PrefManager prefManager;

    /**
     * CryptoCurrencies from the arguments. The send page, ticker, fee and transfer code all read
     * it; the UserModel named balance inside refresh is a separate local.
     */
    CryptoCurrencies balance;
    /**
     * Set by refresh only when the server returns a phase and no phaseData was passed.
     */
    Phase coinPhase;
    private double crypto_amount;
    /**
     * Replaced by SendFeeCallback each time fresh fees arrive; element 0 is the fee used for
     * display and for the transfer.
     */
    List<FeeModel> arr_fee;
    Unbinder unbinder;
    int gasLimit = -1;
    /**
     * Sent with each transfer; null when no phase data was passed.
     */
    private String phase_name;
    //coinInfo
    CoinInfo coinInfo;
    PhaseData phaseData;


    /**
     * Pops the back stack when it has entries; otherwise it replaces the content with
     * MainFragment.
     */
    @OnClick(R.id.btn_close)
    void closeClick() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else {
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");

        }
    }

    /**
     * Only a click that leaves the button checked moves the pager; the indices match the order of
     * pageview.
     */
    @OnClick({R.id.rbHistory, R.id.rbSend, R.id.rbReceive})
    public void onRadioButtonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rbHistory:
                if (checked) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.rbSend:
                if (checked) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.rbReceive:
                if (checked) {
                    viewPager.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Counts consecutive fee-fetch failures for one send; SendFeeCallback increments and resets
     * it.
     */
    int fail_count = 0;

    /**
     * Any RESULT_OK result is treated as a scan and copies its "walletaddress" extra into the
     * address field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String walletAddress = data.getStringExtra("walletaddress");
            etWalletAddress.setText(walletAddress, TextView.BufferType.EDITABLE);
        }
    }


    /**
     * Divisor between the coin's smallest unit and its display amount. refresh replaces this
     * default with the coin's denominator, and the send path multiplies by it: 1.5 × 100000000 =
     * 150000000.
     */
    long MONEYRATE = 100000000;
    String mCoinType;

    /**
     * Fills the fee and balance texts according to the coin's mainnet. For ethereum the fee coin
     * label is overwritten with "ETH(<fiat value>)". A mainnet not listed leaves these texts
     * unchanged, and the total is recalculated in every case.
     */
    final void updateSendPageView() {
        tvCoinSendPage.setText(mCoinType);

        switch (balance.coinInfo.getMainnet().toLowerCase()) {
            case "bitcoin":
                tvFeeCoin.setText(balance.coinInfo.getSymbol());
                tvEthBalance.setText(getResources().getString(R.string.txt_balance) + ": " + balance.crypto_amount + " BTC");
                tvFeeAmount.setText(StrMethod.satoshiToBTC(arr_fee.get(0).getValue()));
                break;
            case "ethereum":
                if (balance.fee_balance != null) {
                    tvFeeCoin.setText(balance.fee_balance.getCoinInfo().getSymbol());
                    tvEthBalance.setText(getResources().getString(R.string.txt_balance) + ": " + balance.fee_balance.getCoinInfo().displayAmount(balance.fee_balance.getAmount()) + " " + balance.fee_balance.getCoinInfo().getSymbol());
                }
                tvFeeAmount.setText(StrMethod.gweiToETH(arr_fee.get(0).getValue(), gasLimit));
                double rate = Double.parseDouble(StrMethod.gweiToETH(arr_fee.get(0).getValue(), gasLimit));
                tvFeeCoin.setText("ETH(" + StrMethod.calcRate(getActivity(), "ETH", rate) + ")");
                break;
            case "trongrid":
                if (balance.fee_balance != null) {
                    tvFeeCoin.setText(balance.fee_balance.getCoinInfo().getSymbol());
                    tvEthBalance.setText(getResources().getString(R.string.txt_balance) + ": " + balance.fee_balance.getCoinInfo().displayAmount(balance.fee_balance.getAmount()) + " " + balance.fee_balance.getCoinInfo().getSymbol());
                }
                tvFeeAmount.setText(StrMethod.tronFeeToTRX(arr_fee.get(0).getValue()));
                break;
        }
        calcTotal();
    }

    /**
     * Empty input shows the fee alone: "0.000210" becomes "0.00021 <fee symbol>". When the fee
     * coin is the coin being sent, the amounts are added: 1.5 + 0.0001 gives "1.5001". Otherwise
     * both are shown side by side, for example "10 A + 1 B".
     */
    private void calcTotal() {
        // Without the network coin's balance (fee_balance) the fee coin is unknown: no total.
        if (balance.fee_balance == null) return;
        if (TextUtils.isEmpty(etInputAmount.getText().toString())) {
            BigDecimal fee;
            fee = new BigDecimal(tvFeeAmount.getText().toString());
            fee = fee.stripTrailingZeros();

            tvTotalAmount.setText(fee.toPlainString() + " " + balance.fee_balance.getCoinInfo().getSymbol());
        } else {
            if (balance.fee_balance.getCoinInfo().getSymbol().equals(balance.coinInfo.getSymbol())) {
                try {
                    BigDecimal send = new BigDecimal(etInputAmount.getText().toString());
                    BigDecimal fee = new BigDecimal(tvFeeAmount.getText().toString());
                    BigDecimal total = send.add(fee);
                    tvTotalAmount.setText(total.stripTrailingZeros().toPlainString() + " " + balance.coinInfo.getSymbol());
                } catch (NumberFormatException e) {
                }

            } else {
                tvTotalAmount.setText(etInputAmount.getText().toString() + " " + balance.coinInfo.getSymbol() + " + " + tvFeeAmount.getText().toString() + " " + balance.fee_balance.getCoinInfo().getSymbol());
            }
        }
    }

    /**
     * Copy puts the wallet address on the clipboard and shows a snackbar anchored to the pager.
     * Share saves the current QR bitmap and shares the image; both return early when the fragment
     * is detached.
     */
    private final OnClickListener receivePageClickListener = new OnClickListener() {
        public void onClick(View v) {
            Context mContext = getActivity();
            if (mContext == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_copy: {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("wallet address", walletAddress);
                    clipboard.setPrimaryClip(clip);
                    View pagerView = getActivity().getWindow().getDecorView().findViewById(R.id.viewPager);
                    Snackbar.make(pagerView, getString(R.string.copied), Snackbar.LENGTH_LONG).show();
                    break;
                }
                case R.id.btn_share: {
                    Utils.shareImageUri(mContext, Utils.saveImage(mContext, bitmapQRCode));
                    break;
                }

            }
        }
    };


    /**
     * With no stored token it skips the network, shows zero amounts and stops both spinners.
     * Otherwise it loads the user, converts the balance from smallest units and, while attached,
     * chains into refreshHistory.
     */
    public void refresh() {
        if (!prefManager.getUserToken().isEmpty()) {
            RetrofitInstance.getRetrofitInstance().create(APIService.class).getUser("Token " + prefManager.getUserToken()).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, retrofit2.Response<UserResponse> response) {

                    UserResponse user_data = response.body();
                    // An error status (e.g. an expired token) has no body; it ends as a failed
                    // request does.
                    if (user_data == null) {
                        onFailure(call, null);
                        return;
                    }
                    // The coin's entry is chosen by currName; this local UserModel is distinct
                    // from the CryptoCurrencies field of the same name.
                    UserModel balance = StrMethod.findUserModel(user_data.getBalance(), currName);

                    prefManager.setUserName(user_data.getUsername());
                    prefManager.setUserMail(user_data.getEmail());

                    mCoinType = balance.getCoinInfo().getSymbol();
                    // MONEYRATE is set before any conversion, since both this method and
                    // refreshHistory divide by it.
                    MONEYRATE = balance.getCoinInfo().getDenominator();

                    // With both a server phase and passed phaseData, the phase entry of the same
                    // name replaces phaseData and supplies the amount. Otherwise the coin's total
                    // amount is used, for example 150000000 / 100000000 = 1.5.
                    if (balance.getPhase() != null && phaseData != null) {
                        PhaseData freshPhaseData = StrMethod.findPhase(balance.getPhase().getPhaseDataList(), MyWalletDetailFragment.this.phaseData.getName());
                        phaseData = freshPhaseData;
                        crypto_amount = new BigDecimal("" + freshPhaseData.getAmount()).divide(new BigDecimal(MONEYRATE)).doubleValue();
                    } else {
                        if (balance.getPhase() != null) {
                            coinPhase = balance.getPhase();
                        }
                        crypto_amount = new BigDecimal(balance.getAmount()).divide(new BigDecimal(MONEYRATE)).doubleValue();
                    }
                    if (isAdded()) {
                        // For KOZ the transferable amount text is left as it was.
                        if (!mCoinType.toUpperCase().equals("KOZ"))
                            tvUserCanTransactionAmount.setText(decimalFormat.format(crypto_amount));

                        // The fiat value is shown only once rate data has been loaded into
                        // StrMethod.
                        if (StrMethod.getRateData() != null) {
                            tvCurrencyAmount.setText(StrMethod.calcRate(getActivity(), mCoinType, crypto_amount));
                            tvCurrencyAmount.setVisibility(View.VISIBLE);
                        } else {
                            tvCurrencyAmount.setVisibility(View.GONE);
                        }

                        // Called only while attached; refreshHistory is the step that hides the
                        // HUD on success.
                        refreshHistory();
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    KProgressHUDInstance.hide();
                }
            });

        } else {
            mRecycleView.getRecycledViewPool().clear();
            tvCurrencyAmount.setText("0 USD");
            tvUserCanTransactionAmount.setText("0 " + mCoinType);
            swipeRefreshLayout.setRefreshing(false);
            KProgressHUDInstance.hide();
        }
    }

    /**
     * Fetches this coin's history, filtered by phase name when one is set. A successful response
     * is rebuilt on the main handler; any other outcome only stops the spinners.
     */
    private void refreshHistory() {

        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);

        service.getCoinHistory("Token " + prefManager.getUserToken(), balance.getCoin(), phaseData != null ? phaseData.getName(): null).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (response.isSuccessful()) {
                    historyResponse = response.body();
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mHistoryList.clear();
                            for (int i = 0; i < historyResponse.getHistory().size(); i++) {
                                // Each raw amount is divided by MONEYRATE and formatted, so
                                // 250000000 on a SEND becomes "-2.5 <symbol>".
                                final BigDecimal floatAmount = new BigDecimal(historyResponse.getHistory().get(i).getAmount()).divide(new BigDecimal(MONEYRATE));

                                final double total = floatAmount.doubleValue();

                                final String createdTime = DateFormatMethod.serverDateToFullDate(historyResponse.getHistory().get(i).getCreatedAt(), "MM/dd HH:mm");

                                String address = "";
                                final String actions = historyResponse.getHistory().get(i).getAction();
                                String amount = decimalFormat.format(total) + " " + mCoinType;
                                int imgId = -1;


                                // The action picks the icon, the counterparty text (recipient,
                                // sender or bill serial) and the sign. Exchange and pending
                                // entries count as outgoing.
                                switch (actions) {
                                    case REDEEM:
                                        imgId = R.drawable.ic_redeem;
                                        if (historyResponse.getHistory().get(i).getBill() != null) {
                                            address = historyResponse.getHistory().get(i).getBill().getSerialNo();
                                        }
                                        break;
                                    case SEND:
                                        imgId = R.drawable.ic_out;
                                        address = historyResponse.getHistory().get(i).getTo_address();
                                        amount = "-" + amount;
                                        break;
                                    case SOX_EXCHANGE:
                                        imgId = R.drawable.ic_up;
                                        amount = "-" + amount;
                                        break;
                                    case PENDING:
                                    case PROCESSING:

                                        imgId = R.drawable.ic_pending;
                                        amount = "-" + amount;
                                        // getResources needs an attached fragment, so a pending
                                        // row keeps an empty address once the page has gone.
                                        if (isAdded()) {
                                            address = getResources().getString(R.string.txt_status_process);
                                        }
                                        break;
                                    case RECEIVE:
                                        imgId = R.drawable.ic_in;
                                        address = historyResponse.getHistory().get(i).getFrom_address();
                                        amount = "+" + amount;
                                        break;
                                    default:
                                        imgId = R.drawable.ic_error;
                                        break;
                                }

                                mHistoryList.add(new HistoryTransaction(actions, imgId, address, amount, createdTime, historyResponse.getHistory().get(i).getTransaction_url(), mCoinType));

                            }


                            if (layout_no_history != null) {
                                // The empty-state view is made INVISIBLE rather than GONE when
                                // there are rows.
                                layout_no_history.setVisibility(mHistoryList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                            }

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
     * Handles scan and send. The send path checks that both fields are non-empty and the amount is
     * a number before converting it.
     */
    private final OnClickListener sendPageClickListener = new OnClickListener() {
        public void onClick(View v) {
            FragmentActivity mActivity = getActivity();
            if (mActivity == null) {
                return;
            }
            switch (v.getId()) {

                case R.id.btnQRScan: {
                    Intent intent = new Intent(mActivity, ScanQRActivity.class);
                    intent.setAction(ACTION_GETWALLET_ADDRESS);
                    startActivityForResult(intent, GET_WALLET_ADDRESS);
                    break;
                }

                case R.id.btnSend: {
                    if (TextUtils.isEmpty(etWalletAddress.getText().toString())) {
                        DialogMethod.showMessageOK(mActivity, getResources().getString(R.string.txt_address_error), null);

                    } else if (TextUtils.isEmpty(etInputAmount.getText().toString())) {
                        DialogMethod.showMessageOK(mActivity, getResources().getString(R.string.txt_amount_error), null);

                    } else {

                        String inToAddress = etWalletAddress.getText().toString();
                        BigDecimal amount;
                        try {
                            amount = new BigDecimal(etInputAmount.getText().toString());
                        } catch (NumberFormatException e) {
                            // e.g. a lone decimal point
                            DialogMethod.showMessageOK(mActivity, getResources().getString(R.string.txt_amount_error), null);
                            break;
                        }
                        // Converts to the smallest unit; longValue drops what lies beyond it, so
                        // 1.123456789 × 100000000 = 112345678.9 is sent as 112345678.
                        amount = amount.multiply(new BigDecimal(String.valueOf(MONEYRATE)));
                        long inValue = amount.longValue();

                        showDialogCheck(mActivity, inToAddress, inValue);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Hides the keyboard and recalculates the total; returning false lets the default editor
     * action run as well.
     */
    private OnEditorActionListener onEditorAction = (textView, actionId, keyEvent) -> {
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        calcTotal();
        return false;
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recalculates after every edit, so the total follows the typed amount.
            calcTotal();
        }
    };

}
