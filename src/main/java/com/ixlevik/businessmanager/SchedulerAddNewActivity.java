package com.ixlevik.businessmanager;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

import app.core.SchedulerAddNewShowAction;
import app.database.DbHelper;
import app.util.AppUtils;

import com.google.android.gms.ads.AdView;

import java.util.Date;

/**
 * Screen for creating one schedule entry. It collects text, date, time and a repeat code, inserts
 * them as a row in Scheduler_Table, passes the date, time and row id to scheduleAlarm, and closes.
 */
public class SchedulerAddNewActivity extends AppCompatActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public EditText schedulerText;
    public TextView dateView, timeView, repeatView;
    public String companyId;
    public DbHelper dbHelper;
    /**
     * Holds the index of the item tapped in the repeat dialog, so the order of repeatOptions must
     * follow this numbering. It stays 0 if the dialog is never opened.
     */
    public int repeat = 0; // 0 once, 1 hourly, 2 daily, 3 weekly, 4 monthly
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_scheduler_add_new);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strSchedule));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyId = bundle.getString("COMPANY_ID");
        }
        this.dbHelper = new DbHelper(this );

        this.schedulerText = findViewById(R.id.editTextSchedulerText);
        this.dateView = findViewById(R.id.textViewDate);
        this.timeView = findViewById(R.id.textViewTime);
        this.repeatView = findViewById(R.id.textViewRepeat);

        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        repeatView.setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);

        // Both fields start at the current moment, so saving without opening a picker uses now.
        dateView.setText(AppUtils.displayDateFormat().format(new Date()));
        timeView.setText(AppUtils.timeFormat().format(new Date()));

        SharedPreferences sharedArticleApp = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String shUnlock = sharedArticleApp.getString("pref_pro_app_purchased", "");

        // Ads load only when isNetworkConnected passes and no purchase flag is stored. Any non-empty value under
        // pref_pro_app_purchased skips the ad.
        if (AppUtils.isNetworkConnected(this) && shUnlock.equals("")) {
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new SchedulerAddNewShowAction(this));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSave:
                String text = this.schedulerText.getText().toString();
                String date = AppUtils.toIsoDate(this.dateView.getText().toString());
                String time = AppUtils.compactTime(this.timeView.getText().toString());
                SQLiteDatabase database = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Scheduler_Date", date);
                values.put("Scheduler_Time", time);
                values.put("Scheduler_Text", text);
                // companyId is null when the activity starts without extras, and the column then
                // receives null.
                values.put("Scheduler_Company_ID", companyId);
                values.put("Scheduler_Repeat", repeat);
                // The row id returned by insert is not used. The id passed on is read back by the
                // query below.
                database.insert("Scheduler_Table", null, values);
                // Stays empty when the query returns no rows, and scheduleAlarm is then called with an empty
                // id.
                String schedulerDataId = "";
                // the last row holds the id of the schedule just inserted
                Cursor allschedulerDatas = this.dbHelper.getReadableDatabase().rawQuery("select Scheduler_Column_ID from Scheduler_Table", null);
                if (allschedulerDatas != null) {
                    // moveToLast returns false on an empty result, which leaves schedulerDataId
                    // empty.
                    if (allschedulerDatas.moveToLast()) {
                        schedulerDataId = allschedulerDatas.getString(0);
                    }
                    allschedulerDatas.close();
                }
                AppUtils.scheduleAlarm(this, date, time, schedulerDataId);

                finish();
                break;
            case R.id.textViewDate:
                // DatePickerDialog takes the initial year, then the month (zero-based, 0 =
                // January), then the day. All three are read back from the text currently in
                // dateView.
                DatePickerDialog datePicker = new DatePickerDialog(this, this, AppUtils.parseYear(this.dateView.getText().toString())
                        , AppUtils.getMonthOfDate(this.dateView.getText().toString()), AppUtils.getDayOfDate(this.dateView.getText().toString()));
                datePicker.show();
                break;
            case R.id.textViewTime:
                // TimePickerDialog takes the initial hour and minute. true selects the 24-hour
                // clock.
                TimePickerDialog timepicker = new TimePickerDialog(this, this, AppUtils.parseHour(this.timeView.getText().toString())
                        , AppUtils.parseMinute(this.timeView.getText().toString()), true);
                timepicker.show();
                break;
            case R.id.textViewRepeat:
                final String[] repeatOptions = new String[]{getString(R.string.strOnce), getString(R.string.strHourly), getString(R.string.strDaily),
                        getString(R.string.strWeekly), (getString(R.string.strMonthly))};

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.strRepeatTheScheduler));
                dialogBuilder.setItems(repeatOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index, 0 to 4, and is stored as the repeat code
                        // unchanged.
                        repeat = which;
                        repeatView.setText((repeatOptions[which]));
                    }
                });
                dialogBuilder.show();
                break;
        }
    }

    /**
     * Called when a date is set on the date picker when managing a date.
     *
     * @param picker    The picker associated with the dialog.
     * @param year      The selected year.
     * @param monthOfYear The selected month.
     * @param dayOfMonth The selected day.
     */
    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker reports monthOfYear zero-based, so March arrives as 2.
        String date = AppUtils.formatDate(dayOfMonth, monthOfYear, year);
        this.dateView.setText(date);
    }

    /**
     * @param picker    the picker associated with the dialog
     * @param hour      the hour that was set
     * @param minute    the minute that was set
     */
    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        String time = AppUtils.formatTime(hour, minute);
        this.timeView.setText(time);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
