/*
 * Runs the wallet tab of the main screen against StubServer as alice. It checks the coin grid, the
 * total in the chosen currency, pull-to-refresh, switching networks, the coin detail page, the
 * scanner button and the jump to login when there is no token. Most tests start through
 * openWallet, which waits for the grid to fill. cards then reads each card by asking the grid's
 * own adapter to draw it. Two tests check what happens to server replies that arrive late: after
 * the wallet fragment has been replaced, or after a card view has been reused for another coin.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyWalletFragmentTest extends WalletTestSupport {

    /**
     * Alice's Ethereum address; bobSends pays into it so that a refresh has a new balance to show.
     */
    static final String ALICE_ETH = "0xa11ce00000000000000000000000000000000001";

    private MyWalletFragment openWallet() {
        startMain(R.id.nav_wallet);
        // Waits for a non-empty grid because the coins arrive from the server after the tab opens;
        // returning sooner would give an empty cards list.
        return shown("Wallet", MyWalletFragment.class, f -> f.gridView.getCount() > 0);
    }

    /** The grid's cards as "name amount", drawn by the app's own adapter. */
    private static List<String> cards(GridView grid) {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // A null convertView makes the adapter inflate a new card for each position, so no
            // card is rebound over another.
            View card = grid.getAdapter().getView(i, null, grid);
            cards.add(text(card, R.id.tvCoinFullName) + " " + text(card, R.id.tvCoinAmount));
        }
        return cards;
    }

    @Test
    public void walletTabShowsTheChosenNetworksCoinsAndTheirTotalAndPullRefreshes() throws Exception {
        // Set before the wallet opens, so the total is converted to TWD from the start.
        new PrefManager(app).setCurrencySymbol("TWD");
        MyWalletFragment wallet = openWallet();
        assertEquals("[Ethereum 2, Tether 1000, HGOLD 1000, SOX 30]", cards(wallet.gridView).toString());
        assertEquals(app.getString(R.string.title_mainnet_wallet_ethereum), wallet.tvMainnet.getText().toString());
        // Moves the clock past a second so the price replies arrive and the total is drawn:
        // (2×3000 + 1000×1 + 1000×1.25 + 30×0.5) = 8265 dollars, times 31.5 gives 260,347.50.
        advance(1100);
        // 2 ETH at 3000, 1000 USDT at 1, 1000 HGOLD at 1.25, 30 SOX at 0.5 dollars, 31.5 TWD a dollar (the stand-in's /rates)
        assertEquals("260,347.50 TWD", wallet.tvTotalAmount.getText().toString());

        // 50000000000000000 wei is 0.05 ETH at 18 decimals, so after the pull the Ethereum card
        // reads 2 + 0.05 = 2.05.
        bobSends(ALICE_ETH, "ETH", 50000000000000000L);
        pull(wallet.swipeRefreshLayout);
        // The refresh indicator turning off marks the end of the reload, so the grid is read only
        // after the new balances are in.
        waitUntil(() -> !wallet.swipeRefreshLayout.isRefreshing());
        assertEquals("Ethereum 2.05", cards(wallet.gridView).get(0));
    }

    @Test
    public void aReplyThatComesAfterTheWalletSegmentIsLeftIsDropped() throws Exception {
        MyWalletFragment wallet = openWallet();
        pull(wallet.swipeRefreshLayout);
        // the user turns to the NFT segment before the server answers
        ((SegmentedControl) activity.findViewById(R.id.segmented_control)).getChildAt(1).performClick();
        // the supported networks, then the user
        settle();
        settle();
        // The replies reached a fragment that is no longer added, and the test passes only if they
        // are ignored without a crash.
        assertFalse(wallet.isAdded());

        // again, and this time the server refuses the token: a reply with no body
        MyWalletFragment again = openWallet();
        // Set after opening, so only the refresh sends the refused token.
        new PrefManager(app).setUserToken("0000");
        pull(again.swipeRefreshLayout);
        ((SegmentedControl) activity.findViewById(R.id.segmented_control)).getChildAt(1).performClick();
        settle();
        settle();
        assertFalse(again.isAdded());
    }

    @Test
    public void aCardReusedForAnotherCoinKeepsThatCoinsValue() {
        MyWalletFragment wallet = openWallet();
        // Lets the first price requests finish before one cached price is removed.
        settle();
        // Ethereum's price is asked for again, and before it comes the card is drawn for Tether,
        // whose price is known
        StrMethod.coinPrices.removeIf(price -> price.getCoin().equals("ETH"));
        // Draws Ethereum's card first; ETH was just removed from the cache, so this starts a new
        // price request.
        View card = wallet.gridView.getAdapter().getView(0, null, wallet.gridView);
        // Passing the same view as convertView rebinds it to Tether while the ETH request is still
        // open.
        wallet.gridView.getAdapter().getView(1, card, wallet.gridView);
        // Lets the late ETH reply arrive after the rebind.
        settle();
        assertEquals("Tether 1000", text(card, R.id.tvCoinFullName) + " " + text(card, R.id.tvCoinAmount));
        // 1000 USDT at 1 dollar gives 1000.0 USD, which shows the ETH reply did not overwrite the
        // reused card.
        assertEquals("≒ 1000.0 USD", text(card, R.id.tvCoinCurrencyAmount));
    }

    @Test
    public void withoutATokenTheWalletTabOpensLogin() {
        startMain(R.id.nav_home);
        // Clears the record of started activities, so started() sees only what the tab switch
        // launches.
        forgetStarted();
        // An empty token stands for a signed-out user.
        new PrefManager(app).setUserToken("");
        activity.navigation.setSelectedItemId(R.id.nav_wallet);
        started(NewLoginActivity.class);
        // After starting login, the main screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingNetworkShowsItsCoinsAndIsKept() {
        MyWalletFragment wallet = openWallet();
        // Opens the bottom sheet that lists the networks.
        wallet.btnSelectNetwork.performClick();
        BottomSheetSelectNetworkFragment sheet = fragment(activity, BottomSheetSelectNetworkFragment.class);
        RecyclerView rows = sheet.recyclerView;
        // the server's supported mainnets
        assertArrayEquals(new String[]{"Ethereum", "Trongrid", "Bitcoin"}, com.vellanor.bitsense.tools.method.StrMethod.MAINNETS);
        // One row for each entry in MAINNETS.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 is Trongrid, the second entry of MAINNETS.
        touch(rows, row(rows, 1));
        // A short advance lets the sheet close and the Tron balance load.
        advance(10);
        assertEquals("[Tron 500]", cards(wallet.gridView).toString());
        assertEquals(app.getString(R.string.title_mainnet_wallet_trongrid), wallet.tvMainnet.getText().toString());
        // The choice is written to PrefManager, which is what makes it survive the tab switch
        // below.
        assertEquals("Trongrid", new PrefManager(app).getWalletNetwork());

        activity.navigation.setSelectedItemId(R.id.nav_home);
        activity.navigation.setSelectedItemId(R.id.nav_wallet);
        // f != wallet ensures the check reads the fragment created when the tab is reopened, not
        // the old one.
        MyWalletFragment again = shown("Wallet", MyWalletFragment.class, f -> f != wallet && f.gridView.getCount() > 0);
        assertEquals("[Tron 500]", cards(again.gridView).toString());
    }

    @Test
    public void scanOpensTheScanner() {
        MyWalletFragment wallet = openWallet();
        // Forgetting earlier starts leaves only the scanner for started() to find.
        forgetStarted();
        activity.findViewById(R.id.btnScan).performClick();
        started(ScanQRActivity.class);
    }

    @Test
    public void tappingACoinFetchesItsFeeAndOpensItsPage() {
        MyWalletFragment wallet = openWallet();
        // Clicks position 0, the Ethereum card; the listener works from the position, so no view
        // is needed.
        wallet.gridView.performItemClick(null, 0, 0);
        // Waits for both the rate row and the currency amount, because they fill only once the
        // server has answered.
        MyWalletDetailFragment detail = shown("Wallet", MyWalletDetailFragment.class, f -> f.rateLayout.getVisibility() == View.VISIBLE
                && f.tvCurrencyAmount.getText().length() > 0);
        assertEquals("Ethereum", detail.tvCoin.getText().toString());
        assertEquals("2", detail.tvUserCanTransactionAmount.getText().toString());
        // 2 ETH at 3000 dollars gives 6,000.00 USD.
        assertEquals("6,000.00 USD", detail.tvCurrencyAmount.getText().toString());
        assertEquals("≒ 3000.0", detail.tv_rate.getText().toString());
        // The first fee option comes from the fee reply fetched when the coin was tapped.
        assertEquals("30", detail.arr_fee.get(0).getValue());

        // Closing the page brings back the fragment under the WalletMain tag; the predicate also
        // waits until the detail fragment is removed.
        detail.getView().findViewById(R.id.btn_close).performClick();
        shown("WalletMain", MyWalletMainFragment.class, f -> !detail.isAdded());
    }
}
