/*
 * Shows NFT airdrops as a list with one banner image per row, and opens NFTAirdropActivity for the
 * row that is tapped. onCreateViewHolder inflates a row, and the holder's constructor binds its
 * image view through ButterKnife. onBindViewHolder loads the banner with Glide and sets a click
 * listener. That listener first asks StrMethod for a time zone, then starts the activity with time
 * zone, symbol and banner extras.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.nft.airdrop.NFTAirdropActivity;
import com.vellanor.bitsense.tools.interfaces.TimeZoneCallback;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.NFTAsset;

import java.util.List;

public class AirdropListAdapter extends RecyclerView.Adapter<AirdropListAdapter.AirdropListViewHolder> {

    private static final String TAG = AirdropListAdapter.class.getName();

    /**
     * Rows are read from this list by position, and getItemCount reports its size, so the list
     * must not shrink below a position still being bound.
     */
    private List<NFTAsset> data;

    Context context;

    public AirdropListAdapter(List<NFTAsset> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public AirdropListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so that
        // the row XML's layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_airdrop_nft_item, parent, false);
        return new AirdropListAdapter.AirdropListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AirdropListViewHolder holder, int position) {
        NFTAsset bean = data.get(position);
        // Glide loads asynchronously into the holder's image view, replacing any earlier request
        // on that view when the holder is reused.
        Glide.with(context).load(bean.getAirdrop_banner()).into(holder.imgNFT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started only once the lookup answers, whichever way; on failure
                // it still opens, with an empty time_zone extra.
                StrMethod.getTimeZone(context, new TimeZoneCallback() {
                    @Override
                    public void callback(String timeZone) {
                        Intent intent = new Intent(context, NFTAirdropActivity.class);
                        intent.putExtra("time_zone", timeZone);
                        intent.putExtra("symbol", bean.getSymbol());
                        intent.putExtra("banner", bean.getAirdrop_banner());
                        AirdropListAdapter.this.context.startActivity(intent);
                    }

                    @Override
                    public void failed() {
                        Intent intent = new Intent(context, NFTAirdropActivity.class);
                        // An empty string marks that no time zone was obtained, so the extra is
                        // still present as a String.
                        intent.putExtra("time_zone", "");
                        intent.putExtra("symbol", bean.getSymbol());
                        intent.putExtra("banner", bean.getAirdrop_banner());
                        AirdropListAdapter.this.context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class AirdropListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgNFT)
        ImageView imgNFT;

        public AirdropListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
