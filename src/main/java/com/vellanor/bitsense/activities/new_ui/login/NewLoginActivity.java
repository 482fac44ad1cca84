/*
 * Lets a user sign in with a phone number or an email address plus a password, and on success
 * stores the returned session data and opens the main screen. Two inflated page views sit in a
 * view pager through an inner adapter, and the radio-button handler and the page-change listener
 * keep the checked button and the shown page in step both ways. The login click reads the fields
 * of whichever mode is checked, validates them, builds a User and sends it through the Retrofit
 * API service. The callback either writes token, name, mail and sales flag to PrefManager or shows
 * a failure dialog. The progress bar is shown at the start of each attempt and hidden on each way
 * out.
 */
package com.vellanor.bitsense.activities.new_ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.ResetPasswordActivity;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.GlobalMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.ToastUtil;
import com.vellanor.bitsense.tools.views.DrawableEditText;
import com.vellanor.bitsense.tools.views.WrapContentHeightViewPager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity implements InternetManager.ConnectionReceiverListener {

    private static String TAG = "NewLoginActivity";
    /**
     * Created in onCreate; the login callback writes the session values through it.
     */
    private PrefManager prefManager;

    @BindView(R.id.rb_phone)
    RadioButton rb_phone;
    @BindView(R.id.rb_email)
    RadioButton rb_email;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * These are looked up by hand in onCreate because they live in the separately inflated pages,
     * not in the layout that ButterKnife.bind searches.
     */
    EditText et_phone, et_email;
    DrawableEditText et_password, et_email_password;
    /**
     * Both labels belong to the email page; they are revealed after a rejected login and hidden
     * again when the phone page is chosen.
     */
    TextView tv_email, tv_password;
    CountryCodePicker ccp;

    private View view1, view2;
    /**
     * Order sets pager positions: index 0 is the phone page, index 1 the email page, matching
     * setCurrentItem and onPageSelected.
     */
    private ArrayList<View> pageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        setContentView(R.layout.activity_new_login);
        // Must follow setContentView, since the binding searches the window's decor view for the
        // bound ids.
        ButterKnife.bind(this);
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        }

        // Inflated with no parent so the adapter can attach them itself in instantiateItem.
        view1 = this.getLayoutInflater().inflate(R.layout.viewpage_login_phone, null);
        view2 = this.getLayoutInflater().inflate(R.layout.viewpage_login_email, null);

        et_phone = view1.findViewById(R.id.et_phone);
        et_password= view1.findViewById(R.id.et_password);
        et_email = view2.findViewById(R.id.et_email);
        et_email_password = view2.findViewById(R.id.et_email_password);
        tv_email = view2.findViewById(R.id.tv_email);
        tv_password = view2.findViewById(R.id.tv_password);
        GlobalMethod.setPasswordSwitch(this, et_password);
        GlobalMethod.setPasswordSwitch(this, et_email_password);
        ccp = view1.findViewById(R.id.ccpPhone);

        pageview = new ArrayList<>();
        pageview.add(view1);
        pageview.add(view2);

        //viewpage的适配器
        PagerAdapter pagerAdapter=new LoginPageAdapter(pageview);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        // The picker reads its carrier number from et_phone, which is what isValidFullNumber and
        // getFullNumber check in loginClick.
        ccp.registerCarrierNumberEditText(et_phone);

        // Returns false so the touch still reaches the scroll view; the listener only closes the
        // keyboard.
        scrollView.setOnTouchListener((view, motionEvent) -> {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

        //檢查版本
        StrMethod.checkReleaseVersion(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InternetManager.registerConnectionReceiver(this, this);
        // Hides a bar left visible when the user went to another screen and came back.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void showToast(String msg, int duration) {
        ToastUtil.toast(this, msg);
    }


    @OnClick(R.id.btn_login)
    void loginClick() {
        // Shown before validation; every path below that does not reach the network hides it
        // again.
        mProgressBar.setVisibility(View.VISIBLE);
        User user = null;
        //phone number
        if (rb_phone.isChecked()) {
            String phone = et_phone.getText().toString();
            String pw = et_password.getText().toString();
            // Checks don't stop at the first failure, so each empty or invalid field gets its own
            // toast in one click.
            boolean ready = true;

            if (TextUtils.isEmpty(phone)) {
                showToast(getResources().getString(R.string.toast_enter_mail), Toast.LENGTH_LONG);
                ready = false;
            }

            if (TextUtils.isEmpty(pw)) {
                showToast(getResources().getString(R.string.toast_input_password), Toast.LENGTH_LONG);
                ready = false;
            }

            if (!ccp.isValidFullNumber()) {
                showToast(getResources().getString(R.string.err_phone_verify), Toast.LENGTH_LONG);
                ready = false;
            }

            if (ready) {
                int code = ccp.getSelectedCountryCodeAsInt();
                if (code == 886) {//台灣default使用台灣的手機號
                    phone =  phone.trim().startsWith("0") ? phone : "0" + phone;
                }else{
                    phone = ccp.getFullNumber().trim();//全國號碼
                }
                // Strips spaces from either form; a Taiwanese input like " 0912" keeps its leading
                // space past the check above and loses it here.
                phone = phone.replace(" ","");
                user = new User(phone, pw);
            }
            //email
        } else if (rb_email.isChecked()) {
            String email = et_email.getText().toString();
            String pw = et_email_password.getText().toString();
            boolean ready = true;
            if (TextUtils.isEmpty(email)) {
                showToast(getResources().getString(R.string.toast_input_email), Toast.LENGTH_LONG);
                ready = false;
            }
            if (TextUtils.isEmpty(pw)) {
                showToast(getResources().getString(R.string.toast_input_password), Toast.LENGTH_LONG);
                ready = false;
            }
            if (ready) {
                user = new User(email, pw);
            }
        }

        // user stays null if validation failed or neither button is checked, so no request is
        // sent.
        if (user==null){
            mProgressBar.setVisibility(View.INVISIBLE);
            return;
        }

        // The call is asynchronous; Retrofit on Android delivers both callbacks on the main
        // thread, so they may touch views directly.
        RetrofitInstance.getRetrofitInstance().create(APIService.class).tokenAuth(user)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        try {
                            if (response.isSuccessful()) {
                                mProgressBar.setVisibility(View.INVISIBLE);
                                // A null body throws at its first read, before anything is
                                // stored; the catch then shows the failed dialog.
                                User user = response.body();
                                prefManager.setUserToken(user.getToken());
                                prefManager.setIsUserLogin(true);
                                prefManager.setUserName(user.getUsername());
                                prefManager.setUserMail(user.getEmail());
                                // The sales flag is written only when the nested user and profile
                                // are present; otherwise the stored value is left as it was.
                                if (user.getUser() != null && user.getUser().getProfile() != null) {
                                    prefManager.setPermSales(user.getUser().getProfile().is_coolbee_sales());
                                }
                                startActivity(new Intent(NewLoginActivity.this,MainBottomActivity.class));
                                // Finishing removes the login screen so Back from the main screen
                                // does not return to it.
                                finish();
                            } else {
                                // Any non-2xx reply, such as rejected credentials, lands here.
                                mProgressBar.setVisibility(View.INVISIBLE);
                                tv_email.setVisibility(View.VISIBLE);
                                tv_password.setVisibility(View.VISIBLE);

                                DialogMethod.showMessageOK(NewLoginActivity.this,
                                        getResources().getString(R.string.title_login_failed),
                                        getResources().getString(R.string.msg_login_failed), null);

                            }
                        } catch (Exception e) {
                            // A 2xx reply without a body: no login was received.
                            e.printStackTrace();
                            mProgressBar.setVisibility(View.INVISIBLE);
                            DialogMethod.showMessageOK(NewLoginActivity.this,
                                    getResources().getString(R.string.title_login_failed),
                                    getResources().getString(R.string.unknow_error), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // Reached when no reply arrives or the reply can't be converted; shows the
                        // same generic error as the catch above.
                        DialogMethod.showMessageOK(NewLoginActivity.this,
                                getResources().getString(R.string.title_login_failed),
                                getResources().getString(R.string.unknow_error), null);

                    }
                });
    }

    /**
     * Unchecks the other button and moves the pager; setCurrentItem then fires onPageSelected,
     * which applies the same checked state again. A click that leaves the button unchecked changes
     * nothing.
     */
    @OnClick({R.id.rb_phone, R.id.rb_email})
    public void onRadioButtonClicked(RadioButton radioButton) {

        // Is the radio_button now checked?
        boolean checked = radioButton.isChecked();

        // Check which radio_button was clicked
        switch (radioButton.getId()) {
            case R.id.rb_phone:
                if (checked) {
                    rb_email.setChecked(false);
                    tv_email.setVisibility(View.INVISIBLE);
                    tv_password.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.rb_email:
                if (checked){
                    rb_phone.setChecked(false);
                    viewPager.setCurrentItem(1);
                }
                else
                    break;
        }

    }

    @OnClick(R.id.btn_forgot_password)
    public void onButtonForgotPassClick(View view) {
        // Unlike a successful login, these two screens are opened without finishing, so Back
        // returns here.
        startActivity(new Intent(NewLoginActivity.this,ResetPasswordActivity.class));
    }

    @OnClick(R.id.sign_up_button)
    public void onButtonSignUpClick(View view) {
        startActivity(new Intent(NewLoginActivity.this, NewSignUpActivity.class));
    }

    /**
     * Serves the two pre-inflated views directly: each view is its own page key, so
     * isViewFromObject is an identity test, and destroyItem only detaches the view while pageview
     * keeps it for re-adding.
     */
    class LoginPageAdapter extends PagerAdapter {

        private ArrayList<View> pageview1;

        public LoginPageAdapter(ArrayList<View> pageview1) {
            this.pageview1 = pageview1;
        }

        @Override
        public int getCount() {
            // Always 2 here, the size of pageview.
            return pageview1.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pageview1.get(position) != null) {
                container.removeView(pageview1.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageview1.get(position));
            return pageview1.get(position);

        }

    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

    /**
     * Mirrors swipes onto the radio buttons so the checked mode, which loginClick reads, always
     * matches the page on screen.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        NewLoginActivity activity;

        public GuidePageChangeListener(NewLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        } @Override

        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

            switch (position) {
                case 0:
                    // Unchecking first then checking keeps both buttons from showing as checked at
                    // once, since they are managed by hand rather than by a group.
                    activity.rb_email.setChecked(false);
                    activity.rb_phone.setChecked(true);
                    // Page 0 hides the email labels, as the phone button handler does.
                    tv_email.setVisibility(View.INVISIBLE);
                    tv_password.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    activity.rb_phone.setChecked(false);
                    activity.rb_email.setChecked(true);
                    break;

            }

        }
    }

}
