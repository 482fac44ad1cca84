package com.vellanor.bitsense.activities.coolbee;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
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
        main.findViewById(R.id.cardview_mycoolbee).performClick();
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
        assertEquals(StubServer.HOST + "/secux/receipt?id=pay-000000000001", shadowOf(page).getLastLoadedUrl());
    }
}
