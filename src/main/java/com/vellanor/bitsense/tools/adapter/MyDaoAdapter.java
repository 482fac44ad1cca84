/*
 * Shows the user's own DAO proposals as cards with an icon, a status title, the proposal's uuid
 * and its creation date. The action string picks both the title and the icon. A tap on a proposal
 * that is still under check, or was rejected, shows a message dialog. Any other action starts
 * DaoVoteActivity with the Dao as a serializable "dao" extra.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.dao.DaoVoteActivity;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.Dao;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

import java.util.List;

public class MyDaoAdapter extends RecyclerView.Adapter<MyDaoAdapter.MyDaoViewHolder> {
    Context context;
    private static final String TAG = MyDaoAdapter.class.getName();
    private List<Dao> list;

    public MyDaoAdapter(Context context, List<Dao> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyDaoAdapter.MyDaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_dao_items, parent, false);
        return new MyDaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDaoAdapter.MyDaoViewHolder holder, int position) {

        Dao dao = list.get(position);

        // The short-content view shows the uuid, not a text summary.
        holder.tvShortContent.setText(dao.getUuid());
        // Only the date part is shown here, in the pattern year/month/day.
        holder.tvDate.setText(DateFormatMethod.serverDateToFullDate(dao.getCreated_at(),"yyyy/MM/dd"));

        // The action must not be null for this String switch. An action outside the listed cases
        // sets neither the title nor the icon, so the holder keeps whatever it last showed.
        switch (dao.getAction()){
            case "check":
                holder.tvTitle.setText(context.getString(R.string.dao_status_check));
                holder.img_icon.setImageResource(R.drawable.my_dao_wait);
                break;
            case "reject":
                holder.tvTitle.setText(context.getString(R.string.dao_status_reject));
                holder.img_icon.setImageResource(R.drawable.my_dao_reject);
                break;
            case "second":
                holder.tvTitle.setText(context.getString(R.string.dao_status_second));
                holder.img_icon.setImageResource(R.drawable.my_dao_vote);
                break;
            // "vote" and "vote_second" share one title and icon. "second" uses the same vote icon
            // but its own title.
            case "vote":
            case "vote_second":
                holder.tvTitle.setText(context.getString(R.string.dao_status_vote));
                holder.img_icon.setImageResource(R.drawable.my_dao_vote);
                break;
            case "success":
                // A finished proposal joins the finish text and its outcome text with a full-width
                // dash, as in finish text, then " － ", then success text.
                holder.tvTitle.setText(context.getString(R.string.dao_action_finish) + " － " + context.getString(R.string.dao_status_success));
                holder.img_icon.setImageResource(R.drawable.my_dao_success);
                break;
            case "fail":
                holder.tvTitle.setText(context.getString(R.string.dao_action_finish) + " － " + context.getString(R.string.dao_status_fail));
                holder.img_icon.setImageResource(R.drawable.my_dao_fail);
                break;
        }

        // The listener captures this position's Dao at bind time, and each new bind replaces it.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "check" and "reject" do not open the voting screen. Instead, the dialog shows
                // the same status string that the title uses.
                if(dao.getAction().equals("check") || dao.getAction().equals("reject")){
                    DialogMethod.showMessageOK(
                            context,
                            dao.getAction().equals("check") ?
                                    context.getString(R.string.dao_status_check)
                                    : context.getString(R.string.dao_status_reject) ,
                            null
                    );
                }else {
                    // Every other action opens DaoVoteActivity, including actions the title switch
                    // does not recognise.
                    Intent intent = new Intent(context, DaoVoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dao", dao);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static holder. Its fields are package-private so the binding class can assign
     * and clear them directly.
     */
    public class MyDaoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvShortContent)
        AutoResizeTextView tvShortContent;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public MyDaoViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. It must run before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
