/*
 * Opens the HGOLD page from the wallet tab and checks how it splits locked amounts between a
 * private-rounds list and an other-phases list on two pages. The test finds the HGOLD cell in the
 * wallet grid by its text, since the cell order is not fixed here. It then reads the fragment
 * shown in the host and moves to the second page with the rbOther button. Tapping a phase row
 * there shows PhaseDetailFragment.
 */
package com.vellanor.bitsense.activities.wallet;

import android.widget.GridView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.new_ui.hgold.HGoldTestSupport;
import com.vellanor.bitsense.activities.new_ui.hgold.PhaseDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HGoldMainV2FragmentTest extends HGoldTestSupport {

    /** On a phone's screen (on the default 470-pixel one the header leaves the pages no room). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void walletTabHgoldShowsPrivateRoundsAndOtherPhasesOnTwoPages() {
        signInAlice();
        // host is a field of HGoldTestSupport, and helpers such as shown() read the displayed
        // fragment from it.
        host = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        host.findViewById(R.id.nav_wallet).performClick();
        // The grid fills only after the wallet reply arrives, so the test waits for at least one
        // cell before scanning it.
        waitUntil(() -> host.findViewById(R.id.gridView) != null && ((GridView) host.findViewById(R.id.gridView)).getCount() > 0);
        GridView grid = host.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell's view is built from the adapter to read its texts, and only the cell
            // containing "[HGOLD]" is clicked.
            if (texts(grid.getAdapter().getView(i, null, grid)).contains("[HGOLD]")) grid.performItemClick(null, i, i);
        }
        // A 20 ms advance lets the posted fragment transaction commit before shown() is read.
        advance(20);

        HGoldMainV2Fragment hgold = (HGoldMainV2Fragment) shown();
        // Only the prefix is compared, so texts further down the header can change without failing
        // this check.
        assertTrue(texts(hgold.getView()).startsWith("[Close][HGOLD][Available][1000][Total funds][1050]"));
        // each phase shows what is still locked in it
        assertEquals("[Seed][400][Next release date][2024/06/01]\n[Angel][0]\n[Private 1][300][Next release date][2024/06/01]\n",
                rows(hgold.privateRecycleView));
        assertEquals("[Bonus][0]\n", rows(hgold.otherRecycleView));
        hgold.getView().findViewById(R.id.rbOther).performClick();
        // Tapping rbOther moves the pager to page 1, the page holding otherRecycleView.
        assertEquals(1, hgold.viewPager.getCurrentItem());
        tapRow(hgold.otherRecycleView, "[Bonus]");
        assertTrue(shown() instanceof PhaseDetailFragment);
    }
}
