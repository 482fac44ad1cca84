/*
 * Checks the card-payment history screen and the info pop-up that each of the three card screens
 * offers. Payments are created through pay() and marked paid in StubServer before the history
 * opens. openHistory waits for the swipe refresh to stop so the rows exist before they are read.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CreditCardHistoryActivityTest extends CreditTestSupport {

    @Test
    public void historyButtonShowsThePaymentsWithTheirStatePendingUntilPaidAndARowOpensItsDetails() {
        // The newest payment comes first: the pending 60 USD payment is row 0 and the paid 100 USD
        // payment is row 1, followed by two rows StubServer already held.
        String paid = pay("100");
        String pending = pay("60");
        StubServer.markPaid(paid);
        CreditCardActivity buy = openBuy(null);
        // Earlier starts are dropped so started() returns the intent sent by the history button.
        forgetStarted();
        tap(buy.findViewById(R.id.btnHistory));
        CreditCardHistoryActivity history = openHistory(started(CreditCardHistoryActivity.class));
        assertEquals(View.GONE, history.layout_no_history.getVisibility());
        assertEquals(4, history.mRecycleView.getChildCount());
        String[] states = {"Pending", "Approved", "Declined", "Approved"};
        for (int i = 0; i < states.length; i++) assertEquals(states[i], text(history.mRecycleView.getChildAt(i), R.id.tvStatus));
        View row = history.mRecycleView.getChildAt(1);
        // Row 1 is the paid 100 USD payment; the fiat total is shown with two decimals.
        assertEquals("0.00160865 BTC", text(row, R.id.tvReceiveAmount));
        assertEquals("$100.00 USD", text(row, R.id.tvRequestTotalAmount));

        tap(history.mRecycleView.getChildAt(0));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pending, ((TextView) details.findViewById(R.id.tvPaymentID)).getText().toString());
        assertEquals("Pending", ((TextView) details.findViewById(R.id.tvStatus)).getText().toString());
        tap(details.findViewById(R.id.btnEmail));
        // The email button starts a chooser, and the send intent is carried inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        tap(details.findViewById(R.id.btnClose));
        assertFalse(details.isShowing());
    }

    @Test
    public void aUserWithoutCardPaymentsSeesTheEmptyState() {
        signIn("bob", "b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0", "bob@example.com");
        // A user with no card payments gets an empty list, and the no-history layout becomes
        // visible.
        CreditCardHistoryActivity history = openHistory(null);
        assertEquals(View.VISIBLE, history.layout_no_history.getVisibility());
        assertEquals(0, history.mRecycleView.getChildCount());
    }

    @Test
    public void infoButtonShowsTheCardPaymentPopUpOnEachScreen() {
        assertInfoPopUp(openBuy(null));
        assertInfoPopUp(Robolectric.buildActivity(CreditCardCheckActivity.class, quote("300")).setup().get());
        assertInfoPopUp(openHistory(null));
    }

    /** The history screen, once its list has loaded. */
    private static CreditCardHistoryActivity openHistory(Intent intent) {
        CreditCardHistoryActivity history = Robolectric.buildActivity(CreditCardHistoryActivity.class, intent).setup().get();
        // The rows are laid out only after the refresh indicator stops.
        waitUntil(() -> !history.swipeRefreshLayout.isRefreshing());
        return history;
    }

    private static void assertInfoPopUp(Activity screen) {
        // withText finds the control labelled Info, and every screen's pop-up must carry the same
        // title.
        tap(withText(screen, "Info"));
        assertEquals("Buying with a card", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
