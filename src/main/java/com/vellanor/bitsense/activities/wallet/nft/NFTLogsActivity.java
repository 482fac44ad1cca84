/*
 * Shows the signed-in user's NFT log entries in a vertical list, loading them from the server when
 * the screen opens and on every pull-to-refresh. onCreate binds the views, hands the shared list
 * to the adapter and starts the first load. refreshNFTLogs sends the request with the stored
 * token. Its callback refills that same list in place, notifies the adapter and shows the
 * empty-history layout when nothing came back.
 */
package com.vellanor.bitsense.activities.wallet.nft;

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
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NFTLogsActivity extends AppCompatActivity {
	NFTLogAdapter mAdapter;
	
	@BindView (R.id.recycleView) RecyclerView mRecycleView;
	@BindView (R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView (R.id.layout_no_history) LinearLayout layout_no_history;
	
	/**
	 * The adapter holds this exact list, so refreshes must clear and refill it rather than assign
	 * a new one, or the adapter would keep showing the old entries.
	 */
	List<NFTModel> list = new ArrayList<>();
	PrefManager prefManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nftlogs);
		
		if (getSupportActionBar() != null) {
			Objects.requireNonNull(getSupportActionBar()).hide();
		}
		
		ActivityUtils.setStatusBarColor(NFTLogsActivity.this, getResources().getColor(R.color.bg_simplex), false);
		ButterKnife.bind(this);
		
		prefManager = new PrefManager(NFTLogsActivity.this);
		
		mRecycleView.setLayoutManager(new LinearLayoutManager(NFTLogsActivity.this));
		mAdapter = new NFTLogAdapter(list, this);
		mRecycleView.setAdapter(mAdapter);
		
		swipeRefreshLayout.setOnRefreshListener(()->{
			refreshNFTLogs();
		});
		
		// Turning the spinner on from code does not fire the refresh listener, so the first load
		// is started directly on the next line.
		swipeRefreshLayout.setRefreshing(true);
		refreshNFTLogs();
	}
	
	private void refreshNFTLogs(){
		// No request is made without a stored token, and the spinner stops.
		if (prefManager.getUserToken().isEmpty()) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		KProgressHUDInstance.show(this);
		
		APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
		// The stored token is sent with a "Token " prefix, and the progress overlay shown just
		// above stays up until a callback runs.
		Call<NFTLogsResponse> call = service.nft_logs("Token " + prefManager.getUserToken());
		call.enqueue(new Callback<NFTLogsResponse>() {
			@Override
			public void onResponse(Call<NFTLogsResponse> call, Response<NFTLogsResponse> response) {
				KProgressHUDInstance.hide();
				if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
				
				NFTLogsResponse nftLogsResponse = response.body();
				// A null body, which Retrofit gives for an unsuccessful HTTP status, or a false
				// success flag leaves the current list and the empty-state view as they were.
				if (nftLogsResponse == null) return;
				if (!nftLogsResponse.isSuccess()) return;
				
				list.clear();
				list.addAll(nftLogsResponse.getNftModelList());
				mAdapter.notifyDataSetChanged();
				
				// A response with zero entries shows the no-history layout, and any entry hides
				// it.
				if (layout_no_history != null) layout_no_history.setVisibility(list.size() > 0 ? View.GONE:View.VISIBLE);
			}
			
			@Override
			public void onFailure(Call<NFTLogsResponse> call, Throwable t) {
				if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
				
				// The progress overlay stays up until the user dismisses the message with OK.
				DialogMethod.showMessageOK(NFTLogsActivity.this, getString(R.string.no_internet_connection), (dialogInterface, i) -> KProgressHUDInstance.hide());
			}
		});
	}
	
	public void closeClick(View v){
		finish();
	}
}
