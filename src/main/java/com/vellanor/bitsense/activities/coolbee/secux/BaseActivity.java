/*
 * Wraps each screen's base context with the context LocaleManager returns before AppCompatActivity
 * attaches it. Resources then resolve in the saved language from the very first layout inflation.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.tools.manager.LocaleManager;

/**
 * Base of the app's screens: each one shows its resources in the language saved through
 * LocaleManager (the device's language until one is chosen).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new LocaleManager(base).setLocale(base));
    }
}
