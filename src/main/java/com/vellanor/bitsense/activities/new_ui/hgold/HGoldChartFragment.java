/*
 * Builds one vertical list from the serializable "balance" argument, whose CryptoCurrencies item
 * supplies both the phase rows and the coin info that ChartListAdapter receives with them, and
 * closes by popping the host's back stack instead of finishing the activity.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.ChartListAdapter;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;

/**
 * The HGOLD phase breakdown for the "balance" argument: one legend row per phase (colour, name,
 * amount, next release date). Opened on the back stack from HGoldMainFragment; close pops it.
 */
public class HGoldChartFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hgold_chart, container, false);
        RecyclerView chartRecycleView = view.findViewById(R.id.chartRecycleView);
        chartRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // requireArguments() throws when the fragment was created without arguments.
        CryptoCurrencies balance = (CryptoCurrencies) requireArguments().getSerializable("balance");
        // The adapter gets the phase list, the activity as its context, and the coin info of the
        // same item.
        chartRecycleView.setAdapter(new ChartListAdapter(balance.getPhase().getPhaseDataList(), getActivity(), balance.getCoinInfo()));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        return view;
    }
}
