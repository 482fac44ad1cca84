/*
 * Shows the user's NFTs as a RecyclerView list. Each row is inflated from layout_my_nft_wallet and
 * filled with the asset's name, short description and an image loaded by Glide. Tapping a row
 * opens NFTDisplayActivity. The adapter keeps the caller's list by reference, so changes to it
 * appear only after the caller notifies the adapter. ButterKnife fills the holder's views when the
 * holder is built.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.nft.NFTDisplayActivity;
import com.vellanor.bitsense.tools.models.NFTModel;

import java.util.List;

public class MyNFTWalletAdapter extends RecyclerView.Adapter<MyNFTWalletAdapter.MyNFTWalletViewHolder> {
    private static final String TAG = MyNFTWalletAdapter.class.getName();

    private List<NFTModel> dataList;
    Context context;

    public MyNFTWalletAdapter(List<NFTModel> data, Context context) {
        this.dataList = data;
        this.context = context;
    }

    @Override
    public MyNFTWalletViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_my_nft_wallet, viewGroup, false);
        return new MyNFTWalletViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyNFTWalletViewHolder viewHolder, final int position) {
        final NFTModel model = dataList.get(position);
        viewHolder.tvName.setText(model.getNftAsset().getName());
        viewHolder.tvDescription.setText(model.getNftAsset().getShort_description());
        // Glide is tied to the adapter's context, not the row view, so image loads follow that
        // context's lifecycle.
        Glide.with(context).load(model.getNftAsset().getImage_url()).into(viewHolder.imgNFT);
        // The listener is set again on every bind, so a recycled row opens the model it shows now.
        // The whole NFTModel, not just its asset, goes to NFTDisplayActivity as a Serializable
        // under the key "data".
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, NFTDisplayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", model);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyNFTWalletViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgNFT)
        ImageView imgNFT;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public MyNFTWalletViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
