/*
 * Shows a list of card payment history entries in a RecyclerView and opens a detail dialog when a
 * row is tapped. onCreateViewHolder inflates a row layout whose views the holder binds through
 * Butter Knife. onBindViewHolder fills that row from the entry at the given position, picks a
 * status icon from the action string, and attaches a click listener that builds the dialog. The
 * dialog shows the same entry in more detail, with a close button and a button that opens an email
 * chooser holding a prefilled order summary. The constructor's list is stored as given, so
 * getItemCount and binding read its current contents.
 */
package com.vellanor.bitsense.tools.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.SimplexHistoryData;

import java.util.List;

public class SimplexPaymentHistoryAdapter extends RecyclerView.Adapter<SimplexPaymentHistoryAdapter.SimplexPaymentHistoryViewHolder> {
    private static final String TAG = SimplexPaymentHistoryAdapter.class.getName();
    /**
     * This is the caller's own list, held by reference, so getItemCount and onBindViewHolder
     * always see its current contents.
     */
    private List<SimplexHistoryData> historyDataList;
    /**
     * Used to inflate and build the detail dialog, to look up status strings and to start the
     * email chooser.
     */
    Context context;

    public SimplexPaymentHistoryAdapter(List<SimplexHistoryData> historyDataList, Context context){
        this.historyDataList = historyDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public SimplexPaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simplex_payment_history, parent, false);
        return new SimplexPaymentHistoryViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull SimplexPaymentHistoryViewHolder holder, int position) {
        SimplexHistoryData historyData = historyDataList.get(position);
        // Only the exact approved and declined action strings are matched; any other action,
        // including the submitted one the dialog treats as pending, gets the same failure icon as
        // declined. The action must not be null, because switching on a null String throws.
        switch(historyData.getAction()){
            case "SimplexLogAction.APPROVED":
                holder.imgStatus.setImageResource(R.drawable.ic_simplex_payment_success);
                break;
            case "SimplexLogAction.DECLINED":
                holder.imgStatus.setImageResource(R.drawable.ic_simplex_payment_fail);
                break;
            default:
                holder.imgStatus.setImageResource(R.drawable.ic_simplex_payment_fail);
        }

        // The action string is passed both as the resource name to look up and as the fallback
        // text.
        holder.tvStatus.setText(StrMethod.getStringResourceByNameDefault(context, historyData.getAction(), historyData.getAction()));
        holder.tvDate.setText(DateFormatMethod.serverDateToFullDate(historyData.getDatetime(), "yyyy/MM/dd"));
        // For example, amount 0.05 with coin BTC shows as "0.05 BTC". The next line adds a dollar
        // sign, so 100 with USD shows as "$100 USD".
        holder.tvReceiveAmount.setText(historyData.getAmount() + " " + historyData.getCoin());
        holder.tvRequestTotalAmount.setText("$" + historyData.getRequested_amount()+ " " + historyData.getRequested_coin());

        // Every tap inflates a new view and builder, so each tap opens a fresh dialog. The lambda
        // keeps the historyData captured during this bind.
        holder.itemView.setOnClickListener(view -> {
            final View mView = LayoutInflater.from(context).inflate(R.layout.simplex_history_detail_alert, null);
            final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);


            final TextView tvReceiveAmount = mView.findViewById(R.id.tvReceiveAmount);
            final TextView tvReceiveCoin = mView.findViewById(R.id.tvReceiveCoin);
            final TextView tvRequestAmount = mView.findViewById(R.id.tvRequestAmount);
            final TextView tvStatus = mView.findViewById(R.id.tvStatus);
            final TextView tvDate = mView.findViewById(R.id.tvDate);
            final TextView tvPaymentID = mView.findViewById(R.id.tvPaymentID);
            final ImageView imgStatus = mView.findViewById(R.id.imgStatus);
            final ImageButton btnClose = mView.findViewById(R.id.btnClose);
            final Button btnEmail = mView.findViewById(R.id.btnEmail);

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            // The window is read after create() and before show(), so the transparent background,
            // centering, 100-pixel side padding and full-width, wrap-height size take effect when
            // the dialog appears.
            final Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(100, 0, 100, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Unlike the row, which joins amount and coin in one view, the dialog puts them in
            // separate fields and starts the requested total with "for $ ".
            tvReceiveAmount.setText(historyData.getAmount());
            tvReceiveCoin.setText(historyData.getCoin());
            tvRequestAmount.setText("for $ " + historyData.getRequested_amount() + " " + historyData.getRequested_coin());
            tvDate.setText(DateFormatMethod.serverDateToFullDate(historyData.getDatetime(), "yyyy/MM/dd"));
            tvPaymentID.setText(historyData.getPayment_id());
            tvStatus.setText(StrMethod.getStringResourceByNameDefault(context, historyData.getAction(), historyData.getAction()));
            // Here the submitted action is listed explicitly, and both it and any unknown action
            // show the pending icon, even though the row shows the failure icon for those same
            // actions.
            switch(historyData.getAction()){
                case "SimplexLogAction.APPROVED":
                    imgStatus.setImageResource(R.drawable.ic_simplex_success);
                    break;
                case "SimplexLogAction.DECLINED":
                    imgStatus.setImageResource(R.drawable.ic_simplex_fail);
                    break;
                case "SimplexLogAction.SUBMITTED":
                default:
                    imgStatus.setImageResource(R.drawable.ic_simplex_pending);
            }

            btnClose.setOnClickListener(view1 -> {
                dialog.dismiss();
            });


            btnEmail.setOnClickListener(view2 ->{
                // The recipients, subject and body travel as the standard send extras. The
                // message/rfc822 type asks the chooser for apps that handle email messages.
                String[] TO = {"support@simplex.com", "service@support-desk.example"};

                // The body holds a fixed partner, style and type, plus this entry's payment id,
                // action, received quantity and requested total, so support gets the order details
                // without the user typing them.
                String bodyStr = "Feedback\n" +
                        "------------\n" +
                        "[Please add any further information about your order that you wish here, otherwise all you need to do is send this email. Customer Service will assist you as soon as possible]" +
                        "\n\n\n" +
                        "Order Details\n" +
                        "------------\n" +
                        "Payment ID: " + historyData.getPayment_id() + "\n" +
                        "Partner: simplex" + "\n" +
                        "State: " + historyData.getAction() + "\n" +
                        "Style: card" + "\n" +
                        "Type: buy" + "\n" +
                        "Quantity: " + historyData.getAmount() + " " + historyData.getCoin() + "\n" +
                        "Total: " + "$ " + historyData.getRequested_amount() + " " + historyData.getRequested_coin();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Wallet Order Inquiry");
                emailIntent.putExtra(Intent.EXTRA_TEXT, bodyStr);
                emailIntent.setType("message/rfc822");
                context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            });

            // Touches outside the dialog do not dismiss it, so the close button or the back key is
            // the way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        // This must match the list that onBindViewHolder indexes by position.
        return historyDataList.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. The five fields
     * below are filled by Butter Knife in the constructor.
     */
    public class SimplexPaymentHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon) ImageView imgStatus;
        @BindView(R.id.tvStatus) TextView tvStatus;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tvReceiveAmount) TextView tvReceiveAmount;
        @BindView(R.id.tvRequestTotalAmount) TextView tvRequestTotalAmount;

        public SimplexPaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding here fills the annotated fields before onBindViewHolder first uses them. No
            // unbind is called, so the fields stay set for the life of the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
