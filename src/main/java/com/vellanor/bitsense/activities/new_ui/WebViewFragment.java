/*
 * Shows a web page inside a fragment: onCreateView inflates the layout, sets up the WebView, then
 * reads the arguments to set the bar text and start loading, and wires the close button. No fields
 * are kept, so each new view is rebuilt from the same arguments.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellanor.bitsense.R;

/**
 * Shows the page at the URL in the "html" argument, with the optional "title" in its bar. Close
 * goes back the way the host goes back: pops the back stack, or finishes WebViewActivity.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        TextView barTitle = view.findViewById(R.id.barTitle);
        WebView webView = view.findViewById(R.id.webView);

        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen; pinch zoom stays on without the on-screen zoom buttons.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // With a plain WebViewClient, tapped links load inside this WebView instead of leaving for
        // a browser app.
        webView.setWebViewClient(new WebViewClient());

        // Without arguments the bar keeps its layout text and the WebView stays blank.
        if (getArguments() != null) {
            CharSequence title = getArguments().getCharSequence("title");
            if (title != null) {
                barTitle.setText(title);
            }
            String url = getArguments().getString("html");
            if (url != null) {
                webView.loadUrl(url);
            }
        }

        view.findViewById(R.id.btn_close).setOnClickListener(v -> requireActivity().onBackPressed());
        return view;
    }
}
