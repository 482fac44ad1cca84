/*
 * Renders one legend row per PhaseData for a chart: a coloured square, the phase name, the amount
 * scaled by the coin's denominator, and an optional next-month date. The holder's constructor
 * binds the views through ButterKnife. onBindViewHolder then fills them from the item at that
 * position, using the CoinInfo given at construction.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;

import java.util.List;

public class ChartListAdapter extends RecyclerView.Adapter<ChartListAdapter.ChartViewHolder> {

    private static final String TAG = ChartListAdapter.class.getName();

    private List<PhaseData> phaseList;

    Context context;
    CoinInfo coinInfo;

    public ChartListAdapter(List<PhaseData> phaseList, Context context, CoinInfo coinInfo) {
        this.phaseList = phaseList;
        this.context = context;
        this.coinInfo = coinInfo;
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_chart_button, parent, false);
        return new ChartListAdapter.ChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        // Tints the square's background drawable with the phase colour. getColor must return a
        // string that Color.parseColor accepts, such as "#FF8800", or it throws
        // IllegalArgumentException.
        holder.lin_square.getBackground().setColorFilter(Color.parseColor(phaseList.get(position).getColor()),
                PorterDuff.Mode.SRC_ATOP);

        holder.tvName.setText(phaseList.get(position).getName());
        // The amount and the denominator are turned into strings and divided by BigDecimalMethod;
        // for example, an amount of 250 with a denominator of 100 gives 2.5, in whatever format
        // divideToString produces.
        holder.tvAmount.setText(""+ BigDecimalMethod.divideToString(""+phaseList.get(position).getAmount(), ""+coinInfo.getDenominator()));
        // An empty date hides both the title label and the date. The else branch has to make them
        // visible again because a recycled holder may come from a row that hid them. A null date
        // would throw here.
        if (phaseList.get(position).get_next_month_date().equals("")) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        }
        else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(phaseList.get(position).get_next_month_date());
        }
    }

    @Override
    public int getItemCount() {
        return phaseList.size();
    }

    public class ChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.txt_title)
        TextView tvTitle;
        @BindView(R.id.mainLayout)
        View mainLayout;
        @BindView(R.id.lin_square)
        View lin_square;

        public ChartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
