/*
 * Fetches the staking list once, in onCreate, and fills the list from the reply; nothing here
 * refreshes it later. The request carries the user's token and the app language. A good reply sets
 * the bar title and builds StakingListAdapter, which also receives the PrefManager. A bad reply or
 * a network failure shows a dialog instead and leaves the list empty.
 */
package com.vellanor.bitsense.activities.new_ui.staking;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.adapter.StakingListAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.ListDefiContractResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The staking entries (defi contract activities) from the server, one banner each; a banner opens
 * its pre-order info, its staking page or a coming-soon message (StakingListAdapter).
 */
public class StakingMainActivity extends BaseActivity {
    /**
     * Created in onCreate and shared with the adapter.
     */
    private PrefManager prefManager;
    private RecyclerView recycleView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staking_main);
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        prefManager = new PrefManager(this);
        tvTitle = findViewById(R.id.tvTitle);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());

        // The header value is "Token " followed by the stored token, and the language comes from
        // StrMethod.getLanguage().
        RetrofitInstance.getRetrofitInstance().create(APIService.class)
                .list_defi_contract("Token " + prefManager.getUserToken(), StrMethod.getLanguage())
                .enqueue(new Callback<ListDefiContractResponse>() {
                    @Override
                    public void onResponse(Call<ListDefiContractResponse> call, Response<ListDefiContractResponse> response) {
                        ListDefiContractResponse body = response.body();
                        // All three checks must pass: HTTP success, a parsed body, and the body's
                        // own success flag. Anything else is treated as server maintenance.
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            // A missing title keeps the text from the layout.
                            if (body.getTitle() != null) tvTitle.setText(body.getTitle());
                            recycleView.setAdapter(new StakingListAdapter(body.getActivities(), StakingMainActivity.this, prefManager));
                        } else {
                            DialogMethod.showMessageOK(StakingMainActivity.this, getString(R.string.server_maintaining), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListDefiContractResponse> call, Throwable t) {
                        // Network and parsing failures end here, and the dialog has no click
                        // action.
                        DialogMethod.showMessageOK(StakingMainActivity.this, getString(R.string.no_internet_connection), null);
                    }
                });
    }
}
