/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainBottomActivity. onMessageReceived hands the message to sendNotification, which takes a title
 * and body from the notification payload and lets the data payload override them. If no body
 * remains, the message is dropped. Otherwise it builds a PendingIntent carrying any news_id and
 * posts the notification on the channel01 channel, creating that channel first on Android 8.0 and
 * later.
 */
package com.vellanor.bitsense.tools.firebasenotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The refreshed token is only passed to the superclass; nothing here stores or sends it.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        // The app name is the title only when no notification payload arrives; a notification
        // payload replaces it, even with a null title.
        String title = getResources().getString(R.string.app_name);
        String messageBody = null;
        String newsID = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            messageBody = remoteMessage.getNotification().getBody();
        }

        // Data payload overrides the notification payload
        if (remoteMessage.getData().size() > 0) {
            String localTitle = remoteMessage.getData().get("bs_title");
            if (localTitle != null) {
                title = localTitle;
            }
            // Unlike the title, the body and news id are overwritten whenever the data map is
            // non-empty, so a data map without a text key clears a body taken from the
            // notification payload.
            messageBody = remoteMessage.getData().get("text");
            newsID = remoteMessage.getData().get("news_id");
        }

        // Without a body nothing is shown; for example, a data-only message carrying just news_id
        // posts no notification.
        if (messageBody == null) {
            return;
        }

        Intent intent = new Intent(this, MainBottomActivity.class);
        // CLEAR_TOP reuses an existing MainBottomActivity in the task and removes activities above
        // it; the news_id extra is null when the data payload lacked it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("news_id", newsID);
        // Current millis truncated to int gives each notification its own id, so a new one does
        // not replace earlier ones. It is also the request code, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification's PendingIntent.
        int notificationManagerId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationManagerId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "channel01")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setColor(ContextCompat.getColor(this, android.R.color.transparent))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The id must match the builder's channel01. On Android 8.0 and later, importance
            // comes from the channel, while priority and defaults only apply below that.
            // Re-creating an existing channel does not reset its importance.
            NotificationChannel notificationChannel = new NotificationChannel("channel01",
                    "EnTech notification",
                    importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationManagerId, notificationBuilder.build());
    }
}
