/*
 * Tests the proposal screen: seconding, voting for or against, the one-vote-per-round rule, the
 * disclaimer and HGOLD balance checks, and the read-only view of a finished proposal. After each
 * action the same intent is reopened on a fresh screen, and the counts are read from that screen
 * once it has loaded. openTab switches tabs on the main screen, which stays open across actions
 * and user switches.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DaoVoteActivityTest extends DaoTestSupport {

    private static void openTab(DaoMainActivity main, int tab) {
        // Each loaded list sets a new adapter, so the wait ends only when the chosen tab's list
        // has arrived.
        RecyclerView.Adapter<?> shown = list(main).getAdapter();
        main.findViewById(tab).performClick();
        waitUntil(() -> list(main).getAdapter() != shown);
    }

    /** The same proposal on a fresh screen, as loaded now. */
    private static DaoVoteActivity reopen(DaoVoteActivity vote) {
        return loaded(Robolectric.buildActivity(DaoVoteActivity.class, vote.getIntent()).setup().get());
    }

    /** Ticks the disclaimer or not and taps that button. */
    private static void tap(DaoVoteActivity vote, boolean ticked, int button) {
        ((CheckBox) vote.findViewById(R.id.checkBox)).setChecked(ticked);
        vote.findViewById(button).performClick();
    }

    @Test
    public void secondingAndVotingAreRecordedAndTheCountsChange() {
        signInAlice();
        DaoMainActivity main = openDaoMain();
        DaoVoteActivity second = openProposal(main, 0);
        assertEquals("List HGOLD on a second exchange", text(second, R.id.tv_title));
        assertEquals(second.getString(R.string.dao_action_second), text(second, R.id.tvTitle));
        assertEquals(second.getString(R.string.dao_can_use) + " 1000 HGOLD", text(second, R.id.tv_amount));
        // The proposal body is loaded into the WebView as Base64 data, so it is decoded before the
        // comparison.
        String html = shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadData().data;
        assertEquals("<p>Ask a second exchange to list HGOLD.</p>", new String(Base64.decode(html, Base64.DEFAULT)));
        assertEquals("1", text(second, R.id.tv_second_agree));
        // Seconding raises the count from 1 to 2, which shows only on the reopened screen.
        tap(second, true, R.id.btnSecond);
        assertEquals(second.getString(R.string.dao_success), answerDialog());
        assertTrue(second.isFinishing());
        assertEquals("2", text(reopen(second), R.id.tv_second_agree));

        openTab(main, R.id.rbVote);
        // On the vote tab, row 1 starts at 1 for and 0 against, and a vote against makes both
        // counts 1.
        DaoVoteActivity vote = openProposal(main, 1);
        assertEquals("1", text(vote, R.id.tv_vote_agree));
        assertEquals("0", text(vote, R.id.tv_vote_disagree));
        tap(vote, true, R.id.btnDisagree);
        assertEquals(vote.getString(R.string.dao_success), answerDialog());
        DaoVoteActivity voted = reopen(vote);
        assertEquals("1", text(voted, R.id.tv_vote_agree));
        assertEquals("1", text(voted, R.id.tv_vote_disagree));

        // held under the stand-in's lock, the proposal has not loaded when its terms are tapped
        synchronized (System.getProperties().get(StubServer.class.getName())) {
            DaoVoteActivity loading = Robolectric.buildActivity(DaoVoteActivity.class, vote.getIntent()).setup().get();
            withText(loading, voted.getString(R.string.dao_terms)).performClick();
            // Before the proposal loads, the terms link starts nothing.
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        // Once loaded, the terms link opens the DAO terms page through a view intent.
        withText(voted, voted.getString(R.string.dao_terms)).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(StubServer.HOST + "/pages/dao_terms", terms.getDataString());
    }

    @Test
    public void oneVoteARoundOnlyWithTheDisclaimerAndHgoldAndNoneOnAFinishedProposal() {
        signInAlice();
        DaoMainActivity main = openDaoMain();
        DaoVoteActivity second = openProposal(main, 0);
        // Without the tick the action is refused with a snackbar; the ticked tap then succeeds.
        tap(second, false, R.id.btnSecond);
        assertEquals(second.getString(R.string.error_disclaimer_checkBox), snackbar(second));
        tap(second, true, R.id.btnSecond);
        assertEquals(second.getString(R.string.dao_success), answerDialog());
        DaoVoteActivity again = reopen(second);
        assertEquals("2", text(again, R.id.tv_second_agree));
        // A second try in the same round gets the already-voted answer.
        tap(again, true, R.id.btnSecond);
        assertEquals(second.getString(R.string.dao_already_voted), answerDialog());

        signIn("carol", "ca201ca201ca201ca201ca201ca201ca201ca201", "carol@example.com");
        // After switching to a user with too little HGOLD, the reopened screen refuses with a
        // snackbar.
        DaoVoteActivity without = reopen(second);
        tap(without, true, R.id.btnSecond);
        assertEquals(second.getString(R.string.vote_amount_not_enough), snackbar(without));

        // a second vote round shows and takes its own counts
        signInAlice();
        // Signing back in, the main screen opened earlier is reused to reach the vote tab.
        openTab(main, R.id.rbVote);
        DaoVoteActivity round = openProposal(main, 0);
        // This round's counts, 0 for and 1 against, belong to this proposal and not to the one
        // voted on earlier.
        assertEquals("0", text(round, R.id.tv_vote_agree));
        assertEquals("1", text(round, R.id.tv_vote_disagree));
        tap(round, true, R.id.btnAgree);
        assertEquals(second.getString(R.string.dao_success), answerDialog());
        assertEquals("1", text(reopen(round), R.id.tv_vote_agree));

        // A finished proposal hides the bottom bar and all three action buttons but still shows
        // its seconding count.
        openTab(main, R.id.rbFinish);
        DaoVoteActivity failed = openProposal(main, 0);
        assertEquals(second.getString(R.string.dao_action_finish), text(failed, R.id.tvTitle));
        assertEquals(View.GONE, failed.findViewById(R.id.bottomLayout).getVisibility());
        for (int button : new int[]{R.id.btnSecond, R.id.btnAgree, R.id.btnDisagree}) {
            assertEquals(View.GONE, failed.findViewById(button).getVisibility());
        }
        assertEquals(View.VISIBLE, failed.findViewById(R.id.layout_sec).getVisibility());
        assertEquals("1", text(failed, R.id.tv_second_agree));
        // The passed proposal in row 1 keeps its final counts, 2 for and 1 against.
        DaoVoteActivity passed = openProposal(main, 1);
        assertEquals(View.GONE, passed.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals("2", text(passed, R.id.tv_vote_agree));
        assertEquals("1", text(passed, R.id.tv_vote_disagree));
    }
}
