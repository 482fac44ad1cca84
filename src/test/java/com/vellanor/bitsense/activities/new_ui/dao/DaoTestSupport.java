/*
 * Helpers shared by the DAO screen tests, built on AppTestSupport. They open the DAO screen from
 * the home tile, build whichever activity the app starts next from its intent, read rows of the
 * recycleView list, and read a snackbar. openDaoMain and loaded wait until data has arrived, so
 * callers get filled screens.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the DAO screens' tests share: the way in from the home tile, the proposal lists, snackbars. */
abstract class DaoTestSupport extends AppTestSupport {

    /** The DAO screen as the home tile opens it, with its first tab loaded. */
    DaoMainActivity openDaoMain() {
        MainBottomActivity home = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        // Earlier starts are cleared so waitForStart finds the intent sent by the tile.
        forgetStarted();
        home.findViewById(R.id.layoutHGoldDao).performClick();
        DaoMainActivity main = waitForStart(DaoMainActivity.class);
        // The adapter is set only when the first tab's list arrives.
        waitUntil(() -> list(main).getAdapter() != null);
        ShadowAlertDialog.reset(); // the main screen's disclaimer is not a reply the tests wait for
        return main;
    }

    /** The screen of that class that the app starts next, built from its intent. */
    <T extends Activity> T waitForStart(Class<T> type) {
        // Building from the intent that started() returns hands the new screen the extras the app
        // sent.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    /** The text of a view in that row of the screen's list. */
    static String rowText(Activity activity, int position, int id) {
        return text(row(list(activity), position), id);
    }

    /** The proposal in that row, opened on the vote screen and loaded. */
    DaoVoteActivity openProposal(Activity list, int position) {
        row(list(list), position).performClick();
        return loaded(waitForStart(DaoVoteActivity.class));
    }

    static DaoVoteActivity loaded(DaoVoteActivity vote) {
        // The title stays empty until the proposal arrives from the server.
        waitUntil(() -> !text(vote, R.id.tv_title).isEmpty());
        return vote;
    }

    /** The text of the snackbar the screen shows now, or null. */
    static String snackbar(Activity activity) {
        // Idling the main looper first runs any pending snackbar show; if no snackbar view is
        // found the result is null rather than a failure.
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return shown == null ? null : shown.getText().toString();
    }
}
