/*
 * Lists a fixed array of names in a RecyclerView and marks the entry equal to the current
 * selection with a tick icon. Nothing here handles taps or changes current after construction, so
 * the mark moves only when a new adapter is created with another value.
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

public class MainnetSelectAdapter extends RecyclerView.Adapter<MainnetSelectAdapter.MainnetSelectViewHolder> {

    private String[] arr;
    /**
     * The "" default is replaced in the constructor. The value passed there must not be null,
     * because onBindViewHolder calls current.equals.
     */
    private String current = "";
    Context context;

    public MainnetSelectAdapter(Context context, String[] arr, String current) {
        this.arr = arr;
        this.context = context;
        this.current = current;
    }

    @Override
    public MainnetSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simplex_select_coin_card, parent, false);
        return new MainnetSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainnetSelectViewHolder holder, int position) {
        holder.tv_name.setText(arr[position]);

        // The comparison is exact and case-sensitive. Each entry equal to current shows the tick,
        // and if none is equal, no row shows it. GONE removes the icon's space as well as hiding
        // it.
        holder.ic_select.setVisibility(
                current.equals(arr[position]) ?
                        View.VISIBLE : View.GONE
        );
    }

    @Override
    public int getItemCount() {
        // The row count is the array's length, fixed for this adapter's lifetime because arr is
        // only set in the constructor.
        return arr.length;
    }

    public class MainnetSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.ic_select)
        ImageView ic_select;


        public MainnetSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
