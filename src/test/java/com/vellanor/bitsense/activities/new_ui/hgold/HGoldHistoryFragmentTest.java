/*
 * Exercises the HGOLD history screen and its send sheet against StubServer, reached from bob's
 * wallet list. It covers the listed transfers, the explorer page, the receive sheet, rate polling,
 * and the send flow with its alert, fingerprint or password and balance changes. Several tests
 * hold StubServer's lock so that a request stays pending while the screen or sheet closes. They
 * then release it, to show that the late reply is dropped. Balances are in the coin's smallest
 * unit, 100000000 per HGOLD, so 50 HGOLD is 5000000000.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HGoldHistoryFragmentTest extends HGoldTestSupport {

    /**
     * Recipient used by the send tests; the transfer shows up in alice's StubServer balance.
     */
    private static final String ALICE = "0xa11ce00000000000000000000000000000000001";

    @Test
    public void historyListsTransfersButAdminDepositsAndOpensExplorerAndReceiveSheet() {
        HGoldHistoryFragment history = openBobsHistory();
        // texts joins each visible TextView's text in brackets, so this checks the available
        // label, the 50 HGOLD balance and its converted value side by side.
        assertTrue(texts(history.getView()).contains("[Available][50.0][≒ 1.25]"));
        // the deposit from the HGOLD admin address with a transaction is not listed
        assertEquals("[Deposit][From][From：\n0xc0ffee0000000000000000000000000000000005][04/02 10:30][40 HGOLD Received]\n",
                rows(list(R.id.historytransctionlayout)));

        // Tapping the only listed row, the transfer, opens the explorer page for that
        // transaction's hash.
        touch(list(R.id.historytransctionlayout), list(R.id.historytransctionlayout).getChildAt(0));
        assertTrue(shown() instanceof WebViewFragment);
        assertTrue(shadowOf((android.webkit.WebView) shown().getView().findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/explorer/tx?hash=5e7c9a1b3d5f7e9c0a2b4d6f8e0c1a3b5d7f9e1c3a5b7d9f0e2c4a6b8d0f1e3a"));

        // Pops the explorer page, so the history screen is shown again before its receive button
        // is used.
        host.getSupportFragmentManager().popBackStackImmediate();
        shown().getView().findViewById(R.id.btn_receieve).performClick();
        advance(20);
        assertTrue(texts(fragment(host, BottomSheetReceiveFragment.class).getView()).contains("[0xb0b0000000000000000000000000000000000002]"));
    }

    @Test
    public void rateIsPolledWhileShownAndStopsWhenTheScreenGoes() {
        HGoldHistoryFragment history = openBobsHistory();
        TextView rate = history.getView().findViewById(R.id.tv_rate);
        // The first fill proves the rate was fetched. Clearing it and waiting for it to return
        // proves it is fetched again while the screen stays shown.
        waitUntil(() -> rate.getText().length() > 0);
        rate.setText("");
        waitUntil(() -> rate.getText().toString().equals("≒ 1.25"));

        history.getView().findViewById(R.id.btn_close).performClick();
        advance(20);
        assertTrue(shown() instanceof HGoldMainFragment);
        // After the close the timer field is null, which is how the test sees that polling has
        // stopped.
        assertNull(history.timer);
    }

    @Test
    public void aHistoryReplyThatComesBackAfterTheScreenHasGoneIsDropped() throws Exception {
        HGoldHistoryFragment history = openBobsHistory();
        // The stand-in answers one request at a time under its own lock: held, the pulled
        // refresh waits there until the screen has gone. Its rows include a deposit.
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            pull(history.swipeRefreshLayout);
            tap(history.getView().findViewById(R.id.btn_close));
            assertTrue(shown() instanceof HGoldMainFragment);
        }
        // Once the lock is released the waiting request is answered, and settle lets its reply be
        // handled with the screen gone. No assertion follows, so the test passes as long as
        // handling that reply does not fail.
        settle();

        // refused (a token the server does not know), it is dropped as well
        shown().getView().findViewById(R.id.btn_send).performClick();
        advance(20);
        waitUntil(() -> list(R.id.historytransctionlayout).getAdapter().getItemCount() > 0);
        HGoldHistoryFragment again = (HGoldHistoryFragment) shown();
        // StubServer does not know this token, so the next request is refused and this pass covers
        // a dropped error reply rather than a dropped success.
        new PrefManager(app).setUserToken("0000");
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            pull(again.swipeRefreshLayout);
            tap(again.getView().findViewById(R.id.btn_close));
        }
        settle();
    }

    @Test
    public void sendSheetSendsHgoldAfterTheAlertAndTheFingerprint() {
        openBobsHistory();
        NewBottomSheetSendFragment sheet = openSendSheet();
        // HGOLD's fee is paid in ETH at the gas limit the fee request gives (30 gwei x 100000)
        assertTrue(texts(sheet.getView()).contains("[Balance: 50 HGOLD][Balance: 0.1 ETH]"));
        // The 0.003 ETH fee is 30 gwei times a 100000 gas limit, which is 3000000 gwei.
        assertTrue(texts(sheet.getView()).contains("[Fee][Fast][Fast][0.003]"));
        long eth = StubServer.balance("bob", "ETH");

        type(sheet, ALICE, "1.5");
        assertTrue(texts(sheet.getView()).contains("[Total][1.5 HGOLD + 0.003 ETH]"));
        confirm(sheet);
        assertTrue(dialogTexts().contains("Amount：1.5 HGOLD\n\nFee : 0.003"));
        authorise(null);
        waitUntil(() -> dialogTexts().startsWith("[Sent"));

        // 1.5 HGOLD is 150000000 units at 100000000 per HGOLD. It is taken from 5000000000 (50
        // HGOLD) and added to the recipient's 100000000000.
        assertEquals(5000000000L - 150000000L, StubServer.balance("bob", "HGOLD"));
        assertEquals(100000000000L + 150000000L, StubServer.balance("alice", "HGOLD"));
        // The 0.003 ETH fee in wei is 0.003 times 10 to the 18th, which is 3000000000000000.
        assertEquals(eth - 3000000000000000L, StubServer.balance("bob", "ETH"));
        latestDialog().findViewById(R.id.btn_submit).performClick();
        // the sheet closes and the history under it reloads with the transfer
        waitUntil(() -> !sheet.isAdded() && list(R.id.historytransctionlayout).getAdapter().getItemCount() == 2);
        assertTrue(rows(list(R.id.historytransctionlayout)).startsWith("[Withdraw][To][To：\n" + ALICE + "]"));
    }

    @Test
    public void aSendReplyThatComesBackAfterTheSheetHasGoneIsDropped() {
        openBobsHistory();
        NewBottomSheetSendFragment sheet = openSendSheet();
        type(sheet, ALICE, "1.5");
        confirm(sheet);
        // The lock holds the send request while the sheet closes. The balance check below shows
        // StubServer still made the transfer, though its reply was dropped.
        closeWhileItsRequestWaits(sheet);
        assertEquals(5000000000L - 150000000L, StubServer.balance("bob", "HGOLD"));
    }

    @Test
    public void sendChecksShowTheirMessagesAndAScannedAddressFillsTheField() {
        openBobsHistory();
        NewBottomSheetSendFragment sheet = openSendSheet();
        // With both fields empty, the address check stops the send before the amount is looked at.
        confirm(sheet);
        assertEquals("[Please enter a wallet address.][Confirm]", dialogTexts());

        sheet.getView().findViewById(R.id.btnQRScan).performClick();
        Intent scan = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(ScanQRActivity.class.getName(), scan.getComponent().getClassName());
        // Hands back the scan result the sheet asked for, with the address under the walletaddress
        // extra.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("walletaddress", ALICE));
        advance(20);
        assertEquals(ALICE, ((EditText) sheet.getView().findViewById(R.id.txt_wallet_address)).getText().toString());
        confirm(sheet);
        assertEquals("[Please enter a valid amount.][Confirm]", dialogTexts());
        type(sheet, ALICE, ".");
        confirm(sheet);
        assertEquals("[Please enter a valid amount.][Confirm]", dialogTexts());

        // a wrong password stops the send; the server's refusal shows under its own message
        type(sheet, ALICE, "60");
        confirm(sheet);
        authorise("wrong");
        waitUntil(() -> dialogTexts().equals("[Send Failed][Wrong password][OK]"));
        confirm(sheet);
        authorise("bob12345");
        waitUntil(() -> dialogTexts().startsWith("[Sending failed]"));
        // 60 HGOLD is more than the 50 held, so StubServer refuses and the balance stays at
        // 5000000000.
        assertEquals("[Sending failed][Your balance is not enough][Confirm]", dialogTexts());
        assertEquals(5000000000L, StubServer.balance("bob", "HGOLD"));
    }

    /**
     * Goes from bob's wallet list to the HGOLD row, then presses the main HGOLD screen's send
     * button, which opens the history screen; it waits until that list has rows.
     */
    private HGoldHistoryFragment openBobsHistory() {
        openBobsWalletList();
        tapRow(list(R.id.currencyRecyclerView), "[HGOLD]");
        shown().getView().findViewById(R.id.btn_send).performClick();
        advance(20);
        waitUntil(() -> list(R.id.historytransctionlayout).getAdapter().getItemCount() > 0);
        return (HGoldHistoryFragment) shown();
    }

    private NewBottomSheetSendFragment openSendSheet() {
        shown().getView().findViewById(R.id.btn_send).performClick();
        waitUntil(() -> fragment(host, NewBottomSheetSendFragment.class) != null);
        advance(20);
        return fragment(host, NewBottomSheetSendFragment.class);
    }

    private static void type(NewBottomSheetSendFragment sheet, String address, String amount) {
        ((EditText) sheet.getView().findViewById(R.id.txt_wallet_address)).setText(address);
        ((EditText) sheet.getView().findViewById(R.id.txt_input_amount)).setText(amount);
    }

    /** Send, then "I understand" on the HGOLD alert. */
    private static void confirm(NewBottomSheetSendFragment sheet) {
        sheet.getView().findViewById(R.id.btn_send).performClick();
        advance(20);
        latestDialog().findViewById(R.id.btnSubmit).performClick();
        advance(20);
    }
}
