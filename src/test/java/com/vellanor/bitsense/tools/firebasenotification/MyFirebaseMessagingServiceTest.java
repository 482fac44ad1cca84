package com.vellanor.bitsense.tools.firebasenotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.vellanor.bitsense.activities.HomeTestSupport;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.home.NewsWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends HomeTestSupport {

    /** A message as FCM hands it over: an optional notification payload, then data pairs. */
    private static RemoteMessage message(String title, String body, String... data) {
        Bundle bundle = new Bundle();
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> receive(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageWithABodyPostsANotificationWhoseTapOpensTheArticle() {
        ready();
        List<Notification> posted = receive(message(null, null, "bs_title", "BitSense news", "text", "Join the Star Club", "news_id", "4"));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel01", notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("channel01"));
        assertEquals("BitSense news", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join the Star Club", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainBottomActivity.class.getName(), tap.getComponent().getClassName());
        forgetStarted();
        openMain(tap);
        assertEquals("Star Club", started(NewsWebViewActivity.class).getStringExtra("title"));

        // the main screen already open (singleTop) takes the tap through onNewIntent
        ActivityController<MainBottomActivity> running = Robolectric.buildActivity(MainBottomActivity.class).setup();
        forgetStarted();
        running.newIntent(new Intent(tap).putExtra("news_id", "2"));
        assertEquals("HGOLD phase ANGEL unlocked", started(NewsWebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void theDataPayloadDecidesTheTextAndWithoutABodyNothingIsPosted() {
        ready();
        // a notification payload alone: its title and body, and its tap opens no article
        List<Notification> posted = receive(message("Maintenance", "Back at 10:00"));
        assertEquals(1, posted.size());
        assertEquals("Maintenance", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Back at 10:00", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("news_id"));

        // data without a text replaces the body with none: nothing is posted
        assertEquals(1, receive(message("Maintenance", "Back at 10:00", "news_id", "1")).size());
        assertEquals(1, receive(message(null, null, "news_id", "1")).size());
    }
}
