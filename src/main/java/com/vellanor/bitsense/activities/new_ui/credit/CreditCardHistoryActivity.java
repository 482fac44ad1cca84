/*
 * Lists the user's past card payments, fetched from the server, in a RecyclerView, with
 * pull-to-refresh to fetch them again. onCreate binds the views, attaches an adapter over the
 * shared list, and starts the first fetch with the spinner showing. A successful reply replaces
 * the list contents in place and notifies the adapter. A null or failed reply shows the
 * empty-state layout instead. Both paths then stop the spinner.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.SimplexPaymentHistoryAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.SimplexHistoryData;
import com.vellanor.bitsense.tools.models.SimplexHistoryResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardHistoryActivity extends AppCompatActivity {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.layout_no_history)
    LinearLayout layout_no_history;

    /**
     * This is the same list object the adapter holds, so it is cleared and refilled rather than
     * reassigned.
     */
    List<SimplexHistoryData> list = new ArrayList<>();

    SimplexPaymentHistoryAdapter mAdapter;

    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_history);
        if (getSupportActionBar()!=null) Objects.requireNonNull(getSupportActionBar()).hide();

        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);

        ButterKnife.bind(this);

        // Supplies the user token that getPaymentHistory sends with each request.
        prefManager = new PrefManager(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimplexPaymentHistoryAdapter(list, this);
        mRecycleView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            getPaymentHistory();
        });

        // The refresh listener fires only on a user swipe, so the spinner is turned on by hand for
        // the first load.
        swipeRefreshLayout.setRefreshing(true);

        getPaymentHistory();
    }

    public void closeClick (View v) {
        finish();
    }

    private void getPaymentHistory() {
        retrofit2.Call<SimplexHistoryResponse> getTransactionList = RetrofitInstance.getRetrofitInstance().create(APIService.class).simplex_history("Token " + prefManager.getUserToken());
        getTransactionList.enqueue(new Callback<SimplexHistoryResponse>() {
            @Override
            public void onResponse(Call<SimplexHistoryResponse> call, Response<SimplexHistoryResponse> response) {
                SimplexHistoryResponse historyResponse = response.body();
                if (historyResponse != null && historyResponse.getHistoryData() != null) {
                    // Old rows are dropped first, so repeated refreshes never duplicate entries.
                    // An empty result shows the empty-state layout.
                    list.clear();
                    list.addAll(historyResponse.getHistoryData());
                    mAdapter.notifyDataSetChanged();
                    // The view fields are null-checked because unbind sets them to null, and the
                    // reply can arrive at any later time.
                    if (layout_no_history != null)
                        layout_no_history.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    // A null body or missing list shows the empty layout but leaves any rows from
                    // an earlier load in place.
                    if (layout_no_history != null)
                        layout_no_history.setVisibility(View.VISIBLE);
                }

                if (swipeRefreshLayout!=null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<SimplexHistoryResponse> call, Throwable t) {
                // A network failure leaves the current rows untouched and only shows the empty
                // layout and stops the spinner.
                if (layout_no_history != null)
                    layout_no_history.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout!=null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void alertClick (View v) {
        StrMethod.simplexAlert(this);

    }
}
