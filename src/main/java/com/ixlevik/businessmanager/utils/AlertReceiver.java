/*
 * Handles a reminder's alarm. It reads the reminder's row from Scheduler_Table using the
 * SCHEDULER_ID extra, then posts the row's text as a notification whose id is that same number.
 * For a repeating row it computes the next time and passes it back to AppUtils.scheduleAlarm under
 * the same id. The table row is the only state carried from one firing to the next.
 */
package com.ixlevik.businessmanager.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.database.DbHelper;
import app.util.AppUtils;

import com.ixlevik.businessmanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the alarm that AppUtils.scheduleAlarm sets for a reminder: shows the reminder's text as
 * a notification and, for a repeating reminder, sets the alarm of its next occurrence. A reminder
 * deleted in the meantime shows nothing.
 */
public class AlertReceiver extends BroadcastReceiver {
    /**
     * One channel id serves every reminder. From Android O a notification needs an existing
     * channel, and creating a channel whose id already exists leaves it in place, so the channel
     * is created on every firing.
     */
    private static final String CHANNEL_ID = "scheduler";

    @Override
    public void onReceive(Context context, Intent intent) {
        String schedulerId = intent.getStringExtra("SCHEDULER_ID");
        // The id string is bound as a query argument and later parsed as the notification id, so a
        // reminder's new notification replaces its own earlier one instead of stacking.
        Cursor cursor = new DbHelper(context).getReadableDatabase().rawQuery(
                "select Scheduler_Date, Scheduler_Time, Scheduler_Text, Scheduler_Repeat from Scheduler_Table WHERE Scheduler_Column_ID = ?",
                new String[]{String.valueOf(schedulerId)});
        // With no row, the cursor is closed and nothing is shown. No alarm is set either, so a
        // deleted reminder's repeat chain stops here.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String date = cursor.getString(0);
        String time = cursor.getString(1);
        String text = cursor.getString(2);
        int repeat = cursor.getInt(3);
        cursor.close();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.strSchedule), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(Integer.parseInt(schedulerId), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build());

        // repeat: 0 once, 1 hourly, 2 daily, 3 weekly, 4 monthly
        if (repeat == 0) {
            return;
        }
        // getInstance gives the current time, but the parse below overwrites it with the stored
        // slot.
        Calendar next = Calendar.getInstance();
        try {
            // The same "yyyy-MM-dd" date and "HHmm" time that AppUtils.scheduleAlarm reads.
            next.setTime(new SimpleDateFormat("yyyy-MM-dd-HHmm", Locale.ENGLISH).parse(date + "-" + time));
        } catch (ParseException e) {
            // A stored date or time in another shape ends the chain: the notification has already
            // shown, but no further alarm is set.
            e.printStackTrace();
            return;
        }
        long nextMillis;
        // Hourly, daily and monthly each step one calendar field through nextOccurrence. Weekly
        // has no field of its own, so DAY_OF_MONTH advances by 7 through advanceUntilFutureBy. Any
        // nonzero code other than 1, 2 or 3 falls into the monthly branch.
        if (repeat == 1) {
            nextMillis = AppUtils.nextOccurrence(Calendar.HOUR_OF_DAY, next);
        } else if (repeat == 2) {
            nextMillis = AppUtils.nextOccurrence(Calendar.DAY_OF_MONTH, next);
        } else if (repeat == 3) {
            nextMillis = AppUtils.advanceUntilFutureBy(Calendar.DAY_OF_MONTH, 7, next);
        } else {
            nextMillis = AppUtils.nextOccurrence(Calendar.MONTH, next);
        }
        Date nextDate = new Date(nextMillis);
        // The next time is split back into AppUtils' ISO date and compact time strings. The same
        // id is reused, so the next firing reads the same row.
        AppUtils.scheduleAlarm(context, AppUtils.isoDateFormat().format(nextDate),
                AppUtils.compactTimeFormat().format(nextDate), schedulerId);
    }
}
