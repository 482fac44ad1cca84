package com.vellanor.bitsense.activities.new_ui.credit;

import android.net.Uri;
import android.webkit.WebView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = CreditCardCheckActivityTest.PostingWebView.class)
public class CreditCardCheckActivityTest extends CreditTestSupport {

    /** Robolectric's WebView loads nothing; this one keeps what the app posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = new String(postData);
        }
    }

    @Test
    public void quoteShowsRefreshesAfterTenSecondsAndConfirmPostsThePaymentFormThatTheReturnAddressCloses() throws Exception {
        CreditCardCheckActivity check = Robolectric.buildActivity(CreditCardCheckActivity.class, quote("300")).setup().get();
        assertEquals("0.00482596", check.tvReceiveAmount.getText().toString());
        assertEquals("BTC", check.tvReceiveCoin.getText().toString());
        assertEquals("$10.5USD", check.tvFeeAmount.getText().toString());
        assertEquals("$300.0USD", check.tvTotalAmount.getText().toString());

        waitUntil(20, () -> check.btnNext.getText().toString().equals("Refresh"));
        String firstQuote = check.data.getQuote_id();
        tap(check.btnNext);
        waitUntil(() -> check.btnNext.getText().toString().equals("Confirm"));
        assertNotEquals(firstQuote, check.data.getQuote_id());
        assertEquals("$300.0USD", check.tvTotalAmount.getText().toString());

        tap(check.btnNext);
        waitUntil(check::isFinishing);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        PostingWebView page = Shadow.extract(web.webView);
        assertEquals(StubServer.HOST + "/simplex/payments/new", page.postedUrl);
        Uri form = Uri.parse("form:///?" + page.postedForm);
        assertEquals("bitsense", form.getQueryParameter("partner"));
        String payment = form.getQueryParameter("payment_id");

        WebView view = web.webView;
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, page.postedUrl));
        assertFalse(web.isFinishing());
        page.getWebViewClient().shouldOverrideUrlLoading(view, form.getQueryParameter("return_url_success") + "?payment_id=" + payment);
        assertTrue(web.isFinishing());
    }

    @Test
    public void closeGoesBackToTheAmountScreenWithTheAmount() {
        CreditCardCheckActivity check = Robolectric.buildActivity(CreditCardCheckActivity.class, quote("300")).setup().get();
        tap(check.findViewById(R.id.btnClose));
        assertTrue(check.isFinishing());
        CreditCardActivity buy = Robolectric.buildActivity(CreditCardActivity.class, started(CreditCardActivity.class)).setup().get();
        assertEquals("300", buy.etFirstCoin.getText().toString());
    }
}
