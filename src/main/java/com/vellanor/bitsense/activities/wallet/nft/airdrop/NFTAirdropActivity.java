/*
 * Lets the user claim an airdropped NFT with a redeem code. On creation it reads the time zone,
 * symbol and banner from the launching intent, shows the banner and asks the server for the
 * airdrop schedule. The reply decides whether the timer block and the code entry are shown, fills
 * the localized marketing text and sets each of three regional labels to a status text or a live
 * countdown. Pressing get with a code opens a dialog for name and birthday. Submitting it sends
 * code, name, birthday, time zone and symbol, and a success opens the received NFT in
 * NFTDisplayActivity and closes this screen.
 */
package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.nft.NFTDisplayActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.AirdropResponse;
import com.vellanor.bitsense.tools.models.AirdropTime;
import com.vellanor.bitsense.tools.models.AirdropTimeResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NFTAirdropActivity extends AppCompatActivity {
    @BindView(R.id.btnGet) Button btnGet;
    @BindView(R.id.etRedeemCode) EditText etRedeemCode;
    @BindView(R.id.imageView17) ImageView imgNFTBanner;
    @BindView(R.id.layoutTimer) ConstraintLayout layoutTimer;
    @BindView(R.id.linearLayout2) LinearLayout layoutRedeemCode;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.textView36) TextView tvMarketingContent;
    @BindView(R.id.tvMarketingTitle) TextView tvMarketingTitle;
    @BindView(R.id.tv_time_asia) TextView tvTimeASIA;
    @BindView(R.id.tv_time_eu) TextView tvTimeEU;
    @BindView(R.id.tv_time_us) TextView tvTimeUS;
    
    /**
     * Filled from the launching intent in onCreate and sent with both the schedule request and the
     * claim request.
     */
    String time_zone = "", symbol = "", banner = "";
    
    PrefManager prefManager;
    // The running countdowns, cancelled when the screen is destroyed.
    private final List<CountDownTimer> timers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftairdrop);

        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).hide();
        }

        ActivityUtils.setStatusBarColor(NFTAirdropActivity.this, getResources().getColor(R.color.bg_simplex), false);
        ButterKnife.bind(this);

        prefManager = new PrefManager(NFTAirdropActivity.this);

        // Touching the scroll area hides the keyboard if it is open; returning false leaves the
        // touch unconsumed, so scrolling still works.
        scrollView.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
            return false;
        });
        
        time_zone = getIntent().getStringExtra("time_zone");
        symbol = getIntent().getStringExtra("symbol");
        banner = getIntent().getStringExtra("banner");
        
        Glide.with(this).load(banner).into(imgNFTBanner);
        
        // This is the only call, so each screen instance starts at most three countdowns.
        getAirdropTime();
    }
    
    private void getAirdropTime(){
        // Without a stored token nothing is requested, and the timer block and code entry keep the
        // state the layout gave them.
        if (prefManager.getUserToken().isEmpty()) return;
        KProgressHUDInstance.show(this);
        
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<AirdropTimeResponse> call = service.airdrop_time("Token " +prefManager.getUserToken(),
                                                              new AirdropTime(time_zone, symbol));
        
        call.enqueue(new Callback<AirdropTimeResponse>() {
            @Override
            public void onResponse(Call<AirdropTimeResponse> call, Response<AirdropTimeResponse> response) {
                KProgressHUDInstance.hide();
                
                AirdropTimeResponse airdropTimeResponse = response.body();
                // A null body or a false success flag leaves the screen as laid out, with the
                // overlay already hidden.
                if (airdropTimeResponse == null) return;
                if (!airdropTimeResponse.isSuccess()) return;
                
                layoutTimer.setVisibility(airdropTimeResponse.isDisplay_timer()? View.VISIBLE: View.GONE);
                updateMarketingText(airdropTimeResponse);
                
                // One shared current time is used for all three regions, so their countdowns are
                // measured from the same instant.
                Date date = new Date();
                setUpCountDownTimer(airdropTimeResponse.getUs(),   date, tvTimeUS);
                setUpCountDownTimer(airdropTimeResponse.getEu(),   date, tvTimeEU);
                setUpCountDownTimer(airdropTimeResponse.getAsia(), date, tvTimeASIA);
                
                // isDisplay controls the code entry and the get button, separately from
                // isDisplay_timer, which controls only the timer block.
                if (airdropTimeResponse.isDisplay()){
                    layoutRedeemCode.setVisibility(View.VISIBLE);
                    btnGet.setVisibility(View.VISIBLE);
                } else {
                    layoutRedeemCode.setVisibility(View.GONE);
                    btnGet.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onFailure(Call<AirdropTimeResponse> call, Throwable t) {
                KProgressHUDInstance.hide();
                // On a network failure the code entry is hidden, and dismissing the message closes
                // the screen.
                layoutRedeemCode.setVisibility(View.GONE);
                btnGet.setVisibility(View.GONE);
                DialogMethod.showMessageOK(NFTAirdropActivity.this, getString(R.string.no_internet_connection), (dialogInterface, i) -> finish());
            }
        });
    }
    
    private void updateMarketingText(AirdropTimeResponse airdropTimeResponse){
        // The full language tag picks the text, so only an exact zh-TW or zh-CN gets Chinese; a
        // tag such as en-US or zh-HK falls to the default branch.
        String locale = StrMethod.getLocale(getResources()).toLanguageTag();
        // English details are preset so the default branch only needs to set the title.
        String details = airdropTimeResponse.getDetail_en() + airdropTimeResponse.getLink_en();
        switch (locale){
            case "zh-TW":
                tvMarketingTitle.setText(airdropTimeResponse.getTitle_zh());
                details = airdropTimeResponse.getDetail_zh() + airdropTimeResponse.getLink_zh();
                break;
            case "zh-CN":
                tvMarketingTitle.setText(airdropTimeResponse.getTitle_cn());
                details = airdropTimeResponse.getDetail_cn() + airdropTimeResponse.getLink_cn();
                break;
            case "en":
            default:
                tvMarketingTitle.setText(airdropTimeResponse.getTitle_en());
                break;
        }
        tvMarketingContent.setText(details);
    }
    
    private void setUpCountDownTimer(String timeString, Date date, TextView textView){
        // Status keys are shown as text; anything else is a server date to count down to
        if (timeString.equals("airdrop_coming_soon") || timeString.equals("airdrop_preparing") || timeString.equals("airdrop_end")){
            // The key is looked up as a string resource of that name, with the key itself passed
            // as the fallback.
            textView.setText(StrMethod.getStringResourceByNameDefault(this, timeString, timeString));
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                // DateFormatMethod first turns the server string into the yyyy/MM/dd HH:mm:ss
                // form, which is then parsed in the device locale. If either step throws, the
                // exception is printed and the text view keeps its previous text.
                Date inputDate = dateFormat.parse(DateFormatMethod.serverDateToFullDate(timeString, "yyyy/MM/dd HH:mm:ss"));
                // The difference in milliseconds becomes the countdown length. A time already past
                // gives zero or less, which makes CountDownTimer call onFinish at once and show
                // the starting text.
                long dif = inputDate.getTime() - date.getTime();
                startCountDown(dif, textView);
            } catch (Exception e){e.printStackTrace();}
        }
    }
    
    private void startCountDown(long millisInFuture, TextView textView){
        // Each started timer is added to the list so onDestroy can cancel it; onTick runs about
        // once a second.
        timers.add(new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time by dividing by one day in milliseconds and taking
                // remainders for the smaller units. For example, 90061000 ms gives 1 day, the
                // 3661000 left gives 1 hour, the 61000 left gives 1 minute and the 1000 left gives
                // 1 second.
                long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hours = millisUntilFinished % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long minutes = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
                long seconds = millisUntilFinished % (60 * 1000) / 1000;
                // Each number is padded to width two, so the example shows as " 1d  1h" on the
                // first line and " 1m  1s" on the second.
                textView.setText(String.format("%2dd %2dh\n%2dm %2ds", days, hours, minutes, seconds));
            }
            
            @Override
            public void onFinish() {
                textView.setText(getResources().getString(R.string.airdrop_starting));
            }
            
        }.start());
    }

    @OnClick(R.id.left)
    void leftClick() {
        // The slide-right transition is set after finish, so it applies to the closing of this
        // screen.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
    
    @OnClick(R.id.btnGet)
    void getClick() {
        // An empty code shows the hint as a message, and no dialog opens.
        if (etRedeemCode.getText().toString().equals("")) {
            DialogMethod.showMessageOK(NFTAirdropActivity.this, getResources().getString(R.string.nft_airdrop_code_hint), null);
            return;
        }
    
        if (prefManager.getUserToken().isEmpty()) return;
        displayDialog();
    }
    
    private void displayDialog(){
        // Formats the picked birthday as yyyy-MM-dd with ASCII digits, whatever the device
        // language.
        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        final Dialog dialog = new Dialog(this, R.style.RoundedCornersDialog);
    
        LayoutInflater layoutInflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_nft_airdrop_input_name_birthday, null);
        dialog.setContentView(view);
        // Not cancelable, so the dialog closes only through submit or cancel.
        dialog.setCancelable(false);
        
        EditText etName = view.findViewById(R.id.etName);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnDate = view.findViewById(R.id.btnDate);
        EditText etBirthday = view.findViewById(R.id.etBirthday);
    
        btnDate.setTag("");
    
        dialog.show();
    
        btnDate.setOnClickListener(v -> new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback((view1, year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based as GregorianCalendar expects, and the MM
                    // pattern prints it one-based, so month 0 becomes 01.
                    Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    String selectDate = sdfdate.format(calendar.getTime());
                    etBirthday.setText(selectDate);
                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(1990, 0, 1)
                .maxDate(2021, 0, 1)
                .minDate(1900, 0, 1)
                .build()
                .show());
    
        btnSubmit.setOnClickListener(v -> {
            // An empty name or birthday keeps the dialog open and sends nothing.
            if (etName.getText().toString().equals("") || etBirthday.getText().toString().equals("")) return;
            // The redeem code is read from the main screen's field inside airdropAPI at this
            // moment, before the dialog is dismissed.
            airdropAPI(etName.getText().toString(), etBirthday.getText().toString());
            dialog.dismiss();
        });
    
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }
    
    private void airdropAPI(String name, String birthday){
        KProgressHUDInstance.show(this);
        APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<AirdropResponse> call = service.nft_airdrop("Token " +prefManager.getUserToken(),
                                                         new AirdropResponse(etRedeemCode.getText().toString(), name, birthday, time_zone, symbol));
        call.enqueue(new Callback<AirdropResponse>() {
            @Override
            public void onResponse(Call<AirdropResponse> call, final Response<AirdropResponse> response) {
                KProgressHUDInstance.hide();
                
                AirdropResponse generalResponse = response.body();
                if (generalResponse == null) return;
                // On success the claimed NFT goes to NFTDisplayActivity as a serializable extra
                // under the key data, and this screen finishes so back does not return to the
                // form. Otherwise the server's error key is shown as the string resource of that
                // name, with the key as the fallback.
                if (generalResponse.isSuccess()){
                    Intent intent = new Intent(NFTAirdropActivity.this, NFTDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", generalResponse.getNftModel());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    
                    finish();
                } else DialogMethod.showMessageOK(NFTAirdropActivity.this, StrMethod.getStringResourceByNameDefault(NFTAirdropActivity.this, generalResponse.getError(), generalResponse.getError()), null);
                
            }
            @Override
            public void onFailure(Call<AirdropResponse> call, Throwable t) {
                // The overlay stays until the user taps OK, and the form stays open for another
                // try.
                DialogMethod.showMessageOK(NFTAirdropActivity.this, getString(R.string.no_internet_connection), (dialogInterface, i) -> KProgressHUDInstance.hide());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, applying the slide-left animation pair to the transition into this
        // screen each time.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdowns end with the screen, so they no longer hold it and its views.
        for (CountDownTimer timer : timers) timer.cancel();
    }
}
