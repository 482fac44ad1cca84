/*
 * Tests a coin's detail page in the wallet tab against the stub server's balances. openCoin sets
 * the wallet network in PrefManager, opens MainBottomActivity on the wallet tab and taps a grid
 * cell. It then waits for the detail fragment's balance and history to load. The page has send,
 * history and receive parts. A send goes through field checks, a confirmation dialog and
 * authorisation in confirmAndAuthorize. That dialog's result text is returned, and
 * StubServer.balance reports the resulting wei amounts directly. Other tests cover replies that
 * arrive late, an expired token, a token-only wallet, QR scanning, history rows and the receive
 * page.
 */
package com.vellanor.bitsense.activities.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.WebViewFragment;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletDetailFragmentTest extends WalletTestSupport {

    /** Opens the page of the coin at that place of the chosen network's grid, its history loaded. */
    private MyWalletDetailFragment openCoin(String network, int position) {
        tapCoin(network, position);
        // The page counts as loaded once the balance text is filled and the history shows rows or
        // the empty-history layout.
        return shown("Wallet", MyWalletDetailFragment.class, MyWalletDetailFragmentTest::historyLoaded);
    }

    private void tapCoin(String network, int position) {
        // The network must be stored before MainBottomActivity starts, because the wallet grid
        // lists the coins of the stored network.
        new PrefManager(app).setWalletNetwork(network);
        startMain(R.id.nav_wallet);
        // The grid is clicked only after it has cells, since positions index the coins the server
        // returned.
        shown("Wallet", MyWalletFragment.class, f -> f.gridView.getCount() > 0).gridView.performItemClick(null, position, position);
    }

    private static boolean historyLoaded(MyWalletDetailFragment f) {
        // Either branch counts, so a coin with no history loads as soon as its empty layout shows.
        return f.tvUserCanTransactionAmount.getText().length() > 0
                && (f.mRecycleView.getAdapter().getItemCount() > 0 || f.layout_no_history.getVisibility() == View.VISIBLE);
    }

    /** Fills the send page, confirms, and answers the password dialog; returns the result dialog's text. */
    private String send(MyWalletDetailFragment f, String to, String amount, String password) {
        f.rbSend.performClick();
        f.etWalletAddress.setText(to);
        f.etInputAmount.setText(amount);
        f.btnSend.performClick();
        // The fields are set straight on the views; send returns only after the result dialog
        // appears, leaving it open for the caller.
        return confirmAndAuthorize(to, amount, password);
    }

    @Test
    public void sendingToAnotherAccountMovesBothBalancesAndTheirHistoriesAndRefreshes() {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        eth.rbSend.performClick();
        // 30 gwei times the gas limit of 21000, paid in ETH
        assertEquals("0.00063", eth.tvFeeAmount.getText().toString());
        eth.etInputAmount.setText("0.1");
        // The total is amount plus fee in ETH: 0.1 + 0.00063 = 0.10063.
        assertEquals("0.10063 ETH", eth.tvTotalAmount.getText().toString());

        String result = send(eth, BOB_ETH, "0.1", "alice1234");
        // A send to an address inside the wallet system reports address, amount and fee in its
        // success text.
        assertEquals(app.getString(R.string.msg_send_success) + ": Address : " + BOB_ETH + "\nAmount : 0.1 ETH\nFee : 0.00063", result);
        // The sender starts at 2 ETH in wei and loses amount and fee: 2e18 − 1e17 − 6.3e14 wei,
        // which is 1.89937 ETH.
        assertEquals(2000000000000000000L - 100000000000000000L - 630000000000000L, StubServer.balance("alice", "ETH"));
        // The recipient gains only the amount, without the fee: 0.2 ETH after the send.
        assertEquals(200000000000000000L, StubServer.balance("bob", "ETH"));

        latestDialog().findViewById(R.id.btn_submit).performClick();
        // Closing the result dialog triggers a reload; the test waits until the balance shows
        // 1.89937 and the history has gained the new row.
        waitUntil(() -> eth.tvUserCanTransactionAmount.getText().toString().equals("1.89937") && eth.mRecycleView.getAdapter().getItemCount() == 2);
        assertEquals("", eth.etWalletAddress.getText().toString());
        assertTrue(historyRow(eth.mRecycleView, 0).startsWith("-0.1 ETH | " + BOB_ETH));
    }

    @Test
    public void aSendOutsideTheWalletStaysProcessingInTheHistory() {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        String processing = app.getString(R.string.txt_status_process);
        // A send to an address outside the wallet system has no known outcome yet, so it reports
        // the processing status instead of the details.
        assertEquals(app.getString(R.string.msg_send_success) + ": " + processing, send(eth, "0x1234567890123456789012345678901234567890", "0.1", null));
        latestDialog().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> eth.mRecycleView.getAdapter().getItemCount() == 2);
        assertTrue(historyRow(eth.mRecycleView, 0).startsWith("-0.1 ETH | " + processing + " | "));
    }

    @Test
    public void sendChecksShowTheirMessages() {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        eth.rbSend.performClick();
        eth.btnSend.performClick();
        // With no address typed, the address check fires first and no request is sent.
        assertEquals(app.getString(R.string.txt_address_error), alertText());
        eth.etWalletAddress.setText(BOB_ETH);
        eth.btnSend.performClick();
        assertEquals(app.getString(R.string.txt_amount_error), alertText());
        eth.etInputAmount.setText(".");
        eth.btnSend.performClick();
        // "." parses to no amount and is refused like an empty field.
        assertEquals(app.getString(R.string.txt_amount_error), alertText());

        assertEquals(app.getString(R.string.alert_verify_bitsense_password_error), send(eth, BOB_ETH, "0.1", "wrong-password"));
        // 5 ETH is more than the 2 ETH held.
        assertEquals(app.getString(R.string.msg_send_error) + ": " + app.getString(R.string.balance_not_enough), send(eth, BOB_ETH, "5", null));
        // the whole balance leaves nothing for the fee, paid in the same coin
        assertEquals(app.getString(R.string.msg_send_error) + ": " + app.getString(R.string.fee_not_enough), send(eth, BOB_ETH, "2", null));
        // A short address gets past the local checks but is refused by the server.
        assertEquals(app.getString(R.string.msg_send_error) + ": " + app.getString(R.string.address_error), send(eth, "0x12", "0.1", null));
        // None of the refused sends moved any funds; the balance is still 2 ETH in wei.
        assertEquals(2000000000000000000L, StubServer.balance("alice", "ETH"));
    }

    @Test
    public void aSendReplyThatComesBackAfterThePageHasGoneIsDropped() {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        eth.rbSend.performClick();
        eth.etWalletAddress.setText(BOB_ETH);
        eth.etInputAmount.setText("0.1");
        eth.btnSend.performClick();
        // The confirmation dialog is the one holding btn_cancel; submitting it raises the
        // biometric prompt the test then waits for.
        waitUntil(() -> latestDialog().findViewById(R.id.btn_cancel) != null);
        latestDialog().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // The stand-in answers one request at a time under its own lock: held, the transfer
        // waits there until the page has gone.
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            // Approving the prompt inside the synchronized block sends the transfer, but its reply
            // cannot come back until the block is left.
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            shadowOf(Looper.getMainLooper()).idle();
            eth.getView().findViewById(R.id.btn_close).performClick();
            // The wallet grid is shown again before the lock is released, so the reply arrives for
            // a page that has gone.
            shown("Wallet", MyWalletFragment.class, f -> true);
        }
        settle();
        // The transfer still took effect on the server, 0.1 ETH to 0.2 ETH for the recipient, even
        // though the late reply was dropped.
        assertEquals(200000000000000000L, StubServer.balance("bob", "ETH"));
    }

    @Test
    public void anExpiredTokenStopsThePull() throws Exception {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        // The server rejects this token, so the pull-to-refresh ends without replacing the balance
        // already shown.
        new PrefManager(app).setUserToken("expired");
        pull(eth.swipeRefreshLayout);
        waitUntil(() -> !eth.swipeRefreshLayout.isRefreshing());
        assertEquals("2", eth.tvUserCanTransactionAmount.getText().toString());
    }

    @Test
    public void aTokenOfANetworkWhoseCoinIsNotHeldOpensWithItsFee() {
        // Without an ETH wallet, position 0 of the Ethereum grid is the Tether token.
        StubServer.dropWallet("alice", "ETH");
        MyWalletDetailFragment usdt = openCoin("Ethereum", 0);
        assertEquals("Tether", usdt.tvCoin.getText().toString());
        usdt.rbSend.performClick();
        // The token's fee is shown even though the account holds none of the network's own coin.
        assertEquals("0.0018", usdt.tvFeeAmount.getText().toString());
        usdt.etWalletAddress.setText(BOB_ETH);
        usdt.etInputAmount.setText("1");
        usdt.btnSend.performClick();
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btn_cancel) != null);
        // The confirmation dialog's info text repeats the fee.
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.txt_info).contains("0.0018"));
    }

    @Test
    public void aScannedAddressFillsTheSendPage() {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        eth.rbSend.performClick();
        forgetStarted();
        eth.btnQRScan.performClick();
        Intent scan = started(ScanQRActivity.class);
        // The action string tells ScanQRActivity where the scanned text is meant to go.
        assertEquals("action_wallet_address", scan.getAction());

        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scan).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result(BOB_ETH, null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        // The scanner's result intent is passed to the host activity by hand; the fragment then
        // fills the address field from it.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(BOB_ETH, eth.etWalletAddress.getText().toString());
    }

    @Test
    public void historyRowsShowSignPartyAndDateAndARowWithATransactionOpensItsPage() {
        MyWalletDetailFragment usdt = openCoin("Ethereum", 1);
        // Position 1 of the Ethereum grid has no history, so the empty-history layout is VISIBLE.
        assertEquals(View.VISIBLE, usdt.layout_no_history.getVisibility());

        // HGOLD with phases opens its phase screen, whose send button leads to the coin page
        tapCoin("Ethereum", 2);
        // An HGOLD cell opens HGoldMainV2Fragment first, and its send button leads on to the
        // regular coin page.
        shown("Wallet", HGoldMainV2Fragment.class, f -> true).getView().findViewById(R.id.btn_send).performClick();
        MyWalletDetailFragment hgold = shown("Wallet", MyWalletDetailFragment.class, MyWalletDetailFragmentTest::historyLoaded);
        // Rows read sign and amount with coin, then the other party, then the date and time; an
        // incoming transfer shows a plus sign.
        assertEquals("+200 HGOLD | 0xad00000000000000000000000000000000000000 | 03/01 08:00", historyRow(hgold.mRecycleView, 0));
        // This row has no sign, and its party column holds an HG- reference rather than an
        // address.
        assertEquals("10 HGOLD | HG-0000123 | 04/05 11:00", historyRow(hgold.mRecycleView, 1));

        MyWalletDetailFragment btc = openCoin("Bitcoin", 0);
        // the fee line names its coin; the header keeps the coin's name
        assertEquals("Bitcoin 0.00005 BTC", btc.tvCoin.getText() + " " + btc.tvFeeAmount.getText() + " " + btc.tvFeeCoin.getText());
        // Outgoing rows show a minus sign before the amount.
        assertEquals("-0.1 BTC | 1ATbQgdM9mwZgikp4WzxrxktcSSSS7XhS4 | 04/03 14:05", historyRow(btc.mRecycleView, 0));
        touch(btc.mRecycleView, row(btc.mRecycleView, 0));
        WebViewFragment page = shown("Wallet", WebViewFragment.class, f -> true);
        WebView web = page.getView().findViewById(R.id.webView);
        // A row carrying a transaction hash opens a WebViewFragment on the stub host's explorer
        // page for that hash.
        assertEquals(StubServer.HOST + "/explorer/tx?hash=3f1c9a0e5b7d2c4a6e8f0b1d3c5a7e9f1b3d5c7a9e0f2b4d6c8a0e2f4b6d8c0a",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void receivePageShowsTheAddressAndItsQrCodeCopiesAndShares() throws Exception {
        MyWalletDetailFragment eth = openCoin("Ethereum", 0);
        eth.rbReceive.performClick();
        // rbReceive selects page 2 of the pager: send, history, then receive.
        assertEquals(2, eth.viewPager.getCurrentItem());
        assertEquals("0xa11ce00000000000000000000000000000000001", eth.tvAddressReceive.getText().toString());
        // qrText decodes the QR image shown, which must encode exactly the receive address.
        assertEquals("0xa11ce00000000000000000000000000000000001", qrText(eth.imgQrcode));

        eth.btn_copy.performClick();
        assertEquals("0xa11ce00000000000000000000000000000000001", clipboard());
        forgetStarted();
        eth.btn_share.performClick();
        // Sharing goes through a chooser, so the shared intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared intent carries a stream attachment; only its presence is checked.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
