/*
 * A Robolectric test covers the "my CoolBee" history list and the receipt page a row opens. A
 * payment of 25 BEE is made and left unpaid; then the list is expected to show two rows, the Honey
 * Cafe spend of -45 and a deposit of 600. Opening a spend row loads its receipt URL from
 * StubServer in a WebViewFragment. After the payment is marked paid and the user goes back, the
 * list has three rows, and the test checks that the amount colours follow each row's kind.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.PaymentDetailsActivity;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CoolBeeDetailFragmentTest extends CoolBeeTestSupport {

    @Test
    public void myCoolBeeListsTheHistoryAndAPaymentRowOpensItsDetails() {
        signInAlice();
        openCoolBee();
        PaymentDetailsActivity payment = scanToPayment(honeyCafeQr("25"));
        payment.findViewById(R.id.btnPay).performClick();
        // The payment status becomes visible once the pay request answers, which here means it is
        // unpaid. It is not yet in the history.
        waitUntil(() -> payment.findViewById(R.id.tvPayStatus).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.cardview_mycoolbee).performClick();
        // The list is loaded asynchronously, so the wait checks both that the view exists and that
        // it holds exactly two rows.
        waitUntil(() -> main.findViewById(R.id.recycleView) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.recycleView)).getChildCount() == 2);
        RecyclerView list = main.findViewById(R.id.recycleView);
        assertEquals("Honey Cafe", text(list.getChildAt(0), R.id.wallet_address));
        assertEquals("-45", text(list.getChildAt(0), R.id.amount_transaction));
        assertEquals(main.getString(R.string.txt_depost_exchange), text(list.getChildAt(1), R.id.wallet_address));
        assertEquals("600", text(list.getChildAt(1), R.id.amount_transaction));

        list.getChildAt(0).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof WebViewFragment);
        WebView page = main.findViewById(R.id.webView);
        // The first row's receipt is opened with its payment id, on the stub's host.
        assertEquals(StubServer.HOST + "/secux/receipt?id=pay-000000000001", shadowOf(page).getLastLoadedUrl());

        // Paid meanwhile: back on the list, the spend that moves into the deposit's row does not
        // take the deposit's colour.
        StubServer.markSecuxPaid("alice@example.com");
        main.onBackPressed();
        waitUntil(() -> main.findViewById(R.id.recycleView) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.recycleView)).getChildCount() == 3);
        RecyclerView back = main.findViewById(R.id.recycleView);
        // The payment marked paid now leads the list at -25, so the -45 spend moves down into the
        // second position, where the deposit used to be.
        assertEquals("-25", text(back.getChildAt(0), R.id.amount_transaction));
        assertEquals("-45", text(back.getChildAt(1), R.id.amount_transaction));
        // Both spends keep one colour, while only the deposit in the last row uses
        // colorPaymentSuccess.
        assertEquals(color(back.getChildAt(0)), color(back.getChildAt(1)));
        assertEquals(main.getColor(R.color.colorPaymentSuccess), color(back.getChildAt(2)));
    }

    /**
     * Reads the text colour of a row's amount.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.amount_transaction)).getCurrentTextColor();
    }
}
