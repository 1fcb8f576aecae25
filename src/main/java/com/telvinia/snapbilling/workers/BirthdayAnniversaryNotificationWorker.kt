/*
 * Background job that finds the customers whose birthday or anniversary falls on the current day
 * and notifies the user of how many there are. doWork loads both customer lists from the database
 * and keeps those whose month and day match today's date. It then posts at most one notification
 * per category, each on its own channel. Each category uses a fixed notification id, so a later
 * run replaces the earlier notification instead of adding another. The job reports success whether
 * or not anything was sent.
 */
package com.telvinia.snapbilling.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.telvinia.snapbillingv2.R
import com.telvinia.snaptoolkit.db.TelviniaDB

import java.util.Date

class BirthdayAnniversaryNotificationWorker(appContext: Context, workerParameters: WorkerParameters) :
        Worker(appContext, workerParameters) {

    private val birthdayChannelId = "Birthday Notification"
    private val anniversaryChannelId = "Anniversary Notification"
    /**
     * Fixed ids: a notify call with the same id replaces the notification already shown rather
     * than stacking a new one.
     */
    private val birthdayNotificationId = 1000
    private val anniversaryNotificationId = 1001

    private fun sendBirthdayNotification(birthdayCount: Int) {
        val builder = NotificationCompat.Builder(applicationContext, birthdayChannelId)
                .setSmallIcon(R.drawable.birthday)
                .setContentTitle("Customer Birthday")
                .setContentText("You have $birthdayCount customers birthday today")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // On Android O and later, a notification is shown only if its channel exists. The channel
        // is therefore created before notify on every call, and re-creating an existing channel
        // only updates its name and description.
        createNotificationChannel(birthdayChannelId, "Birthday Notification")

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(birthdayNotificationId, builder.build())
    }

    private fun sendAnniversaryNotification(anniversaryCount: Int) {
        val builder = NotificationCompat.Builder(applicationContext, anniversaryChannelId)
                .setSmallIcon(R.drawable.anniversary)
                .setContentTitle("Customer Anniversary")
                .setContentText("You have $anniversaryCount customers anniversary today")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        createNotificationChannel(anniversaryChannelId, "Anniversary Notification")

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(anniversaryNotificationId, builder.build())
    }

    private fun createNotificationChannel(channelId: String, desc: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is also used as the channel name that users see in the system
            // settings.
            val notificationChannel = NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = desc
            val notificationManager = applicationContext.getSystemService(
                    Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun doWork(): Result {
        val telviNiaDB=TelviniaDB.getInstance(applicationContext, true)
        // Birthday calculation
        val customerBirthdayList=telviNiaDB.customerHelper
                .customersHavingBirthday.filter {
                    // java.util.Date gives a zero-based month and the day of the month, both in
                    // the default time zone. The year is not compared, so a customer born on 15
                    // March matches every 15 March.
                    it.birthDate.month == Date().month && it.birthDate.date == Date().date
                }

        // Anniversary calculation customers
        val customerAnniversaryList=telviNiaDB.customerHelper
                .customersHavingAnniversary.filter {
                    it.anniversaryDate.month == Date().month && it.anniversaryDate.date == Date().date
                }
        // A zero count sends nothing, so any notification from an earlier run stays as it was.
        if(customerBirthdayList.isNotEmpty())
          sendBirthdayNotification(customerBirthdayList.size)

        if(customerAnniversaryList.isNotEmpty())
            sendAnniversaryNotification( customerAnniversaryList.size)

        return Result.success()
    }
}
