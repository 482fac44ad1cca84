/*
 * Shows a web page inside the app. It posts form data from the launching intent to a URL, then
 * decides for each link whether the WebView loads it or another app handles it. URLs that match
 * ACCEPTED_URI_SCHEME stay in the WebView. Other URLs are parsed as intents and started if some
 * activity resolves them; otherwise the store page of the intent's package is tried. A progress
 * HUD spans each page load, certificate errors raise a dialog, and finish and onStart add slide
 * transitions.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after the bindings are
     * cleared.
     */
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.barTitle)
    TextView barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex),false);

        // Must follow setContentView, because binding looks the views up in the layout just set,
        // and barTitle is used right after.
        ButterKnife.bind(this);

        // Default title; the intent's "title" extra replaces it below when present.
        barTitle.setText(R.string.txt_title_simplex_webview);

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // Every link the page follows passes through this client, which also drives the
            // loading HUD and the certificate dialog.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL containing "bitsense" closes the activity, but the method keeps
                    // running, so the code below still decides whether the WebView loads it.
                    if (url.contains("bitsense"))
                        finish();

                    if (isAcceptedScheme(url))
                        return false;

                    Intent intent;
                    try {
                        // URI_INTENT_SCHEME reads "intent:" URIs into their action, data, package
                        // and extras; other URIs become an ACTION_VIEW intent on that URI. An
                        // unparsable URL is left to the WebView.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        return false;
                    }

                    // Clearing the component and the selector means the intent can reach an
                    // activity only through its intent filters, not through a class named in the
                    // URI.
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }

                    // When no activity matches, the store page of the intent's package is tried,
                    // and the load is consumed either way, so the WebView does not load this URL.
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        tryHandleByMarket(intent);
                        return true;
                    }

                    try {
                        // If the launch still finds no activity, returning false lets the WebView
                        // try the URL instead.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Paired with the hide call in onPageFinished, so the HUD covers each load.
                    KProgressHUDInstance.show(WebViewActivity.this);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    KProgressHUDInstance.hide();
                }

                @Override
                public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                    // The load stays pending on sslErrorHandler until the dialog is answered.
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setMessage(R.string.error_ssl_message);
                    // A page whose certificate is not trusted is not loaded: each button cancels.
                    builder.setPositiveButton(R.string.error_ssl_continue, (dialog, which) -> {
                        sslErrorHandler.cancel();
                    });
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        sslErrorHandler.cancel();
                    });
                    // Back on key-up cancels the handler and dismisses the dialog. Returning true
                    // consumes that key; all other keys fall through to the dialog's default
                    // handling.
                    builder.setOnKeyListener((dialog, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            sslErrorHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }

        // Reads the "title", "url" and "urlParameter" extras. The URL is loaded by POST, with the
        // bytes of urlParameter in the platform default charset as the body.
        if (getIntent() != null) {
            String titleStr = getIntent().getStringExtra("title");
            if (titleStr != null) {
                barTitle.setText(titleStr);
            }
            String urlStr = getIntent().getStringExtra("url");
            String urlParameter = getIntent().getStringExtra("urlParameter");

            webView.postUrl(urlStr, urlParameter.getBytes());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one from a "bitsense" URL and from closeClick, so
        // leaving always slides right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, including a return from the background, not only on the first
        // launch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    // Loaded in place: http://, https://, ftp://, file://, inline:, data:, about:, javascript: and ".*:.*@" forms
    private static final Pattern ACCEPTED_URI_SCHEME = Pattern.compile(
            "(?i)" +
                    "(" +
                    "(?:http|https|ftp|file)://" +
                    "|(?:inline|data|about|javascript):" +
                    "|(?:.*:.*@)" +
                    ")" +
                    "(.*)");


    /**
     * matches() requires the whole string to fit the pattern. The trailing (.*) takes whatever
     * follows an accepted prefix, so only the prefix decides the result.
     */
    private boolean isAcceptedScheme(final String url) {
        final String loweredUrl = url.toLowerCase();
        Matcher matcher = ACCEPTED_URI_SCHEME.matcher(loweredUrl);

        if (matcher.matches()) {
            return true;
        }

        return false;
    }

    private boolean tryHandleByMarket(Intent intent) {
        String packagePath = intent.getPackage();

        if (packagePath != null) {
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagePath)
            );

            try {
                startActivity(marketIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Closes through finish(), so the slide-right transition applies.
     */
    public void closeClick(View view) {
        finish();
    }
}
