/*
 * Shows payment history records as rows with a direction icon, a counterpart text, a formatted
 * time and an amount. Binding picks the row's look from the record's transaction type and formats
 * the time. It also sets a tap handler that opens the record's details page in a web view fragment
 * when the record has one. The list is kept by reference, so changes to it show only after the
 * adapter is notified.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.secuxtech.paymentkit.SecuXPaymentHistory;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;

import java.util.List;

public class CoolBeeHistoryListAdapter extends RecyclerView.Adapter<CoolBeeHistoryListAdapter.CoolBeeHistoryListViewHolder> {

    private List<SecuXPaymentHistory> historyTransactions;
    Context context;

    public CoolBeeHistoryListAdapter(List<SecuXPaymentHistory> historyTransactions, Context context) {
        this.historyTransactions = historyTransactions;
        this.context = context;
    }

    @NonNull
    @Override
    public CoolBeeHistoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_transaction_history_coolbee, parent, false);
        return new CoolBeeHistoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoolBeeHistoryListViewHolder holder, int position) {
        SecuXPaymentHistory data = historyTransactions.get(position);
        // For a type other than the two cases below, the icon, amount and address views keep their
        // previous contents.
        String status = data.mTransactionType;

        switch (status) {
            // Outgoing payment: the amount gets a minus sign, the row gets an up icon, and the
            // store name fills the second line.
            case "General":
                holder.amountTransaction.setText("-" + data.mAmount.toPlainString());
                // A recycled row may come from a deposit: back to the row's plain text colour.
                holder.amountTransaction.setTextColor(holder.walletAddress.getTextColors());
                holder.imgStatus.setImageResource(R.drawable.ic_up);
                holder.walletAddress.setText(historyTransactions.get(position).mStoreName);
                break;
            // Incoming points: the amount has no sign and uses the success colour, the row gets a
            // down icon, and a fixed deposit label fills the second line.
            case "ExchangePoint":
                holder.amountTransaction.setText(data.mAmount.toPlainString());
                holder.amountTransaction.setTextColor(context.getResources().getColor(R.color.colorPaymentSuccess));
                holder.imgStatus.setImageResource(R.drawable.ic_down);
                holder.walletAddress.setText(R.string.txt_depost_exchange);
                break;
        }

        String rawDate = data.mTransactionTime;
        // Reformats the server time string into the short month/day and 24-hour hour:minute form
        // shown on the row.
        String timeStamp = DateFormatMethod.serverDateToFullDate(rawDate, "MM/dd HH:mm");
        holder.dateTransaction.setText(timeStamp);

        // The listener reads the record captured at bind time; a tap on a record without a details
        // URL does nothing.
        holder.itemView.setOnClickListener(v->{
            if(data.mDetailsUrl!=null){
                Bundle bundle = new Bundle();
                bundle.putString("title","Transaction Detail");
                // The URL goes under the "html" key, and the fragment is shown in mainLayout with
                // the "Home" tag passed to the helper.
                bundle.putString("html", data.mDetailsUrl);
                ShowFragmentMethod.showFragment_pop(context, bundle, new WebViewFragment(), R.id.mainLayout,"Home");
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyTransactions.size();
    }

    public class CoolBeeHistoryListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.wallet_address)
        TextView walletAddress;
        @BindView(R.id.date_transaction)
        TextView dateTransaction;
        @BindView(R.id.amount_transaction)
        TextView amountTransaction;

        public CoolBeeHistoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
