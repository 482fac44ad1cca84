/*
 * Tests MainFragment, the older wallet list: its rows and how they bind, swipe left for the
 * quick-send sheet, swipe right for the receive sheet, and loads that fail or arrive after the
 * user has left. openList() opens main on the home item, triggers the activity's refresh and waits
 * for more than the card row. card() binds a new holder for a position so any row can be read. The
 * static RetrofitInstance.BASE_URL is pointed at an unreachable port to simulate no answer and is
 * always put back in a finally block, because later tests share it. Send results are checked both
 * on screen and in StubServer's balances.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.WalletTestSupport;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.fragments.BottomSheetSendFragment;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends WalletTestSupport {

    /**
     * The ETH address the receive sheet, its QR code and the ETH card are expected to show.
     */
    static final String ALICE_ETH = "0xa11ce00000000000000000000000000000000001";

    /** The older wallet list, as the main screen's refresh callback shows it. */
    MainFragment openList() {
        startMain(R.id.nav_home);
        activity.refresh();
        return shown("Wallet", MainFragment.class, f -> f.mRecycleView.getAdapter().getItemCount() > 1);
    }

    /** A row as "name amount", bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static String card(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder of the row's own view type is created and bound, so off-screen rows can
        // be read without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Line breaks in the amount text become spaces; for example, the ETH row reads "Ethereum",
        // the withdraw-amounts label and "2".
        return text(holder.itemView, R.id.crypto_name) + " " + text(holder.itemView, R.id.crypto_currency).replace('\n', ' ');
    }

    @Test
    public void theListStartsWithTheCardRowThenOneRowPerBalanceOrPhase() {
        RecyclerView list = openList().mRecycleView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(card(list, i));
        String available = app.getString(R.string.withdraw_amounts);
        // Row 0, the card row, has an empty name, so its text starts with a space before the card
        // label and the networks.
        assertEquals(" " + app.getString(R.string.home_cardview_creditcard) + " VISA/MASTERCARD/JBC", rows.get(0));
        assertEquals("Ethereum " + available + " 2", rows.get(2));
        assertEquals("HGOLD.ANGEL " + available + " 200", rows.get(5));
        // Ten rows: the card row followed by nine balance or phase rows.
        assertEquals(10, rows.size());
    }

    @Test
    public void swipingLeftOpensTheQuickSendSheetWhichChecksThenSendsAndTheListRefreshes() {
        MainFragment main = openList();
        // Direction -1 is a left swipe on row 2, the ETH row, and it opens the send sheet.
        swipeRow(main.mRecycleView, 2, -1);
        BottomSheetSendFragment sheet = fragment(activity, BottomSheetSendFragment.class);
        View v = sheet.getView();
        assertEquals(app.getString(R.string.txt_balance) + " 2 ETH", text(v, R.id.txt_balance));
        ((EditText) v.findViewById(R.id.txt_wallet_address)).setText(BOB_ETH);
        EditText amount = v.findViewById(R.id.txt_input_amount);
        // 5 ETH is more than the balance of 2, so the error text appears.
        amount.setText("5");
        waitUntil(() -> v.findViewById(R.id.tvErrorMsg).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.balance_not_enough), text(v, R.id.tvErrorMsg));

        amount.setText("0.1");
        waitUntil(() -> text(v, R.id.txt_fee_symbol).equals("ETH") && v.findViewById(R.id.tvErrorMsg).getVisibility() != View.VISIBLE);
        // The fee answer sets the standard fee to 0.00063, so the total for 0.1 is 0.1 + 0.00063 =
        // 0.10063.
        assertEquals("0.00063", text(v, R.id.txt_fee_standard));
        assertEquals("0.10063", text(v, R.id.txt_total_value));
        v.findViewById(R.id.btn_send).performClick();
        assertEquals(app.getString(R.string.msg_send_success) + ": Address : " + BOB_ETH + "\nAmount : 0.1 ETH\nFee : 0.00063 ETH",
                confirmAndAuthorize(BOB_ETH, "0.1", "alice1234"));
        // StubServer's integer balance for the receiving user after the send.
        assertEquals(200000000000000000L, StubServer.balance("bob", "ETH"));

        latestDialog().findViewById(R.id.btn_submit).performClick();
        assertNull(fragment(activity, BottomSheetSendFragment.class));
        // The refreshed ETH card shows 2 − 0.1 − 0.00063 = 1.89937.
        waitUntil(() -> card(main.mRecycleView, 2).endsWith(" 1.89937"));
    }

    @Test
    public void aRecycledCardShowsOnlyWhatItsOwnRowHas() {
        RecyclerView list = openList().mRecycleView;
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // one holder, bound as the list recycles it: an HGOLD card, Ethereum's, the card-purchase row
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(5));
        View card = holder.itemView;
        adapter.bindViewHolder(holder, 5);
        assertEquals("HGOLD.ANGEL", text(card, R.id.crypto_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_btn).getVisibility());

        adapter.bindViewHolder(holder, 2);
        assertEquals(ALICE_ETH, text(card, R.id.txt_wallet_address));
        // A later bind to ETH shows its address and hides the button layout the HGOLD row showed.
        assertEquals(View.GONE, card.findViewById(R.id.layout_btn).getVisibility());

        adapter.bindViewHolder(holder, 0);
        assertEquals("", text(card, R.id.txt_wallet_address));
        // Binding the card row clears the address and removes the copy and address click listeners
        // left by the ETH row.
        assertFalse(card.findViewById(R.id.btn_copy).hasOnClickListeners());
        assertFalse(card.findViewById(R.id.txt_wallet_address).hasOnClickListeners());
    }

    @Test
    public void aFailedFirstLoadTakesTheOverlayDownAndAnAnswerAfterLeavingIsDropped() throws Exception {
        startMain(R.id.nav_home);
        settle();
        String backend = RetrofitInstance.BASE_URL;
        // Port 1 on localhost has nothing listening, so the first load fails; the URL is restored
        // in finally so later requests reach StubServer again.
        RetrofitInstance.BASE_URL = "http://localhost:1/api/";
        try {
            activity.refresh();
            assertEquals(app.getString(R.string.unknow_error), answerDialog());
            // The failed load must also take down the progress overlay.
            assertFalse(overlayShown());
        } finally {
            RetrofitInstance.BASE_URL = backend;
        }

        // the server refuses the token (a reply with no body) after the user has left the list
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("Wallet");
        new PrefManager(app).setUserToken("0000");
        pull(main.swipeRefreshLayout);
        // Leaves the wallet list while the refused pull is pending; the test passes if the late
        // reply is dropped without throwing.
        activity.navigation.setSelectedItemId(R.id.nav_coldwallet);
        settle();
        assertFalse(main.isAdded());
    }

    /** Whether the progress overlay (a dialog holding only a spinner) is on screen. */
    static boolean overlayShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // A dialog counts as the overlay only when it is showing and its content's first child
            // is a ProgressBar.
            if (dialog.isShowing() && content != null && content.getChildAt(0) instanceof ProgressBar) return true;
        }
        return false;
    }

    @Test
    public void theQuickSendSheetRefusesAnAmountThatIsNoNumberAndMayCloseWhileItsCheckRuns() {
        MainFragment main = openList();
        swipeRow(main.mRecycleView, 2, -1);
        View v = fragment(activity, BottomSheetSendFragment.class).getView();
        ((EditText) v.findViewById(R.id.txt_wallet_address)).setText(BOB_ETH);
        EditText amount = v.findViewById(R.id.txt_input_amount);
        amount.setText(".");
        // "." parses as no number, so pressing done and then send shows the amount error.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(v.findViewById(R.id.btn_send));
        assertEquals(app.getString(R.string.txt_amount_error), alertText());

        // the fee is checked again, and the sheet is closed before the answer comes
        amount.setText("0.1");
        waitUntil(() -> text(v, R.id.txt_fee_symbol).equals("ETH"));
        // Pressing done starts a second fee check, and the sheet is closed before its answer
        // arrives; settle() then delivers the answer to a sheet that is gone.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        v.findViewById(R.id.button_close).performClick();
        settle();
        assertNull(fragment(activity, BottomSheetSendFragment.class));
    }

    @Test
    public void aSendThatGetsNoAnswerSaysItFailed() {
        MainFragment main = openList();
        swipeRow(main.mRecycleView, 2, -1);
        View v = fragment(activity, BottomSheetSendFragment.class).getView();
        ((EditText) v.findViewById(R.id.txt_wallet_address)).setText(BOB_ETH);
        ((EditText) v.findViewById(R.id.txt_input_amount)).setText("0.1");
        waitUntil(() -> text(v, R.id.txt_fee_symbol).equals("ETH"));
        String backend = RetrofitInstance.BASE_URL;
        // Switched after the fee has loaded, so only the send request itself goes unanswered.
        RetrofitInstance.BASE_URL = "http://localhost:1/api/";
        try {
            v.findViewById(R.id.btn_send).performClick();
            assertEquals(app.getString(R.string.msg_send_error) + ": " + app.getString(R.string.no_internet_connection),
                    confirmAndAuthorize(BOB_ETH, "0.1", null));
        } finally {
            RetrofitInstance.BASE_URL = backend;
        }
    }

    @Test
    public void swipingRightOpensTheReceiveSheetAndSoxHasNeither() throws Exception {
        MainFragment main = openList();
        // Direction 1 is a right swipe on the ETH row, which opens the receive sheet.
        swipeRow(main.mRecycleView, 2, 1);
        View v = fragment(activity, BottomSheetReceiveFragment.class).getView();
        assertEquals(ALICE_ETH, text(v, R.id.txt_wallet_address));
        // The QR code must encode the same address the sheet shows.
        assertEquals(ALICE_ETH, qrText((ImageView) v.findViewById(R.id.img_qrcode)));
        v.findViewById(R.id.btn_copy).performClick();
        assertEquals(ALICE_ETH, clipboard());
        forgetStarted();
        v.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser whose wrapped intent carries a stream extra.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        v.findViewById(R.id.button_close).performClick();
        // A left swipe on row 8, the SOX row, shows an alert and opens no send sheet.
        swipeRow(main.mRecycleView, 8, -1);
        assertEquals("SOX 不支援", alertText());
        assertNull(fragment(activity, BottomSheetSendFragment.class));
    }
}
