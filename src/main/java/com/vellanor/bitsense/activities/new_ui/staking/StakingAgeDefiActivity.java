/*
 * Shows one staking page: onCreate colours the status bar, hides the action bar, puts the "title"
 * extra in the custom bar and loads the "url" extra in a WebView with JavaScript on, and the back
 * button finishes the activity.
 */
package com.vellanor.bitsense.activities.new_ui.staking;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.util.ActivityUtils;

/**
 * One staking entry (extra "defi_name"): its "title" over the page at its "url".
 */
public class StakingAgeDefiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staking_age_defi);
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the page stays blank.
        if (url != null) webView.loadUrl(url);
    }
}
