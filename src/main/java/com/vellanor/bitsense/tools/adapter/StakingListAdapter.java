/*
 * Shows a list of staking contract entries as banner images and routes a tap on a row according to
 * the entry's state. Banners load through Glide. A tapped entry that is neither in pre-order nor
 * started shows a coming-soon message. An entry named ezx_account triggers a network request for
 * pre-order details, and other pre-order entries open a staking screen with the entry's name, url
 * and title. The pre-order request needs a stored user token, shows a progress overlay until the
 * reply comes, converts raw amounts with MONEYRATE and passes the results on to a pre-order info
 * screen.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.hgold.PreOrderInfoActivity;
import com.vellanor.bitsense.activities.new_ui.staking.StakingAgeDefiActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.DefiContractActivity;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StakingListAdapter extends RecyclerView.Adapter<StakingListAdapter.StakingListViewHolder> {
    private static final String TAG = StakingListAdapter.class.getName();
    // Scale between the server's integer amounts and displayed amounts
    private static final long MONEYRATE = 100000000L;

    /**
     * Used for Glide, for starting activities and for dialogs; openHGOLDPreOrder returns early if
     * it is null.
     */
    Context context;
    private List<DefiContractActivity> data;
    /**
     * Supplies the user token for the pre-order request. A null manager or an empty token means
     * that request is not made.
     */
    PrefManager prefManager;

    public StakingListAdapter(List<DefiContractActivity> data, Context context, PrefManager prefManager) {
        this.data = data;
        this.context = context;
        this.prefManager = prefManager;
    }

    @NonNull
    @Override
    public StakingListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_airdrop_nft_item, parent, false);
        return new StakingListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StakingListViewHolder holder, int position) {
        final DefiContractActivity bean = data.get(position);
        // Glide is tied to the adapter's context, not the row view. Loading into a recycled
        // ImageView replaces any earlier request for that view.
        Glide.with(context)
                .load(bean.getBanner())
                .into(holder.imgNFT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either flag lets the tap through; with neither set, the user only sees the
                // coming-soon message.
                if (bean.isIs_contract_pre_order() || bean.isIs_contract_start()) {
                    // The name check comes before the pre-order check, so this entry goes to the
                    // network request even when only its started flag is set. The name must not be
                    // null here.
                    if (bean.getDefi_name().equals("ezx_account")) {
                        openHGOLDPreOrder();
                    } else {
                        if (bean.isIs_contract_pre_order()) {
                            Intent intent = new Intent(context, StakingAgeDefiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("defi_name", bean.getDefi_name());
                            bundle.putString("url", bean.getUrl());
                            bundle.putString("title", bean.getTitle());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (bean.isIs_contract_start()) {
                        }
                    }
                } else {
                    DialogMethod.showMessageOK(context, context.getString(R.string.feature_coming_soon), null);
                }
            }
        });
    }

    private void openHGOLDPreOrder() {
        if (context == null) return;
        // With no token the method returns before showing the progress overlay, so the tap leads
        // to no request and no message.
        if(prefManager == null || prefManager.getUserToken().equals("")){ return; }
        KProgressHUDInstance.show(context);
        // The token is sent with a "Token " prefix and the coin is fixed. The callback runs later,
        // so each path below must hide the overlay.
        RetrofitInstance.getRetrofitInstance().create(APIService.class).pre_order_detail("Token " + prefManager.getUserToken(), "HGOLD")
                .enqueue(new Callback<PreOrderDetailResponse>() {
                    @Override
                    public void onResponse(Call<PreOrderDetailResponse> call, Response<PreOrderDetailResponse> response) {
                        KProgressHUDInstance.hide();
                        if (response.isSuccessful() && response.body() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("balance", null);
                            bundle.putString("coin_type", "HGOLD");
                            // MONEYRATE is also passed to the next screen so it can convert
                            // amounts with the same scale.
                            bundle.putLong("MONEYRATE", MONEYRATE);
                            // Raw amounts are divided by 100000000, so a raw 250000000 becomes
                            // 2.5, passed on as a string.
                            String total_amount = BigDecimalMethod.divideToString(response.body().getTotal_pre_order() + "", MONEYRATE + "");
                            String user_amount = BigDecimalMethod.divideToString(response.body().getUser_pre_order() + "", MONEYRATE + "");
                            bundle.putString("total_pre_order", total_amount);
                            bundle.putString("user_pre_order_amount", user_amount);
                            bundle.putString("html", "https://content-host.example/wp-content/uploads/2021/05/difi_info");
                            bundle.putBoolean("can_select_program", response.body().getCan_select_program());
                            bundle.putBoolean("selected_a_program", response.body().getSelected_a_program());
                            CoinInfo coinInfo = response.body().getCoinInfo();
                            // The receive amount is added only when the response carries coin
                            // info, so the next screen must cope with that key being absent.
                            if(coinInfo != null){
                                bundle.putString("user_receive_amount", coinInfo.displayAmount(response.body().getUser_receive_amount()) + " EZX");
                            }
                            Intent intent = new Intent(context, PreOrderInfoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Reached on a non-success status or an empty body. The overlay is
                            // already hidden, and the dialog's OK handler hides it again.
                            DialogMethod.showMessageOK(context, context.getString(R.string.server_maintaining), (dialog, which) -> KProgressHUDInstance.hide());
                        }
                    }

                    @Override
                    public void onFailure(Call<PreOrderDetailResponse> call, Throwable t) {
                        // Network errors and failures to process the response end here with a
                        // no-connection message, after the overlay is hidden.
                        KProgressHUDInstance.hide();
                        DialogMethod.showMessageOK(context, context.getString(R.string.no_internet_connection), null);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Sized from the same list that onBindViewHolder indexes by position.
        return data.size();
    }

    public class StakingListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgNFT) ImageView imgNFT;

        public StakingListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills imgNFT before any bind loads a banner into it.
            ButterKnife.bind(this, itemView);
        }
    }
}
