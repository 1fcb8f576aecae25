/*
 * Builds and posts a system notification that opens a given Intent when tapped. Both public
 * methods go through showNotification; the big form also downloads an image and shows it in
 * big-picture style. The type doubles as notification id and PendingIntent request code. A new
 * notification of a type therefore replaces the earlier one, and FLAG_UPDATE_CURRENT gives the
 * pending intent the new intent's extras.
 */
package com.telvinia.snapbilling.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.telvinia.snapbillingv2.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationManager {
    /**
     * Used both as the notification id and as the PendingIntent request code for that form.
     */
    public static final int ID_BIG_NOTIFICATION = 1;
    public static final int ID_SMALL_NOTIFICATION = 2;
    /**
     * Channel id under which every notification here is posted; the channel is created on Android
     * O and later.
     */
    private static final String CHANNEL_ID = "PushNotification";
    private Context mContext;

    public PushNotificationManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Downloads the image at the given url, for use in the big notification.
     *
     * @param strURL image url
     * @return the decoded bitmap, or null on an I/O error
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before the finally block disconnects.
            // BitmapFactory returns null for data it cannot decode, and that null reaches the
            // big-picture style.
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * For the big type, this blocks while the image downloads, since getBitmapFromURL runs on the
     * calling thread.
     */
    private void showNotification(String title, String message, Intent intent, int type, String imageUrl) {

        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext,
                type,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        if (type == ID_BIG_NOTIFICATION) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // The summary shows the message with its HTML markup removed, while the content text
            // set below uses the raw message.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(getBitmapFromURL(imageUrl));
            mBuilder.setStyle(bigPictureStyle);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setWhen(0) passes a zero timestamp rather than the current time.
        Notification notification = mBuilder.setSmallIcon(com.telvinia.snapbillingv2.R.drawable.registration_sb_logo).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setSound(alarmSound)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), com.telvinia.snapbillingv2.R.drawable.registration_sb_logo))
                .setContentText(message).build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mContext.
                getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a channel must exist before notify, so it is created on every
        // call; creating it again with the same id adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Notification", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(type, notification);
    }

    public void showBigNotification(String title, String message, String imageUrl, Intent intent) {
        showNotification(title, message, intent, ID_BIG_NOTIFICATION, imageUrl);
    }

    public void showSmallNotification(String title, String message, Intent intent) {
        showNotification(title, message, intent, ID_SMALL_NOTIFICATION, null);
    }
}
