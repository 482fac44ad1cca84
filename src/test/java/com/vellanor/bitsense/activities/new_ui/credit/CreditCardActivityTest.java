/*
 * Drives the card-purchase amount screen against StubServer. It covers the disclaimer on first
 * use, the coin and fiat pickers, the limit labels and live conversion, and handing a quote to the
 * check screen. Each test builds CreditCardActivity afresh, so anything carried between builds
 * lives in PrefManager, which records the disclaimer answer and both chosen coins. Ways into the
 * screen from MainBottomActivity are checked through the next started intent. openPicker and names
 * read only the rows the sheet has laid out as RecyclerView children.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.models.SimplexQuoteData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditCardActivityTest extends CreditTestSupport {

    @Test
    public void disclaimerShowsOnFirstUseCancelLeavesConfirmStoresIt() {
        // The returned PrefManager is kept so the stored disclaimer answer can be read after each
        // dialog button.
        PrefManager prefs = signInAlice();
        CreditCardActivity first = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", ((TextView) disclaimer.findViewById(R.id.tvTitle)).getText().toString());
        // Cancel must finish the whole screen and leave the preference false, which is why a
        // second build below shows the disclaimer again.
        tap(disclaimer.findViewById(R.id.btnCancel));
        assertTrue(first.isFinishing());
        assertFalse(prefs.is_user_agree_simplex_disclaimer());

        CreditCardActivity second = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        tap(disclaimer.findViewById(R.id.btnSubmit));
        assertFalse(disclaimer.isShowing());
        assertFalse(second.isFinishing());
        assertTrue(prefs.is_user_agree_simplex_disclaimer());

        // Once the user has agreed, a third build opens no dialog, so the latest dialog is still
        // the one confirmed above.
        Robolectric.buildActivity(CreditCardActivity.class).setup();
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bothSidesArePickedRateAndLimitsShowAmountConvertsAndAQuoteOpensTheCheck() {
        CreditCardActivity buy = openBuy(null);
        // openBuy waits for these labels to become visible, which happens once the rate and limits
        // arrive for the default USD to BTC pair.
        assertEquals("Minimum per purchase: 50 USD", buy.tvOnceMinInfo.getText().toString());
        assertEquals("Maximum per purchase: 20000 USD, per month: 50000 USD", buy.tvMonthMaxInfo.getText().toString());
        // Typing alone updates the second field, with no tap needed: at the rate StubServer
        // serves, 300 USD shows 0.005001 BTC.
        buy.etFirstCoin.setText("300");
        assertEquals("0.005001", buy.etSecondCoin.getText().toString());

        // openPicker also checks that only the row for the coin currently shown, BTC here, carries
        // the selection mark.
        RecyclerView coins = openPicker(buy, buy.btnSecondCoin);
        assertEquals(Arrays.asList("BTC", "ETH", "USDT"), names(coins));
        tapRow(coins, "ETH");
        // Choosing a coin fetches a new rate asynchronously, so the test waits until the same 300
        // USD reads 0.099999 ETH.
        waitUntil(() -> "0.099999".equals(buy.etSecondCoin.getText().toString()));
        assertEquals("ETH", buy.tvSecondCoin.getText().toString());
        assertEquals("ETH", new PrefManager(app).getSimplexSecondCoin());

        RecyclerView fiats = openPicker(buy, buy.btnFirstCoin);
        assertEquals(Arrays.asList("TWD", "USD"), names(fiats));
        tapRow(fiats, "TWD");
        // Switching fiat reloads the limits in TWD, and the untouched 300 in the first field now
        // converts to 0.003174 ETH.
        waitUntil(() -> buy.tvOnceMinInfo.getText().toString().equals("Minimum per purchase: 1500 TWD"));
        assertEquals("TWD", new PrefManager(app).getSimplexFirstCoin());
        assertEquals("0.003174", buy.etSecondCoin.getText().toString());

        // Next is disabled before the terms box is ticked; next() ticks the box before tapping.
        assertFalse(buy.btnNext.isEnabled());
        // 1000 TWD is below the 1500 TWD minimum, so an error dialog names the allowed range and
        // the screen stays open.
        next(buy, "1000");
        assertDialogThenOk("Payment error", "The amount must be between 1500 and 600000 TWD.");
        // 3000 TWD lies inside 1500 to 600000, so a quote is fetched and the screen finishes after
        // starting the check screen.
        next(buy, "3000");
        waitUntil(buy::isFinishing);
        Intent check = started(CreditCardCheckActivity.class);
        // The quote travels to the check screen as a Serializable extra under the key data.
        SimplexQuoteData quote = (SimplexQuoteData) check.getSerializableExtra("data");
        assertEquals("ETH", quote.getReceiveCoin());
        assertEquals(3000.0, quote.getRequestTotalAmount(), 0);
    }

    @Test
    public void homeTileAndTheCardRowOfTheWalletListOpenTheCardPurchase() {
        signInAlice();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.layoutCreditCard) != null);
        tap(main.findViewById(R.id.layoutCreditCard));
        started(CreditCardActivity.class);

        // refresh reloads the wallet list, and the wait needs more than one row so that the first
        // row has been laid out before it is tapped.
        main.refresh();
        waitUntil(() -> main.findViewById(R.id.currencyRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.currencyRecyclerView)).getChildCount() > 1);
        tap(((RecyclerView) main.findViewById(R.id.currencyRecyclerView)).getChildAt(0));
        started(CreditCardActivity.class);
    }

    @Test
    public void amountsOutsideTheLimitsARefusedPairAndAnExpiredQuoteAreStopped() {
        CreditCardActivity buy = openBuy(null);
        // A lone dot is not a number, so tapping Next leaves the screen open.
        next(buy, ".");
        assertFalse(buy.isFinishing());
        // 49.99 is one cent under the 50 minimum and 20000.01 one cent over the 20000 per-purchase
        // maximum, and both give the same range error.
        next(buy, "49.99");
        assertDialogThenOk("Payment error", "The amount must be between 50 and 20000 USD.");
        next(buy, "20000.01");
        assertDialogThenOk("Payment error", "The amount must be between 50 and 20000 USD.");
        assertFalse(buy.isFinishing());

        // With an unsupported coin stored, the next build refuses the pair in an untitled dialog,
        // finishes, and stores ETH in place of the refused coin.
        new PrefManager(app).setSimplexSecondCoin("TRX");
        CreditCardActivity refused = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        assertDialogThenOk("", "This currency pair is not supported.");
        assertTrue(refused.isFinishing());
        assertEquals("ETH", new PrefManager(app).getSimplexSecondCoin());

        // The check screen is built for 50 USD, then StubServer's clock moves 601 seconds ahead.
        // Confirm is then refused with Please try again, the screen closes and nothing new is
        // started.
        CreditCardCheckActivity check = Robolectric.buildActivity(CreditCardCheckActivity.class, quote("50")).setup().get();
        StubServer.advanceSeconds(601);
        tap(check.btnNext);
        assertDialogThenOk("", "Please try again");
        assertTrue(check.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the coin sheet behind that button and returns its list; the sheet is taken as the last
     * fragment added. Every laid-out row must show its mark exactly when its name equals the text
     * beside the button.
     */
    private RecyclerView openPicker(CreditCardActivity buy, View button) {
        tap(button);
        List<Fragment> sheets = buy.getSupportFragmentManager().getFragments();
        BottomSheetSelectCoinFragment sheet = (BottomSheetSelectCoinFragment) sheets.get(sheets.size() - 1);
        RecyclerView list = sheet.recyclerView;
        String current = button.getId() == R.id.btnFirstCoin ? buy.tvFirstCoin.getText().toString() : buy.tvSecondCoin.getText().toString();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean marked = row.findViewById(R.id.ic_select).getVisibility() == View.VISIBLE;
            assertEquals(current.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText()), marked);
        }
        return list;
    }

    /**
     * Collects the names of the laid-out rows in display order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
