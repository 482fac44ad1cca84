/*
 * Lets the user create a DAO entry from fee data passed in by the previous screen. onCreate reads
 * a DaoFee from the "data" extra to show the banner, lock amount and fee, and records the device
 * location once. createClick checks the disclaimer box and both text fields, then asks for device
 * authentication on Android 9 and later or the account password otherwise. Either success reaches
 * createDaoApi, which posts the entry with the stored user token and reports the server's answer.
 * After a successful create, the screen closes once the user confirms.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CreateDao;
import com.vellanor.bitsense.tools.models.DaoFee;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.util.LocationTrack;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatDaoActivity extends BaseActivity {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.imageView17)
    ImageView imgBanner;

    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvLock)
    TextView tvLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_dao);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        ButterKnife.bind(this);
        // prefManager supplies the user name for the password check and the token for the create
        // request, so it must exist before any click.
        prefManager = new PrefManager(this);
        locationTrack = new LocationTrack(this);


        // Location is read only here. If it is unavailable, longitude and latitude keep their
        // default 0.0, and createDaoApi still sends them.
        if (locationTrack.canGetLocation()) {


            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {

            locationTrack.showSettingsAlert();
        }
        // Any touch on the root layout hides an open keyboard. Returning false leaves the touch to
        // normal handling.
        rootLayout.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            return false;
        });


        Bundle bundle = getIntent().getExtras();
        // Without extras, daoFee stays null and the banner and fee texts stay as the layout set
        // them.
        if (bundle != null) {
            daoFee = (DaoFee) bundle.getSerializable("data");
            Glide.with(this).load(daoFee.getBanner()).into(imgBanner);
            urlBanner = daoFee.getUrl();


            // Lock text is the coin's displayAmount of lock_amount followed by the coin symbol.
            tvLock.setText(daoFee.getCoinInfo().displayAmount(daoFee.getLock_amount()) + " " + daoFee.getCoinInfo().getSymbol());
            // Fee text is the spend amount and symbol, then " + ", then the gas cost
            // StrMethod.gweiToETH returns for the fast gas price and gas limit, then the fee coin
            // and "(Gas)".
            tvFee.setText(daoFee.getCoinInfo().displayAmount(daoFee.getSpend_amount()) + " " + daoFee.getCoinInfo().getSymbol() + " + " + StrMethod.gweiToETH(daoFee.getFastGasPrice(), daoFee.getGasLimit()) + " " + daoFee.getFee_coin() + "(Gas)");

        }

    }

    /**
     * Opens the DaoFee terms URL in whatever app handles it; if no app does, the exception is only
     * printed.
     */
    public void alertClick(View view) {
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(daoFee.getTerms_in_use_url())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void createClick(View view) {
        // Checks run in order: the disclaimer box first, then both fields must be non-empty. Only
        // the first failing check is reported.
        if (!checkBox.isChecked()) {
            DialogMethod.showSnackBar(this, R.id.mainLayout, getString(R.string.error_disclaimer_checkBox));
        } else if (etTitle.getText().toString().isEmpty() || etContent.getText().toString().isEmpty()) {
            DialogMethod.showSnackBar(this, R.id.mainLayout, getResources().getString(R.string.dao_field_empty));
        } else {
            // From Android 9, device authentication is tried first. A failure falls back to the
            // password dialog, and a cancel leaves the screen as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                AuthenticationMethod.authentication(this, true, new AuthenticationCallBack() {
                    @Override
                    public void fail() {
                        verify_bitsense_password_dialog();
                    }

                    @Override
                    public void success() {
                        createDaoApi();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                verify_bitsense_password_dialog();
            }
        }
    }

    PrefManager prefManager;

    /**
     * Asks for the account password and checks it through tokenAuth with the stored user name.
     * Only an HTTP success goes on to createDaoApi; the returned User body is never read.
     */
    private void verify_bitsense_password_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert_verify_bitsense_password_title));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(getResources().getString(R.string.alert_verify_bitsense_password_content));
        input.setBackground(getDrawable(R.drawable.background_style));
        builder.setView(input);
        builder.setPositiveButton("OK", (dialog, which) -> {
            User user = new User(prefManager.getUserName(), input.getText().toString());

            RetrofitInstance.getRetrofitInstance().create(APIService.class)
                    .tokenAuth(user)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            try {
                                if (response.isSuccessful()) {
                                    createDaoApi();
                                } else {
                                    // A rejected password and an exception thrown while handling
                                    // the response show the same message.
                                    DialogMethod.showMessageOK(CreatDaoActivity.this
                                            , ""
                                            , StrMethod.getStringResourceByNameUnknow(CreatDaoActivity.this, "alert_verify_bitsense_password_error")
                                            , null);
                                }
                            } catch (Exception e) {
                                DialogMethod.showMessageOK(CreatDaoActivity.this
                                        , ""
                                        , StrMethod.getStringResourceByNameUnknow(CreatDaoActivity.this, "alert_verify_bitsense_password_error")
                                        , null);
                            }


                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            // Reached on network errors; shows a fixed English message rather than
                            // a string resource.
                            DialogMethod.showMessageOK(CreatDaoActivity.this
                                    , ""
                                    , "Please try again"
                                    , null);
                        }
                    });
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Set only in onCreate; both coordinates stay 0.0 when no location could be read.
     */
    private LocationTrack locationTrack;
    private double longitude;
    private double latitude;

    /**
     * Fee data from the "data" extra, used by the click handlers and by createDaoApi.
     */
    DaoFee daoFee;

    /**
     * Shows the HUD, sends the entry, and hides the HUD in both callbacks. Newlines in the content
     * become <br>, so "a\nb" is sent as "a<br>b". fastGasPrice must be a decimal integer string
     * such as "42", because Integer.parseInt throws on anything else before the request is sent.
     */
    final void createDaoApi() {
        KProgressHUDInstance.show(this);

        String title = etTitle.getText().toString();
        String content = etContent.getText().toString().replaceAll("\\n", "<br>");
        // The first argument is "Token " followed by the stored user token.
        RetrofitInstance.getRetrofitInstance().create(APIService.class)
                .create_dao("Token " + prefManager.getUserToken()
                        , new CreateDao(daoFee.getCoinInfo().getSymbol(), daoFee.getSpend_amount(), daoFee.getLock_amount(), Integer.parseInt(daoFee.getFastGasPrice()), longitude, latitude, title, content))
                .enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        KProgressHUDInstance.hide();
                        MyResponse myResponse = response.body();
                        // Retrofit gives a null body for a non-2xx reply; that case is reported
                        // with the generic retry message.
                        if (myResponse == null) {
                            DialogMethod.showMessageOK(CreatDaoActivity.this, getString(R.string.try_again_later), null);
                            return;
                        }
                        if (myResponse.isSuccess()) {

                            // The screen closes only when the user presses OK on the success
                            // dialog.
                            DialogMethod.showMessageOK(CreatDaoActivity.this, getString(R.string.dao_create_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });

                        } else {
                            // The server's error value is passed both as the name of the string
                            // resource to look up and as the fallback text.
                            DialogMethod.showMessageOK(CreatDaoActivity.this, getString(R.string.dao_create_fail), StrMethod.getStringResourceByNameDefault(CreatDaoActivity.this, myResponse.getError(), myResponse.getError()), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        KProgressHUDInstance.hide();
                        DialogMethod.showMessageOK(CreatDaoActivity.this, getString(R.string.try_again_later), null);
                    }
                });
    }

    /**
     * Link opened by bannerClick, taken from DaoFee.getUrl in onCreate.
     */
    String urlBanner;

    /**
     * Wired by the view binding through a debouncing listener. If no app handles the URL, the
     * exception is only printed.
     */
    @OnClick(R.id.imageView17)
    void bannerClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlBanner)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back button: finishes with the slide-right transition.
     */
    @OnClick(R.id.btnLeft)
    void leftClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
