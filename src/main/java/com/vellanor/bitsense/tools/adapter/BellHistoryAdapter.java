/*
 * Lists news items as rows with a type icon, title, short summary and formatted date, and opens
 * NewsWebViewActivity with the item's full content when a row is tapped. Rows are read by position
 * from the list given at construction. Each bind chooses the icon from news_type, formats the
 * creation time and installs a new click listener that captures that row's item.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.home.NewsWebViewActivity;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.models.NewsV2Data;

import java.util.List;

public class BellHistoryAdapter extends RecyclerView.Adapter<BellHistoryAdapter.BellHistoryViewHolder> {

    private static final String TAG = BellHistoryAdapter.class.getName();

    private List<NewsV2Data> historyDataList;

    Context context;

    public BellHistoryAdapter(List<NewsV2Data> historyDataList, Context context) {
        this.historyDataList = historyDataList;
        this.context = context;
    }

    @Override
    public BellHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_bell_history_item, parent, false);
        return new BellHistoryAdapter.BellHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BellHistoryViewHolder holder, int position) {
        NewsV2Data bean = historyDataList.get(position);

        // Only the exact string "general" gets the general icon; any other value, including a
        // different letter case, gets the system icon. news_type must not be null, or equals
        // throws.
        holder.img_icon.setImageResource(bean.getNews_type().equals("general") ? R.drawable.ic_news_general : R.drawable.ic_news_system);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvShortContent.setText(bean.getShort_content());
        // The server timestamp is reformatted as year/month/day followed by 24-hour hours and
        // minutes.
        holder.tvDate.setText(DateFormatMethod.serverDateToFullDate(bean.getCreated_at(), "yyyy/MM/dd HH:mm"));

        // The listener is replaced on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsWebViewActivity.class);
                intent.putExtra("source_html", bean.getContent());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("short_content", bean.getShort_content());
                // The unformatted created_at value is sent, not the text shown in tvDate.
                intent.putExtra("date", bean.getCreated_at());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyDataList.size();
    }

    public class BellHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvShortContent)
        TextView tvShortContent;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public BellHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
