/*
 * Shows one DAO proposal passed in through the launching intent, reloads its current state from
 * the server, and lets the user second it or vote agree or disagree. onCreate binds the views,
 * makes pull-to-refresh re-fetch the same id and starts the first fetch. The getDaoID callback
 * stores the result in currentDao and uses its action string to pick which heading, panels and
 * buttons appear. A button tap goes through voteClick to voteApi, which checks the disclaimer
 * checkbox and the usable amount before posting the vote. voteApi and alertClick both read
 * currentDao, which the load sets.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.Dao;
import com.vellanor.bitsense.tools.models.ListDaoResponse;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.VoteDao;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaoVoteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title; // Title
    @BindView(R.id.tv_start_end_date)
    TextView tv_start_end_date; // 투표 기간
    @BindView(R.id.tv_amount)
    TextView tv_amount; // 투표가능 수량
    @BindView(R.id.tv_vote_agree)
    TextView tv_vote_agree; // 찬성 투표 수
    @BindView(R.id.tv_vote_disagree)
    TextView tv_vote_disagree; // 반대 투표 수
    @BindView(R.id.tv_second_agree)
    TextView tv_second_agree; // 제황 동의 수

    /**
     * Heading whose text getDaoID sets from the proposal's phase: seconding, voting or finished.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layout_first)
    LinearLayout layout_first; // 찬성,반대 레이아웃
    @BindView(R.id.layout_sec)
    LinearLayout layout_sec; // 재황 동의 레이아웃
    /**
     * The three action buttons are made visible by getDaoID only in the matching phase, and all
     * three route to voteClick.
     */
    @BindView(R.id.btnDisagree)
    Button btnDisagree;
    @BindView(R.id.btnAgree)
    Button btnAgree;
    @BindView(R.id.btnSecond)
    Button btnSecond;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.bottomLayout)
    ConstraintLayout bottomLayout; // 체크박스 부분
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout; // 스와이프 새로고침

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_vote);

        // The action bar is hidden because this screen has its own header, where btnLeft acts as
        // the back control.
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        // Binding must come after setContentView so the @BindView fields can find their views, and
        // before the scroll listener below, which uses webView and swipeRefreshLayout.
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);

        if(webView != null) {
            // Pull-to-refresh is enabled only while the web view is at the top. With scrollY 0 a
            // downward drag reloads; with scrollY 120 it scrolls the page back up instead.
            webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (webView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            });
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The intent is expected to carry a Serializable Dao under the key "dao". Only its id
            // is used, and everything shown comes from the fresh server copy.
            Dao dao = (Dao) extras.getSerializable("dao");
            int daoID = dao.getId();
            // Each pull re-fetches the same id and rebuilds the screen from the new response.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                getDaoID(daoID);
            });
            // The spinner is started by hand because this first load is not triggered by a pull;
            // both callbacks stop it.
            swipeRefreshLayout.setRefreshing(true);
            getDaoID(daoID);
        }
    }

    /**
     * Fetches a single proposal through list_dao, with the id sent as a string and the second
     * filter left null (MyDaoActivity sends null here and "my" there instead). Retrofit on Android
     * delivers these callbacks on the main thread, so views are updated directly.
     */
    private void getDaoID(int daoID) {
        RetrofitInstance.getRetrofitInstance()
                .create(APIService.class)
                .list_dao("Token " + prefManager.getUserToken(), daoID + "", null, StrMethod.getLanguage())
                .enqueue(new Callback<ListDaoResponse>() {
                    @Override
                    public void onResponse(Call<ListDaoResponse> call, Response<ListDaoResponse> response) {
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                        // Hides the shared progress HUD in case one is showing.
                        KProgressHUDInstance.hide();

                        ListDaoResponse mResponse = response.body();

                        // Retrofit gives a null body for an unsuccessful HTTP reply; the load then
                        // ends quietly, keeping whatever the screen already showed.
                        if (mResponse == null) {
                            return;
                        }

                        if (mResponse.isSuccess()) {
                            currentDao = mResponse.getDao();
                            tv_title.setText(currentDao.getTitle());
                            // The date line appears only when both start and end dates exist,
                            // though only the end date is written into its text.
                            tv_start_end_date.setVisibility(currentDao.getStart_date() != null && currentDao.getEnd_date() != null ? View.VISIBLE : View.GONE);
                            tvTurnOutSecond.setText(String.format(getResources().getString(R.string.dao_turnout_second), currentDao.getSecond_turnout()));
                            tvTurnOutVote.setText(String.format(getResources().getString(R.string.dao_turnout_vote), currentDao.getVote_turnout()));
                            // The date text is finished after the switch, where the creator
                            // address is appended, and is set at the end.
                            String date = String.format(getResources().getString(R.string.dao_vote_date), DateFormatMethod.serverDateToFullDate(currentDao.getEnd_date(), "yyyy/MM/dd HH:mm"));

                            if(webView != null) {
                                String encodedHtml = null;
                                try {
                                    // The HTML is Base64-encoded and loaded with the "base64"
                                    // encoding so that characters such as '#' or '%' in the
                                    // content are not read as URL syntax by loadData.
                                    encodedHtml = Base64.encodeToString(currentDao.getContent().getBytes("UTF-8"), Base64.DEFAULT);
                                    webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Phase dispatch: "second" shows the seconding panel and button;
                            // "vote" and "vote_second" show the agree/disagree panel and buttons;
                            // "fail" and "success" hide the checkbox area and show final results.
                            // Any other action leaves the panels as the layout set them.
                            switch (currentDao.getAction()) {
                                case "second":
                                    tvTitle.setText(getString(R.string.dao_action_second));
                                    layout_sec.setVisibility(View.VISIBLE);
                                    btnSecond.setVisibility(View.VISIBLE);
                                    tv_second_agree.setText(currentDao.getCurrent_dao_second());
                                    tv_amount.setText(getString(R.string.dao_can_use) + " " + currentDao.getCurrent_can_use() + " " + currentDao.getCoinInfo().getSymbol());
                                    break;
                                case "vote":
                                case "vote_second":
                                    tvTitle.setText(getString(R.string.dao_action_vote));
                                    btnAgree.setVisibility(View.VISIBLE);
                                    btnDisagree.setVisibility(View.VISIBLE);
                                    layout_first.setVisibility(View.VISIBLE);
                                    // The tallies come from the first round for "vote" and from
                                    // the second round for "vote_second"; for example,
                                    // "vote_second" reads getCurrent_dao_vote_second_agree.
                                    tv_vote_agree.setText(currentDao.getAction().equals("vote") ? currentDao.getCurrent_dao_vote_agree() : currentDao.getCurrent_dao_vote_second_agree());
                                    tv_vote_disagree.setText(currentDao.getAction().equals("vote") ? currentDao.getCurrent_dao_vote_disagree() : currentDao.getCurrent_dao_vote_second_disagree());
                                    tv_amount.setText(getString(R.string.dao_can_use) + " " + currentDao.getCurrent_can_use() + " " + currentDao.getCoinInfo().getSymbol());
                                    break;
                                case "fail":
                                case "success":
                                    tvTitle.setText(getString(R.string.dao_action_finish));
                                    // Finished proposals get no checkbox area, and no vote button
                                    // is made visible for them.
                                    bottomLayout.setVisibility(View.GONE);
                                    if(currentDao.getAction().equals("success")) {
                                        layout_first.setVisibility(View.VISIBLE);
                                        tv_vote_agree.setText(currentDao.getFinalVoteAgree());
                                        tv_vote_disagree.setText(currentDao.getFinalVoteDisAgree());
                                    }
                                    else {
                                        // For a failed proposal whose final tallies are both
                                        // exactly the string "0", the seconding count is shown
                                        // instead of the vote panel. This is a string comparison,
                                        // so "0.0" would take the else branch.
                                        if(currentDao.getFinalVoteAgree().equals("0") && currentDao.getFinalVoteDisAgree().equals("0")) {
                                            layout_sec.setVisibility(View.VISIBLE);
                                            tv_second_agree.setText(currentDao.getCurrent_dao_second());
                                        }
                                        else {
                                            layout_first.setVisibility(View.VISIBLE);
                                            tv_vote_agree.setText(currentDao.getFinalVoteAgree());
                                            tv_vote_disagree.setText(currentDao.getFinalVoteDisAgree());
                                        }
                                    }
                                    break;
                            }

                            // Appended after the switch, so the creator address appears for every
                            // successful load whatever the action.
                            date = date + "\n\n" + getString(R.string.dao_create_person) + "\n" + currentDao.getCreated_address();
                            tv_start_end_date.setText(date);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListDaoResponse> call, Throwable t) {
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                        // A network or parse failure stops the spinner and shows a generic retry
                        // dialog.
                        DialogMethod.showMessageOK(DaoVoteActivity.this, getString(R.string.try_again_later), null);
                    }
                });
    }

    /**
     * The proposal from the last successful load. It is null until then and replaced on each
     * refresh.
     */
    Dao currentDao;

    @OnClick({R.id.btnAgree, R.id.btnDisagree, R.id.btnSecond})
    void voteClick(View view) {
        String vote_option = "";

        switch (view.getId()) {
            case R.id.btnDisagree:
                vote_option = "disagree";
                break;
            case R.id.btnAgree:
                vote_option = "agree";
                break;
            case R.id.btnSecond:
                vote_option = "second";
                break;
        }

        // Any other id leaves the option empty, but only the three buttons above are bound to this
        // method.
        voteApi(vote_option);
    }

    private void voteApi(String vote_option) {
        // The checkbox is tested first, so its message takes priority over the amount check.
        if (!checkBox.isChecked()) {
            DialogMethod.showSnackBar(this, R.id.mainLayout, getResources().getString(R.string.error_disclaimer_checkBox));
            return;
        }
        // The usable amount arrives as a string and is parsed as a double. For example, "0" blocks
        // the vote with a snackbar, while "12.5" lets it go through.
        if (Double.parseDouble(currentDao.getCurrent_can_use()) <= 0) {
            DialogMethod.showSnackBar(this, R.id.mainLayout, getResources().getString(R.string.vote_amount_not_enough));
            return;
        }

        // Posts the proposal id with the chosen option.
        RetrofitInstance.getRetrofitInstance()
                .create(APIService.class)
                .vote_dao("Token " + prefManager.getUserToken(),
                        new VoteDao(currentDao.getId(), vote_option))
                .enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        KProgressHUDInstance.hide();

                        MyResponse mVote = response.body();

                        if (mVote == null) {
                            // A null body here shows the retry dialog, unlike the load, which
                            // fails silently.
                            DialogMethod.showMessageOK(DaoVoteActivity.this, getString(R.string.try_again_later), null);
                            return;
                        }

                        if (mVote.isSuccess()) {
                            // On success, pressing OK closes the screen, so the user leaves
                            // instead of seeing counts from before the vote.
                            DialogMethod.showMessageOK(DaoVoteActivity.this,
                                    getResources().getString(R.string.dao_success),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        } else {
                            // The server's error code is passed both as the resource name to look
                            // up and as the fallback text.
                            DialogMethod.showMessageOK(DaoVoteActivity.this, StrMethod.getStringResourceByNameDefault(DaoVoteActivity.this, mVote.getError(), mVote.getError()), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        DialogMethod.showMessageOK(DaoVoteActivity.this, getString(R.string.try_again_later), null);
                    }
                });
    }

    @OnClick(R.id.btnLeft)
    void leftClick() {
        // The slide-right transition is applied right after finish so that it animates this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Turnout lines, filled from getSecond_turnout and getVote_turnout using format strings.
     */
    @BindView(R.id.tvTurnOutVote)
    TextView tvTurnOutVote;
    @BindView(R.id.tvTurnOutSecond)
    TextView tvTurnOutSecond;

    /**
     * currentDao is set only after a successful load; a tap before then does nothing. If no app
     * can open the terms URL, only a stack trace is logged.
     */
    public void alertClick(View view) {
        if (currentDao == null) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentDao.getTerms_in_use_url())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate before any request; it supplies the token for both the load and the vote
     * call.
     */
    PrefManager prefManager;
}
