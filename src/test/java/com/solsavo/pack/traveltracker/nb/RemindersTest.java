package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;
import com.solsavo.pack.traveltracker.nb.firebase.EveningReceiver;
import com.solsavo.pack.traveltracker.nb.firebase.MorningReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

/**
 * Home, with ads not removed, stores the instance token and sets a daily 10:00 and a daily
 * 18:00 alarm, each of which posts its reminder; with ads removed no alarm is set.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private static List<ScheduledAlarm> alarmsAfterHomeOpens() {
        Robolectric.buildActivity(Main_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The next given hour: today's if still ahead, else tomorrow's. */
    private static long next(int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(at)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    /**
     * Finds the alarm set for the receiver, checks it fires daily at the hour, and delivers its intent
     * to the receiver it names, as the alarm going off does; returns the notification posted.
     */
    private static Notification fire(List<ScheduledAlarm> alarms, Class<?> receiver, int hour, int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScheduledAlarm alarm = null;
        for (ScheduledAlarm each : alarms) {
            if (shadowOf(each.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarm = each;
            }
        }
        assertEquals(next(hour), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent saved = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) receiver.newInstance()).onReceive(app, saved);

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertEquals("Travel Tracker", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(Main_Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }

    @Test
    public void homeStoresTheTokenAndSetsDailyMorningAndEveningRemindersThatPostNotifications() throws Exception {
        List<ScheduledAlarm> alarms = alarmsAfterHomeOpens();
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("fast_save", Context.MODE_PRIVATE)
                .getString("fire_base_token", "");
        assertTrue(token.length() > 0);

        // Both alarms stay set: the evening one does not replace the morning one.
        assertEquals(2, alarms.size());
        Notification morning = fire(alarms, MorningReceiver.class, 10, MorningReceiver.MORNING_NOTIFICATION_ID);
        Notification evening = fire(alarms, EveningReceiver.class, 18, MorningReceiver.EVENING_NOTIFICATION_ID);
        assertNotEquals(morning.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
                evening.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void withAdsRemovedNoReminderIsSet() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(0, alarmsAfterHomeOpens().size());
    }
}
