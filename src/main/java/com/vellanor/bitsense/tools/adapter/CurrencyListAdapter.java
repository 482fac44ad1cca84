/*
 * Shows the wallet's currency cards, one per entry, each with an icon, name, balance text,
 * optional fiat value, wallet address and, for HGOLD, extra buttons. Binding takes one of two
 * paths per entry: a credit card entry opens the credit card activity on tap. A wallet entry
 * builds its balance text, tints the card with the coin colour, wires address copying through
 * copyAddress, and opens a detail, HGOLD main or HGOLD history fragment on tap. The HGOLD
 * pre-order button sends a network request whose result goes to a separate callback class.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.WebViewActivity;
import com.vellanor.bitsense.activities.new_ui.CurrencyDetailFragment;
import com.vellanor.bitsense.activities.new_ui.credit.CreditCardActivity;
import com.vellanor.bitsense.activities.new_ui.hgold.HGoldHistoryFragment;
import com.vellanor.bitsense.activities.new_ui.hgold.HGoldMainFragment;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.util.List;

import retrofit2.Call;

public class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.CurrencyListViewHolder> {

    /**
     * Kept by reference; each bind and each tap handler reads it again by position.
     */
    List<CryptoCurrencies> currencyItemList;
    Context context;
    /**
     * Built once from the context; it supplies the user token for the pre-order request.
     */
    PrefManager prefManager;


    public CurrencyListAdapter(List<CryptoCurrencies> currencyItemList, Context context) {
        this.currencyItemList = currencyItemList;
        this.context = context;
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public CurrencyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_currency_card, parent, false);
        return new CurrencyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyListViewHolder holder, int position) {

        // Entries with coin info use its icon; entries without it fall back to the entry's own
        // symbol resource.
        holder.currencySymbol.setImageResource(currencyItemList.get(position).getCoinInfo()!=null?
                 currencyItemList.get(position).getCoinInfo().getSymbolIcon():currencyItemList.get(position).getCurrencySymbol());
        holder.currencyName.setText(currencyItemList.get(position).getCurrencyName());
        // A recycled holder may have shown an HGOLD card; only HGOLD cards set the buttons visible.
        holder.layout_btn.setVisibility(View.GONE);
        String rateStatus;

        // The credit card row gets a blank name, a fixed label and tint, and opens the card
        // activity on tap. None of the wallet logic below applies to it; what a recycled wallet
        // card left (fiat value, address and its copy taps) is cleared.
        if(currencyItemList.get(position).getCoin().equals("credit_card")){
            holder.currencyName.setText("");
            holder.currencyInMoney.setText("");
            holder.txtAddress.setText("");
            holder.txtAddress.setOnClickListener(null);
            holder.btnCopy.setOnClickListener(null);
            // The amount view carries a localized label and the card brands on two lines in place
            // of a balance.
            holder.currencyAmount.setText(context.getResources().getString(R.string.home_cardview_creditcard) + "\n" + "VISA/MASTERCARD/JBC");
            // The tint keeps the background drawable and paints a fixed colour over it with
            // SRC_ATOP.
            holder.card_view.getBackground().setColorFilter(Color.parseColor("#A18560"), PorterDuff.Mode.SRC_ATOP);
            holder.itemView.setOnClickListener(v->{
                context.startActivity(new Intent(context, CreditCardActivity.class));
            });
        }
        else{
             String balanceText;
             // KOZ cards always show a balance of 0 under the withdraw label, whatever the entry's
             // amount.
             if(currencyItemList.get(position).getCoinInfo().getSymbol().toUpperCase().equals("KOZ")) {
                 balanceText = StrMethod.getStringResourceByName(context, "withdraw_amounts") + "\n0";
             }
            else if(currencyItemList.get(position).getCoinInfo().getSymbol().toUpperCase().equals("HGOLD") &&
                    currencyItemList.get(position).getPhase()!=null){
                 // HGOLD with phase data sums the amount of every phase entry, e.g. phases of 100
                 // and 250 give 350, which is shown as total funds above the withdrawable amount.
                 double totalAmount = 0;
                 for(int i=0;i<currencyItemList.get(position).getPhase().getPhaseDataList().size();i++)
                     totalAmount += currencyItemList.get(position).getPhase().getPhaseDataList().get(i).getAmount();

                 balanceText = StrMethod.getStringResourceByName(context, "total_funds") + "\n" +
                         currencyItemList.get(position).getCoinInfo().displayAmount(totalAmount) + "\n" +
                         StrMethod.getStringResourceByName(context, "withdraw_amounts") + "\n" +
                         currencyItemList.get(position).getCurrencyAmount();
             }
             else
                 balanceText = StrMethod.getStringResourceByName(context, "withdraw_amounts") + "\n" +
                     currencyItemList.get(position).getCurrencyAmount();

            holder.currencyAmount.setText(balanceText);
            // The coin info colour string is parsed on each bind; Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            holder.card_view.getBackground().setColorFilter(Color.parseColor(currencyItemList.get(position).getCoinInfo().getColor()), PorterDuff.Mode.SRC_ATOP);
            // The fiat line is touched only when rate data is loaded: HGOLD hides it, and other
            // coins get the value from calcRate on the entry's crypto amount.
            if(StrMethod.getRateData() != null){
                if(currencyItemList.get(position).getCoinInfo().getSymbol().equals("HGOLD"))
                    holder.currencyInMoney.setVisibility(View.GONE);
                else {
                    rateStatus = StrMethod.calcRate(context, currencyItemList.get(position).getCoinInfo().getSymbol(), currencyItemList.get(position).getCrypto_amount());
                    holder.currencyInMoney.setText(rateStatus);
                    holder.currencyInMoney.setVisibility(View.VISIBLE);
                }
            }

            holder.txtAddress.setTag("address");
            holder.btnCopy.setTag("copy");

            //initial wallet address
            holder.txtAddress.setText(currencyItemList.get(position).getWalletAddress());

            // The address text and the copy button both copy the same address, read from the list
            // at tap time.
            holder.txtAddress.setOnClickListener(v->{
                copyAddress(v, currencyItemList.get(position).getWalletAddress());
            });

            holder.btnCopy.setOnClickListener(v->{
                copyAddress(v, currencyItemList.get(position).getWalletAddress());
            });

            // A phase that exists but is closed blocks every action with a not-supported message.
            holder.itemView.setOnClickListener(v -> {
                if(currencyItemList.get(position).getPhaseData()!=null &&
                        !currencyItemList.get(position).getPhaseData().isOpen())
                    DialogMethod.showMessageOK(context, context.getResources().getString(R.string.feature_not_support), null);
                else {
                    // This HGOLD test reads the name view's text, so it needs the currency name to
                    // be exactly HGOLD, unlike the symbol checks elsewhere.
                    if (holder.currencyName.getText().equals("HGOLD")) {
                        // HGOLD with at least one phase entry opens the main HGOLD screen, and
                        // otherwise its history; both get the entry under "balance".
                        if (currencyItemList.get(position).getPhase() != null &&
                                currencyItemList.get(position).getPhase().getPhaseDataList().size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("balance", currencyItemList.get(position));
                            ShowFragmentMethod.showFragment_pop(context, bundle, new HGoldMainFragment(), R.id.mainLayout,"Wallet");
                        }
                        else{
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("balance", currencyItemList.get(position));
                            ShowFragmentMethod.showFragment_pop(context, bundle, new HGoldHistoryFragment(), R.id.mainLayout,"Wallet");
                        }
                    } else {
                        // Other coins pass the entry, its coin info, its phase data and its
                        // address separately to the detail fragment.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("balance", currencyItemList.get(position));
                        bundle.putSerializable("coin_info", currencyItemList.get(position).getCoinInfo());
                        bundle.putSerializable("phase_data", currencyItemList.get(position).getPhaseData());
                        bundle.putString("walletAddress", currencyItemList.get(position).getWalletAddress());
                        ShowFragmentMethod.showFragment_pop(context, bundle, new CurrencyDetailFragment(), R.id.mainLayout,"Wallet");
                    }
                }
            });

            // The HGOLD buttons are shown only here; the visibility reset near the top of this
            // method hides them again when the holder is rebound to another coin.
            if(currencyItemList.get(position).getCoinInfo().getSymbol().toUpperCase().equals("HGOLD")){
                holder.layout_btn.setVisibility(View.VISIBLE);
                holder.btn_hgold_infomation.setOnClickListener(v->{
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The info page is passed as an HTML string resource, with the button's text
                    // as the title.
                    intent.putExtra("html", context.getString(R.string.hgold_info_html));
                    intent.putExtra("title", holder.btn_hgold_infomation.getText());
                    context.startActivity(intent);
                });

                // The pre-order button is offered only when the resource locale's country is TW.
                if(StrMethod.getLocale(context.getResources()).getCountry().equals("TW")) {
                    holder.btn_pre_order.setVisibility(View.VISIBLE);
                    holder.btn_pre_order.setOnClickListener(v -> {
                        // Shows a progress HUD, then asks the API for the coin symbol's pre-order
                        // details, authorised with the stored user token after a "Token " prefix.
                        KProgressHUDInstance.show(context);

                        Call<PreOrderDetailResponse> call = RetrofitInstance.getRetrofitInstance().create(APIService.class)
                                .pre_order_detail("Token " + prefManager.getUserToken()
                                        , currencyItemList.get(position).getCoinInfo().getSymbol());

                        // enqueue runs the request asynchronously; the callback receives this
                        // adapter and the bound position.
                        call.enqueue(new PreOrderDetailCallback(this, position));
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return currencyItemList.size();
    }

    /**
     * Holds the card's views, which ButterKnife.bind fills from the annotated ids when the holder
     * is built.
     */
    public class CurrencyListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.crypto_logo)
        ImageView currencySymbol;
        @BindView(R.id.crypto_name)
        TextView currencyName;
        @BindView(R.id.crypto_currency)
        TextView currencyAmount;
        @BindView(R.id.usd_currency)
        TextView currencyInMoney;
        @BindView(R.id.txt_wallet_address)
        TextView txtAddress;
        @BindView(R.id.btn_copy)
        ImageButton btnCopy;
        @BindView(R.id.btn_hgold_infomation)
        Button btn_hgold_infomation;
        @BindView(R.id.layout_btn)
        LinearLayout layout_btn;
        @BindView(R.id.btn_pre_order)
        Button btn_pre_order;

        public CurrencyListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Replaces the clipboard's primary clip with the address as plain text labelled "wallet
     * address", then shows a short copied message anchored to the tapped view.
     */
    private void copyAddress(View v, String str){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("wallet address",str);
        clipboard.setPrimaryClip(clipData);

        Snackbar.make(v,context.getResources().getString(R.string.copied), Snackbar.LENGTH_SHORT).show();
    }
}
