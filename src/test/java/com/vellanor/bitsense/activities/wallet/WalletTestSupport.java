/*
 * Gives the wallet tests one shared base. It starts the main screen signed in as alice and waits
 * for fragments by tag. It drives the send confirmation through fingerprint or password and swipes
 * list rows. It reads alerts, QR images and history rows, plays the SOX code game, and makes bob
 * send coins through the server API. The helpers poll with waitUntil instead of assuming timing,
 * and most act on the newest dialog, so they must be called in the order the app shows its
 * dialogs. activity is set only by startMain, so startMain must run before shown or any fragment
 * helper.
 */
package com.vellanor.bitsense.activities.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.models.Transfer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the wallet tests share: the main screen as alice, fragments by tag, the send and its
 * dialogs, swipes, history rows, the SOX game.
 */
public abstract class WalletTestSupport extends AppTestSupport {

    /**
     * Bob's address, the receiving side in send tests.
     */
    public static final String BOB_ETH = "0xb0b0000000000000000000000000000000000002";
    /**
     * Alice's user token.
     */
    public static final String ALICE_TOKEN = "a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c";
    /** The SOX game's result for alice: her two open bills went to the game, the redeemed one came back. */
    protected static final String SOX_RESULT = "已傳送30 SOX\n傳送失敗：\nSOX-A-0003\n";
    /**
     * Null until startMain runs; shown and the tests read fragments and views through it.
     */
    protected MainBottomActivity activity;

    /**
     * Runs before every test in every subclass.
     */
    @Before
    public void freshFileRoots() throws Exception {
        // FileProvider keeps the folders of the first test's app in a static cache; each test's
        // app has its own, so a shared image would lie outside the cached roots
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence setAccessible and get(null) with no instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Alice signed in on the main screen, the given tab chosen, the wallet's permissions granted. */
    protected MainBottomActivity startMain(int tab) {
        // Permissions and sign-in come first because setup() below runs the activity's create and
        // resume, which read them.
        grantWalletPermissions();
        signInAlice();
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        activity.navigation.setSelectedItemId(tab);
        return activity;
    }

    /** Waits until the newest fragment under the tag is of that type and the condition holds. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shown(String tag, Class<T> type, java.util.function.Predicate<T> ready) {
        // Polls because fragment transactions and server replies finish asynchronously; requiring
        // a view lets callers read the fragment's widgets straight away.
        waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // isInstance is false for null, so a missing fragment just keeps the wait going; the
            // cast runs only after that check.
            return type.isInstance(f) && f.getView() != null && ready.test((T) f);
        });
        // Looked up again after the wait, because the lambda cannot assign a local variable.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Checks the confirmation dialog names the address and amount, confirms, and authorizes: the
     * finger when password is null, else the finger prompt is cancelled and the password dialog
     * answered. Returns the text of the dialog that ends the send ("title: text").
     */
    protected static String confirmAndAuthorize(String to, String amount, String password) {
        // The confirmation dialog is recognised by its cancel button.
        waitUntil(() -> latestDialog().findViewById(R.id.btn_cancel) != null);
        Dialog check = latestDialog();
        String confirmation = text(check.getWindow().getDecorView(), R.id.txt_info);
        // The confirmation text itself is the failure message, so a mismatch shows what the dialog
        // said.
        assertTrue(confirmation, confirmation.contains(to) && confirmation.contains(amount));
        check.findViewById(R.id.btn_submit).performClick();
        // Submit brings up the biometric prompt; the wait is needed because there is no session to
        // authenticate before it appears.
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        if (password == null) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            // check is passed so that resultText waits for a dialog newer than the confirmation.
            return resultText(check);
        }
        // A cancelled fingerprint makes the app fall back to a password dialog, an AlertDialog
        // whose view is an EditText; latestDialog() != check skips the confirmation still on
        // record.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        waitUntil(() -> latestDialog() != check && latestDialog() instanceof AlertDialog
                && shadowOf((AlertDialog) latestDialog()).getView() instanceof EditText);
        AlertDialog passwordDialog = (AlertDialog) latestDialog();
        ((EditText) shadowOf(passwordDialog).getView()).setText(password);
        // The positive button submits the typed password.
        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return resultText(passwordDialog);
    }

    /** Waits for the dialog that ends a send and gives its title and text. */
    private static String resultText(Dialog before) {
        // The dialog that ends a send is either the custom layout with txt_info or an AlertDialog
        // with a title; isShowing skips dialogs already dismissed.
        waitUntil(() -> latestDialog() != before && latestDialog().isShowing() && (latestDialog().findViewById(R.id.txt_info) != null
                || !TextUtils.isEmpty(shadowOf((AlertDialog) latestDialog()).getTitle())));
        Dialog result = latestDialog();
        // A custom dialog gives "title: text"; otherwise alertText reads the alert.
        return result.findViewById(R.id.txt_info) != null
                ? text(result.getWindow().getDecorView(), R.id.txt_Title) + ": " + text(result.getWindow().getDecorView(), R.id.txt_info)
                : alertText();
    }

    /** A finger swipe across a row, to the left (negative) or the right, as ItemTouchHelper reads it. */
    protected static void swipeRow(RecyclerView list, int position, int direction) {
        // Scrolls and idles the main looper so the row is laid out; without this,
        // findViewByPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Touches the horizontal middle of the list at the row's vertical centre.
        float x = list.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 30 ms apart, each width/12 further: on a 1200-pixel list the last move is 1000
        // pixels from the start.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + direction * i * list.getWidth() / 12f, y, 0));
        }
        // The finger lifts at 330 ms at the same 10/12 width; direction -1 swipes left and 1
        // swipes right.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + direction * list.getWidth() * 10 / 12f, y, 0));
        // Advancing a second lets the swipe animation and its callback finish.
        advance(1000);
    }

    /** The message (or title, or custom title, when there is none) of the newest alert dialog. */
    protected static String alertText() {
        AlertDialog dialog = (AlertDialog) latestDialog();
        CharSequence message = shadowOf(dialog).getMessage();
        // Falls back to the title, then to the custom title, when the message is empty.
        if (TextUtils.isEmpty(message)) message = shadowOf(dialog).getTitle();
        View custom = shadowOf(dialog).getCustomTitleView();
        // The custom title is read as a TextView; String.valueOf turns a null message into "null".
        return String.valueOf(TextUtils.isEmpty(message) && custom != null ? ((TextView) custom).getText() : message);
    }

    /** The text a QR reader finds in the image the view shows. */
    protected static String qrText(ImageView view) throws Exception {
        // Only works when the view shows a BitmapDrawable; any other drawable throws on the cast.
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies ARGB pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white; decode throws when no QR code is
        // found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** A history row as "amount | party | date", once the list holds it. */
    protected static String historyRow(RecyclerView list, int position) {
        // Waits until the adapter holds at least position + 1 items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        View row = row(list, position);
        return text(row, R.id.amount_transaction) + " | " + text(row, R.id.wallet_address) + " | " + text(row, R.id.date_transaction);
    }

    /**
     * Plays the SOX send game from its button: the code sent to alice's phone, first a wrong one
     * (its error is checked), then the right one. Returns the result's text.
     */
    protected String soxGame(View button) {
        button.performClick();
        // The code dialog is recognised by its etVerifiedNumber field.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.etVerifiedNumber) != null);
        Dialog otp = latestDialog();
        // The code StubServer sent to alice.
        String code = StubServer.otpFor("alice");
        ((EditText) otp.findViewById(R.id.etVerifiedNumber)).setText("000000".equals(code) ? "111111" : "000000");
        otp.findViewById(R.id.btnVerified).performClick();
        // The error appears as a new dialog; the code dialog stays and is reused below.
        waitUntil(() -> latestDialog() != otp);
        assertEquals(app.getString(R.string.otp_code_error), alertText());

        ((EditText) otp.findViewById(R.id.etVerifiedNumber)).setText(code);
        otp.findViewById(R.id.btnVerified).performClick();
        // The game's result is the alert with a custom title view.
        waitUntil(() -> latestDialog() instanceof AlertDialog && shadowOf((AlertDialog) latestDialog()).getCustomTitleView() != null);
        return alertText();
    }

    /** Bob sends a coin to an address through the server, as his own app would. */
    protected static void bobSends(String to, String coin, long amount) throws Exception {
        // Goes through the same API with bob's token; execute() runs the call synchronously, so
        // the balance has changed by the time this returns.
        api().sendCoin_v2("Token b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0",
                coin, new Transfer(to, 0, 0, amount, null, 0)).execute();
    }
}
