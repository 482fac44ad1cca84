/*
 * Checks the pre-order information screen from two entries. One is the HGOLD card's pre-order
 * button, which shows bob's totals and the guide page. The other is the first staking row, where a
 * user who has pre-ordered chooses a program once. Sending the choice disables the controls, and
 * reopening the screen shows it as text with the controls gone. A user with nothing pre-ordered
 * gets no choice at all.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.staking.StakingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreOrderInfoActivityTest extends HGoldTestSupport {

    @Test
    @Config(qualifiers = "en-rTW")
    public void hgoldCardPreOrderButtonShowsTheTotalsAndTheGuidePage() {
        PreOrderInfoActivity info = openFromHgoldCard();
        assertEquals("1000000", text(info, R.id.tv_total_pre_order));
        assertEquals("30", text(info, R.id.tv_current_pre_order));
        assertEquals("http://www.app-vendor.example/staking_mining_guide.html",
                shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void programChosenOnceIsStoredAndShownAfterwards() {
        signInAlice();
        PreOrderInfoActivity info = openFromStaking();
        assertEquals("My pre-order", text(info, R.id.textView17));
        assertEquals("1000", text(info, R.id.tv_current_pre_order));
        assertEquals("100 EZX", text(info, R.id.tv_user_receive_amount));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_select_program).getVisibility());
        assertTrue(info.findViewById(R.id.rbA).isEnabled() && info.findViewById(R.id.btnConfirm).isEnabled());

        ((RadioButton) info.findViewById(R.id.rbB)).setChecked(true);
        info.findViewById(R.id.btnConfirm).performClick();
        advance(20);
        // The confirmation names the program that was picked, B here.
        assertEquals("[Choose Program B? The choice cannot be changed.][Cancel][OK]", dialogTexts());
        positive();
        // The confirm button turning disabled marks that the choice was accepted.
        waitUntil(() -> !info.findViewById(R.id.btnConfirm).isEnabled());
        assertFalse(info.findViewById(R.id.rbA).isEnabled() || info.findViewById(R.id.rbB).isEnabled());

        // A fresh screen for the same user reads the stored choice back instead of offering the
        // choice again.
        PreOrderInfoActivity again = openFromStaking();
        assertEquals("You chose Program B.", text(again, R.id.textView33));
        for (int id : new int[]{R.id.rbA, R.id.rbB, R.id.btnConfirm}) {
            assertEquals(View.GONE, again.findViewById(id).getVisibility());
        }
    }

    @Test
    public void withoutAPreOrderThereIsNoProgramToChoose() {
        signIn("carol", "ca201ca201ca201ca201ca201ca201ca201ca201", "carol@example.com");
        PreOrderInfoActivity info = openFromStaking();
        // carol has no pre-order, so no receive amount is shown and nothing can be chosen.
        assertEquals("0", text(info, R.id.tv_current_pre_order));
        assertEquals(View.GONE, info.findViewById(R.id.tv_user_receive_amount).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.layout_select_program).getVisibility());
        assertFalse(info.findViewById(R.id.rbA).isEnabled() || info.findViewById(R.id.btnConfirm).isEnabled());
    }

    /** The staking entry ezx_account. */
    private PreOrderInfoActivity openFromStaking() {
        // Robolectric does not launch started activities, so the intent started by the row's click
        // is built into a new PreOrderInfoActivity.
        StakingMainActivity staking = Robolectric.buildActivity(StakingMainActivity.class).setup().get();
        RecyclerView list = staking.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        return Robolectric.buildActivity(PreOrderInfoActivity.class, started(PreOrderInfoActivity.class)).setup().get();
    }
}
