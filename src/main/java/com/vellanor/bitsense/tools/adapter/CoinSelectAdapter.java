/*
 * Lists coin names in a RecyclerView and shows a select icon on the row whose name equals the
 * given current name. Rows inflate a select-coin card, and the holder binds its views by
 * annotation. Each bind reads the name and compares it to current, so every recycled row has its
 * icon set one way or the other.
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

import java.util.ArrayList;

public class CoinSelectAdapter extends RecyclerView.Adapter<CoinSelectAdapter.CoinSelectViewHolder> {
    private ArrayList<String> arrCoin;
    /**
     * Set to an empty string at declaration so the equals call in onBindViewHolder has a receiver
     * when the two-argument constructor is used.
     */
    private String current = "";
    Context context;


    public CoinSelectAdapter(Context context, ArrayList<String> arrCoin) {
        this.arrCoin = arrCoin;
        this.context = context;
    }

    public CoinSelectAdapter(Context context, ArrayList<String> arrCoin, String current) {
        this.arrCoin = arrCoin;
        this.context = context;
        this.current = current;
    }

    @NonNull
    @Override
    public CoinSelectAdapter.CoinSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_simplex_select_coin_card, parent, false);
        return new CoinSelectAdapter.CoinSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinSelectAdapter.CoinSelectViewHolder holder, int position) {
        holder.tv_name.setText(arrCoin.get(position));
        // Both branches set visibility, since a recycled holder may still show the icon from a row
        // bound earlier.
        if(current.equals(arrCoin.get(position)))
            holder.ic_select.setVisibility(View.VISIBLE);
        else
            holder.ic_select.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return arrCoin.size();
    }

    public class CoinSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.ic_select)
        ImageView ic_select;

        public CoinSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
