/*
 * Shows Dao items in three tabs ("second", "vote" and "finish"), each fetched from the list_dao
 * service with the user's token and kept in its own list. A tab click recolours the labels and
 * calls getDaoListApi, which shows the kept list or, if that list is still null, calls
 * updateListDao to fetch it. currentAction and currentDotColor remember the selected tab, so
 * swipe-to-refresh and late replies go to it. A successful list reply also sets the banner image
 * and the urlBanner that bannerClick opens. The create button fetches a fee first and opens
 * CreatDaoActivity only when that call succeeds.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.adapter.DaoMainAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.Dao;
import com.vellanor.bitsense.tools.models.DaoFeeResponse;
import com.vellanor.bitsense.tools.models.ListDaoResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaoMainActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbSeconded)
    RadioButton rbSeconded;
    @BindView(R.id.rbVote)
    RadioButton rbVote;
    @BindView(R.id.rbFinish)
    RadioButton rbFinish;
    @BindView(R.id.imageView17)
    ImageView imgBanner;
    @BindView(R.id.layout_no_history)
    LinearLayout layout_no_history;

    DaoMainAdapter adapter;
    /**
     * Per-tab lists: null means not fetched yet (or the last fetch failed), and an empty list
     * means fetched with no items, which shows layout_no_history.
     */
    List<Dao> arrSecond,arrVote,arrFinish;

    /**
     * Stays null until a successful list reply; bannerClick does nothing while it is null.
     */
    String urlBanner;
    /**
     * Starts as "second" to match the first fetch in onCreate. It must be one of the three strings
     * in updateListDao's switch, or replies are never kept or shown.
     */
    String currentAction = "second";
    /**
     * A colour resource id, not a colour value; it is handed to DaoMainAdapter with the list.
     */
    int currentDotColor = R.color.dao_second;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_main);
        prefManager = new PrefManager(this);
        // Binding must follow setContentView so the views exist, and precede any use of
        // recycleView or swipeRefreshLayout below.
        ButterKnife.bind(this);

        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex),false);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        // A refresh fetches only the selected tab again and replaces its list; the other tabs keep
        // their lists.
        swipeRefreshLayout.setOnRefreshListener(() -> updateListDao(currentAction, currentDotColor));

        // The spinner stays until the first reply, because both onResponse and onFailure turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        updateListDao(currentAction, currentDotColor);

    }

    @OnClick({R.id.rbSeconded,R.id.rbFinish, R.id.rbVote})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // Is the button now checked?
        boolean checked = radioButton.isChecked();
        // Check which radio button was clicked
        switch (radioButton.getId()) {
            case R.id.rbFinish:
                rbSeconded.setTextColor(getResources().getColor(R.color.black));
                rbVote.setTextColor(getResources().getColor(R.color.black));
                rbFinish.setTextColor(getResources().getColor(R.color.white));
                // Passes the kept list, so a tab not fetched yet (null) triggers a fetch instead
                // of showing a list.
                getDaoListApi("finish",arrFinish,R.color.dao_finish);

                break;

            case R.id.rbSeconded:
                rbSeconded.setTextColor(getResources().getColor(R.color.white));
                rbVote.setTextColor(getResources().getColor(R.color.black));
                rbFinish.setTextColor(getResources().getColor(R.color.black));
                getDaoListApi("second",arrSecond,R.color.dao_second);

                break;

            case R.id.rbVote:
                rbSeconded.setTextColor(getResources().getColor(R.color.black));
                rbVote.setTextColor(getResources().getColor(R.color.white));
                rbFinish.setTextColor(getResources().getColor(R.color.black));
                getDaoListApi("vote",arrVote,R.color.dao_vote);

                break;


        }
    }

    private void getDaoListApi(String action, List<Dao> daoList, int dotColor){

        // Recorded before the cache check so that a later refresh, or a reply still in flight,
        // targets this tab even when it is served from cache.
        currentAction = action;
        currentDotColor = dotColor;
        if(daoList != null){
            // For example, a fetched but empty list (size 0) shows the empty view and still sets
            // an adapter with no rows.
            layout_no_history.setVisibility(daoList.size() == 0 ? View.VISIBLE : View.GONE);
            adapter = new DaoMainAdapter(this, daoList,dotColor);
            recycleView.setAdapter(adapter);
        }
        else updateListDao(action, dotColor);
    }

    private void updateListDao(String action, int dotColor){

        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The header is "Token " followed by the saved token; the second query argument is sent as
        // null.
        service.list_dao("Token " + prefManager.getUserToken(), null, action, StrMethod.getLanguage()).enqueue(new Callback<ListDaoResponse>() {
            @Override
            public void onResponse(Call<ListDaoResponse> call, Response<ListDaoResponse> response) {

                if(swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                KProgressHUDInstance.hide();
                ListDaoResponse daoResponse = response.body();
                // A null body leaves the cached list null, so the next click on this tab fetches
                // again. A reply to a screen already closed is dropped.
                if (daoResponse == null || isDestroyed()) return;
                // When isSuccess is false nothing is kept or shown, and the spinner has already
                // been stopped above.
                if(daoResponse.isSuccess()){
                    urlBanner = daoResponse.getUrl();
                    Glide.with(DaoMainActivity.this).load(daoResponse.getBanner()).into(imgBanner);

                    // An action that matches none of these cases is not kept, so its tab would
                    // fetch again on each click.
                    switch (action){
                        case "second": arrSecond = daoResponse.getDaos(); break;
                        case "vote": arrVote = daoResponse.getDaos(); break;
                        case "finish": arrFinish = daoResponse.getDaos(); break;
                    }

                    // Only the tab still selected shows the reply; another tab's stays cached.
                    if (action.equals(currentAction)) {
                        // For example, click Vote and then Finish before the vote reply comes:
                        // arrVote is filled, currentAction is "finish", so the screen keeps the
                        // Finish tab's content.
                        layout_no_history.setVisibility(daoResponse.getDaos().size() == 0 ? View.VISIBLE : View.GONE);
                        adapter = new DaoMainAdapter(DaoMainActivity.this, daoResponse.getDaos(),dotColor);
                        recycleView.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onFailure(Call<ListDaoResponse> call, Throwable t) {

                if(swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);


                // Nothing is kept on failure, so the list stays null and the next click on that
                // tab retries.
                DialogMethod.showMessageOK(DaoMainActivity.this, getString(R.string.try_again_later), null);
            }
        });
    }
    @OnClick({R.id.imageView17})
    void bannerClick(){
        // There is no address until a list reply has come.
        if (urlBanner == null) return;
        try{
            // Hands the address to any app that can view it; the ActivityNotFoundException below
            // covers the case where none can.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlBanner)));
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(this,"No application can handle this request."
                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    @OnClick({R.id.btnHistory})
    void historyClick(){
        startActivity(new Intent(this, MyDaoActivity.class));
    }
    @OnClick({R.id.btnLeft})
    void leftClick(){
        // Closes this screen and returns to the one below it on the back stack.
        finish();
    }

    @OnClick({R.id.btn_creat})
    void nextClick(){
        // The HUD blocks the screen until the fee reply; every path below hides it.
        KProgressHUDInstance.show(this);
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The coin is fixed as "HGOLD"; only the token and language vary per call.
        apiService.get_dao_fee("Token " + prefManager.getUserToken(),"HGOLD", StrMethod.getLanguage()).enqueue(new Callback<DaoFeeResponse>() {
            @Override
            public void onResponse(Call<DaoFeeResponse> call, Response<DaoFeeResponse> response) {

                KProgressHUDInstance.hide();
                DaoFeeResponse daoFeeResponse = response.body();
                if (daoFeeResponse == null) {
                    DialogMethod.showMessageOK(DaoMainActivity.this, getString(R.string.try_again_later), null);
                    return;
                }
                if(daoFeeResponse.isSuccess()){

                    Intent intent = new Intent(DaoMainActivity.this, CreatDaoActivity.class);
                    Bundle bundle = new Bundle();
                    // The fee object goes into the extras under the key "data", so it must be
                    // Serializable.
                    bundle.putSerializable("data", daoFeeResponse.getDaoFee());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    KProgressHUDInstance.hide();
                    // The error code is passed twice, as the resource name to look up and as the
                    // default text.
                    DialogMethod.showMessageOK(DaoMainActivity.this, StrMethod.getStringResourceByNameDefault(DaoMainActivity.this, daoFeeResponse.getError(), daoFeeResponse.getError()), null);
                }

            }

            @Override
            public void onFailure(Call<DaoFeeResponse> call, Throwable t) {

                KProgressHUDInstance.hide();
                DialogMethod.showMessageOK(DaoMainActivity.this, getString(R.string.try_again_later), null);
            }
        });

    }
}
