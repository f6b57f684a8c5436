package com.solsavo.pack.traveltracker.nb.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solsavo.pack.traveltracker.nb.Main_Activity;
import com.solsavo.pack.traveltracker.nb.R;

/**
 * Fired by the 10:00 alarm that Main_Activity.MorningTask sets. It posts the morning reminder.
 * The notification code is shared with EveningReceiver through ShowReminder.
 */
public class MorningReceiver extends BroadcastReceiver
{
    public static final String REMINDER_CHANNEL_ID = "daily_reminder";

    // Different ids, so the evening reminder does not replace a morning one still shown.
    public static final int MORNING_NOTIFICATION_ID = 1001;
    public static final int EVENING_NOTIFICATION_ID = 1002;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ShowReminder(context, "Good morning! Where will you travel today? Mark the places you visit.",
                MORNING_NOTIFICATION_ID);
    }

    /**
     * Posts a reminder with the app name as title and the given text. Tapping it opens
     * Main_Activity and removes the notification.
     */
    public static void ShowReminder(Context context, String message, int notification_id)
    {
        String app_name = context.getString(R.string.app_name);

        // From API 26 a notification is shown only through a channel. Creating an existing
        // channel again does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(REMINDER_CHANNEL_ID, app_name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        Intent open_intent = new Intent(context, Main_Activity.class);

        // FLAG_IMMUTABLE exists only from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_id, open_intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(app_name)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(notification_id, builder.build());
    }
}
