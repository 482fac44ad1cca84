/*
 * Follows the check screen from a quote to the payment page. It covers the amounts shown, the
 * ten-second refresh, the confirm that opens WebViewActivity, and closing back to the amount
 * screen. PostingWebView replaces Robolectric's WebView shadow for this class, so the URL and form
 * body that the app passes to postUrl can be read back. The second test drives the activity to
 * destroy to show its timer no longer changes the button.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here applies it to every WebView built in these tests, so pages are
 * recorded rather than loaded.
 */
@Config(shadows = CreditCardCheckActivityTest.PostingWebView.class)
public class CreditCardCheckActivityTest extends CreditTestSupport {

    /** Robolectric's WebView loads nothing; this one keeps what the app posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both stay null until the page posts; the form bytes are turned into text with the
         * platform default charset.
         */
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
        // All four values come from the quote for 300 USD: the total equals the requested amount
        // and the fee is shown apart from it.
        assertEquals("0.00482596", check.tvReceiveAmount.getText().toString());
        assertEquals("BTC", check.tvReceiveCoin.getText().toString());
        assertEquals("$10.5USD", check.tvFeeAmount.getText().toString());
        assertEquals("$300.0USD", check.tvTotalAmount.getText().toString());

        // the timer ticks at ten seconds on its own thread; the label changes on the main thread
        Thread.sleep(10500);
        // Straight after the sleep the tick has happened, but the label change is still queued for
        // the main thread, so the button still reads Confirm until waitUntil sees it switch.
        assertEquals("Confirm", check.btnNext.getText().toString());
        waitUntil(() -> check.btnNext.getText().toString().equals("Refresh"));
        String firstQuote = check.data.getQuote_id();
        // Refresh fetches a new quote with a different id for the same 300 USD total and puts the
        // button back to Confirm.
        tap(check.btnNext);
        waitUntil(() -> check.btnNext.getText().toString().equals("Confirm"));
        assertNotEquals(firstQuote, check.data.getQuote_id());
        assertEquals("$300.0USD", check.tvTotalAmount.getText().toString());

        // Confirm finishes the check screen and starts WebViewActivity; building that activity
        // from the started intent makes it post the payment form.
        tap(check.btnNext);
        waitUntil(check::isFinishing);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        PostingWebView page = Shadow.extract(web.webView);
        assertEquals(StubServer.HOST + "/simplex/payments/new", page.postedUrl);
        // Putting the url-encoded body behind a form: URI lets Uri.getQueryParameter read its
        // fields.
        Uri form = Uri.parse("form:///?" + page.postedForm);
        assertEquals("bitsense", form.getQueryParameter("partner"));
        String payment = form.getQueryParameter("payment_id");

        WebView view = web.webView;
        // The payment URL itself is not overridden, so the page goes on loading and the web screen
        // stays open.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, page.postedUrl));
        assertFalse(web.isFinishing());
        // a page whose certificate is not trusted is not loaded, even on the dialog's first button
        String[] answer = new String[1];
        // A null SslError is passed, and the handler only records whether the app calls proceed or
        // cancel.
        page.getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        }, null);
        tap(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("cancel", answer[0]);
        // Loading the success return address with the payment id is what finishes the web screen.
        page.getWebViewClient().shouldOverrideUrlLoading(view, form.getQueryParameter("return_url_success") + "?payment_id=" + payment);
        assertTrue(web.isFinishing());
    }

    @Test
    public void closeGoesBackToTheAmountScreenWithTheAmountAndStopsTheTimer() throws Exception {
        ActivityController<CreditCardCheckActivity> screen = Robolectric.buildActivity(CreditCardCheckActivity.class, quote("300")).setup();
        CreditCardCheckActivity check = screen.get();
        tap(check.findViewById(R.id.btnClose));
        assertTrue(check.isFinishing());
        // The activity is taken through pause, stop and destroy after the close. Idling the main
        // looper after the wait runs anything a late tick would have posted.
        screen.pause().stop().destroy();
        // past the ten seconds, nothing ticks for the closed screen any more
        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Confirm", check.btnNext.getText().toString());
        // The close starts the amount screen with the entered amount, which refills its first
        // field with 300.
        CreditCardActivity buy = Robolectric.buildActivity(CreditCardActivity.class, started(CreditCardActivity.class)).setup().get();
        assertEquals("300", buy.etFirstCoin.getText().toString());
    }
}
