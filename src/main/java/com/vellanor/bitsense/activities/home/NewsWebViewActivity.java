/*
 * Hides the action bar, sets the status bar colour, binds the views with ButterKnife and fills
 * them from the starting intent. The date is shown only when given, reformatted by
 * DateFormatMethod to the pattern yyyy/MM/dd HH:mm. A missing body loads an empty page.
 */
package com.vellanor.bitsense.activities.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.method.DateFormatMethod;
import com.vellanor.bitsense.tools.util.ActivityUtils;

/**
 * One news article: the title, the date and the HTML body handed in the extras source_html, title
 * and date (the server's created_at).
 */
public class NewsWebViewActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.barTitle)
    TextView barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_simplex), false);
        // Binding must follow setContentView, because it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);

        tvTitle.setText(getIntent().getStringExtra("title"));
        String date = getIntent().getStringExtra("date");
        if (date != null) {
            tvDate.setText(DateFormatMethod.serverDateToFullDate(date, "yyyy/MM/dd HH:mm"));
        }
        String html = getIntent().getStringExtra("source_html");
        // A null base URL loads the HTML under a blank origin, so relative links inside it do not
        // resolve.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
