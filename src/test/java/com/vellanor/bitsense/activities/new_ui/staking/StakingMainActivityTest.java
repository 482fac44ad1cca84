/*
 * Checks the staking list reached from the home screen tile of MainBottomActivity, under the
 * seeded user's session. The tile starts StakingMainActivity, whose list loads its three entries
 * asynchronously. Each row is then tapped in turn: one opens a web page screen, one shows a
 * coming-soon dialog and one starts the pre-order info screen with the user's amount.
 */
package com.vellanor.bitsense.activities.new_ui.staking;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.new_ui.hgold.HGoldTestSupport;
import com.vellanor.bitsense.activities.new_ui.hgold.PreOrderInfoActivity;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StakingMainActivityTest extends HGoldTestSupport {

    @Test
    public void homeTileListsTheEntriesAndEachOpensItsScreenOrSaysComingSoon() {
        signInAlice();
        MainBottomActivity home = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        // Clears the intents recorded while MainBottomActivity started, so started() returns the
        // intent fired by the tile.
        forgetStarted();
        home.findViewById(R.id.layoutHGoldPreOrder).performClick();
        StakingMainActivity staking = Robolectric.buildActivity(StakingMainActivity.class, started(StakingMainActivity.class)).setup().get();
        RecyclerView list = staking.findViewById(R.id.recycleView);
        // The adapter is set only after the entries arrive from the server, so the test waits for
        // it before counting rows.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Staking", ((TextView) staking.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        StakingAgeDefiActivity ageDefi = Robolectric.buildActivity(StakingAgeDefiActivity.class, started(StakingAgeDefiActivity.class)).setup().get();
        assertEquals("AGE DeFi", ((TextView) ageDefi.findViewById(R.id.tvTitle)).getText().toString());
        // The web view loads a page of the stub host; the shadow records the last URL requested
        // without any network access.
        assertEquals(StubServer.HOST + "/pages/age_defi", shadowOf((WebView) ageDefi.findViewById(R.id.webView)).getLastLoadedUrl());

        row(list, 2).performClick();
        // dialogTexts joins the dialog's visible texts in brackets, so the message and its single
        // button read as "[Coming soon][OK]".
        assertEquals("[Coming soon][OK]", dialogTexts());

        row(list, 0).performClick();
        // The pre-order row passes the user's pre-order amount in the extra; only its presence is
        // checked.
        assertNotNull(started(PreOrderInfoActivity.class).getStringExtra("user_pre_order_amount"));
    }
}
