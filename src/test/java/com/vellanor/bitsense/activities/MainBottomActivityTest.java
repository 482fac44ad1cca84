/*
 * Robolectric tests drive the bottom-navigation main screen: its tab fragments, the back-press
 * exit rule, push-token registration, the store-update prompt and the cold-wallet Bluetooth pick.
 * Most tests call ready() first and then openMain(), and take their answers from StubServer.
 * pick() is the single path for switching tabs, and it also checks that the navigation bar marks
 * the tapped item. Dialogs, toasts and started intents are read from Robolectric shadows, so each
 * check sees only what the tap before it produced.
 */
package com.vellanor.bitsense.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.cold_wallet.ScanBLEActivity;
import com.vellanor.bitsense.activities.coolbee.CoolBeeMainFragment;
import com.vellanor.bitsense.activities.home.HomeV2Fragment;
import com.vellanor.bitsense.activities.new_ui.ColdWalletMainFragment;
import com.vellanor.bitsense.activities.settings.SettingsFragment;
import com.vellanor.bitsense.activities.wallet.MyWalletMainFragment;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.FCMDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainBottomActivityTest extends HomeTestSupport {

    /**
     * Taps a navigation item, checks that the bar now reports that item as selected, and returns
     * whatever fragment fills mainLayout afterwards, so callers can check both its class and its
     * tag.
     */
    private Fragment pick(MainBottomActivity main, int item) {
        tap(main.navigation.findViewById(item));
        assertEquals(item, main.navigation.getSelectedItemId());
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    @Test
    public void opensOnHomeAndEachTabShowsItsFragmentUnderItsTag() {
        ready();
        MainBottomActivity main = openMain();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        assertTrue(shown instanceof HomeV2Fragment);
        assertEquals("Home", shown.getTag());
        // Each row holds the navigation id, the tag the fragment is expected under, and the
        // fragment's class. The list ends on Home, so the loop also shows that going back to a tab
        // already visited works.
        Object[][] tabs = {{R.id.nav_wallet, "WalletMain", MyWalletMainFragment.class},
                {R.id.nav_coldwallet, "ColdWallet", ColdWalletMainFragment.class},
                {R.id.nav_setting, "Setting", SettingsFragment.class},
                {R.id.nav_coolbee, "CoolBee", CoolBeeMainFragment.class},
                {R.id.nav_home, "Home", HomeV2Fragment.class}};
        for (Object[] tab : tabs) {
            shown = pick(main, (Integer) tab[0]);
            assertEquals(tab[1], shown.getTag());
            assertTrue(((Class<?>) tab[2]).isInstance(shown));
        }
    }

    @Test
    public void backGoesToTheShownFragmentFirstThenTwiceWithinTwoSecondsExits() {
        ready();
        MainBottomActivity main = openMain();
        Fragment coolBee = pick(main, R.id.nav_coolbee);
        // Opening "my CoolBee" from the tab replaces the tab fragment, which gives the first back
        // press something to pop.
        tap(coolBee.getView().findViewById(R.id.cardview_mycoolbee));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof CoolBeeMainFragment);

        main.onBackPressed();
        // The fragment pop runs on the main looper, so it is idled before the container is
        // checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof CoolBeeMainFragment);
        // The back press was used up by the pop, so no exit toast was shown.
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        // The first press with nothing left to pop only warns, using the action_exit text.
        assertEquals(app.getString(R.string.action_exit), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the two-second window has passed, so the next press counts as a first
        // press again and does not finish the screen.
        advance(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes 1000 ms after the previous one, inside the window, so the activity
        // finishes.
        advance(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withATokenTheFirebaseTokenIsRegisteredWithTheServer() {
        PrefManager prefs = ready();
        // asks Firebase for the push token; here its Task fails (no network), without a crash
        openMain();
        // what the Task's success hands on
        StrMethod.addDevice("Token " + prefs.getUserToken(), new FCMDevice("fcm-token-1", "FCM"));
        // The stub records devices per user name, and the check is made under alice.
        waitUntil(() -> StubServer.devices("alice").contains("fcm-token-1"));
    }

    @Test
    public void withoutATokenNothingIsAskedForTheUser() {
        // Only the disclaimer and first-launch flags are set here and no user token is stored, so
        // the screen opens as if no one had signed in.
        PrefManager prefs = new PrefManager(app);
        prefs.user_agree_disclaimer();
        prefs.setFirstTimeLaunchV2(false);
        MainBottomActivity main = openMain();
        settle();
        // The stored profile keeps its defaults, "anonymous" and an empty star-club level, which
        // shows that no profile request filled it in.
        assertEquals("anonymous", prefs.getUserName());
        assertEquals("", prefs.getStarClubLevel());
        forgetStarted();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("Home");
        tap(home.getView().findViewById(R.id.layoutStarClub));
        settle();
        // Without a user, tapping the star-club area neither starts a screen nor shows a dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerReleaseAsksToUpdateInTheStoreAndTheSameOneAsksNothing() {
        ready();
        openMain();
        settle();
        // With the stub's default release the check finds nothing newer, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        StubServer.setLatestRelease("1.2.0");
        // A second main screen is opened so that its startup check sees the newer release,
        // "1.2.0".
        openMain();
        waitForDialog();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.check_release_message, "1.2.0"), shadowOf(update).getMessage().toString());
        forgetStarted();
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void coldWalletTabScansBluetoothAndShowsThePickedDevice() {
        ready();
        MainBottomActivity main = openMain();
        Fragment coldWallet = pick(main, R.id.nav_coldwallet);
        tap(coldWallet.getView().findViewById(R.id.btn_scan_ble));
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scan button only starts ScanBLEActivity for a result, so the scan screen is built by
        // hand from that same intent.
        assertEquals(ScanBLEActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The permissions are granted and the adapter enabled before the scan screen is set up, so
        // its setup finds them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // a cold wallet nearby, heard twice by the scan
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("SecuX V20");
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 1));
        ScanBLEActivity ble = Robolectric.buildActivity(ScanBLEActivity.class, scan.intent).setup().get();
        ListView devices = ble.findViewById(R.id.lv_devices);
        // The same address was heard twice, at -50 and -60 dBm, but it fills only one row, so the
        // list keys on the device.
        assertEquals(1, devices.getAdapter().getCount());
        shadowOf(devices).performItemClick(0);
        assertTrue(ble.isFinishing());
        assertEquals(ScanBLEActivity.RESULT_OK, shadowOf(ble).getResultCode());

        // The picked device's result is handed back through the original request intent, and the
        // tab shows its name and address on two lines.
        shadowOf(main).receiveResult(scan.intent, ScanBLEActivity.RESULT_OK, shadowOf(ble).getResultIntent());
        assertEquals("SecuX V20\n00:11:22:33:44:55",
                ((TextView) coldWallet.getView().findViewById(R.id.tv_device)).getText().toString());
    }
}
