/*
 * Shows the user's NFTs on two swipeable pages, a transfer log at index 0 and owned assets at
 * index 1. Each page is a RecyclerView with pull-to-refresh and an empty-state layout.
 * onCreateView binds the radio buttons and pager, then calls initViewPager. initViewPager inflates
 * both pages, gives each adapter its list, keeps the radio group and pager in step in both
 * directions, and starts both loads. refreshNFTLogs and refreshNFTWallet call the API with the
 * stored token and, on success, refill their list in place, so the adapter already holding that
 * list shows the new rows.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.MyNFTWalletAdapter;
import com.vellanor.bitsense.tools.adapter.MyPageAdapter;
import com.vellanor.bitsense.tools.adapter.NFTLogAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.NFTLogsResponse;
import com.vellanor.bitsense.tools.models.NFTModel;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NFTFragment extends Fragment {

    private ArrayList<View> pageview;
    private PrefManager prefManager;

    /**
     * nftMainView is the log page and myNFTView the owned-assets page.
     */
    private View nftMainView, myNFTView;

    @BindView(R.id.rbNFTMain)
    RadioButton rbNFTMain;
    @BindView(R.id.rbMyNFT)
    RadioButton rbMyNFT;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Widgets with the transfer_ prefix belong to page 0 and the unprefixed ones to page 1; none
     * are bound by ButterKnife.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshLayout transfer_swipeRefreshLayout;
    RecyclerView recycleView;
    RecyclerView transfer_recycleView;

    // initial butterKnife
    Unbinder unbinder;

    LinearLayout layout_no_history;
    LinearLayout transfer_layout_no_history;

    MyNFTWalletAdapter adapter;
    NFTLogAdapter transfer_adapter;

    /**
     * These list objects are never reassigned; each adapter keeps its own list, so responses must
     * clear and refill them rather than replace them.
     */
    List<NFTModel> log_list = new ArrayList<>();
    List<NFTModel> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nft, container, false);
        unbinder = ButterKnife.bind(this, view);

        ActivityUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                getResources().getColor(R.color.bg_simplex), false);
        // PrefManager must exist before initViewPager, because the refresh calls it triggers read
        // the token.
        prefManager = new PrefManager(getActivity());

        initViewPager();

        return view;
    }

    private void initViewPager() {
        // Both pages inflate the same layout, so each lookup goes through its own page view to get
        // separate widgets that share the same ids.
        nftMainView = getLayoutInflater().inflate(R.layout.viewpage_my_nft, null);
        transfer_recycleView = nftMainView.findViewById(R.id.recycleView);
        transfer_swipeRefreshLayout = nftMainView.findViewById(R.id.swipeRefreshLayout);
        transfer_layout_no_history = nftMainView.findViewById(R.id.layout_no_history);
        transfer_recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        transfer_adapter = new NFTLogAdapter(log_list, getActivity());
        transfer_recycleView.setAdapter(transfer_adapter);
        // Pulling down on page 0 reloads only the log.
        transfer_swipeRefreshLayout.setOnRefreshListener(() -> refreshNFTLogs());

        myNFTView = getLayoutInflater().inflate(R.layout.viewpage_my_nft, null);
        recycleView = myNFTView.findViewById(R.id.recycleView);
        swipeRefreshLayout = myNFTView.findViewById(R.id.swipeRefreshLayout);
        layout_no_history = myNFTView.findViewById(R.id.layout_no_history);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyNFTWalletAdapter(list, getActivity());
        recycleView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshNFTWallet());

        pageview = new ArrayList<>();
        pageview.add(nftMainView);
        pageview.add(myNFTView);
        viewPager.setAdapter(new MyPageAdapter(pageview));
        // Swiping between pages updates the radio buttons; clicking a radio button moves the pager
        // through onRadioButtonClicked.
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        // Both lists load once when the view is created, without waiting for a pull-to-refresh.
        refreshNFTLogs();
        refreshNFTWallet();
    }

    /**
     * Holds an explicit fragment reference to reach the radio buttons; only onPageSelected does
     * anything.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        NFTFragment context;

        public GuidePageChangeListener(NFTFragment context) {
            this.context = context;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Positions other than 0 and 1 leave the radio buttons unchanged.
            switch (arg0) {
                case 0:
                    context.rbNFTMain.setChecked(true);
                    break;
                case 1:
                    context.rbMyNFT.setChecked(true);
                    break;
            }
        }
    }

    @OnClick({R.id.rbNFTMain, R.id.rbMyNFT})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // The pager moves only when the clicked button is checked after the click.
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rbNFTMain:
                if (checked) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.rbMyNFT:
                if (checked) {
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    private void refreshNFTLogs() {
        // An empty token skips the request entirely, so nothing is loaded and no dialog is shown.
        if (prefManager.getUserToken().isEmpty()) {
            return;
        }

        RetrofitInstance.getRetrofitInstance().create(APIService.class)
                .nft_logs("Token " + prefManager.getUserToken())
                .enqueue(new Callback<NFTLogsResponse>() {
                    @Override
                    public void onResponse(Call<NFTLogsResponse> call,
                                           Response<NFTLogsResponse> response) {
                        // The spinner is stopped before the body is checked, so it clears even
                        // when the response is empty or unsuccessful.
                        if (NFTFragment.this.transfer_swipeRefreshLayout != null) {
                            NFTFragment.this.transfer_swipeRefreshLayout.setRefreshing(false);
                        }

                        // Retrofit gives a null body for non-2xx responses, so those leave the
                        // current list untouched.
                        NFTLogsResponse res = response.body();
                        if (res == null) {
                            return;
                        }

                        if (!res.isSuccess()) {
                            return;
                        }

                        // Clearing and refilling keeps the same list object the adapter holds; for
                        // example, 3 returned rows replace whatever was shown before.
                        log_list.clear();
                        log_list.addAll(res.getNftModelList());
                        transfer_adapter.notifyDataSetChanged();
                        if (transfer_layout_no_history != null) {
                            // With 0 rows the empty-state layout is shown; with 1 or more it is
                            // hidden.
                            transfer_layout_no_history.setVisibility((log_list.size() > 0) ?
                                    View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<NFTLogsResponse> call, Throwable t) {
                        if (NFTFragment.this.transfer_swipeRefreshLayout != null) {
                            NFTFragment.this.transfer_swipeRefreshLayout.setRefreshing(false);
                        }
                        // getString and getActivity need the fragment attached, so the error
                        // dialog is shown only while isAdded is true; closing it hides the shared
                        // progress HUD.
                        if (NFTFragment.this.isAdded()) {
                            DialogMethod.showMessageOK(getActivity(),
                                    getString(R.string.no_internet_connection),
                                    (dialog, which) -> KProgressHUDInstance.hide());
                        }
                    }
                });
    }

    /**
     * Follows the same steps as refreshNFTLogs but calls me_nft_asset and fills list, adapter and
     * the page 1 widgets; both endpoints return NFTLogsResponse.
     */
    private void refreshNFTWallet() {
        if (prefManager.getUserToken().isEmpty()) {
            return;
        }

        RetrofitInstance.getRetrofitInstance().create(APIService.class)
                .me_nft_asset("Token " + prefManager.getUserToken())
                .enqueue(new Callback<NFTLogsResponse>() {
                    @Override
                    public void onResponse(Call<NFTLogsResponse> call,
                                           Response<NFTLogsResponse> response) {
                        if (NFTFragment.this.swipeRefreshLayout != null) {
                            // Stops the page 1 spinner first for the same reason as in
                            // refreshNFTLogs.
                            NFTFragment.this.swipeRefreshLayout.setRefreshing(false);
                        }

                        NFTLogsResponse res = response.body();
                        if (res == null) {
                            return;
                        }

                        if (!res.isSuccess()) {
                            return;
                        }

                        // Refills list in place so the adapter created in initViewPager sees the
                        // new rows.
                        list.clear();
                        list.addAll(res.getNftModelList());
                        adapter.notifyDataSetChanged();
                        if (layout_no_history != null) {
                            layout_no_history.setVisibility((list.size() > 0) ?
                                    View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<NFTLogsResponse> call, Throwable t) {
                        if (NFTFragment.this.swipeRefreshLayout != null) {
                            NFTFragment.this.swipeRefreshLayout.setRefreshing(false);
                        }
                        if (NFTFragment.this.isAdded()) {
                            DialogMethod.showMessageOK(getActivity(),
                                    getString(R.string.no_internet_connection),
                                    (dialog, which) -> KProgressHUDInstance.hide());
                        }
                    }
                });
    }

}
