/*
 * Robolectric tests cover the SecuX payment screen that a scanned Honey Cafe code opens. The
 * screen shows the store name, the amount and the account used to pay, with its BEE balance of
 * 1000. Paying leaves the payment unpaid until StubServer.markSecuxPaid settles it; then a second
 * tap on pay reports it paid and 25 BEE has been deducted. The other tests check an amount above
 * the balance and a progress dialog whose screen has gone.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.CoolBeeTestSupport;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PaymentDetailsActivityTest extends CoolBeeTestSupport {

    @Test
    public void aStorePaymentStaysUnpaidUntilBillingMarksItPaid() {
        signInAlice();
        openCoolBee();
        PaymentDetailsActivity screen = scanToPayment(honeyCafeQr("25"));
        assertEquals("Honey Cafe", text(screen, R.id.tvStoreName));
        assertEquals("25", text(screen, R.id.etAmount));
        assertTrue(screen.<Spinner>findViewById(R.id.spAccount).getSelectedItem().toString().startsWith("BEE (DCT)  1000"));

        screen.findViewById(R.id.btnPay).performClick();
        waitUntil(() -> screen.findViewById(R.id.tvPayStatus).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.payment_unpaid), text(screen, R.id.tvPayStatus));
        // While unpaid, the SecuX BEE balance has not moved from 1000.
        assertEquals(1000, StubServer.secuxBalance("alice@example.com", "BEE"));

        assertTrue(StubServer.markSecuxPaid("alice@example.com") != null);
        screen.findViewById(R.id.btnPay).performClick();
        // The second tap on pay queries again and now finds the payment paid, leaving 1000 - 25 =
        // 975 BEE.
        waitUntil(() -> text(screen, R.id.tvPayStatus).equals(screen.getString(R.string.payment_paid)));
        assertEquals(975, StubServer.secuxBalance("alice@example.com", "BEE"));
    }

    @Test
    public void aPaymentAboveTheBalanceIsRefused() {
        signInAlice();
        openCoolBee();
        // 1500 BEE is more than the 1000 held, so the server refuses it with a payment-failed
        // alert, and the status line stays GONE.
        PaymentDetailsActivity screen = scanToPayment(honeyCafeQr("1500"));
        screen.findViewById(R.id.btnPay).performClick();
        waitUntil(() -> screen.getString(R.string.payment_failed).equals(alertTitle()));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Insufficient balance", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tvPayStatus).getVisibility());
    }

    /** The screen a dialog shows on. */
    private static Activity screenOf(Dialog dialog) {
        // A dialog's context may be wrapped, so base contexts are unwrapped until the Activity is
        // reached.
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    @Test
    public void aProgressCancelledWithBackIsNotShownAgainOnceItsScreenHasGone() {
        signInAlice();
        openCoolBee();
        PaymentDetailsActivity first = scanToPayment(honeyCafeQr("25"));
        first.findViewById(R.id.btnPay).performClick();
        // Back cancels the progress dialog, but the pay request still answers and shows its
        // status.
        ShadowDialog.getLatestDialog().onBackPressed();
        waitUntil(() -> first.findViewById(R.id.tvPayStatus).getVisibility() == View.VISIBLE);
        first.finish();

        // The next scan's progress shows on the tab, not on the payment screen that has gone.
        scan(honeyCafeQr("30"));
        // The next scan's progress dialog belongs to the main screen, which shows that the dialog
        // the finished payment screen left behind was not reused.
        assertSame(main, screenOf(ShadowDialog.getLatestDialog()));
        started(PaymentDetailsActivity.class);
    }
}
