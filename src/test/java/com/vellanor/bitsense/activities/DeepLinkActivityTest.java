/*
 * Drives DeepLinkActivity through the manifest's intent filter, the way a tapped link would reach
 * it, and checks what it stores and opens. The activation case registers a fresh user through the
 * API and takes the link StubServer mailed for it. It expects the token from the link's last path
 * segment to be stored, with the user's details, before login opens. A link without a path opens
 * the main screen, and one with a token the server never issued changes nothing.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeepLinkActivityTest extends LoginTestSupport {

    @Test
    public void theMailedActivationLinkStoresTheTokenAndUserThenOpensLogin() throws Exception {
        JsonObject form = new JsonObject();
        form.addProperty("username", "erin");
        form.addProperty("email", "erin@example.com");
        form.addProperty("phone", "0955666777");
        form.addProperty("password", "erin1234");
        // Registers through the API rather than a screen, so the mailed link exists before the
        // deep link is followed.
        assertTrue(api().register(form).execute().body().isSuccess());
        String link = StubServer.mailFor("erin");

        follow(link);
        started(NewLoginActivity.class);
        PrefManager prefs = new PrefManager(app);
        // The token is whatever follows the last slash: a link ending in /activation/xyz gives
        // xyz.
        assertEquals(link.substring(link.lastIndexOf('/') + 1), prefs.getUserToken());
        assertTrue(prefs.isUserLogin());
        assertEquals("erin", prefs.getUserName());
        assertEquals("erin@example.com", prefs.getUserMail());
    }

    @Test
    public void aLinkWithoutPathOpensTheMainScreen() {
        follow("bitsense://activation");
        started(MainBottomActivity.class);
    }

    /** The server knows only the tokens it issued: with another, no user or token is stored and nothing opens. */
    @Test
    public void aLinkWithAnUnknownTokenStoresNoUserAndOpensNothing() {
        PrefManager prefs = new PrefManager(app);
        // Read before the link is followed, so the check holds whatever default the preferences
        // give.
        String noUser = prefs.getUserName();
        follow("bitsense://activation/0123456789abcdef");
        // Waits for the token check to be answered and handled before asserting that nothing
        // started.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(noUser, prefs.getUserName());
        assertEquals("", prefs.getUserToken());
        assertFalse(prefs.isUserLogin());
    }

    /** Follows the link as the system does, through the manifest's filter. */
    private void follow(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolved through the package manager, so the test fails if the manifest's filter stops
        // matching.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        // Made explicit so Robolectric builds exactly the resolved activity.
        Robolectric.buildActivity(DeepLinkActivity.class, intent.setClassName(app, target.activityInfo.name)).setup();
    }
}
