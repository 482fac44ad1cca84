/*
 * Robolectric tests of the home tab and the screens it opens: the profile refresh, the disclaimer
 * gate, first-launch onboarding, the news-driven banner, popup and bell, the bell list, the star
 * club tile, the other tiles and the NFT screen. Each test seeds preferences through the inherited
 * helpers, opens MainBottomActivity, and takes the home fragment by its "Home" tag. It then drives
 * taps and the clock and checks started intents, dialogs and stored preferences. State carried
 * between steps lives in PrefManager, in the static StrMethod.justOpenApp_POPUP and in
 * Robolectric's dialog registries, so those registries are reset before a test relies on a null
 * "latest" dialog. forgetStarted() comes before each tap whose started activity is checked.
 */
package com.vellanor.bitsense.activities.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tom.coolbeemodel.main.view.ui.MainCoolBeeActivity;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.HomeTestSupport;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.WelcomeActivity;
import com.vellanor.bitsense.activities.new_ui.credit.CreditCardActivity;
import com.vellanor.bitsense.activities.new_ui.dao.DaoMainActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.activities.new_ui.staking.StakingMainActivity;
import com.vellanor.bitsense.activities.settings.StarClubDetailActivity;
import com.vellanor.bitsense.activities.wallet.nft.airdrop.NFTAirdropActivity;
import com.vellanor.bitsense.activities.wallet.nft.airdrop.NFTSelectSymbolActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeV2FragmentTest extends HomeTestSupport {

    /**
     * Returns null when no fragment carries the "Home" tag, since findFragmentByTag gives null
     * then and the cast passes null through.
     */
    private static HomeV2Fragment home(MainBottomActivity main) {
        return (HomeV2Fragment) main.getSupportFragmentManager().findFragmentByTag("Home");
    }

    /**
     * Reads the resource id the right toolbar button's drawable was inflated from, so tests can
     * compare it with R.drawable.ic_bell or ic_bell_red; two Drawable instances would not compare
     * equal.
     */
    private static int bell(HomeV2Fragment home) {
        return shadowOf(home.btnBarRight.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTabRefreshesTheStoredProfile() {
        PrefManager prefs = ready();
        // The mail is seeded with a different value so that the later assertion proves the reply
        // overwrote it rather than leaving it untouched.
        prefs.setUserMail("old@example.com");
        openMain();
        // The star club level reaching "2" is the signal the test waits on; the other profile
        // fields are then expected to be stored already.
        waitUntil(() -> "2".equals(prefs.getStarClubLevel()));
        assertEquals("alice@example.com", prefs.getUserMail());
        assertEquals("alice", prefs.getUserName());
        assertEquals("0912345678", prefs.getUserPhone());
        assertTrue(prefs.isVerifiedPhone() && prefs.isVerifiedMail() && prefs.isCoolBeeAccount());
        assertFalse(prefs.isPermSales());
        // Level "2" is expected to be stored with the display text "Gold".
        assertEquals("Gold", prefs.getStarClubLevelTExt());
    }

    @Test
    public void disclaimerShowsUntilAcceptedAndDeclineReturnsToLogin() {
        PrefManager prefs = signInAlice();
        // The first-launch flag is cleared so that opening main shows the disclaimer instead of
        // starting onboarding.
        prefs.setFirstTimeLaunchV2(false);
        MainBottomActivity main = openMain();
        forgetStarted();
        // Declining must start login, finish main and leave the agreement flag false, which is why
        // the next open shows the dialog again.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnCancel));
        started(NewLoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(prefs.is_user_agree_disclaimer());

        openMain();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.disclaimer_content), ((TextView) disclaimer.findViewById(R.id.tvContent)).getText().toString());
        // Accepting closes the dialog and stores the agreement, so the third open below must show
        // nothing.
        tap(disclaimer.findViewById(R.id.btnSubmit));
        assertFalse(disclaimer.isShowing());
        assertTrue(prefs.is_user_agree_disclaimer());

        // The registry is reset so that a null latest dialog afterwards can only mean the third
        // open showed none.
        ShadowAlertDialog.reset();
        openMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onboardingOpensOnFirstLaunchWithItsImagesUntilFinished() {
        PrefManager prefs = ready();
        prefs.setFirstTimeLaunchV2(true);
        forgetStarted();
        openMain();
        Intent intent = started(WelcomeActivity.class);
        // The onboarding intent must carry exactly the image list StrMethod builds for "all" under
        // the "type" extra.
        assertEquals(StrMethod.getWelcomePageImages(app.getResources(), "all"), intent.getIntegerArrayListExtra("type"));

        // Built from the started intent, so the welcome screen sees the same extras main passed.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager pages = welcome.findViewById(R.id.vpWelcome);
        assertEquals(3, pages.getAdapter().getCount());
        View next = welcome.findViewById(R.id.btnWelcomeNext);
        tap(next);
        tap(next);
        // Two taps on next move from page 0 to page 2, the last of three; only the third tap
        // finishes the screen and clears the first-launch flag.
        assertEquals(2, pages.getCurrentItem());
        assertFalse(welcome.isFinishing());
        tap(next);
        assertTrue(welcome.isFinishing());
        assertFalse(prefs.isFirstTimeLaunchV2());

        forgetStarted();
        openMain();
        // With the flag cleared, opening main starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannerAndLaunchPopupComeFromTheNewsAndOpenTheArticle() {
        ready();
        // The static popup flag is set so that this launch shows the popup; the end of the test
        // checks that a second open does not show it again.
        StrMethod.justOpenApp_POPUP = true;
        HomeV2Fragment home = home(openMain());
        // Both the banner adapter and the popup are waited for because they arrive separately from
        // the news reply.
        waitUntil(() -> home.banner.getAdapter() != null && ShadowDialog.getLatestDialog() != null);
        // The banner holds two slides, counted without any looping copies the banner may add.
        assertEquals(2, home.banner.getRealCount());

        // the popup: the first popup news; its image opens the article
        Dialog popup = ShadowDialog.getLatestDialog();
        forgetStarted();
        tap(popup.findViewById(R.id.imgPopup));
        assertFalse(popup.isShowing());
        Intent article = started(NewsWebViewActivity.class);
        assertEquals("Star Club", article.getStringExtra("title"));

        // the banner: the newest slide first
        advance(100);
        // The first child of the ViewPager2 is its internal RecyclerView, so the current slide's
        // view is looked up through that list's layout manager.
        RecyclerView slides = (RecyclerView) home.banner.getViewPager2().getChildAt(0);
        tap(slides.getLayoutManager().findViewByPosition(home.banner.getViewPager2().getCurrentItem()));
        article = started(NewsWebViewActivity.class);
        assertEquals("NFT airdrop", article.getStringExtra("title"));

        NewsWebViewActivity page = Robolectric.buildActivity(NewsWebViewActivity.class, article).setup().get();
        assertEquals("NFT airdrop", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvDate)).getText().toString().startsWith("2024/04/16"));
        // The article body is checked through the HTML last passed to loadDataWithBaseURL, not
        // through a loaded URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("NFT airdrop is open"));

        // once a launch: the home tab made again shows no popup
        ShadowDialog.reset();
        HomeV2Fragment again = home(openMain());
        waitUntil(() -> again.banner.getAdapter() != null);
        // settle() gives a popup time to appear, so the null check below is meaningful.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bellTurnsRedWithNewerNewsAndOpensTheBellList() {
        PrefManager prefs = ready();
        HomeV2Fragment home = home(openMain());
        // The bell turns red once news newer than the stored last-seen time has arrived.
        waitUntil(() -> bell(home) == R.drawable.ic_bell_red);
        forgetStarted();
        tap(home.btnBarRight);
        started(BellActivity.class);
        assertEquals(R.drawable.ic_bell, bell(home));
        // Opening the bell list resets the icon and stores the newest news time as the last seen.
        assertEquals("2024-04-20T10:00:00+08:00", prefs.getBeelLastDatetime());

        // all seen: the bell stays plain
        HomeV2Fragment seen = home(openMain());
        waitUntil(() -> seen.banner.getAdapter() != null);
        assertEquals(R.drawable.ic_bell, bell(seen));

        // news newer than the last seen: red again
        prefs.setBeelLastDatetime("2024-04-19T10:00:00+08:00");
        HomeV2Fragment older = home(openMain());
        waitUntil(() -> bell(older) == R.drawable.ic_bell_red);
    }

    @Test
    public void withoutNewsTheHomeTabShowsNoBannerPopupOrRedBell() throws Exception {
        // The news is cleared before sign-in, so the very first load already finds none.
        clearNews();
        ready();
        StrMethod.justOpenApp_POPUP = true;
        HomeV2Fragment home = home(openMain());
        waitUntil(() -> home.banner.getAdapter() != null);
        settle();
        // The adapter is still attached with zero slides, and even with the popup flag set no
        // popup appears and the bell stays plain.
        assertEquals(0, home.banner.getRealCount());
        assertEquals(R.drawable.ic_bell, bell(home));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bellListsTheNewsRefreshesAndShowsTheEmptyState() throws Exception {
        signInAlice();
        BellActivity bell = Robolectric.buildActivity(BellActivity.class).setup().get();
        RecyclerView list = bell.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null);
        // The clock is moved on after the adapter appears so its rows are bound before they are
        // counted.
        advance(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, bell.findViewById(R.id.layout_no_history).getVisibility());

        forgetStarted();
        tap(row(list, 0));
        // The first row of the bell list opens that news item's article.
        assertEquals("Maintenance finished", started(NewsWebViewActivity.class).getStringExtra("title"));

        clearNews();
        // After the news is cleared, a pull to refresh must replace the two rows with the
        // empty-history view.
        pull(bell.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> bell.findViewById(R.id.layout_no_history).getVisibility() == View.VISIBLE);
    }

    @Test
    public void starClubTileShowsTheDetailOrTheNoConnectionMessage() {
        ready();
        HomeV2Fragment home = home(openMain());
        forgetStarted();
        tap(home.getView().findViewById(R.id.layoutStarClub));
        Intent intent = started(StarClubDetailActivity.class);
        StarClubDetailActivity detail = Robolectric.buildActivity(StarClubDetailActivity.class, intent).setup().get();
        assertEquals("Gold", ((TextView) detail.findViewById(R.id.tv_star_club_level)).getText().toString());
        // The detail screen lists every level with its threshold, checked here through the Diamond
        // entry.
        assertTrue(((TextView) detail.findViewById(R.id.tv_star_club_levels)).getText().toString().contains("Diamond: 20000"));

        // the server refuses (a token it doesn't know)
        new PrefManager(app).setUserToken("0000");
        tap(home.getView().findViewById(R.id.layoutStarClub));
        // The refusal surfaces as a dialog, so the test waits for it before reading the message.
        waitForDialog();
        assertEquals(app.getString(R.string.no_internet_connection), alertMessage());
    }

    @Test
    public void tilesOpenTheirScreens() {
        PrefManager prefs = ready();
        HomeV2Fragment home = home(openMain());
        View view = home.getView();
        forgetStarted();
        tap(view.findViewById(R.id.layoutHGoldDao));
        started(DaoMainActivity.class);
        tap(view.findViewById(R.id.layoutCreditCard));
        started(CreditCardActivity.class);
        tap(view.findViewById(R.id.layoutHGoldPreOrder));
        started(StakingMainActivity.class);
        tap(view.findViewById(R.id.layoutNFT));
        started(NFTSelectSymbolActivity.class);
        tap(view.findViewById(R.id.layoutActive));
        // This tile passes the stored token, a polling flag and a polling interval of 10 to the
        // next screen.
        Intent coolBee = started(MainCoolBeeActivity.class);
        assertEquals(prefs.getUserToken(), coolBee.getStringExtra("login_token"));
        assertTrue(coolBee.getBooleanExtra("open_polling_key", false));
        assertEquals(10, coolBee.getIntExtra("open_polling_time_key", 0));
        tap(view.findViewById(R.id.btn_open_link));
        // The link button hands the video to the system with ACTION_VIEW instead of opening a
        // screen of the app.
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://youtu.be/7PHR7xaWT3U"), video.getData());

        for (int tile : new int[]{R.id.layoutDAPP, R.id.layoutExchangeCoin}) {
            // The registry is reset on each pass so that alertMessage() reads the dialog from this
            // tap and not one from the previous tile.
            ShadowAlertDialog.reset();
            tap(view.findViewById(tile));
            assertEquals(app.getString(R.string.feature_not_support), alertMessage());
        }
        // Neither unsupported tile started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeNftScreenOpensTheAirdropWithoutExtrasOrSaysNotSupported() {
        signInAlice();
        HomeNFTActivity nft = Robolectric.buildActivity(HomeNFTActivity.class).setup().get();
        // The screen's buttons are the children of the first view under android.R.id.content;
        // index 0 finishes, 1 opens the airdrop and 2 is unsupported.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) nft.findViewById(android.R.id.content)).getChildAt(0);
        forgetStarted();
        tap(buttons.getChildAt(1));
        Intent airdrop = started(NFTAirdropActivity.class);
        // The airdrop is opened with no extras at all, and building it from that intent checks
        // that it starts without them.
        assertNull(airdrop.getExtras());
        Robolectric.buildActivity(NFTAirdropActivity.class, airdrop).setup();
        tap(buttons.getChildAt(2));
        assertEquals(app.getString(R.string.feature_not_support), alertMessage());
        tap(buttons.getChildAt(0));
        assertTrue(nft.isFinishing());
    }
}
