/*
 * Handles incoming Firebase Cloud Messaging messages. A data payload raises a stored notification
 * counter and is parsed as JSON whose data object supplies a title, message and image; it is shown
 * through PushNotificationManager and opens BillingActivity. A notification payload is shown
 * directly on the SnapNotification channel, and a tap opens a view of its image URL when one is
 * given. A message carrying both kinds goes through both paths.
 */
package com.telvinia.snapbilling.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.utils.PushNotificationManager;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebasePushNotificationService extends FirebaseMessagingService {
    public static String CHANNEL_ID = "SnapNotification";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().isEmpty() == false) {
            // The counter is raised before parsing, so a payload that fails to parse still counts.
            int pushNotificationCount = SnapSharedUtils.getPushNotificationCount(getApplicationContext()) + 1;
            SnapSharedUtils.setPushNotificationCount(pushNotificationCount, getApplicationContext());
            try {
                // The data map's string form is what gets parsed; any parse failure is printed and
                // no notification is shown for this payload.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (remoteMessage.getNotification() != null) {

            sendNotification(remoteMessage.getNotification());
        }
    }

    private void sendPushNotification(JSONObject json) {
        try {
            // Each of data, title, message and image is required: a missing key throws
            // JSONException and nothing is shown.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String imageUrl = data.getString("image");

            PushNotificationManager pushNotificationManager = new PushNotificationManager(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), BillingActivity.class);
            // The literal text null, in any case, selects the small notification without an image;
            // any other value is passed on as the image URL.
            if (imageUrl.equalsIgnoreCase("null")) {
                pushNotificationManager.showSmallNotification(title, message, intent);
            } else {
                pushNotificationManager.showBigNotification(title, message, imageUrl, intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(RemoteMessage.Notification messageBody) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String title = messageBody.getTitle();
            String imageUrl = null;
            if (messageBody.getImageUrl() != null) {
                imageUrl = messageBody.getImageUrl().toString();
            }
            String body = messageBody.getBody();
            if (imageUrl != null) {
                // The image URL becomes the intent data, so a tap opens whatever handles viewing
                // that URL.
                intent.setData(Uri.parse(imageUrl));
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.registration_sb_logo)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from Android O on; the channel must be registered before notify,
            // and registering an existing ID again is allowed.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Notification", importance);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // A fixed ID of 0 means each new notification from this path replaces the previous one
            // rather than stacking.
            int notificationId = 0;
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
