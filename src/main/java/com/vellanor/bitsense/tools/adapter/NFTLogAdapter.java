/*
 * Lists NFT log entries in a RecyclerView, one layout_nft_logs row per NFTModel. Each bind sets a
 * success or failure icon and formats created_at to month, day and time with DateFormatMethod. It
 * then builds the status line from a localized action label joined to the asset name. The list is
 * kept by reference and rows are recycled, so every bind rewrites each field it sets.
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
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.models.NFTModel;

import java.util.List;

public class NFTLogAdapter extends RecyclerView.Adapter<NFTLogAdapter.NFTLogViewHolder> {
    private static final String TAG = NFTLogAdapter.class.getName();

    private List<NFTModel> data;
    Context context;

    public NFTLogAdapter(List<NFTModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public NFTLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_nft_logs, viewGroup, false);
        return new NFTLogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NFTLogViewHolder viewHolder, final int position) {
        final NFTModel model = data.get(position);
        // isSuccess chooses between the two drawables. Both branches set an image, so a recycled
        // row never keeps the previous entry's icon.
        viewHolder.img_status.setImageResource(model.isSuccess() ? R.drawable.ic_simplex_success :R.drawable.ic_simplex_fail);

        String created_at = model.getCreated_at();
        // The pattern "MM/dd HH:mm" asks for month/day and 24-hour time with no year, so entries
        // from different years can look alike.
        String localDateTime = DateFormatMethod.serverDateToFullDate(created_at, "MM/dd HH:mm");
        viewHolder.tvDate.setText(localDateTime);

        // Actions match only these exact strings with the "LogAction." prefix. Any other action
        // clears the status text, so a recycled row does not keep the previous entry's.
        switch (model.getAction()) {
            case "LogAction.REDEEM":
                // Each label comes from string resources, so it follows the device language. The
                // asset name is appended after " - ", so a send row reads as the send label, " -
                // ", then the NFT's name.
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.logaction_nft_airdrop) + " - " + model.getNftAsset().getName());
                break;
            case "LogAction.PROCESSING":
            // PROCESSING and PENDING share one label, so the two look the same in the list.
            case "LogAction.PENDING":
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.logaction_processing) + " - " + model.getNftAsset().getName());
                break;
            case "LogAction.RECEIVE":
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.logaction_receive) + " - " + model.getNftAsset().getName());
                break;
            case "LogAction.SEND":
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.logaction_send) + " - " + model.getNftAsset().getName());
                break;
            default:
                viewHolder.tvStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class NFTLogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.img_status)
        ImageView img_status;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public NFTLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
