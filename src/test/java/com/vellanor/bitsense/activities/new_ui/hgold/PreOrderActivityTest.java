/*
 * Tests the pre-order screen and the pre-order sheet, which take an HGOLD amount out of bob's
 * balance at StubServer after a notice, a check and a fingerprint or password. Both are built from
 * the intent that PreOrderInfoActivity.nextClick starts, reached from the HGOLD card's pre-order
 * button under the en-rTW qualifier. Besides the success path, the tests cover the amount rules
 * and show that a reply arriving after the sheet has closed is dropped while the deduction still
 * happens.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pre-order screens, started as PreOrderInfoActivity.nextClick starts them (no view calls it). */
@Config(qualifiers = "en-rTW")
public class PreOrderActivityTest extends HGoldTestSupport {

    @Test
    public void preOrderTakesTheAmountFromTheBalance() throws Exception {
        // nextClick comes through the wallet list, so host is set for the dialog helpers.
        PreOrderActivity preOrder = Robolectric.buildActivity(PreOrderActivity.class, nextClick()).setup().get();
        assertEquals("Total pre-order: 1000000\nPre-order left: 30\n\nMy pre-order: 2000\n",
                ((TextView) preOrder.findViewById(R.id.tvDetail)).getText().toString());
        assertEquals("Balance: 50 HGOLD", ((TextView) preOrder.findViewById(R.id.txt_balance)).getText().toString());
        // the bar (drawn by the stand-in, which keeps its values to itself) runs from 0 to the
        // total, its left end animated up to what has been pre-ordered
        RangeSeekBar bar = preOrder.findViewById(R.id.pgPreOrder);
        advance(3000);
        // The left end, 999970, is the total 1000000 less the 30 still left to pre-order.
        assertEquals(999970f, bar("progressLeft", bar), 0);
        assertEquals(1000000f, bar("progressRight", bar), 0);

        preOrder(preOrder, "10", null);
        assertEquals("[Pre-order placed][Pre-ordered:\n10 HGOLD][Confirm]", dialogTexts());
        // 10 HGOLD is 1000000000 units at 100000000 per HGOLD, so 5000000000 drops to 4000000000.
        assertEquals(4000000000L, StubServer.balance("bob", "HGOLD"));
        latestDialog().findViewById(R.id.btn_submit).performClick();
        assertTrue(preOrder.isFinishing());
    }

    @Test
    public void preOrderAmountRules() {
        PreOrderActivity preOrder = Robolectric.buildActivity(PreOrderActivity.class, nextClick()).setup().get();
        // Neither value has a digit, so preOrder returns after the notice and the amount check's
        // dialog is read.
        for (String noNumber : new String[]{"", "."}) {
            preOrder(preOrder, noNumber, null);
            assertEquals("[Please enter a valid amount.][Confirm]", dialogTexts());
        }
        // bob holds 50 HGOLD; 30 are left of the pre-order
        String[][] refused = {{"0", "Please enter a valid amount."}, {"60", "Your balance is not enough"},
                {"40", "The amount exceeds what is left of the pre-order"}};
        for (String[] amountAndMessage : refused) {
            preOrder(preOrder, amountAndMessage[0], null);
            assertEquals("[Pre-order failed][" + amountAndMessage[1] + "][Confirm]", dialogTexts());
            latestDialog().findViewById(R.id.btn_submit).performClick();
            assertFalse(preOrder.isFinishing());
        }
        // After all three refusals the balance is still 50 HGOLD.
        assertEquals(5000000000L, StubServer.balance("bob", "HGOLD"));
    }

    @Test
    public void preOrderSheetTakesTheAmountAfterThePassword() {
        PreOrderFragment sheet = openSheet();
        assertTrue(texts(sheet.getView()).contains("[Total pre-order: 1000000\n"));

        send(sheet, ".");
        assertEquals("[Please enter a valid amount.][Confirm]", dialogTexts());
        send(sheet, "10");
        // Takes the password route: the fingerprint fails and the password dialog receives the
        // password.
        authorise("bob12345");
        waitUntil(() -> dialogTexts().startsWith("[Pre-order placed]"));
        assertEquals(4000000000L, StubServer.balance("bob", "HGOLD"));
        latestDialog().findViewById(R.id.btn_submit).performClick();
        advance(20);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aPreOrderReplyThatComesBackAfterTheSheetHasGoneIsDropped() {
        PreOrderFragment sheet = openSheet();
        send(sheet, "10");
        closeWhileItsRequestWaits(sheet);
        // The deduction went through even though its reply was dropped along with the sheet.
        assertEquals(4000000000L, StubServer.balance("bob", "HGOLD"));
    }

    private PreOrderFragment openSheet() {
        PreOrderFragment sheet = new PreOrderFragment();
        // The sheet takes the same extras the pre-order screen is started with.
        sheet.setArguments(nextClick().getExtras());
        sheet.show(host.getSupportFragmentManager(), null);
        advance(20);
        return sheet;
    }

    /** Amount, send, then the HGOLD notice agreed. */
    private static void send(PreOrderFragment sheet, String amount) {
        ((EditText) sheet.getView().findViewById(R.id.txt_input_amount)).setText(amount);
        sheet.getView().findViewById(R.id.btn_send).performClick();
        advance(20);
        assertTrue(dialogTexts().startsWith("[Notice]"));
        latestDialog().findViewById(R.id.btnSubmit).performClick();
        advance(20);
    }

    private static float bar(String value, RangeSeekBar bar) throws Exception {
        // The seek bar's values are read from its private fields by reflection.
        Field field = RangeSeekBar.class.getDeclaredField(value);
        field.setAccessible(true);
        return field.getFloat(bar);
    }

    private Intent nextClick() {
        openFromHgoldCard().nextClick();
        // started is read after nextClick, so it returns the intent that this call started.
        return started(PreOrderActivity.class);
    }

    /** Amount, send, the pledge notice agreed, then the check and the fingerprint; waits for the reply. */
    private static void preOrder(PreOrderActivity preOrder, String amount, String password) {
        ((EditText) preOrder.findViewById(R.id.txt_input_amount)).setText(amount);
        preOrder.findViewById(R.id.btn_send).performClick();
        advance(20);
        assertTrue(dialogTexts().startsWith("[Pledge notice]"));
        latestDialog().findViewById(R.id.btnSubmit).performClick();
        advance(20);
        // An amount with no digit is refused before any check or fingerprint, so there is nothing
        // to authorise or wait for.
        if (!amount.matches(".*\\d.*")) return;
        authorise(password);
        waitUntil(() -> dialogTexts().startsWith("[Pre-order"));
    }
}
