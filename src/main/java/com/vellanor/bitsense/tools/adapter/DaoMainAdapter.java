/*
 * Shows a list of Dao proposals as cards in a RecyclerView, each with a tinted dot, a title, a
 * date range and a success or fail badge. The adapter keeps the caller's list and reads it by
 * position on every bind, so changes to that list show only after the caller notifies the adapter.
 * Tapping a card starts DaoVoteActivity with that row's Dao put in a Bundle as a serializable
 * extra under "dao".
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.dao.DaoVoteActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.models.Dao;

import java.util.List;

public class DaoMainAdapter extends RecyclerView.Adapter<DaoMainAdapter.DaoMainViewHolder> {

    List<Dao> daos;
    Context context;
    /**
     * A colour resource id, not a colour value: each bind resolves it with
     * ContextCompat.getColorStateList and uses it as the dot's background tint.
     */
    int dotColor;
    PrefManager prefManager;

    public DaoMainAdapter(Context  context, List<Dao> daos, int dotColor) {
        this.context = context;
        this.daos = daos;
        this.dotColor = dotColor;
        prefManager = new PrefManager(context);
    }

    @Override
    public DaoMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dao_main_items, parent, false);
        return new DaoMainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DaoMainViewHolder holder, int position) {

        Dao dao = daos.get(position);
        holder.v_point.setBackgroundTintList(ContextCompat.getColorStateList(context, dotColor));
        holder.tv_name.setText(dao.getTitle());
        // The range needs both dates. If either is missing, the text is set to empty so that a
        // recycled holder does not keep the previous row's dates. Each date uses the pattern
        // year/month/day hour:minute, and the two are joined with " - ".
        if(dao.getCreated_at()!=null && dao.getEnd_date()!=null) {
            holder.tv_date.setText(DateFormatMethod.serverDateToFullDate(dao.getCreated_at(), "yyyy/MM/dd HH:mm") + " - " + DateFormatMethod.serverDateToFullDate(dao.getEnd_date(), "yyyy/MM/dd HH:mm"));
        }else{
            holder.tv_date.setText("");
        }

        // Only "success" and "fail" get a label and a tint. SRC_ATOP recolours the badge's
        // background drawable and keeps its shape.
        if (dao.getAction().equals("success")) {
            holder.tvPass.setText(context.getString(R.string.dao_status_success));
            holder.tvPass.getBackground().setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.dao_finish, null), PorterDuff.Mode.SRC_ATOP);
        } else if (dao.getAction().equals("fail")) {
            holder.tvPass.setText(context.getString(R.string.dao_status_fail));
            holder.tvPass.getBackground().setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.dao_second, null), PorterDuff.Mode.SRC_ATOP);
        }

        // Any other action hides the badge with INVISIBLE instead of GONE, so the row keeps the
        // badge's space. This also hides any label or tint left on a recycled holder by an earlier
        // binding.
        holder.tvPass.setVisibility((dao.getAction().equals("success") || dao.getAction().equals("fail")) ? View.VISIBLE : View.INVISIBLE);

        // The listener captures this position's Dao at bind time. Binding the holder again
        // replaces it, so a tap always opens the Dao last bound.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DaoVoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dao", dao);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return daos.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. The fields stay
     * package-private because the binding class assigns them directly.
     */
    public class DaoMainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mainlayout)
        CardView mainlayout;
        @BindView(R.id.v_point)
        View v_point;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tvPass)
        TextView tvPass;

        public DaoMainViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. It must run here, before onBindViewHolder
            // uses any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
