/*
 * Drives the screen listing the signed-in user's own DAO proposals, reached from the DAO main
 * screen's history button or built directly. One test checks that a proposal still under check
 * shows its status and only an alert when tapped, while another proposal opens its vote screen.
 * The other test checks the empty state for a user who has no proposals.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellanor.bitsense.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyDaoActivityTest extends DaoTestSupport {

    @Test
    public void myProposalsUnderCheckShowTheirStateTheOthersOpenTheVoteScreen() {
        signInAlice();
        DaoMainActivity main = openDaoMain();
        main.findViewById(R.id.btnHistory).performClick();
        MyDaoActivity mine = waitForStart(MyDaoActivity.class);
        // The adapter may not be set until the proposals have loaded, so the count is read only
        // after this wait.
        waitUntil(() -> list(mine).getAdapter() != null);
        assertEquals(2, list(mine).getAdapter().getItemCount());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_no_history).getVisibility());
        assertEquals("DAO-0005", rowText(mine, 0, R.id.tvShortContent));
        assertEquals(mine.getString(R.string.dao_status_check), rowText(mine, 0, R.id.tvTitle));

        // Clears earlier started intents, so the null check below sees only what this tap would
        // start.
        forgetStarted();
        row(list(mine), 0).performClick();
        waitForDialog();
        assertEquals(mine.getString(R.string.dao_status_check), alertMessage());
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals("Burn unsold HGOLD", text(openProposal(mine, 1), R.id.tv_title));
    }

    @Test
    public void aUserWithoutProposalsSeesTheEmptyState() {
        signIn("carol", "ca201ca201ca201ca201ca201ca201ca201ca201", "carol@example.com");
        MyDaoActivity mine = Robolectric.buildActivity(MyDaoActivity.class).setup().get();
        SwipeRefreshLayout swipe = mine.findViewById(R.id.swipeRefreshLayout);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(0, list(mine).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_no_history).getVisibility());
    }
}
