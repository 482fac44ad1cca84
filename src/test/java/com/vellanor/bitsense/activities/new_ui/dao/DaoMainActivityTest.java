/*
 * Tests the DAO main screen's tabs. Each tab lists proposals from StubServer, a tab already loaded
 * is shown again without asking the server, and pulling to refresh asks again. The second test
 * holds StubServer's lock so replies come late. This shows that a late list appears only under the
 * tab that asked for it, and that a screen still waiting for its first list starts nothing.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class DaoMainActivityTest extends DaoTestSupport {

    @Test
    public void theTabsListTheProposalsKeepThemAndOpenOne() throws Exception {
        signInAlice();
        DaoMainActivity main = openDaoMain();
        RecyclerView list = list(main);
        // The first tab, loaded by openDaoMain, holds one proposal, so the empty-state layout is
        // hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("List HGOLD on a second exchange", rowText(main, 0, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_history).getVisibility());

        // The finished tab loads asynchronously, and its rows carry a fail or success label.
        main.findViewById(R.id.rbFinish).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Change the logo", rowText(main, 0, R.id.tv_name));
        assertEquals(main.getString(R.string.dao_status_fail), rowText(main, 0, R.id.tvPass));
        assertEquals(main.getString(R.string.dao_status_success), rowText(main, 1, R.id.tvPass));

        // a tab once loaded comes back at once, without a reply from the server
        main.findViewById(R.id.rbSeconded).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        // pulling asks the server again
        RecyclerView.Adapter<?> shown = list.getAdapter();
        pull(main.findViewById(R.id.swipeRefreshLayout));
        // The pull does not replace the adapter at once; a new one comes with the server's reply.
        assertSame(shown, list.getAdapter());
        waitUntil(() -> list.getAdapter() != shown);

        // The banner opens the DAO info page through a view intent.
        main.findViewById(R.id.imageView17).performClick();
        Intent banner = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, banner.getAction());
        assertEquals(StubServer.HOST + "/pages/dao_info", banner.getDataString());

        assertEquals("List HGOLD on a second exchange", text(openProposal(main, 0), R.id.tv_title));
    }

    @Test
    public void aListComingLateShowsOnlyUnderItsOwnTabAndNotOnAClosedScreen() {
        signInAlice();
        DaoMainActivity main = openDaoMain();
        RecyclerView list = list(main);
        // The stand-in answers one request at a time under its own lock: held, the finished
        // tab's list comes only after the seconded tab is chosen again.
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            tap(main.findViewById(R.id.rbFinish));
            tap(main.findViewById(R.id.rbSeconded));
        }
        // settle lets the held reply arrive once the lock is free, and the seconded tab must still
        // show its single proposal.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("List HGOLD on a second exchange", rowText(main, 0, R.id.tv_name));
        // The late list was kept for its own tab, so the finished tab shows two rows at once,
        // without waiting.
        tap(main.findViewById(R.id.rbFinish));
        assertEquals(2, list.getAdapter().getItemCount());

        // a screen whose first list has not come: the banner has nowhere to go yet, and back is safe
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            ActivityController<DaoMainActivity> waiting = Robolectric.buildActivity(DaoMainActivity.class).setup();
            // Earlier starts are cleared so the null check below sees only what the banner tap
            // starts.
            forgetStarted();
            tap(waiting.get().findViewById(R.id.imageView17));
            assertNull(shadowOf(app).getNextStartedActivity());
            waiting.get().onBackPressed();
            // The screen is destroyed while its first list is still held, and settle then lets
            // that reply arrive at a closed screen.
            waiting.pause().stop().destroy();
        }
        settle();
    }
}
