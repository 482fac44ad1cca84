/*
 * Exercises the settings tab of MainBottomActivity after HomeTestSupport's ready() has set up a
 * signed-in user. settingsTab switches tabs through the bottom navigation and returns the
 * "Setting" fragment's view. Currency rows mark the chosen one with a visible ic_select icon, and
 * the chosen symbol is stored in PrefManager and used by the wallet total. Language choices are
 * applied when MainBottomActivity is next opened, which is why the language test reopens it after
 * each tap.
 */
package com.vellanor.bitsense.activities.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.HomeTestSupport;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.MoreActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsFragmentTest extends HomeTestSupport {

    private View settingsTab(MainBottomActivity main) {
        // The tab switch is posted, so advancing the clock by 100 ms lets the fragment transaction
        // commit before the tag lookup.
        tap(main.navigation.findViewById(R.id.nav_setting));
        advance(100);
        return main.getSupportFragmentManager().findFragmentByTag("Setting").getView();
    }

    private static boolean checked(RecyclerView list, int position) {
        // A row counts as chosen only when its ic_select icon is VISIBLE.
        return row(list, position).findViewById(R.id.ic_select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aTappedCurrencyIsStoredAndTheWalletTotalFollowsIt() {
        PrefManager prefs = ready();
        MainBottomActivity main = openMain();
        RecyclerView currencies = settingsTab(main).findViewById(R.id.rv_currency);
        // Seven currencies are listed and the first is chosen by default; row 1 is TWD.
        assertEquals(7, currencies.getAdapter().getItemCount());
        TextView twd = row(currencies, 1).findViewById(R.id.tv_name);
        assertEquals("New Taiwan dollar TWD", twd.getText().toString());
        assertTrue(checked(currencies, 0));

        // A touch on the row is used rather than performClick, since the list reacts to touch
        // events on the row.
        touch(currencies, row(currencies, 1));
        assertEquals("TWD", prefs.getCurrencySymbol());
        assertTrue(checked(currencies, 1) && !checked(currencies, 0));

        tap(main.navigation.findViewById(R.id.nav_wallet));
        // The total is recomputed asynchronously after the tab change, so the test waits until it
        // shows the " TWD" suffix.
        waitUntil(() -> main.findViewById(R.id.tvTotalAmount) != null
                && ((TextView) main.findViewById(R.id.tvTotalAmount)).getText().toString().endsWith(" TWD"));
    }

    @Test
    public void aChosenLanguageIsKeptAndTheScreensComeBackInIt() {
        // The language setting changes the JVM default Locale, and the finally block puts it back
        // so later tests are not run in Chinese.
        Locale before = Locale.getDefault();
        try {
            ready();
            MainBottomActivity main = openMain();
            RadioGroup languages = settingsTab(main).findViewById(R.id.rg_language);
            assertTrue(((RadioButton) languages.getChildAt(0)).isChecked());
            tap(languages.getChildAt(1));

            MainBottomActivity again = openMain();
            // Only the newly opened activity carries the new locale; the one open when the
            // language was tapped is not checked.
            assertEquals(Locale.TRADITIONAL_CHINESE, again.getResources().getConfiguration().getLocales().get(0));
            View settings = settingsTab(again);
            assertEquals("帳號", text(settings, R.id.btn_account));
            languages = settings.findViewById(R.id.rg_language);
            assertTrue(((RadioButton) languages.getChildAt(1)).isChecked());

            tap(languages.getChildAt(0));
            // Tapping the first radio button again restores English, checked on the label of a
            // freshly opened activity.
            assertEquals("Account", text(settingsTab(openMain()), R.id.btn_account));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theAccountButtonOpensTheAccountPage() {
        ready();
        View settings = settingsTab(openMain());
        // Earlier starts are cleared so started() can only match the intent fired by the account
        // button.
        forgetStarted();
        tap(settings.findViewById(R.id.btn_account));
        started(MoreActivity.class);
    }
}
