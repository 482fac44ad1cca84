/*
 * Loads the airdrop list for the signed-in user into a RecyclerView. The adapter keeps the same
 * list object, so refreshAirdropList() fills that list in place and then notifies the adapter. A
 * load runs once from onCreate and again on every swipe. Each reply clears the refresh spinner and
 * the progress HUD, then updates the bar title and the empty-state view.
 */
package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.AirdropListAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.AirdropList;
import com.vellanor.bitsense.tools.models.NFTAsset;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the NFTs that have an airdrop; a row opens NFTAirdropActivity for its symbol (see
 * AirdropListAdapter). Loads on creation and on each swipe-to-refresh.
 */
public class NFTSelectSymbolActivity extends AppCompatActivity {
    /**
     * The adapter holds this same instance, so new rows must go into it rather than into a new
     * list.
     */
    private final List<NFTAsset> list = new ArrayList<>();
    private AirdropListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View layout_no_history;
    private TextView barTitle;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft_select_symbol);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        prefManager = new PrefManager(this);

        barTitle = findViewById(R.id.barTitle);
        layout_no_history = findViewById(R.id.layout_no_history);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AirdropListAdapter(list, this);
        recyclerView.setAdapter(mAdapter);

        // The swipe reuses the same load path as the first load in onCreate.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAirdropList);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        refreshAirdropList();
    }

    /**
     * With no stored token it only stops the spinner, and the list keeps what it had.
     */
    private void refreshAirdropList() {
        if (prefManager.getUserToken().isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The HUD is shown through a static helper, and each reply path below hides it.
        KProgressHUDInstance.show(this);
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        service.airdrop_list("Token " + prefManager.getUserToken()).enqueue(new Callback<AirdropList>() {
            @Override
            public void onResponse(Call<AirdropList> call, Response<AirdropList> response) {
                // Hidden before anything else so that the early return below still clears it.
                KProgressHUDInstance.hide();
                swipeRefreshLayout.setRefreshing(false);
                AirdropList airdropList = response.body();
                // An empty body or an unsuccessful reply is dropped silently, keeping the previous
                // rows.
                if (airdropList == null || !airdropList.isSuccess()) return;

                if (airdropList.getTitle() != null) barTitle.setText(airdropList.getTitle());
                // Clearing before adding makes a refresh replace the rows instead of appending
                // duplicates.
                list.clear();
                if (airdropList.getNftAssetList() != null) list.addAll(airdropList.getNftAssetList());
                mAdapter.notifyDataSetChanged();
                // Zero assets shows the empty view, and one or more hide it.
                layout_no_history.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<AirdropList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Here the HUD is hidden only when the dialog's button is pressed.
                DialogMethod.showMessageOK(NFTSelectSymbolActivity.this, getString(R.string.no_internet_connection), (dialogInterface, i) -> KProgressHUDInstance.hide());
            }
        });
    }
}
