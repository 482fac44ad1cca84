/*
 * Lists rate codes from a string array. Each row shows a label looked up by code, followed by the
 * code itself, plus a check icon on the code equal to currentSelected. setCurrentSelected only
 * replaces the stored code, and rows show the new choice only after they are bound again.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.RateListViewHolder> {

    private String[] rateList;
    Context context;
    /**
     * Each code is compared to this value with equals on this value, so it must not be null and
     * must match the code's case exactly.
     */
    String currentSelected;
    PrefManager prefManager;

    public RateListAdapter(String[] rateList, Context context, String currentSelected) {
        this.rateList = rateList;
        this.context = context;
        this.currentSelected = currentSelected;
        prefManager = new PrefManager(context);
    }

    public class RateListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.ic_select)
        ImageView ic_select;

        public RateListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @NonNull
    @Override
    public RateListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_rate_card, parent, false);

        return new RateListViewHolder(itemView);
    }

    public void setCurrentSelected(String currentSelected) {
        this.currentSelected = currentSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull RateListViewHolder holder, int position) {
        // The resource key is "rate_" plus the lower-cased code. For the code "USD" the key is
        // "rate_usd", and the text ends in " USD".
        holder.tv_name.setText(StrMethod.getStringResourceByName(context,"rate_"+rateList[position].toLowerCase()) +" "+rateList[position]);
        // INVISIBLE keeps the icon's space, so the text does not shift between selected and
        // unselected rows.
        holder.ic_select.setVisibility(currentSelected.equals(rateList[position])?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return rateList.length;
    }
}
