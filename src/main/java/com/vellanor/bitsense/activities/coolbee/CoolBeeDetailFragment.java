/*
 * Builds a list screen whose adapter wraps historyList, then loads the history on a new thread
 * through SecuXAccountManager. The worker fills its own list, so historyList, which the adapter
 * reads, is only touched on the UI thread. There it is cleared, refilled and the adapter notified
 * in one step. The empty-history text is shown or hidden from the result.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.secuxtech.paymentkit.SecuXAccountManager;
import com.secuxtech.paymentkit.SecuXPaymentHistory;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.CoolBeeHistoryListAdapter;

import java.util.ArrayList;

/**
 * "My CoolBee": the payment history of the SecuX account that CoolBeeMainFragment logged in. A
 * row with a details address opens it (CoolBeeHistoryListAdapter).
 */
public class CoolBeeDetailFragment extends Fragment {
    private final SecuXAccountManager mAccountManager = new SecuXAccountManager();
    private final ArrayList<SecuXPaymentHistory> historyList = new ArrayList<>();

    public CoolBeeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cool_bee_detail, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        TextView tvNoHistory = view.findViewById(R.id.tvNoHistory);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list object, so later changes to it appear after
        // notifyDataSetChanged.
        CoolBeeHistoryListAdapter adapter = new CoolBeeHistoryListAdapter(historyList, getActivity());
        recyclerView.setAdapter(adapter);

        new Thread(() -> {
            // A failed request shows the same empty state as an empty history.
            ArrayList<SecuXPaymentHistory> loaded = new ArrayList<>();
            mAccountManager.getPaymentHistory(loaded);
            // The fragment may be detached by the time the request returns; in that case the
            // result is dropped.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                historyList.clear();
                historyList.addAll(loaded);
                adapter.notifyDataSetChanged();
                tvNoHistory.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
        return view;
    }
}
