/*
 * Shows the breakdown of one fund phase of a coin balance. onCreateView inflates the layout and
 * binds its views through ButterKnife, then reads the balance and phase passed as fragment
 * arguments, tints the status bar and title with the phase colour, and fills the amount and date
 * texts. Phases named with an UNLOCK prefix, or exactly PROMOTE or FL, show only their total and
 * hide the release panels; every other phase also shows this month's and next month's release
 * dates and amounts. onDestroyView releases the bindings, and the close button either pops the
 * back stack or shows the main fragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;

import java.math.BigDecimal;
import java.util.Objects;

public class PhaseDetailFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_current_phase_total_amount)
    TextView tvPhaseTotalAmount;
    @BindView(R.id.tv_Name)
    TextView tvPhaseName;
    @BindView(R.id.tv_Name_round_total)
    TextView tvPhaseNameRoundTotal;
    @BindView(R.id.tv_Name_Detail)
    TextView tvPhaseNameDetail;
    @BindView(R.id.cl_released)
    ConstraintLayout clReleased;
    @BindView(R.id.cv_next_released)
    LinearLayout cvNextReleased;
    @BindView(R.id.tv_next_date)
    TextView tvPhaseNextDate;
    @BindView(R.id.tv_date)
    TextView tvPhaseDate;
    @BindView(R.id.tv_current_phase_released_amount)
    TextView tvPhaseRelease;
    @BindView(R.id.tv_current_phase_next_released_amount)
    TextView tvPhaseNextReleased;
    @BindView(R.id.tv_current_phase_remain_amount)
    TextView tvPhaseRemain;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;


    private CryptoCurrencies balance;
    private PhaseData phaseData;
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phase_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The views are filled only when a balance argument exists; otherwise the inflated layout
        // is returned with its default texts.
        if (getArguments() != null && getArguments().getSerializable("balance") != null) {
            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            // Assumes phase_data is supplied whenever balance is, since it is dereferenced below
            // without a check.
            phaseData = (PhaseData) getArguments().getSerializable("phase_data");

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the phase colour must be in a form it accepts.
            ActivityUtils.setStatusBarGradiant((AppCompatActivity) getActivity()
                    , new ColorDrawable(Color.parseColor(phaseData.getColor())));

            titleLayout.setBackground(new ColorDrawable(Color.parseColor(phaseData.getColor())));

            // Example: "UNLOCK_2" matches through the prefix, while "PROMOTE_2" does not, because
            // PROMOTE and FL must match exactly.
            if (phaseData.getName().startsWith("UNLOCK")
                    || phaseData.getName().equals("PROMOTE") || phaseData.getName().equals("FL")) {
                // The raw phase amount and the coin denominator are passed as strings to
                // divideToString; both branches set the total the same way.
                tvPhaseTotalAmount.setText("" + BigDecimalMethod.divideToString("" + phaseData.getAmount(), "" + balance.coinInfo.getDenominator()));
                tvPhaseName.setText(phaseData.getName() + " Round");
                // The lowercased phase name is the string resource key, and the raw name is the
                // default.
                tvPhaseNameRoundTotal.setText(StrMethod.getStringResourceByNameDefault(getActivity(), phaseData.getName().toLowerCase(), phaseData.getName()) + " " + getString(R.string.funds));
                // Reads the total text set just above, so this line must stay after it.
                tvPhaseNameDetail.setText(phaseData.getName() + " " + getString(R.string.round_funds_detail) + "\n" + tvPhaseTotalAmount.getText());

                clReleased.setVisibility(View.GONE);
                cvNextReleased.setVisibility(View.GONE);

            } else {
                tvPhaseTotalAmount.setText("" + BigDecimalMethod.divideToString("" + phaseData.getAmount(), "" + balance.coinInfo.getDenominator()));
                tvPhaseName.setText(phaseData.getName() + " Round");
                tvPhaseNameRoundTotal.setText(phaseData.getName() + " " + getString(R.string.funds));
                tvPhaseNameDetail.setText(phaseData.getName() + " " + getString(R.string.round_funds_detail));
                tvPhaseNextDate.setText(phaseData.get_next_month_date());
                tvPhaseDate.setText(phaseData.get_this_month_date());
                tvPhaseRelease.setText(balance.coinInfo.displayAmount(new BigDecimal(phaseData.get_unlock_amount()).doubleValue()));
                // The remaining amount is computed from the two texts already on screen, so it
                // depends on the total and release being set first and on the format displayAmount
                // gives the release text.
                tvPhaseRemain.setText(BigDecimalMethod.subtractToString(tvPhaseTotalAmount.getText().toString(), tvPhaseRelease.getText().toString()));
                tvPhaseNextReleased.setText(BigDecimalMethod.divideToString("" + phaseData.get_unlock_next_amount(), "" + balance.coinInfo.getDenominator()));
            }
        }

        mHandler = new Handler(Looper.getMainLooper());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    void closeClick() {

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        } else {
            // An empty back stack leaves nothing to return to, so the main fragment is shown in
            // mainLayout under the tag "Wallet".
            ShowFragmentMethod.showFragment(getActivity(), new MainFragment(), R.id.mainLayout, "Wallet");
        }
    }
}
