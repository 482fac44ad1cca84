/*
 * Provides the helpers shared by the HGOLD tests, built on AppTestSupport. They sign bob in and
 * open the wallet list in MainBottomActivity, find lists and rows by the text they show, read the
 * bracketed texts of views and dialogs, and drive the fingerprint or password confirmation.
 * openBobsWalletList sets host, so every helper that reads lists or the shown fragment needs that
 * call first. Rows are matched by their joined text rather than by position, so headers and
 * ordering do not decide which row a test gets.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import static org.junit.Assert.assertFalse;

/**
 * What the HGOLD tests share: bob's wallet list, rows found by their text, the texts of a view
 * and of the latest dialog.
 */
public abstract class HGoldTestSupport extends AppTestSupport {

    /**
     * Set by openBobsWalletList; the list and fragment helpers read through it.
     */
    protected MainBottomActivity host;

    /**
     * Bob (HGOLD with phases, not divided into rows) on the older wallet list, the permissions it
     * asks for given earlier (an unanswered request would take the next activity result).
     */
    protected void openBobsWalletList() {
        signIn("bob", "b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0", "bob@example.com");
        grantWalletPermissions();
        host = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        // Waits for more than one row, not just a non-empty list, before tests look rows up by
        // text.
        host.refresh();
        waitUntil(() -> list(R.id.currencyRecyclerView) != null && list(R.id.currencyRecyclerView).getAdapter().getItemCount() > 1);
    }

    /** Bob's HGOLD card on the older wallet list, its pre-order button (shown in Taiwan). */
    protected PreOrderInfoActivity openFromHgoldCard() {
        openBobsWalletList();
        forgetStarted();
        row(list(R.id.currencyRecyclerView), "[HGOLD]").findViewById(R.id.btn_pre_order).performClick();
        // Robolectric does not launch started activities itself, so the intent the pre-order
        // button started is built into PreOrderInfoActivity here.
        return Robolectric.buildActivity(PreOrderInfoActivity.class, started(PreOrderInfoActivity.class)).setup().get();
    }

    protected Fragment shown() {
        // The fragment currently in mainLayout, where these screens are swapped in.
        return host.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    protected RecyclerView list(int id) {
        return host.findViewById(id);
    }

    /** Taps the first row of the list whose texts contain the text. */
    protected View tapRow(RecyclerView list, String text) {
        View row = row(list, text);
        row.performClick();
        advance(20);
        return row;
    }

    /** The first row of the list whose texts contain the text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) return row;
        }
        // Fails the test instead of returning null, so a wrong text is reported here rather than
        // as a null pointer later.
        throw new AssertionError("no row with " + text);
    }

    /** The texts of the list's rows, one a line. */
    protected String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(texts(row(list, i))).append('\n');
        }
        return all.toString();
    }

    /** The visible texts under a view, in order, each in brackets. */
    protected static String texts(View v) {
        // A view that is not visible adds nothing, and neither does anything under it, so GONE or
        // INVISIBLE texts never reach the result.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, which includes an EditText or a Button, ends the walk and gives its own text
        // in brackets.
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    protected static String dialogTexts() {
        // Reads from the dialog's decor view, so the title, message and buttons all come out, e.g.
        // [Please enter a valid amount.][Confirm].
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** The first view of the type under a view. */
    protected static View find(View v, Class<? extends View> type) {
        // Searches depth first and returns the view itself when it already matches; returns null
        // when nothing under it does.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the positive button of the latest dialog. */
    protected static void positive() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(20);
    }

    /**
     * With the stand-in's lock held, so that the request waits there, confirms with the
     * fingerprint, backs out of the progress and closes the sheet; then lets the reply come.
     */
    protected static void closeWhileItsRequestWaits(Fragment sheet) {
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            authorise(null);
            // Backing out of the progress dialog first makes the sheet's close button reachable
            // while the request is still held.
            latestDialog().onBackPressed();
            sheet.getView().findViewById(R.id.button_close).performClick();
            advance(20);
            assertFalse(sheet.isAdded());
        }
        settle();
    }

    /**
     * Confirms the check dialog, then the fingerprint; or, with a password, the fingerprint fails
     * and the password dialog gets it.
     */
    protected static void authorise(String password) {
        latestDialog().findViewById(R.id.btn_submit).performClick();
        // Gives the fingerprint prompt time to come up before it is answered.
        advance(1000);
        if (password == null) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            advance(20);
            return;
        }
        // Failing with the lockout error moves on to the password dialog, whose EditText gets the
        // password.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout");
        advance(1000);
        ((EditText) find(latestDialog().getWindow().getDecorView(), EditText.class)).setText(password);
        positive();
    }
}
