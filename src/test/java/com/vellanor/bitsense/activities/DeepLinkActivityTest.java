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
        assertTrue(api().register(form).execute().body().isSuccess());
        String link = StubServer.mailFor("erin");

        assertEquals(NewLoginActivity.class.getName(), open(link));
        PrefManager prefs = new PrefManager(app);
        assertEquals(link.substring(link.lastIndexOf('/') + 1), prefs.getUserToken());
        assertTrue(prefs.isUserLogin());
        assertEquals("erin", prefs.getUserName());
        assertEquals("erin@example.com", prefs.getUserMail());
    }

    @Test
    public void aLinkWithoutPathOpensTheMainScreen() {
        assertEquals(MainBottomActivity.class.getName(), open("bitsense://activation"));
    }

    /** The server resolves a token sent as "Token x" or "token x", and refuses an unknown one. */
    @Test
    public void theServerKnowsOnlyIssuedTokens() throws Exception {
        String alice = "a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c";
        assertEquals("alice", api().getUser("Token " + alice).execute().body().getUsername());
        assertEquals("alice", api().getUser("token " + alice).execute().body().getUsername());
        assertEquals(401, api().getUser("Token 0123456789abcdef").execute().code());
    }

    /** Follows the link as the system does, through the manifest's filter; names the screen it opens. */
    private String open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, intent.setClassName(app, target.activityInfo.name)).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
