/*
 * Lists the current user's own DAO proposals. onCreate binds the views, sets up the RecyclerView,
 * makes pull-to-refresh re-run getMyHistory and starts the first fetch with the spinner showing.
 * Each successful response builds a new MyDaoAdapter from the returned list, swaps it into the
 * RecyclerView and shows the empty-history view when the list is empty. prefManager must be set
 * before the first fetch, which reads the user token from it.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.adapter.MyDaoAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.ListDaoResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDaoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dao);

        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);

        // A RecyclerView needs a layout manager before it can lay out any item.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);

        // Each pull re-runs the whole fetch and replaces the list.
        swipeRefreshLayout.setOnRefreshListener(this::getMyHistory);
        // The spinner is started by hand for the first load, and both callbacks stop it.
        swipeRefreshLayout.setRefreshing(true);
        getMyHistory();
    }

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.layout_no_history)
    LinearLayout layout_no_history;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    MyDaoAdapter mAdapter;
    /**
     * Holds the adapter from the latest successful load, replaced on every refresh.
     */
    MyDaoAdapter adapter;

    @OnClick(R.id.btnLeft)
    void leftClick() {
        finish();
        // Applied right after finish so the exit slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void getMyHistory() {
        // Same endpoint as the single-proposal screen, but with no id and the "my" filter.
        RetrofitInstance.getRetrofitInstance()
                .create(APIService.class)
                .list_dao("Token " + prefManager.getUserToken(), null, "my", StrMethod.getLanguage())
                .enqueue(new Callback<ListDaoResponse>() {
                    @Override
                    public void onResponse(Call<ListDaoResponse> call, Response<ListDaoResponse> response) {
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);

                        ListDaoResponse mResponse = response.body();

                        // A null body, as Retrofit returns for an unsuccessful reply, ends the
                        // load quietly and leaves the previous list in place.
                        if (mResponse == null) {
                            return;
                        }

                        if (mResponse.isSuccess()) {
                            // The empty-history view shows only for an empty list.
                            layout_no_history.setVisibility(mResponse.getDaos().size() > 0 ? View.GONE : View.VISIBLE);
                            // A fresh adapter is built on every load, so the list shows exactly
                            // the latest response.
                            adapter = new MyDaoAdapter(MyDaoActivity.this, mResponse.getDaos());// Dao List
                            mRecycleView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListDaoResponse> call, Throwable t) {
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                        // Network or parse failures show a generic retry dialog after the spinner
                        // stops.
                        DialogMethod.showMessageOK(MyDaoActivity.this, getString(R.string.try_again_later), null);
                    }
                });
    }

    /**
     * Created in onCreate before the first fetch; it supplies the token for every request.
     */
    PrefManager prefManager;
}
