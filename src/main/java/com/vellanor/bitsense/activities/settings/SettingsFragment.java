/*
 * Builds the settings screen from stored preferences. The currency list highlights the stored
 * symbol and saves a tapped one. The language radio group starts on the stored locale. Picking
 * another language stores it through LocaleManager and recreates the activity so that its strings
 * reload. RATE_LIST, LANGUAGES and COUNTRIES are read by index, so their order must match the list
 * rows and the radio buttons.
 */
package com.vellanor.bitsense.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MoreActivity;
import com.vellanor.bitsense.tools.adapter.RateListAdapter;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.manager.LocaleManager;
import com.vellanor.bitsense.tools.manager.PrefManager;

/**
 * Settings tab: the currency the wallet totals are shown in, the app language, and the way to the
 * account page.
 */
public class SettingsFragment extends Fragment {

    /**
     * Each code has its label in the string rate_&lt;code in lower case&gt;.
     */
    static final String[] RATE_LIST = {"USD", "TWD", "CNY", "HKD", "JPY", "KRW", "EUR"};

    /**
     * Language and country of each radio button of rg_language, in order. An empty country
     * matches any stored country.
     */
    static final String[] LANGUAGES = {LocaleManager.LANGUAGE_ENGLISH, LocaleManager.LANGUAGE_CHINESE,
            LocaleManager.LANGUAGE_CHINESE, LocaleManager.LANGUAGE_JAPAN, LocaleManager.LANGUAGE_KOREA};
    /**
     * For English and Korean the empty entry lets any stored country select that button.
     */
    static final String[] COUNTRIES = {"", LocaleManager.COUNTRY_TW, LocaleManager.COUNTRY_CN,
            LocaleManager.COUNTRY_JP, ""};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // One PrefManager serves both the first highlight and the click handler.
        PrefManager prefManager = new PrefManager(getActivity());

        RecyclerView rvCurrency = view.findViewById(R.id.rv_currency);
        RateListAdapter adapter = new RateListAdapter(RATE_LIST, getActivity(), prefManager.getCurrencySymbol());
        rvCurrency.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCurrency.setAdapter(adapter);
        // The row position indexes RATE_LIST directly, so the adapter rows must follow the same
        // order.
        rvCurrency.addOnItemTouchListener(new RecycleTouchListener(getActivity(), rvCurrency, new RecycleTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The choice is saved first, then the adapter's marker moves and all rows redraw.
                prefManager.setCurrencySymbol(RATE_LIST[position]);
                adapter.setCurrentSelected(RATE_LIST[position]);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));

        LocaleManager localeManager = new LocaleManager(getActivity());
        RadioGroup rgLanguage = view.findViewById(R.id.rg_language);
        // Only the first match is checked. For example, Chinese with country CN fails the TW entry
        // at index 1 and matches index 2. With no match, no button is checked.
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(localeManager.getLanguage())
                    && (COUNTRIES[i].isEmpty() || COUNTRIES[i].equals(localeManager.getCountry()))) {
                ((RadioButton) rgLanguage.getChildAt(i)).setChecked(true);
                break;
            }
        }
        // Set after the stored choice is checked, so only a user's choice changes the language.
        // The recreated screens take it up from the stored choice.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button's position in the group is the index into both LANGUAGES and
            // COUNTRIES.
            int i = group.indexOfChild(group.findViewById(checkedId));
            localeManager.setNewLocale(requireContext(), LANGUAGES[i], COUNTRIES[i]);
            requireActivity().recreate();
        });

        // Opens MoreActivity on top, and this fragment stays underneath.
        view.findViewById(R.id.btn_account).setOnClickListener(v -> startActivity(new Intent(getActivity(), MoreActivity.class)));
        return view;
    }
}
