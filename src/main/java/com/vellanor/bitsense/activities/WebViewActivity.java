/*
 * Hosts WebViewFragment in a container with the action bar hidden, passing the starting intent's
 * "html" and "title" extras through unchanged as the fragment's arguments.
 */
package com.vellanor.bitsense.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;

/**
 * Shows WebViewFragment for the page at the "html" extra (a URL) with the optional "title".
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_host);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment with its arguments, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("html", getIntent().getStringExtra("html"));
            args.putCharSequence("title", getIntent().getCharSequenceExtra("title"));
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, fragment).commit();
        }
    }
}
