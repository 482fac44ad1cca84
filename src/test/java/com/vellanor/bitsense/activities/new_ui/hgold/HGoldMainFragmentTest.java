/*
 * Checks how the main HGOLD screen lays out a user's phases as private rounds and other phases,
 * and the detail and chart screens those phases open. Two tests read bob's phases from StubServer
 * through the wallet list. The third builds the screen directly from hand-written phase data to
 * cover the rules for grouping, naming and colour.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.gson.Gson;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.Phase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HGoldMainFragmentTest extends HGoldTestSupport {

    @Test
    public void hgoldRowShowsPhasesUnderHeadersAndAPhaseOpensItsTotalsAndUnlockDates() {
        openBobsWalletList();
        tapRow(list(R.id.currencyRecyclerView), "[HGOLD]");

        assertTrue(shown() instanceof HGoldMainFragment);
        assertTrue(texts(shown().getView()).contains("[HGOLD][50][Total funds][50 HGOLD]"));
        // Headers are rows of their own, so two phases make four rows.
        assertEquals("[Private rounds]\n[Private 2][30][Next release date][2024/06/01]\n[Other phases]\n[Promote][20]\n",
                rows(list(R.id.phaseRecycleView)));

        tapRow(list(R.id.phaseRecycleView), "[Private 2]");
        assertTrue(shown() instanceof PhaseDetailFragment);
        // Released 10 and remaining 20 add up to the phase's 30.
        assertEquals("[Close][PRIVATE2 Round][PRIVATE2 funds][30][PRIVATE2 round funds][This release date][2024/05/01]"
                        + "[Released][10][Remaining][20][Next release date][2024/06/01][Next release][5]",
                texts(shown().getView()));
        shown().getView().findViewById(R.id.btn_close).performClick();
        advance(20);
        assertTrue(shown() instanceof HGoldMainFragment);
    }

    @Test
    public void chartListsEveryPhaseWithItsAmountAndNextRelease() {
        openBobsWalletList();
        tapRow(list(R.id.currencyRecyclerView), "[HGOLD]");
        shown().getView().findViewById(R.id.btn_chart).performClick();
        advance(20);

        assertTrue(shown() instanceof HGoldChartFragment);
        assertEquals("[PRIVATE2][30][Next release date][2024/06/01]\n[PROMOTE][20]\n", rows(list(R.id.chartRecycleView)));
        shown().getView().findViewById(R.id.btn_close).performClick();
        advance(20);
        assertTrue(shown() instanceof HGoldMainFragment);
    }

    /** Private rounds (exact names) come first; a header only for a group that has phases. */
    @Test
    public void phasesAreGroupedPrivateRoundsFirstAndEachPhaseKeepsItsColourAndKind() {
        openBobsWalletList();
        // Amounts are in units of 100000000 per HGOLD, so these are 1, 2, 3 and 4 HGOLD and the
        // total shown is 10.
        showMain("{'name':'FL','amount':100000000},{'name':'seed','amount':200000000},"
                + "{'name':'SEED','amount':300000000},{'name':'ANGEL','amount':400000000}");
        assertTrue(texts(shown().getView()).contains("[Total funds][10 HGOLD]"));
        // Upper-case SEED and ANGEL land under private rounds, while lower-case seed falls under
        // other phases even though both labels read Seed.
        assertEquals("[Private rounds]\n[Seed][3]\n[Angel][4]\n[Other phases]\n[FL][1]\n[Seed][2]\n",
                rows(list(R.id.phaseRecycleView)));

        tapRow(list(R.id.phaseRecycleView), "[Angel]");
        assertEquals(Color.parseColor("#9D784B"), ((ColorDrawable) shown().getView().findViewById(R.id.titleLayout).getBackground()).getColor());
        shown().getView().findViewById(R.id.btn_close).performClick();
        advance(20);
        tapRow(list(R.id.phaseRecycleView), "[FL]");
        // A phase outside the private rounds shows its funds with no release dates.
        assertEquals("[Close][FL Round][FL funds][1][FL round funds\n1]", texts(shown().getView()));

        showMain("{'name':'BONUS','amount':500000000}");
        // With no private round in the data there is no Private rounds header.
        assertEquals("[Other phases]\n[Bonus][5]\n", rows(list(R.id.phaseRecycleView)));
    }

    private void showMain(String phases) {
        Gson gson = new Gson();
        // Gson's fromJson reads leniently, so the single-quoted JSON parses.
        Phase phase = gson.fromJson("{'data':[" + phases + "]}", Phase.class);
        CoinInfo hgold = gson.fromJson("{'symbol':'HGOLD','name':'HGOLD','denominator':100000000}", CoinInfo.class);
        Bundle bundle = new Bundle();
        // The screen takes its coin and phases from the serializable balance argument; the other
        // constructor values are left empty, zero or null.
        bundle.putSerializable("balance", new CryptoCurrencies("HGOLD", "HGOLD", 0, "0", 0, hgold, "", null, phase, null));
        ShowFragmentMethod.showFragment_pop(host, bundle, new HGoldMainFragment(), R.id.mainLayout, "Wallet");
        advance(20);
    }
}
