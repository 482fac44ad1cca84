/*
 * Shows a list of PhaseData rows in a RecyclerView. Each row is tinted with its own colour and
 * carries a name label, an amount scaled by the coin denominator and an optional next date.
 * onCreateViewHolder inflates layout_item_phase, and the holder binds its views through
 * ButterKnife. onBindViewHolder fills those views from phaseList at the given position. Tapping a
 * row puts the shared balance and that row's PhaseData into a Bundle and opens a
 * PhaseDetailFragment through ShowFragmentMethod.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.hgold.PhaseDetailFragment;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;

import java.util.List;

public class PhaseAdapter extends RecyclerView.Adapter<PhaseAdapter.PhaseViewHolder> {

    private static final String TAG = PhaseAdapter.class.getName();

    private List<PhaseData> phaseList;
    Context context;
    /**
     * Must be non-null before any row is bound, because onBindViewHolder reads balance.coinInfo
     * without a check. It is also the balance handed to the detail screen.
     */
    CryptoCurrencies balance;

    public PhaseAdapter(List<PhaseData> phaseList, Context context, CryptoCurrencies balance) {
        this.phaseList = phaseList;
        this.context = context;
        this.balance = balance;
    }

    public class PhaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNextDate)
        TextView tvNextDate;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvAmount)
        TextView tvAmount;

        @BindView(R.id.tv_released_date)
        TextView tvReleasedDate;

        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.mainLayout)
        View mainLayout;

        public PhaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @NonNull
    @Override
    public PhaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_phase, parent, false);

        return new PhaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseViewHolder holder, int position) {
        // getColor() must be a string that Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws. SRC_ATOP tints the background drawable while keeping its shape.
        holder.mainLayout.getBackground().setColorFilter(Color.parseColor(phaseList.get(position).getColor()), PorterDuff.Mode.SRC_ATOP);
        // The lower-cased name is passed as the resource key, and the raw name is passed as the
        // default text.
        holder.tvName.setText(StrMethod.getStringResourceByNameDefault(context,phaseList.get(position).getName().toLowerCase(),phaseList.get(position).getName()));
        // divideToString receives both operands as strings: amount minus unlock_amount, then the
        // denominator. For example, amount 500, unlock_amount 200 and denominator 100 pass "300"
        // and "100".
        holder.tvAmount.setText(""+BigDecimalMethod.divideToString((phaseList.get(position).getAmount()-phaseList.get(position).getUnlock_amount())+"",balance.coinInfo.getDenominator()+""));
        holder.tvNextDate.setText(phaseList.get(position).get_next_month_date());
        // An empty next date hides both the date and its label. INVISIBLE keeps their space, so
        // the row keeps its height. Both branches set visibility because a recycled holder keeps
        // the state of its previous row.
        if(phaseList.get(position).get_next_month_date().equals("")) {
            holder.tvReleasedDate.setVisibility(View.INVISIBLE);
            holder.tvNextDate.setVisibility(View.INVISIBLE);
        } else {
            holder.tvReleasedDate.setVisibility(View.VISIBLE);
            holder.tvNextDate.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment receives the balance under "balance" and the row's PhaseData under
                // "phase_data"; the checks run at tap time.
                if(phaseList.get(position)!=null&&balance!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("balance", balance);
                    bundle.putSerializable("phase_data", phaseList.get(position));
                    ShowFragmentMethod.showFragment_pop(context,bundle,new PhaseDetailFragment(), R.id.mainLayout,"Home");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so changes to that list only show after a notify
        // call on this adapter.
        return phaseList.size();
    }
}
