/*
 * Sets up each test's surroundings and provides the helpers that screen tests drive through
 * Robolectric. startBackend runs before every test and machineZoneBack after it, pairing up around
 * the saved time zone. Other static state kept across the JVM (ButterKnife's tap gate, the
 * launch-popup flag) is reset in startBackend so one test cannot leak into the next. The helpers
 * move the main looper by hand: waitUntil polls it against the wall clock while replies arrive on
 * other threads, advance moves its clock for delayed work, and tap, touch and settle idle it
 * afterwards.
 */
package com.vellanor.bitsense;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the servers' stand-in, started once and reseeded before each test,
 * Firebase initialised as the host would, the device in the servers' time zone (dates show as
 * there, whatever the machine's zone), a signed-in user, waiting for the replies that the
 * stand-in sends back on its own threads, and the look-ups that the areas' tests share (the
 * screen started, DialogMethod's dialogs, rows, texts, taps).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Set in startBackend, so it is still null in subclass field initialisers and constructors.
     */
    protected Application app;
    private TimeZone machineZone;
    /** The last dialog waitForDialog gave. */
    private AlertDialog seenDialog;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        // StubServer is started and then reset, so each test begins from the seeded data whatever
        // earlier tests changed.
        StubServer.start();
        StubServer.reset();
        // FirebaseApp keeps its apps in static state across tests in the JVM and refuses a second
        // default app, so it is initialised only when none exists.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        // A tap posts ButterKnife's re-enabling of taps to the main looper; a test that ends
        // before it runs would leave the taps of the next test in this JVM dead.
        try {
            // The flag is a private static field of ButterKnife's listener, reached by reflection;
            // setBoolean with a null target sets the static field. If the library renames it,
            // every test fails here instead of leaving taps silently dead.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The launch popup shows once a JVM (a static flag): whether this test is the first to
        // open the home tab must not matter. A test of the popup sets the flag.
        StrMethod.justOpenApp_POPUP = false;
        // Saved first, then replaced; the @After method restores it even when the test fails.
        machineZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
    }

    @After
    public void machineZoneBack() {
        TimeZone.setDefault(machineZone);
    }

    /** Stores the session of a seeded user (alice, bob or carol), as a log-in would. */
    protected PrefManager signIn(String username, String token, String email) {
        // Writes only local preferences and does not contact the server; later requests succeed
        // only when the token is one the server issued.
        PrefManager prefManager = new PrefManager(app);
        prefManager.setIsUserLogin(true);
        prefManager.setUserToken(token);
        prefManager.setUserName(username);
        prefManager.setUserMail(email);
        return prefManager;
    }

    protected PrefManager signInAlice() {
        return signIn("alice", "a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c", "alice@example.com");
    }

    /**
     * The permissions the wallet screens ask for, granted earlier: a request left unanswered
     * would take the next activity result that comes back to a fragment.
     */
    protected void grantWalletPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    /** Forgets the screens started so far, so that the next one is the one an action starts. */
    protected void forgetStarted() {
        shadowOf(app).clearNextStartedActivities();
    }

    /** Waits for the app's next start and checks that it opens that screen; its intent. */
    protected Intent started(Class<?> screen) {
        // Peeks first so the wait does not consume the start; getNextStartedActivity then takes
        // it, so the next call sees the following start.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // An implicit intent has no component; comparing its toString makes the assertion fail
        // with the whole intent in the message.
        assertEquals(screen.getName(), next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        return next;
    }

    /** Waits for a platform alert dialog (DialogMethod's) newer than the last one this gave, on screen. */
    protected AlertDialog waitForDialog() {
        waitUntil(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Only the newest alert counts: if two appear between calls, the earlier one is never
            // returned.
            return latest != null && latest != seenDialog && latest.isShowing();
        });
        // Remembered so the next call waits for a different dialog rather than returning this one
        // again.
        return seenDialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the next dialog, taps its OK and gives its message. */
    protected String answerDialog() {
        AlertDialog dialog = waitForDialog();
        // Read before the tap, because tapping may open another alert that alertMessage would then
        // report.
        String message = alertMessage();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    /** The newest dialog of any kind (the app's own layouts, androidx or platform alerts), or null. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the newest platform alert dialog, or null when none has shown. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog shown without a message gives the text "null" through String.valueOf, not null.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A ten-second limit.
        waitUntil(10, condition);
    }

    /** The same, for up to that many seconds (for a screen's own timer, which runs on the wall clock). */
    protected static void waitUntil(int seconds, BooleanSupplier condition) {
        // A wall-clock deadline; the long literal keeps seconds times 1000 from overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Runs every task already posted to the main looper, including callbacks other threads
            // posted since the last pass; the condition is checked only after that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives other threads time to post; a ten-second wait makes at most about a
                // thousand passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Reached on timeout or interruption, and fails the test.
        fail("condition not met in time");
    }

    protected static String text(View root, int id) {
        // The id must name a TextView, or a subclass such as a Button or EditText, under root;
        // otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        // Searches only the activity's own window, not dialogs, which have windows of their own.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view on screen that shows exactly this text (e.g. a button wired by android:onClick). */
    protected static View withText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The platform match is case-insensitive and matches part of the text, so "Send" also
        // finds "Send all". The loop keeps only an exact, case-sensitive match and returns the
        // first in tree order.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The text of the primary clip (what a copy button put there). */
    protected String clipboard() {
        // Throws when nothing has been copied, since there is then no primary clip.
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The row at that place of the list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Moves the looper clock a little so the layout the scroll requested runs; before that,
        // the row has no view holder and the lookup gives null.
        advance(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment of that type that the activity holds (bottom sheets have no tag), or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions are committed. Only the activity's own
        // manager is searched, not the managers of child fragments, and the first match wins.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A tap; the looper then runs as the frame ends (ButterKnife lets the next tap in then). */
    protected static void tap(View view) {
        // performClick calls the listener directly without touch events, so views that react only
        // to touches need touch instead.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a row, for the lists whose taps a RecycleTouchListener reads. */
    protected static void touch(RecyclerView list, View row) {
        // Centre of the row in the list's coordinates: a row at left 0 with width 400, top 120 and
        // height 80 is touched at (200, 160).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share a down time, and the lift comes 50 ms later, so it reads as a tap
        // rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down, as a finger would start its refresh. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, and setRefreshing does not call
        // it. The test therefore turns on the spinner and then calls the listener itself, as a
        // finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The backend as the app asks it, for what a test does outside the screen under test. */
    protected static APIService api() {
        return RetrofitInstance.getRetrofitInstance().create(APIService.class);
    }

    /** Runs the main looper until every request the app made is answered and handled (when nothing may follow). */
    protected static void settle() {
        // Assumes Retrofit was built on an OkHttpClient, whose dispatcher counts the calls still
        // in flight.
        OkHttpClient client = (OkHttpClient) RetrofitInstance.getRetrofitInstance().callFactory();
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // A last pass delivers the callbacks posted after the final call ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the server takes this log-in, asked as the login screens ask it. */
    protected static boolean logIn(String login, String password) throws Exception {
        // Runs synchronously on the test thread; any 2xx reply counts as accepted.
        return api().tokenAuth(new User(login, password)).execute().isSuccessful();
    }

    /** Lets the app's own clock run on, e.g. for a delay or a countdown. */
    protected static void advance(long millis) {
        // Moves the paused looper's clock forward and runs whatever falls due; advance(1000) runs
        // a task posted with a 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
