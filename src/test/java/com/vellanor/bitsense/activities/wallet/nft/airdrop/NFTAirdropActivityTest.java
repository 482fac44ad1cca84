/*
 * Drives the NFT airdrop screen as alice. open starts it for a region time zone and waits for the
 * region times to be drawn, and redeem fills the code, name and optional birthday and submits. The
 * tests check the reasons redemption can fail: missing fields, a wrong code, a used code, a region
 * not yet open or already closed, and a window that closes while the screen is open. They also
 * check that leaving the screen stops its countdown. screen holds the controller of the last
 * opened screen so a test can drive its lifecycle.
 */
package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.nft.NFTDisplayActivity;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.models.NFTModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.OffsetDateTime;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NFTAirdropActivityTest extends AppTestSupport {

    /** The screen open last. */
    private ActivityController<NFTAirdropActivity> screen;

    /**
     * Passes the region's time zone, the HGNFT02 symbol and an empty banner; waits for the US time
     * label because its text shows the region times have been computed.
     */
    private NFTAirdropActivity open(String timeZone) {
        Intent intent = new Intent(app, NFTAirdropActivity.class)
                .putExtra("time_zone", timeZone).putExtra("symbol", "HGNFT02").putExtra("banner", "");
        screen = Robolectric.buildActivity(NFTAirdropActivity.class, intent).setup();
        NFTAirdropActivity airdrop = screen.get();
        waitUntil(() -> airdrop.tvTimeUS.getText().length() > 0);
        return airdrop;
    }

    /** Types the code, taps Get and gives the name and, when asked, a birthday from the picker. */
    private static Dialog redeem(NFTAirdropActivity airdrop, String code, String name, boolean birthday) throws Exception {
        airdrop.etRedeemCode.setText(code);
        tap(airdrop.btnGet);
        // The name form opened by Get is the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        if (birthday) {
            dialog.findViewById(R.id.btnDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Months are zero-based, so 4 is the fifth month, matching the "-05-" shown in the
            // birthday field.
            picker.updateDate(1985, 4, 20);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the picker's posted update, so the birthday is filled before submit.
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Returned so callers can check whether the form is still open or read its fields.
        return dialog;
    }

    private static void waitForMessage(NFTAirdropActivity airdrop, int message) {
        // Polls because the message appears only after the server replies.
        waitUntil(() -> airdrop.getString(message).equals(alertMessage()));
    }

    @Test
    public void aRightCodeWithNameAndBirthdayGivesTheNftAndOpensItsPageWhileEmptyFieldsAndAWrongCodeSayWhy() throws Exception {
        signInAlice();
        NFTAirdropActivity airdrop = open("Asia/Taipei");
        assertEquals("HGOLD NFT airdrop", airdrop.tvMarketingTitle.getText().toString());
        assertEquals(airdrop.getString(R.string.airdrop_starting), airdrop.tvTimeASIA.getText().toString());
        assertEquals(View.VISIBLE, airdrop.layoutRedeemCode.getVisibility());

        // Get with an empty code shows the hint instead of the form.
        tap(airdrop.btnGet);
        assertEquals(airdrop.getString(R.string.nft_airdrop_code_hint), alertMessage());
        // Without a birthday the form stays open and the code is not sent.
        Dialog form = redeem(airdrop, "AIRDROP-0001", "Alice", false);
        assertTrue(form.isShowing());
        assertEquals("", ((EditText) form.findViewById(R.id.etBirthday)).getText().toString());
        form.dismiss();

        // With every field filled the wrong code reaches the server, which refuses it.
        redeem(airdrop, "AIRDROP-9999", "Alice", true);
        waitForMessage(airdrop, R.string.airdrop_code_error);

        Dialog right = redeem(airdrop, "AIRDROP-0001", "Alice", true);
        assertEquals("1985-05-20", ((EditText) right.findViewById(R.id.etBirthday)).getText().toString());
        // A good code opens the display page for the new NFT and finishes this screen.
        assertEquals("HGNFT02", ((NFTModel) started(NFTDisplayActivity.class).getSerializableExtra("data")).getNftAsset().getSymbol());
        assertTrue(airdrop.isFinishing());
    }

    @Test
    public void aCodeGivesTheNftOnceAndOnlyWhileTheCallersRegionIsOpen() throws Exception {
        signInAlice();
        NFTAirdropActivity first = open("Asia/Taipei");
        // The first redeem of this code succeeds and finishes the screen; the second is refused as
        // used.
        redeem(first, "AIRDROP-0002", "Alice", true);
        waitUntil(first::isFinishing);
        NFTAirdropActivity again = open("Asia/Taipei");
        redeem(again, "AIRDROP-0002", "Alice", true);
        waitForMessage(again, R.string.airdrop_code_used);

        // Before the start (EU opens in 2098): no redeeming, a countdown to the start, whatever
        // the device's zone.
        TimeZone deviceZone = TimeZone.getDefault();
        // The original default is restored in finally, so later tests run in the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            NFTAirdropActivity europe = open("Europe/Paris");
            assertEquals(View.GONE, europe.layoutRedeemCode.getVisibility());
            assertEquals(View.VISIBLE, europe.layoutTimer.getVisibility());
            // The expected time left until the region opens, in milliseconds from now.
            long toStart = OffsetDateTime.parse("2098-01-01T00:00:00+08:00").toInstant().toEpochMilli() - System.currentTimeMillis();
            // Blanks out the unit letters and splits into four numbers: "1d 2h 3m 4s" gives
            // ((1×24+2)×60+3)×60000 + 4×1000 = 93,784,000 ms.
            String[] f = europe.tvTimeEU.getText().toString().replaceAll("[dhms]", " ").trim().split("\\s+");
            long shown = ((Long.parseLong(f[0]) * 24 + Long.parseLong(f[1])) * 60 + Long.parseLong(f[2])) * 60000 + Long.parseLong(f[3]) * 1000;
            // Allows under a minute of drift because time passes between the two readings; on
            // failure the message shows both values.
            assertTrue(europe.tvTimeEU.getText() + " vs " + toStart, Math.abs(shown - toStart) < 60000);

            // Leaving the screen ends its countdown.
            String whenLeft = europe.tvTimeEU.getText().toString();
            // Taps the back button, then destroys the screen and advances three seconds; if the
            // countdown were still running, the label would have changed.
            tap(europe.findViewById(R.id.left));
            screen.pause().stop().destroy();
            advance(3000);
            assertEquals(whenLeft, europe.tvTimeEU.getText().toString());
        } finally {
            TimeZone.setDefault(deviceZone);
        }

        // After the end (the US window closed): no redeeming.
        NFTAirdropActivity us = open("America/New_York");
        // The US window has already ended, so the label shows airdrop_end.
        assertEquals(us.getString(R.string.airdrop_end), us.tvTimeUS.getText().toString());
        assertEquals(View.GONE, us.layoutRedeemCode.getVisibility());

        // The region closes while the screen is open: the server refuses.
        NFTAirdropActivity late = open("Asia/Taipei");
        // The L keeps the arithmetic in long, since 100×365×24×3600 = 3,153,600,000 seconds
        // exceeds the int range. Only the server's clock moves, so the screen still offers
        // redemption and the server is the one that refuses.
        StubServer.advanceSeconds(100L * 365 * 24 * 3600);
        redeem(late, "AIRDROP-0001", "Alice", true);
        waitForMessage(late, R.string.airdrop_not_open);
    }
}
