/*
 * Shows a screen listing news history fetched from the server. onCreate binds the views, creates
 * the preferences helper, shows the refresh spinner and starts the first request, and pulling down
 * repeats the same request. getNewsHistory sends the request asynchronously. Its callback either
 * installs a new adapter with the returned list or shows the empty-history layout, and in every
 * outcome it then stops the spinner.
 */
package com.vellanor.bitsense.activities.home;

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
import com.vellanor.bitsense.tools.adapter.BellHistoryAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.NewsV2Response;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BellActivity extends AppCompatActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_history)
    LinearLayout layout_no_history;

    BellHistoryAdapter mAdapter;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and prefManager must exist before getNewsHistory reads the token from it.
        ButterKnife.bind(this);
        prefManager = new PrefManager(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter has not been assigned yet here, so the list stays empty until a response
        // supplies an adapter.
        mRecycleView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(this::getNewsHistory);
        // The spinner is switched on by hand because setRefreshing does not fire the refresh
        // listener, so the first load is started directly below.
        swipeRefreshLayout.setRefreshing(true);
        getNewsHistory();
    }


    private void getNewsHistory() {

        // The language of the current resources locale, for example en, is passed as the last
        // request argument.
        String langCode = StrMethod.getLocale(getResources()).getLanguage();
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The stored user token goes into the first argument with a Token prefix, followed by the
        // fixed value general.
        Call<NewsV2Response> call = apiService.get_news_v2(
                "Token " + prefManager.getUserToken(),
                "general",
                langCode
        );
        call.enqueue(new Callback<NewsV2Response>() {
            @Override
            public void onResponse(Call<NewsV2Response> call, Response<NewsV2Response> response) {
                NewsV2Response newsResponse = response.body();
                // A null body, which Retrofit returns for a non-2xx status, and a body whose
                // isSuccess is false are both handled like an empty list.
                if (newsResponse != null && newsResponse.isSuccess()) {
                    if (newsResponse.getList().size() > 0) {
                        // Each successful non-empty response builds a fresh adapter instead of
                        // updating the old one, so a refresh replaces the whole list.
                        mAdapter = new BellHistoryAdapter(newsResponse.getList(), BellActivity.this);
                        mRecycleView.setAdapter(mAdapter);
                        if (layout_no_history != null)
                            layout_no_history.setVisibility(View.GONE);
                    } else {
                        if (layout_no_history != null)
                            layout_no_history.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (layout_no_history != null)
                        layout_no_history.setVisibility(View.VISIBLE);
                }
                // This is reached on both branches above, so the spinner stops after any response.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<NewsV2Response> call, Throwable t) {
                // On a network or parsing failure the empty layout is shown, but a list already in
                // the adapter is left in place.
                if (layout_no_history != null)
                    layout_no_history.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * It is public and takes a View so that the layout can name it as a click handler.
     */
    public void closeClick(View view) {
        finish();
    }

}
