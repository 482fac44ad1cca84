/*
 * Fills transaction-history rows in a RecyclerView from a list of HistoryTransaction objects.
 * Amount, date, wallet address and status icon are copied straight from the model. The action
 * string is first mapped to a small code, and that code then picks a direction label and a status
 * text. The list is read live by position, so changes need an adapter notification to appear.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.models.HistoryTransaction;

import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryListViewHolder> {
    Context context;
    private static final String TAG = HistoryListAdapter.class.getName();
    private List<HistoryTransaction> historyTransactions;

    public HistoryListAdapter(List<HistoryTransaction> historyTransactions, Context context) {
        this.historyTransactions = historyTransactions;
        this.context = context;
    }

    @Override
    public HistoryListAdapter.HistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transaction_history_v2, parent, false);
        return new HistoryListAdapter.HistoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryListAdapter.HistoryListViewHolder holder, int position) {

        HistoryTransaction historyTransaction = historyTransactions.get(position);

        holder.amountTransaction.setText(historyTransaction.getAmountTranscation());
        holder.dateTransaction.setText(historyTransaction.getDateTranscation());
        holder.walletAddress.setText(historyTransaction.getWalletAddress());
        // The model's value goes to setImageResource, so it must be a drawable resource id.
        holder.imgStatus.setImageResource(historyTransaction.getImgStatus());

        // The action must match one of the "LogAction.*" strings exactly, case included. It must
        // not be null, because a switch on a null String throws NullPointerException.
        String action = historyTransaction.getAction();
        // The value stays -1 when no case matches, which sends the row to the clearing branch at
        // the end of the second switch.
        int code = -1;

        switch (action) {
            case "LogAction.SEND":
                code = 0;
                break;
            case "LogAction.RECEIVE":
                code = 1;
                break;
            case "LogAction.REDEEM":
                code = 2;
                break;
            case "LogAction.PROCESSING":
                code = 3;
                break;
            case "LogAction.PENDING":
                code = 4;
                break;
        }

        // Example: "LogAction.RECEIVE" gives code 1, so the row shows "From" and the deposit text.
        // Codes 3 and 4 (PROCESSING and PENDING) share a branch and show the same processing text
        // with no direction label.
        switch (code) {
            case 0: {
                // Every branch sets both labels, so no text from an earlier binding survives on a
                // recycled holder.
                holder.tvToOrFrom.setText("To");
                holder.tvStatus.setText(context.getResources().getString(R.string.withdraw));
            }
            break;
            case 1: {
                holder.tvToOrFrom.setText("From");
                holder.tvStatus.setText(context.getResources().getString(R.string.deposit));
            }
            break;
            // A redeem has no counterparty, so the direction label is emptied.
            case 2: {
                holder.tvToOrFrom.setText("");
                holder.tvStatus.setText(context.getResources().getString(R.string.btn_redeem));
            }
            break;
            case 3:
            case 4: {
                holder.tvToOrFrom.setText("");
                holder.tvStatus.setText(context.getResources().getString(R.string.processing));
            }
            break;
            // An unknown action clears both labels, so a recycled holder keeps no earlier text.
            case -1:
                holder.tvToOrFrom.setText("");
                holder.tvStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return historyTransactions.size();
    }

    /**
     * An inner, non-static holder. Its fields are package-private so the binding class can assign
     * and clear them.
     */
    public class HistoryListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.wallet_address)
        TextView walletAddress;
        @BindView(R.id.date_transaction)
        TextView dateTransaction;
        @BindView(R.id.amount_transaction)
        TextView amountTransaction;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvToOrFrom)
        TextView tvToOrFrom;

        public HistoryListViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields before any onBindViewHolder call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
