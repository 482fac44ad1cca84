/*
 * Shows one HGOLD balance, taken from the serializable "balance" argument. It sets the amount
 * text, paints the status bar and the title area in the coin's color, and totals the amounts of
 * all phases. It then builds a two-section list for PhaseWithHeaderAdapter: private-round phases
 * first, then every other phase. A Timer started in onCreateView requests the hgold_usdt ticker
 * every 5 seconds until onDestroyView cancels it. The chart and send buttons open other fragments
 * with the same balance, and close either pops the back stack or shows MainFragment.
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.presenter.customviews.BaseTextView;
import com.vellanor.bitsense.tools.adapter.PhaseWithHeaderAdapter;
import com.vellanor.bitsense.tools.animation.SwipeController;
import com.vellanor.bitsense.tools.api.DigifinexAPIService;
import com.vellanor.bitsense.tools.api.DigifinexRetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.DigifinexTicker;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.section.PhaseSectionOrRow;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HGoldMainFragment extends Fragment {
    @BindView(R.id.phaseRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.txt_crypto_amount)
    AutoResizeTextView mTxtCryptoAmount;
    @BindView(R.id.currency_name)
    AutoResizeTextView currency_name;
    @BindView(R.id.tv_total_fonds)
    BaseTextView tv_total_fonds;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.btn_chart)
    Button btn_chart;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.part1)
    ConstraintLayout titleLayout;
    private PhaseWithHeaderAdapter mAdapter;

    PrefManager prefManager;
    private double crypto_amount;
    String currName;
    private String mCoinType;
    private CryptoCurrencies balance;
    private List<PhaseSectionOrRow> mPhaseList;
    Unbinder unbinder;
    private HistoryResponse historyResponse;
    private String walletAddress;
    private Handler mHandler;
    private final String PROCESSING = "LogAction.PROCESSING";
    private final String PENDING = "LogAction.PENDING";
    private final String REDEEM = "LogAction.REDEEM";
    private final String SOX_EXCHANGE = "LogAction.SOX_EXCHANGE";
    private final String RECEIVE = "LogAction.RECEIVE";
    private final String SEND = "LogAction.SEND";
    private long MONEYRATE = 100000000;
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
    /**
     * These stay empty unless onCreateView runs while the fragment is attached, because only then
     * are they loaded from string resources.
     */
    private String external = "", internal = "";
    SwipeController swipeController = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hgold_main, container, false);

        // Binding has to come before any view field is used below. The returned Unbinder is kept
        // so that onDestroyView can release the views and their listeners.
        unbinder = ButterKnife.bind(this, view);
        prefManager = new PrefManager(getActivity());
        // getString needs an attached fragment, so the guard keeps the two labels empty instead of
        // failing when there is no context.
        if (isAdded()) {
            external = getString(R.string.external);
            internal = getString(R.string.internal);
        }
        // Everything that fills the screen depends on this argument. Without it the layout keeps
        // its defaults, balance stays null, and no adapter is attached to the RecyclerView.
        if (getArguments() != null && getArguments().getSerializable("balance") != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            mTxtCryptoAmount.setText(balance.getCurrencyAmount());
            // The coin color string goes through Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse. The same color is used for both
            // the status bar and the title layout.
            ActivityUtils.setStatusBarGradiant((AppCompatActivity) getActivity(), new ColorDrawable(Color.parseColor(balance.getCoinInfo().getColor())));
            titleLayout.setBackground(new ColorDrawable(Color.parseColor(balance.getCoinInfo().getColor())));

            // The total is a plain sum of every phase amount. For example, phases of 100 and 250
            // give the text displayAmount(350) followed by " HGOLD". With no phase object, the
            // total text is left unchanged.
            if (balance.getPhase() != null) {
                double amount = 0;
                for(int i = 0; i< balance.getPhase().getPhaseDataList().size(); i++)
                    amount += balance.getPhase().getPhaseDataList().get(i).getAmount();
                tv_total_fonds.setText(balance.getCoinInfo().displayAmount(amount) + " HGOLD");
            }

            // The list is created even when there are no phases, so the adapter always receives a
            // non-null, possibly empty, list.
            mPhaseList = new ArrayList<>();
            // Each flag lets its header be added once, right before the first row of its group. A
            // group with no matching phases therefore gets no header at all.
            boolean bPrivate = false, bOther = false;
            if (balance.getPhase() != null && balance.getPhase().getPhaseDataList().size() > 0) {
                // Names are matched exactly and case-sensitively through List.contains, so any
                // other spelling lands in the second group.
                List<String> privateList = Arrays.asList("SEED", "ANGEL", "PRIVATE1", "PRIVATE2");
                // The list is built in two passes so private phases come first while each group
                // keeps its original order. For example, [PUBLIC, SEED, ANGEL] becomes [private
                // header, SEED, ANGEL, other header, PUBLIC].
                for (PhaseData phaseData : balance.getPhase().getPhaseDataList()) {
                    if(privateList.contains(phaseData.getName())) {
                        if(!bPrivate) {
                            mPhaseList.add(PhaseSectionOrRow.createHeader(getString(R.string.private_round)));
                            bPrivate = true;
                        }
                        mPhaseList.add(PhaseSectionOrRow.createPhaseData(phaseData));
                    }
                }

                for (PhaseData phaseData  : balance.getPhase().getPhaseDataList()) {
                    if(!privateList.contains(phaseData.getName())){
                        if(!bOther) {
                            mPhaseList.add(PhaseSectionOrRow.createHeader(getString(R.string.phase_other)));
                            bOther = true;
                        }
                        mPhaseList.add(PhaseSectionOrRow.createPhaseData(phaseData));
                    }
                }
            }

            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter gets the balance along with the rows, so it can reach coin data beyond
            // each PhaseData.
            mAdapter = new PhaseWithHeaderAdapter(mPhaseList, getActivity(), balance);
            mRecycleView.setAdapter(mAdapter);
        }

        mHandler = new Handler(Looper.getMainLooper());
        // java.util.Timer runs its task on its own background thread, not the UI thread. The task
        // fires at once (delay 0) and then every 5000 ms. The Timer is kept in a field so
        // onDestroyView can cancel it.
        timer = new Timer();
        final TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // tt counts 4, 3, 2, 1, 0 over five ticks, and is reset to 5 once it drops below
                // 1.
                tt--;
                getTicker();
                if(tt < 1)
                    tt = 5;
            }
        };
        timer.schedule(doAsynchronousTask, 0, 5000);
        return view;
    }

    int tt = 5;
    Timer timer;

    /**
     * Each call builds a fresh service from the shared Retrofit instance and sends the query
     * symbol=hgold_usdt. enqueue runs the request asynchronously, so the timer thread is not
     * blocked while waiting for the reply.
     */
    private void getTicker() {
        Map<String, String> map = new HashMap<>();
        map.put("symbol", "hgold_usdt");

        DigifinexAPIService apiService = DigifinexRetrofitInstance.getRetrofitInstance().create(DigifinexAPIService.class);
        apiService.ticker(map).enqueue(new Callback<DigifinexTicker>() {
            @Override
            public void onResponse(Call<DigifinexTicker> call, Response<DigifinexTicker> response) {
                if(response.isSuccessful())
                {

                }
            }

            @Override
            public void onFailure(Call<DigifinexTicker> call, Throwable t) {

            }
        });
    }
    /**
     * If the back stack has entries, closing goes back to the previous screen. Otherwise it
     * replaces the main layout with MainFragment under the tag "Wallet".
     */
    @OnClick(R.id.btn_close)
    void closeClick() {
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0)
        {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        } else
        {
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");
        }
    }

    /**
     * The chart needs phase data, so a balance without a phase makes this click do nothing. The
     * balance is passed on under the same "balance" key this fragment reads its own argument from.
     */
    @OnClick(R.id.btn_chart)
    public void onBtnChartClick(View view) {
        if (balance.getPhase() == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("balance", balance);
        ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new HGoldChartFragment(), R.id.mainLayout, "Wallet");
    }

    /**
     * This button opens HGoldHistoryFragment with the balance. Unlike the chart button it does no
     * phase check, so it passes whatever balance holds, including null.
     */
    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("balance", balance);
        ShowFragmentMethod.showFragment_pop(getActivity(), bundle, new HGoldHistoryFragment(), R.id.mainLayout, "Wallet");
    }

    /**
     * Cancelling the timer stops further ticker requests once the view is gone. Setting the field
     * to null makes a later call skip the cancel. unbind must run only once per binding, because a
     * second call throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unbinder.unbind();
    }
}
