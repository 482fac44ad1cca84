/*
 * Splash screen that waits one second and then routes the user either to the login screen or to
 * the main screen. An empty saved token or an auto_back_login extra set to true sends the user to
 * login. Otherwise, from Android P onward, an authentication prompt decides: success leads to the
 * main screen, and failure or cancel lead to login. Both exits finish the splash so it leaves the
 * back stack.
 */
package com.vellanor.bitsense.activities.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.util.ActivityUtils;

public class WelcomeV2Activity extends AppCompatActivity {
    private PrefManager prefManager;
    /**
     * Bound to the main looper so the delayed routing, and the activity starts it makes, run on
     * the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_v2);
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        prefManager = new PrefManager(this);
        handler.postDelayed(() -> {
            // A true extra forces the login route even when a token is stored; a missing intent or
            // extra counts as false.
            boolean isSetting = getIntent() != null && getIntent().getBooleanExtra("auto_back_login", false);
            if (prefManager.getUserToken().isEmpty() || isSetting) {
                loginPage();
            } else {
                // Below API 28, a stored token alone is enough to reach the main screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    mainPage();
                } else {
                    AuthenticationMethod.authentication(WelcomeV2Activity.this, false, new AuthenticationCallBack() {
                        @Override
                        public void fail() {
                            loginPage();
                        }

                        @Override
                        public void success() {
                            mainPage();
                        }

                        @Override
                        public void cancel() {
                            loginPage();
                        }
                    });
                }
            }
        }, 1000);

    }

    /** A splash left within the delay routes nowhere. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Calling finish() right after startActivity drops the splash from the back stack, so pressing
     * back from login does not return here; the fade transition is set after both calls to replace
     * the default animation.
     */
    final void loginPage() {
        startActivity(new Intent(WelcomeV2Activity.this, NewLoginActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    final void mainPage() {
        startActivity(new Intent(WelcomeV2Activity.this, MainBottomActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
