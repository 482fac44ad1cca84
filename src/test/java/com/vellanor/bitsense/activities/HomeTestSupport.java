/*
 * Brings the app to a signed-in state past its first-run screens, starts the main screen, and can
 * empty the news StubServer serves. ready only writes preferences. openMain creates, starts and
 * resumes the screen through Robolectric's setup, so ready belongs before it.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What the main-screen, home and account tests share: a signed-in user past the disclaimer and
 * the onboarding, the main screen, and the news cleared from the stand-in.
 */
public abstract class HomeTestSupport extends AppTestSupport {

    /** Alice signed in, the disclaimer accepted and the onboarding seen. */
    protected PrefManager ready() {
        PrefManager prefManager = signInAlice();
        prefManager.user_agree_disclaimer();
        prefManager.setFirstTimeLaunchV2(false);
        return prefManager;
    }

    protected MainBottomActivity openMain(Intent intent) {
        return Robolectric.buildActivity(MainBottomActivity.class, intent).setup().get();
    }

    protected MainBottomActivity openMain() {
        return openMain(new Intent(app, MainBottomActivity.class));
    }

    /** The stand-in holds no news of any kind until the next test reseeds it. */
    protected static void clearNews() throws Exception {
        // The running server object sits in the system properties under StubServer's class name;
        // its private state field is reached by reflection.
        Object server = System.getProperties().get(StubServer.class.getName());
        Field state = server.getClass().getDeclaredField("state");
        // The state must be a JsonObject. Its news entry is replaced by an empty array, which the
        // reset in startBackend reseeds for the next test.
        state.setAccessible(true);
        ((JsonObject) state.get(server)).add("news", new JsonArray());
    }
}
