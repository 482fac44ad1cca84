/*
 * Connects HGoldHistoryFragment's views and click handlers for ButterKnife. The constructor finds
 * four views by id and stores them in the fragment's fields, and wires four clickable views to
 * fragment methods. unbind undoes all of this and works only once.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class HGoldHistoryFragment_ViewBinding implements Unbinder {
    private HGoldHistoryFragment target;

    private View viewRateInfo;
    private View viewClose;
    private View viewSend;
    private View viewReceive;

    public HGoldHistoryFragment_ViewBinding(final HGoldHistoryFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time when the layout lacks that id, so the layout and
        // these ids must match.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.historytransctionlayout, "field 'mRecycleView'", RecyclerView.class);
        target.tvUserCanTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tvUserCanTransactionAmount, "field 'tvUserCanTransactionAmount'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", AutoResizeTextView.class);
        view = Utils.findRequiredView(source, R.id.ic_rate_info, "method 'rateInfoClick'");
        // The view is kept so unbind can remove its listener later.
        viewRateInfo = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap does not start
        // two sends or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rateInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onBtnSendClick'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through, but onBtnSendClick never reads it.
                target.onBtnSendClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receieve, "method 'onBtnReceiveClick'");
        viewReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnReceiveClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HGoldHistoryFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // After this the fragment's view fields are null, which late callbacks must allow for.
        target.swipeRefreshLayout = null;
        target.mRecycleView = null;
        target.tvUserCanTransactionAmount = null;
        target.tvRate = null;
        
        // Removing each listener drops the views' references back to the fragment.
        viewRateInfo.setOnClickListener(null);
        viewRateInfo = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewReceive.setOnClickListener(null);
        viewReceive = null;
        
    }
}
