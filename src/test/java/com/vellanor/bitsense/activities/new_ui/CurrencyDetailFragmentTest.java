/*
 * Tests CurrencyDetailFragment, the page for one coin reached by tapping a row of MainFragment's
 * wallet list. openCoin() opens main on the home item, asks the activity to refresh, waits for the
 * list, clicks a row and waits until the page shows a balance. Row 1 is BTC, row 2 ETH and row 8
 * SOX. The tests cover the balance, history, receive and send, a history reply arriving after the
 * page has gone, an expired token during a pull, the explorer link and the SOX send game with its
 * code dialog.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.hgold.NewBottomSheetSendFragment;
import com.vellanor.bitsense.activities.wallet.WalletTestSupport;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CurrencyDetailFragmentTest extends WalletTestSupport {

    /** Taps a row of the older wallet list and waits for the coin's page with its balance. */
    private CurrencyDetailFragment openCoin(int position) {
        startMain(R.id.nav_home);
        activity.refresh();
        // More than one row is required because row 0 is the card row, so a count of one means the
        // balances have not arrived.
        RecyclerView list = shown("Wallet", MainFragment.class, f -> f.mRecycleView.getAdapter().getItemCount() > 1).mRecycleView;
        row(list, position).performClick();
        // A non-empty amount marks the end of the page's load.
        return shown("Wallet", CurrencyDetailFragment.class, f -> f.mTxtCryptoAmount.getText().length() > 0);
    }

    @Test
    public void aCoinsPageShowsItsBalanceAndHistoryAndOpensReceiveAndSend() {
        CurrencyDetailFragment eth = openCoin(2);
        assertEquals("Ethereum", eth.currency_name.getText().toString());
        assertEquals("2", eth.mTxtCryptoAmount.getText().toString());
        assertEquals("6,000.00 USD", eth.mTxtMoneyAmount.getText().toString());
        // A history row reads amount and symbol, direction, the counterpart on its own line and
        // the date, joined by " | ".
        assertEquals("0.5 ETH " + app.getString(R.string.log_receive) + " | From：\n0xb0b0000000000000000000000000000000000002 | 04/01 09:30", historyRow(eth.mRecycleView, 0));

        eth.btn_receieve.performClick();
        assertEquals("0xa11ce00000000000000000000000000000000001", text(fragment(activity, BottomSheetReceiveFragment.class).getView(), R.id.txt_wallet_address));
        fragment(activity, BottomSheetReceiveFragment.class).dismiss();
        advance(10);
        eth.btn_send.performClick();
        // The send sheet is not there at once after the click, hence the wait.
        waitUntil(() -> fragment(activity, NewBottomSheetSendFragment.class) != null);
        assertEquals("ETH", fragment(activity, NewBottomSheetSendFragment.class).getArguments().getString("coin_type"));
    }

    @Test
    public void aHistoryReplyThatComesBackAfterThePageHasGoneIsDropped() {
        // the history first answered, then refused (an expired token)
        for (String token : new String[] {ALICE_TOKEN, "expired"}) {
            CurrencyDetailFragment eth = openCoin(2);
            settle();
            // The stand-in answers one request at a time under its own lock: held, the history
            // request waits there until the page has gone.
            synchronized (System.getProperties().get(StubServer.class.getName())) {
                // The token is swapped only for the history request and restored at once, so the
                // navigation that follows runs under the normal token.
                new PrefManager(app).setUserToken(token);
                // Calls the private refreshHistory reflectively; with the lock held, its request
                // cannot be answered yet.
                ReflectionHelpers.callInstanceMethod(eth, "refreshHistory");
                new PrefManager(app).setUserToken(ALICE_TOKEN);
                // Leaves the page while the request is held, so the reply reaches a fragment that
                // is no longer shown.
                tap(eth.getView().findViewById(R.id.btn_back));
                shown("Wallet", MainFragment.class, f -> true);
            }
            // With the lock released the reply is delivered; the test has no assertion of its own
            // and passes as long as handling it throws nothing.
            settle();
        }
    }

    @Test
    public void anExpiredTokenStopsThePull() throws Exception {
        CurrencyDetailFragment eth = openCoin(2);
        settle();
        new PrefManager(app).setUserToken("expired");
        pull(eth.swipeRefreshLayout);
        waitUntil(() -> !eth.swipeRefreshLayout.isRefreshing());
        // After the refused pull the spinner stops and the balance still reads "2".
        assertEquals("2", eth.mTxtCryptoAmount.getText().toString());
    }

    @Test
    public void aHistoryRowWithAHashOpensTheExplorerPage() {
        CurrencyDetailFragment btc = openCoin(1);
        assertEquals("-0.1 BTC " + app.getString(R.string.log_send) + " | To：\n1ATbQgdM9mwZgikp4WzxrxktcSSSS7XhS4 | 04/03 14:05", historyRow(btc.mRecycleView, 0));
        // The row is touched instead of clicked, and it must open the explorer for that row's
        // hash.
        touch(btc.mRecycleView, row(btc.mRecycleView, 0));
        WebView web = shown("Wallet", WebViewFragment.class, f -> true).getView().findViewById(R.id.webView);
        // The explorer URL is StrMethod.BITCOIN_SEARCH followed by the transaction hash.
        assertEquals(StrMethod.BITCOIN_SEARCH + "3f1c9a0e5b7d2c4a6e8f0b1d3c5a7e9f1b3d5c7a9e0f2b4d6c8a0e2f4b6d8c0a", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void soxSendGameAsksForTheCodeSentToThePhoneThenSendsTheBills() {
        CurrencyDetailFragment sox = openCoin(8);
        // SOX has no send button; its send game is used instead.
        assertEquals(View.GONE, sox.btn_send.getVisibility());
        assertEquals(SOX_RESULT + app.getString(R.string.try_again_later), soxGame(sox.btn_sox_sendGame));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the result dialog sends the whole balance, so both the page and StubServer
        // reach 0.
        waitUntil(() -> sox.mTxtCryptoAmount.getText().toString().equals("0"));
        assertEquals(0, StubServer.balance("alice", "SOX"));
    }

    @Test
    public void theCodeDialogsCountdownGoesOnAfterThePageHasGone() {
        CurrencyDetailFragment sox = openCoin(8);
        sox.btn_sox_sendGame.performClick();
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btnNext) != null);
        Dialog otp = latestDialog();
        otp.findViewById(R.id.btn_close).performClick();
        tap(sox.getView().findViewById(R.id.btn_back));
        shown("Wallet", MainFragment.class, f -> true);
        // Moving the clock 61 s after the dialog is closed and the page is left must still turn
        // the button into the resend label.
        advance(61000);
        assertEquals(app.getString(R.string.btn_resend_verified), ((TextView) otp.findViewById(R.id.btnNext)).getText().toString());
    }
}
