/*
 * Shows news items in a RecyclerView, one layout_cell_news row each, with title, content and a
 * month/day date. Tapping a row with a URL opens that URL in a WebViewFragment shown in
 * R.id.mainLayout. A row without one shows its title and content in a message dialog instead. The
 * list is kept by reference, not copied.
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

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.models.NewsResponse;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private static final String TAG = NewsAdapter.class.getName();

    private List<NewsResponse> newsList;
    Context context;

    public NewsAdapter(List<NewsResponse> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cell_news, parent, false);
        return new NewsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        holder.tvTitle.setText(newsList.get(position).getTitle());
        holder.tvContent.setText(newsList.get(position).getContent());
        // The "MM/dd" pattern asks for month and day only, so items from different years can show
        // the same date.
        holder.tvDate.setText(DateFormatMethod.serverDateToFullDate(newsList.get(position).getCreated_at(), "MM/dd"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null URL leads to the dialog. Any non-null URL, even an empty one, goes
                // to the web view.
                if(newsList.get(position).getUrl() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", newsList.get(position).getTitle());
                    // The URL goes under the key "html" and the title under "title" for
                    // WebViewFragment to read. showFragment_pop places the fragment in
                    // R.id.mainLayout and receives "Home" as its last argument.
                    bundle.putString("html", newsList.get(position).getUrl());

                    ShowFragmentMethod.showFragment_pop(context, bundle, new WebViewFragment(), R.id.mainLayout, "Home");
                }else {
                    DialogMethod.showMessageOK(context, newsList.get(position).getTitle(), newsList.get(position).getContent(),
                            null);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public NewsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
