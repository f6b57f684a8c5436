package com.solsavo.pack.traveltracker.nb.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the 18:00 alarm that Main_Activity.EveningTask sets. It posts the evening reminder
 * through MorningReceiver.ShowReminder.
 */
public class EveningReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MorningReceiver.ShowReminder(context, "Good evening! Record the places you visited today.",
                MorningReceiver.EVENING_NOTIFICATION_ID);
    }
}
