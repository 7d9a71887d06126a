/*
 * Tests one company's reminder schedule: listing a day's reminders, moving the calendar, adding,
 * editing and deleting reminders, and the alarms and notifications that go with them. addReminder
 * writes reminders straight into Scheduler_Table. Results are read back from the database, from
 * adapter rows through rowText, and from the alarm manager's shadow through onlyAlarm. Fixed dates
 * fall in the coming year so that their alarms lie in the future. AlertReceiver is reached either
 * by a broadcast, which needs the looper idled, or by a direct call, and both the posted
 * notification and the next alarm are checked.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.database.DbHelper;
import app.model.Scheduler;
import app.util.AppUtils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.Gson;
import com.ixlevik.businessmanager.utils.AlertReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The day's reminders, adding, editing and deleting them, and their alarms. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    /**
     * Set in setUp before each test; every reminder and every opened screen belongs to this
     * company.
     */
    private String companyId;
    /**
     * Every fixed date uses next year, so alarm times always lie ahead of now.
     */
    private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Before
    public void setUp() {
        TestData.chooseLanguage("en");
        companyId = TestData.addCompany("Acme");
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) TestData.app().getSystemService(Context.ALARM_SERVICE));
    }

    private String addReminder(String date, String time, String text, int repeat) {
        // Values are stored as the table holds them: the date in ISO form, the time as four HHmm
        // digits such as "0930", and the repeat as text. The returned value is the new row's id,
        // which serves as the reminder id everywhere else.
        return TestData.insert("Scheduler_Table", "Scheduler_Date", date, "Scheduler_Time", time,
                "Scheduler_Text", text, "Scheduler_Company_ID", companyId, "Scheduler_Repeat", String.valueOf(repeat));
    }

    private ActivityController<SchedulerActivity> openSchedule() {
        Intent intent = new Intent(TestData.app(), SchedulerActivity.class).putExtra("COMPANY_ID", companyId);
        // The controller is returned so that a test can pause and resume the activity.
        return Robolectric.buildActivity(SchedulerActivity.class, intent).setup();
    }

    private static long millis(String date, String time) throws Exception {
        // Joins the stored date and time with a dash and parses them as local time, giving the
        // epoch millis an alarm for that moment is set at; "0930" reads as 09:30.
        return new SimpleDateFormat("yyyy-MM-dd-HHmm", Locale.ENGLISH).parse(date + "-" + time).getTime();
    }

    /** The one alarm set, with the reminder id it carries. */
    private static ShadowAlarmManager.ScheduledAlarm onlyAlarm(String schedulerId) {
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        // Exactly one alarm must be pending, and it must target AlertReceiver with this reminder's
        // id, so a stale alarm left beside a new one fails the check.
        assertEquals(1, set.size());
        Intent fired = shadowOf(set.get(0).operation).getSavedIntent();
        assertEquals(AlertReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(schedulerId, fired.getStringExtra("SCHEDULER_ID"));
        return set.get(0);
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view with no recycled view, so the text can be read without laying
        // out the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysRemindersAndMovesBetweenMonths() {
        // Today's date in the same ISO form the activity uses to pick the day's reminders.
        String today = AppUtils.isoDateFormat().format(new Date());
        addReminder(today, "0800", "Call the bank", 0);
        addReminder(today, "1630", "Send invoices", 0);
        addReminder(nextYear + "-01-01", "0900", "Another day", 0);
        SchedulerActivity activity = openSchedule().get();

        ListView list = activity.findViewById(R.id.listViewScheduler);
        // Only today's two reminders are listed, the later time first. The stored "1630" shows as
        // "16:30 - ".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("16:30 - ", rowText(list, 0, R.id.textViewTime));
        assertEquals("Send invoices", rowText(list, 0, R.id.textViewText));
        assertEquals("Call the bank", rowText(list, 1, R.id.textViewText));

        SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        Calendar shown = Calendar.getInstance();
        TextView label = activity.findViewById(R.id.textViewDate);
        // The label shows month and year in the default locale. Plus moves one month ahead and
        // minus one back, so plus followed by two minuses ends one month before now.
        assertEquals(month.format(shown.getTime()), label.getText().toString());
        activity.findViewById(R.id.imageViewPlus).performClick();
        shown.add(Calendar.MONTH, 1);
        assertEquals(month.format(shown.getTime()), label.getText().toString());
        activity.findViewById(R.id.imageViewMinus).performClick();
        activity.findViewById(R.id.imageViewMinus).performClick();
        shown.add(Calendar.MONTH, -2);
        assertEquals(month.format(shown.getTime()), label.getText().toString());
    }

    /** Taps a day of the month the calendar shows, in the middle of its cell (rows below the weekday names). */
    private static void tapDay(SchedulerActivity activity, Calendar day) {
        CompactCalendarView calendar = activity.findViewById(R.id.calendarView);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and (dow + 5) % 7 maps Monday to 0 and
        // Sunday to 6, laying weeks out from Monday. For a month starting on a Wednesday (4), (4 +
        // 5) % 7 = 2, so day 10 lands in cell 2 + 9 = 11: column 11 % 7 = 4, week row 11 / 7 = 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Drawn as on screen: the calendar sets its cells' offsets while it draws.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The height is split into seven equal rows: one for the weekday names and six for weeks.
        float cellWidth = calendar.getWidth() / 7f, cellHeight = calendar.getHeight() / 7f;
        // The 0.5 centres the point in its column, and the 1.5 skips the weekday row and centres
        // the point vertically. For cell 11 this gives x = 4.5 cell widths and y = 2.5 cell
        // heights.
        float x = (cell % 7 + 0.5f) * cellWidth, y = (cell / 7 + 1.5f) * cellHeight;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappedDayListsItsReminders() {
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // The other day is tomorrow, or yesterday when today is the month's last day, so both stay
        // in the month shown.
        other.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : -1);
        Calendar empty = (Calendar) today.clone();
        // The empty day must differ from both: the 1st when both days are past the 2nd, otherwise
        // the 28th. For example, days 15 and 16 give the 1st, while days 1 and 2 give the 28th.
        empty.set(Calendar.DAY_OF_MONTH, Math.min(today.get(Calendar.DAY_OF_MONTH), other.get(Calendar.DAY_OF_MONTH)) > 2 ? 1 : 28);
        Calendar nextMonth = (Calendar) today.clone();
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DAY_OF_MONTH, 10);
        addReminder(AppUtils.isoDateFormat().format(today.getTime()), "0800", "Today", 0);
        addReminder(AppUtils.isoDateFormat().format(other.getTime()), "0900", "Other day", 0);
        String later = addReminder(AppUtils.isoDateFormat().format(nextMonth.getTime()), "1000", "Next month", 0);
        ActivityController<SchedulerActivity> controller = openSchedule();
        SchedulerActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listViewScheduler);
        TextView none = activity.findViewById(R.id.textViewNoRecFound);

        tapDay(activity, other);
        // Tapping another day replaces today's list with that day's reminders.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Other day", rowText(list, 0, R.id.textViewText));
        tapDay(activity, empty);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(TextView.VISIBLE, none.getVisibility());

        activity.findViewById(R.id.imageViewPlus).performClick();
        // The 10th of the next month can only be tapped after plus has moved the calendar there.
        tapDay(activity, nextMonth);
        assertEquals(TextView.GONE, none.getVisibility());
        assertEquals("Next month", rowText(list, 0, R.id.textViewText));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchedulerEditActivity.class.getName(), started.getComponent().getClassName());
        // The edit screen receives the whole reminder as Gson JSON, and its id names the row to
        // change.
        assertEquals(later, new Gson().fromJson(started.getStringExtra("SCHEDULER_DATA"), Scheduler.class).id);
        // After pause and resume the list still shows the tapped day's reminder, not today's.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Next month", rowText(list, 0, R.id.textViewText));
    }

    @Test
    public void addsReminderAndSetsItsAlarm() throws Exception {
        SchedulerActivity schedule = openSchedule().get();
        schedule.findViewById(R.id.fabAddNewScheduler).performClick();
        Intent started = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SchedulerAddNewActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent the schedule started, so the schedule's extras reach the add
        // screen.
        SchedulerAddNewActivity add = Robolectric.buildActivity(SchedulerAddNewActivity.class, started).setup().get();

        ((EditText) add.findViewById(R.id.editTextSchedulerText)).setText("Pay rent");
        add.findViewById(R.id.textViewDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(nextYear, Calendar.MARCH, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.textViewTime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.textViewRepeat).performClick();
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the repeat list is the daily option, stored as 2 in Scheduler_Repeat.
        repeat.getListView().performItemClick(null, 2, 2);
        // Idling lets the list choice's handling and the dialog's dismissal run before the label
        // is read.
        idle();
        assertEquals(add.getString(R.string.strDaily), ((TextView) add.findViewById(R.id.textViewRepeat)).getText().toString());
        add.findViewById(R.id.buttonSave).performClick();

        Cursor row = new DbHelper(add).getReadableDatabase().rawQuery("select Scheduler_Column_ID, Scheduler_Date, "
                + "Scheduler_Time, Scheduler_Text, Scheduler_Company_ID, Scheduler_Repeat from Scheduler_Table", null);
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getCount());
        String date = nextYear + "-03-15";
        assertEquals(date, row.getString(1));
        assertEquals("0930", row.getString(2));
        assertEquals("Pay rent", row.getString(3));
        assertEquals(companyId, row.getString(4));
        assertEquals(2, row.getInt(5));
        // The alarm fires at the saved date and time in local time and carries the new row's id.
        assertEquals(millis(date, "0930"), onlyAlarm(row.getString(0)).triggerAtTime);
        row.close();
        assertTrue(add.isFinishing());
    }

    @Test
    public void editsReminderAndMovesItsAlarm() throws Exception {
        String today = AppUtils.isoDateFormat().format(new Date());
        // Dated today so the reminder appears in the opening list.
        String id = addReminder(today, "2359", "Old text", 0);
        // An alarm for this id already waits at a different time, so saving must replace it rather
        // than add a second one.
        AppUtils.scheduleAlarm(TestData.app(), nextYear + "-05-01", "1000", id);
        SchedulerActivity schedule = openSchedule().get();
        ListView list = schedule.findViewById(R.id.listViewScheduler);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SchedulerEditActivity.class.getName(), started.getComponent().getClassName());
        SchedulerEditActivity edit = Robolectric.buildActivity(SchedulerEditActivity.class, started).setup().get();

        EditText text = edit.findViewById(R.id.editTextSchedulerText);
        assertEquals("Old text", text.getText().toString());
        assertEquals("23:59", ((TextView) edit.findViewById(R.id.textViewTime)).getText().toString());
        text.setText("New text");
        // The picker callbacks are called directly, skipping the dialogs; months are zero-based,
        // so JUNE is stored as "-06-".
        edit.onDateSet(null, nextYear, Calendar.JUNE, 2);
        edit.onTimeSet(null, 14, 5);
        edit.findViewById(R.id.buttonSave).performClick();

        Cursor row = new DbHelper(edit).getReadableDatabase().rawQuery(
                "select Scheduler_Date, Scheduler_Time, Scheduler_Text from Scheduler_Table where Scheduler_Column_ID = ?", new String[]{id});
        assertTrue(row.moveToFirst());
        assertEquals(nextYear + "-06-02", row.getString(0));
        assertEquals("1405", row.getString(1));
        assertEquals("New text", row.getString(2));
        row.close();
        // The old alarm is gone, only the new one stands.
        assertEquals(millis(nextYear + "-06-02", "1405"), onlyAlarm(id).triggerAtTime);
    }

    @Test
    public void deletesReminderAndCancelsItsAlarm() {
        String date = nextYear + "-02-03";
        String id = addReminder(date, "0800", "Dentist", 0);
        // The alarm is set before the screen opens, and onlyAlarm confirms it is there to be
        // cancelled.
        AppUtils.scheduleAlarm(TestData.app(), date, "0800", id);
        onlyAlarm(id);
        Intent intent = new Intent(TestData.app(), SchedulerEditActivity.class).putExtra("COMPANY_ID", companyId)
                .putExtra("SCHEDULER_DATA", new Gson().toJson(new Scheduler(id, date, "0800", "Dentist", 0)));
        SchedulerEditActivity edit = Robolectric.buildActivity(SchedulerEditActivity.class, intent).setup().get();

        // Delete goes through the options menu and then a confirmation dialog before anything is
        // removed.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Cursor rows = new DbHelper(edit).getReadableDatabase().rawQuery("select * from Scheduler_Table", null);
        assertEquals(0, rows.getCount());
        rows.close();
        // Deleting removes both the row and its pending alarm, then closes the screen.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void alarmPostsTheReminderAndSetsTheNextOne() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String date = AppUtils.isoDateFormat().format(yesterday.getTime());
        // A daily reminder whose start is already past, so the next alarm has to be moved forward
        // into the future.
        String id = addReminder(date, "0700", "Open the shop", 2);

        TestData.app().sendBroadcast(new Intent(TestData.app(), AlertReceiver.class).setAction(id).putExtra("SCHEDULER_ID", id));
        // The broadcast is delivered through the main looper, so idling is needed before its
        // effects can be checked.
        idle();

        NotificationManager manager = (NotificationManager) TestData.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the reminder id read as a number.
        Notification posted = shadowOf(manager).getNotification(Integer.parseInt(id));
        assertEquals("Open the shop", shadowOf(posted).getContentText().toString());
        // Daily: the first 07:00 still to come.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(millis(date, "0700"));
        // Steps one day at a time until the time is no longer before now. At 08:00 today,
        // yesterday's 07:00 moves to tomorrow's 07:00; at 06:00 it stops at today's 07:00.
        while (next.getTimeInMillis() < System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(next.getTimeInMillis(), onlyAlarm(id).triggerAtTime);
    }

    @Test
    public void alarmOfOnceOrWeeklyOrDeletedReminder() throws Exception {
        // Both reminders are dated in the past; repeat 0 fires once and repeat 3 weekly.
        String once = addReminder("2020-01-06", "0700", "Once", 0);
        String weekly = addReminder("2020-01-06", "0700", "Weekly", 3);
        AlertReceiver receiver = new AlertReceiver();
        // onReceive is called directly, so no idling is needed.
        receiver.onReceive(TestData.app(), new Intent().putExtra("SCHEDULER_ID", once));
        // A reminder that fires once sets no further alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        receiver.onReceive(TestData.app(), new Intent().putExtra("SCHEDULER_ID", weekly));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(onlyAlarm(weekly).triggerAtTime);
        // The next weekly alarm keeps the stored weekday, expected to be Monday, and the 07:00
        // time, and lies at most seven days ahead.
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.getTimeInMillis() - System.currentTimeMillis() <= 7L * 24 * 3600 * 1000);

        receiver.onReceive(TestData.app(), new Intent().putExtra("SCHEDULER_ID", "999"));
        NotificationManager manager = (NotificationManager) TestData.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the two stored reminders posted notifications; the id with no row adds none.
        assertEquals(2, shadowOf(manager).size());
        assertNull(shadowOf(manager).getNotification(999));
    }
}
