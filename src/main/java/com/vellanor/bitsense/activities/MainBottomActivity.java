/*
 * Runs the main bottom-navigation screen. Each tab selection builds a new fragment and shows it in
 * mainLayout under a fixed tag through ShowFragmentMethod. onCreate binds the views, registers the
 * device for push messages when a user token is stored, wires the tab listener and selects the
 * home tab. It then handles a "news_id" extra by fetching that news item and opening it in
 * NewsWebViewActivity. The tags matter later, because onActivityResult finds fragments by
 * "ColdWallet" and "FragmentCallback". Back presses go to BackHandlerHelper first; otherwise a
 * second press within two seconds is needed to leave.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.CoolBeeMainFragment;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.activities.home.HomeV2Fragment;
import com.vellanor.bitsense.activities.home.NewsWebViewActivity;
import com.vellanor.bitsense.activities.new_ui.ColdWalletMainFragment;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.activities.settings.SettingsFragment;
import com.vellanor.bitsense.activities.wallet.MyWalletMainFragment;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.interfaces.SwitchFragmentCallback;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.FCMDevice;
import com.vellanor.bitsense.tools.models.NewsV2Data;
import com.vellanor.bitsense.tools.models.NewsV2Response;
import com.vellanor.bitsense.tools.other.backhandler.BackHandlerHelper;
import com.tom.commonframework.common.base.utils.JumpUtil;
import com.tom.coolbeemodel.main.view.ui.MainCoolBeeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainBottomActivity extends BaseActivity implements IRefreshCallback, SwitchFragmentCallback {
    PrefManager prefManager;
    private Fragment[] fragments;
    /**
     * Set by the first unhandled back press and cleared two seconds later by a posted reset; while
     * it is true, the next back press closes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @BindView(R.id.navigation)
    public BottomNavigationView navigation;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Every selection creates a new fragment instance. The tags given here are the names
     * findFragmentByTag uses, for example "ColdWallet" in onActivityResult. Returning false for an
     * unknown item id means the menu item is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.nav_home: {
                ShowFragmentMethod.showFragment(this, new HomeV2Fragment(), R.id.mainLayout, "Home");
                return true;
            }
            case R.id.nav_wallet: {
                ShowFragmentMethod.showFragment(this, new MyWalletMainFragment(), R.id.mainLayout, "WalletMain");
                return true;
            }
            case R.id.nav_coldwallet: {
                ShowFragmentMethod.showFragment(this, new ColdWalletMainFragment(), R.id.mainLayout, "ColdWallet");
                return true;
            }
            case R.id.nav_setting: {
                ShowFragmentMethod.showFragment(this, new SettingsFragment(), R.id.mainLayout, "Setting");
                return true;
            }
            case R.id.nav_coolbee: {
                ShowFragmentMethod.showFragment(this, new CoolBeeMainFragment(), R.id.mainLayout, "CoolBee");
                return true;
            }
            default:
                return false;

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is read as a String and parsed, so "42" loads news 42, while a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        final String newsId = intent.getStringExtra("news_id");
        if (newsId != null) {
            getCurrentNews(Integer.parseInt(newsId));
        }
    }

    /**
     * display current news
     */
    private void getCurrentNews(int idNews) {
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        service.get_news_id_v2(idNews).enqueue(new Callback<NewsV2Response>() {
            @Override
            public void onResponse(Call<NewsV2Response> call, Response<NewsV2Response> response) {
                NewsV2Response news = response.body();
                // A null body, a null list or an empty list opens nothing; only the first entry is
                // shown even when several are returned.
                if(news != null && news.getList() != null && news.getList().size()>0) {
                    NewsV2Data data=news.getList().get(0);
                    Intent intent = new Intent(MainBottomActivity.this, NewsWebViewActivity.class);
                    intent.putExtra("source_html", data.getContent());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("short_content", data.getShort_content());
                    intent.putExtra("date", data.getCreated_at());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<NewsV2Response> call, Throwable t) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bottom);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        prefManager = new PrefManager(this);
        registerFCM();
        // The listener is attached before setSelectedItemId because selecting an item fires it; in
        // the reverse order the home fragment would not appear at start.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.nav_home);
        StrMethod.checkReleaseVersion(this);
        // The launch intent is routed through onNewIntent so that a news id opens the same way
        // whether it starts the activity or arrives later.
        if (getIntent().getStringExtra("news_id") != null) {
            onNewIntent(getIntent());
        }
    }

    private void registerFCM() {
        if (prefManager.getUserToken().isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            StrMethod.addDevice("Token " + prefManager.getUserToken(),
                    new FCMDevice(token, "FCM"));
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodService = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        // Activity.onTouchEvent only sees touches no view consumed, so a press on an empty area
        // hides the keyboard; the window-token check keeps null out of hideSoftInputFromWindow.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if(getCurrentFocus().getWindowToken() != null) {
                inputMethodService.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.action_exit), Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms sets the flag and shows the toast, and a press at 1500 ms
            // exits. If the second press comes at 2500 ms, the reset has already run, so it counts
            // as a first press again.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    @Override
    public void refresh() {
        // Uses the tag "Wallet", not the "WalletMain" tag of the wallet tab, so a lookup by one
        // tag does not find the other fragment.
        ShowFragmentMethod.showFragment(this, new MainFragment(), R.id.mainLayout, "Wallet");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cold-wallet fragment takes precedence: when both tagged fragments exist, only
        // "ColdWallet" receives the result, and when neither exists the result goes no further
        // than the super call.
        Fragment fragmentCold = getSupportFragmentManager().findFragmentByTag("ColdWallet");
        if (fragmentCold != null) {
            fragmentCold.onActivityResult(requestCode, resultCode, data);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentCallback");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void switchFragment() {
        // This starts MainCoolBeeActivity through JumpUtil rather than swapping a fragment; the
        // bundle carries the stored login token, polling switched on and a polling time of 10.
        Bundle bundle = new Bundle();
        bundle.putString("login_token", prefManager.getUserToken());
        bundle.putBoolean("open_polling_key", true);
        bundle.putInt("open_polling_time_key", 10);
        JumpUtil.jump(this, MainCoolBeeActivity.class, bundle);
    }
}
