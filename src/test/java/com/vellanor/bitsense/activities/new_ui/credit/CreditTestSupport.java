/*
 * Shared steps for the card-purchase tests, built on AppTestSupport. They sign in and open the
 * amount screen with its rate loaded, submit an amount, and turn the started intent into a quote
 * for the check screen. pay() goes on to make a payment and reads its id from the form handed to
 * the web screen. Each helper waits on visible state or on isFinishing, so the intent that
 * started() returns afterwards is already there.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the card-purchase tests share: the buy screen with its rate loaded, a quote, dialogs. */
abstract class CreditTestSupport extends AppTestSupport {

    /** The buy screen of a signed-in user who agreed to the disclaimer, once the rate is in. */
    CreditCardActivity openBuy(Intent intent) {
        // Agreeing to the disclaimer first keeps its dialog from opening over the screen.
        signInAlice().user_agree_simplex_disclaimer();
        CreditCardActivity buy = Robolectric.buildActivity(CreditCardActivity.class, intent).setup().get();
        // The limit label becomes visible only once the rate and limits have arrived.
        waitUntil(() -> buy.tvOnceMinInfo.getVisibility() == View.VISIBLE);
        return buy;
    }

    /** Types the fiat amount, ticks the terms and taps Next. */
    static void next(CreditCardActivity buy, String amount) {
        buy.etFirstCoin.setText(amount);
        // The box is ticked only when unticked, because performClick toggles it, so calling next
        // repeatedly keeps it ticked.
        if (!buy.checkBox.isChecked()) buy.checkBox.performClick();
        tap(buy.btnNext);
    }

    /** The check screen's intent, as the buy screen starts it for a USD amount to BTC. */
    Intent quote(String amount) {
        CreditCardActivity buy = openBuy(null);
        next(buy, amount);
        // The amount screen finishes only after starting the check screen, so that intent is ready
        // to read.
        waitUntil(buy::isFinishing);
        return started(CreditCardCheckActivity.class);
    }

    /** A pending card payment made through the check screen's confirm; its id. */
    String pay(String amount) {
        CreditCardCheckActivity check = Robolectric.buildActivity(CreditCardCheckActivity.class, quote(amount)).setup().get();
        tap(check.btnNext);
        waitUntil(check::isFinishing);
        // The web screen gets the form to post as the urlParameter extra, and parsing it as a
        // query yields the payment id.
        String form = started(WebViewActivity.class).getStringExtra("urlParameter");
        return Uri.parse("form:///?" + form).getQueryParameter("payment_id");
    }

    /** Taps the row showing the text in a list, as a finger does. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            // Rows without a name view are skipped; if no row matches, the test fails naming the
            // missing text.
            if (name != null && text.contentEquals(name.getText())) {
                touch(list, row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits for the next dialog, checks its title and message, then presses OK. */
    void assertDialogThenOk(String title, String message) {
        AlertDialog dialog = waitForDialog();
        // String.valueOf turns a null title into the text null, so an expected empty title passes
        // only when the dialog's title is set empty.
        assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals(message, alertMessage());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
