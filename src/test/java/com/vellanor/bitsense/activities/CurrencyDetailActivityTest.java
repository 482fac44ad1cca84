/*
 * Checks the coin detail screen against data from StubServer. intent builds the launch intent from
 * the coin entries the user request returns, so each test opens the screen with real coin info,
 * and open waits for the balance that loads asynchronously. One test reads history rows and
 * follows a row to the block explorer page. Another breaks the user and history requests in turn
 * and checks that each failure ends with the retry. The last plays the SOX send game through to a
 * zero balance.
 */
package com.vellanor.bitsense.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.WalletTestSupport;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CurrencyDetailActivityTest extends WalletTestSupport {

    /**
     * The screen's intent for one of alice's coins, handed its coin info and address; she is
     * signed in and her phone is stored as the home tab stores it.
     */
    private Intent intent(String coin) throws Exception {
        signInAlice().setUserPhone("0912345678");
        // Asks the server with the token directly rather than through the stored one, so a test
        // may change the stored token afterwards without affecting the intent.
        for (UserModel m : api().getUser("Token " + ALICE_TOKEN).execute().body().getBalance()) {
            // The first entry for that coin wins.
            if (m.getCoin().equals(coin)) {
                return new Intent(app, CurrencyDetailActivity.class).putExtra("coin_info", m.getCoinInfo()).putExtra("walletAddress", m.getAddress());
            }
        }
        // Reached when the signed-in user holds no such coin.
        return null;
    }

    /** Starts the screen for one of alice's coins and waits for its balance. */
    private CurrencyDetailActivity open(String coin) throws Exception {
        CurrencyDetailActivity screen = Robolectric.buildActivity(CurrencyDetailActivity.class, intent(coin)).setup().get();
        // The balance arrives from the server after setup, so the text is empty until then.
        waitUntil(() -> screen.mTxtCryptoAmount.getText().length() > 0);
        return screen;
    }

    /** Waits until the screen has stopped its progress bar and offers the retry, which starts it again. */
    private void offersTheRetry(CurrencyDetailActivity screen) {
        waitUntil(() -> screen.mTaptoRefresh.getVisibility() == View.VISIBLE);
        // Checked only once the retry shows, which catches a failure path that leaves the spinner
        // running.
        assertEquals(View.GONE, screen.mProgressBar.getVisibility());
        assertEquals(app.getString(R.string.error_request_failed), ShadowToast.getTextOfLatestToast());
        // Earlier starts are dropped, so started sees only the one the retry causes.
        forgetStarted();
        tap(screen.mTaptoRefresh);
        // The retry starts this same screen again.
        started(CurrencyDetailActivity.class);
    }

    @Test
    public void historyNamesTheOtherPartyAndARowWithAHashOpensTheExplorerPage() throws Exception {
        CurrencyDetailActivity eth = open("ETH");
        assertEquals("2 ETH", eth.mTxtCryptoAmount.getText().toString());
        assertEquals("0.5 ETH | " + BOB_ETH + " | 04/01", historyRow(eth.mRecycleView, 0));

        CurrencyDetailActivity btc = open("BTC");
        assertEquals("-0.1 BTC | " + app.getString(R.string.external) + ":1MASi45ub7Qe4ZE36UT5G6cU4ud8Fhhe4d | 04/03", historyRow(btc.mRecycleView, 0));
        // touch rather than tap, since this list reads its taps from touch events.
        touch(btc.mRecycleView, row(btc.mRecycleView, 0));
        Intent explorer = started(WebViewActivity.class);
        // The explorer link is the search prefix followed by the row's transaction hash.
        String url = StrMethod.BITCOIN_SEARCH + "3f1c9a0e5b7d2c4a6e8f0b1d3c5a7e9f1b3d5c7a9e0f2b4d6c8a0e2f4b6d8c0a";
        assertEquals(url, explorer.getStringExtra("html"));
        // The explorer screen is built from the very intent the tap started, to check that it
        // loads that link.
        WebView web = Robolectric.buildActivity(WebViewActivity.class, explorer).setup().get().findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRefusedOrFailedLoadStopsTheProgressAndOffersTheRetry() throws Exception {
        Intent eth = intent("ETH");
        // the user request refused (an expired token)
        new PrefManager(app).setUserToken("expired");
        // The intent was built with the valid token before this, so only the screen's own request
        // is refused.
        offersTheRetry(Robolectric.buildActivity(CurrencyDetailActivity.class, eth).setup().get());
        new PrefManager(app).setUserToken(ALICE_TOKEN);
        // Saved so finally can restore it; later tests in the JVM read the same static field.
        String backend = RetrofitInstance.BASE_URL;
        try {
            // no server for the user request
            RetrofitInstance.BASE_URL = "http://localhost:1/api/";
            offersTheRetry(Robolectric.buildActivity(CurrencyDetailActivity.class, eth).setup().get());
            // no server for the history request: the stand-in holds the user request under its
            // lock until the history's address has gone
            CurrencyDetailActivity screen;
            synchronized (System.getProperties().get(StubServer.class.getName())) {
                // Inside the lock, the screen's first request goes to the working server and is
                // held there. The base URL is broken before the lock is released, so the history
                // request that follows finds no server.
                RetrofitInstance.BASE_URL = backend;
                screen = Robolectric.buildActivity(CurrencyDetailActivity.class, eth).setup().get();
                RetrofitInstance.BASE_URL = "http://localhost:1/api/";
            }
            offersTheRetry(screen);
            // The balance still shows, since only the history request failed.
            assertEquals("2 ETH", screen.mTxtCryptoAmount.getText().toString());
        } finally {
            RetrofitInstance.BASE_URL = backend;
        }
    }

    @Test
    public void soxSendGameSendsTheBillsOnceTheCodeIsRight() throws Exception {
        CurrencyDetailActivity sox = open("SOX");
        assertEquals(View.VISIBLE, sox.btn_sox_sendGame.getVisibility());
        assertEquals(SOX_RESULT + app.getString(R.string.try_again_later), soxGame(sox.btn_sox_sendGame));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the newest dialog is accepted, the send has gone through when the balance reads
        // zero.
        waitUntil(() -> sox.mTxtCryptoAmount.getText().toString().equals("0 SOX"));
    }
}
