/*
 * Opens NFTLogsActivity as alice, checks that her single airdrop log is listed and that the close
 * button finishes the screen.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.widget.TextView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NFTLogsActivityTest extends AppTestSupport {

    @Test
    public void logsScreenListsTheUsersNftLogsAndCloses() {
        signInAlice();
        NFTLogsActivity logs = Robolectric.buildActivity(NFTLogsActivity.class).setup().get();
        // The list fills only after the server replies.
        waitUntil(() -> logs.list.size() == 1);
        assertEquals(View.GONE, logs.layout_no_history.getVisibility());
        assertEquals("Airdrop - HGOLD Genesis", ((TextView) row(logs.mRecycleView, 0).findViewById(R.id.tvStatus)).getText().toString());

        withText(logs, logs.getString(R.string.action_close)).performClick();
        assertTrue(logs.isFinishing());
    }
}
