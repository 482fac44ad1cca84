/*
 * Shows a flat list of PhaseSectionOrRow items in which header rows and phase rows are mixed,
 * choosing the view type per position. getItemViewType returns VIEW_TYPE_SECTION for header items
 * and VIEW_TYPE_ITEM for all others. onCreateViewHolder turns that into a HeaderViewHolder on
 * header_phase or a PhaseViewHolder on layout_item_phase. onBindViewHolder checks isHeader again
 * and casts the holder to match. Phase rows are filled much like PhaseAdapter rows, and a tap
 * opens a PhaseDetailFragment with the shared balance.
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
import com.vellanor.bitsense.tools.section.PhaseSectionOrRow;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;

import java.util.List;

public class PhaseWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = PhaseWithHeaderAdapter.class.getName();
    /**
     * Entries are shown in list order. Each entry is either a header (isHeader) or wraps one
     * PhaseData.
     */
    private List<PhaseSectionOrRow> mData;
    Context context;
    CryptoCurrencies balance;

    public PhaseWithHeaderAdapter(List<PhaseSectionOrRow> mData, Context context, CryptoCurrencies balance) {
        this.mData = mData;
        this.context = context;
        this.balance = balance;
    }
    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them. Any value
     * other than VIEW_TYPE_SECTION builds a phase row.
     */
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHeader)
        TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class PhaseViewHolder extends RecyclerView.ViewHolder {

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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_phase, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_phase, parent, false);
            return new PhaseViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The isHeader test below must agree with getItemViewType for the same position, or the
        // casts throw ClassCastException. Both read the same item, so they agree as long as mData
        // does not change between the two calls.
        PhaseSectionOrRow item = mData.get(position);

        // Headers only take their getHeader() text. Phase rows tint the background with the row
        // colour and use the lower-cased name as the resource key with the raw name as default.
        // They pass the full getAmount() and the denominator to divideToString as strings, for
        // example "500" and "100".
        if(item.isHeader()){
            ((HeaderViewHolder) holder).tvHeader.setText(item.getHeader());
        }else{
            ((PhaseViewHolder) holder).mainLayout.getBackground().setColorFilter(Color.parseColor(mData.get(position).getPhaseData().getColor()), PorterDuff.Mode.SRC_ATOP);
            ((PhaseViewHolder) holder).tvName.setText(StrMethod.getStringResourceByNameDefault(context,mData.get(position).getPhaseData().getName().toLowerCase(),mData.get(position).getPhaseData().getName()));
            ((PhaseViewHolder) holder).tvAmount.setText(""+BigDecimalMethod.divideToString(mData.get(position).getPhaseData().getAmount()+"",balance.coinInfo.getDenominator()+""));
            ((PhaseViewHolder) holder).tvNextDate.setText(mData.get(position).getPhaseData().get_next_month_date());
            // An empty next date hides the date and its label while keeping their space. Both
            // branches run, so a recycled holder drops the previous row's visibility.
            if(mData.get(position).getPhaseData().get_next_month_date().equals("")) {
                ((PhaseViewHolder) holder).tvReleasedDate.setVisibility(View.INVISIBLE);
                ((PhaseViewHolder) holder).tvNextDate.setVisibility(View.INVISIBLE);
            } else {
                ((PhaseViewHolder) holder).tvReleasedDate.setVisibility(View.VISIBLE);
                ((PhaseViewHolder) holder).tvNextDate.setVisibility(View.VISIBLE);
            }
            ((PhaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run at tap time. The bundle carries the shared balance as
                    // "balance" and only the wrapped PhaseData, not the section item, as
                    // "phase_data".
                    if(mData.get(position)!=null&&balance!=null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("balance", balance);
                        bundle.putSerializable("phase_data", mData.get(position).getPhaseData());
                        ShowFragmentMethod.showFragment_pop(context,bundle,new PhaseDetailFragment(), R.id.mainLayout,"Home");
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Header items map to VIEW_TYPE_SECTION; every other item maps to VIEW_TYPE_ITEM.
        if (mData.get(position).isHeader()) {
            return VIEW_TYPE_SECTION;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Headers count as rows, so 2 headers and 5 phases give 7.
        return mData.size();
    }
}
