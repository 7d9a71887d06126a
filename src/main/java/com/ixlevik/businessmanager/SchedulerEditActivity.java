package com.ixlevik.businessmanager;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

import app.core.SchedulerEditShowAction;
import app.database.DbHelper;
import app.model.Scheduler;
import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixlevik.businessmanager.utils.AlertReceiver;

import java.text.ParseException;

/**
 * Edit screen for an existing schedule, reusing the add-schedule layout. The Scheduler arrives as
 * JSON under SCHEDULER_DATA. Its id field is the row id used for the update, the delete and the
 * alarm request code.
 */
public class SchedulerEditActivity extends AppCompatActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public EditText schedulerText;
    public TextView dateView, timeView, repeatView;
    public String companyId;
    public DbHelper dbHelper;
    public Scheduler schedulerData;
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
            schedulerData = new Gson().fromJson(getIntent().getStringExtra("SCHEDULER_DATA"), Scheduler.class);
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

        //Display selected values
        try {
            this.dateView.setText(AppUtils.displayDateFormat().format(AppUtils.isoDateFormat().parse(schedulerData.date)));
            this.timeView.setText(AppUtils.timeFormat().format(AppUtils.compactTimeFormat().parse(schedulerData.time)));
            // Codes 1 to 4 set their label here. Code 0 leaves the label from the layout.
            this.repeat = schedulerData.repeat;
            if(repeat == 1){
                repeatView.setText(getString(R.string.strHourly));
            }
            else if(repeat == 2){
                repeatView.setText(getString(R.string.strDaily));
            }
            else if(repeat == 3){
                repeatView.setText(getString(R.string.strWeekly));
            }
            else if(repeat == 4){
                repeatView.setText(getString(R.string.strMonthly));
            }

        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        this.schedulerText.setText(schedulerData.text);

        SharedPreferences sharedArticleApp = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String shUnlock = sharedArticleApp.getString("pref_pro_app_purchased", "");

        // Ads load only when isNetworkConnected passes and pref_pro_app_purchased is empty or missing.
        if (AppUtils.isNetworkConnected(this) && shUnlock.equals("")) {
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new SchedulerEditShowAction(this));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSave:
                String text = this.schedulerText.getText().toString();
                String date = AppUtils.toIsoDate(this.dateView.getText().toString());
                String time = AppUtils.compactTime(this.timeView.getText().toString());
                // The first argument selects the row. companyId comes from this screen's extras.
                this.dbHelper.updateScheduler(schedulerData.id, date, time, text, companyId, repeat);
                // cancel the old alarm before scheduling the new one
                cancelAlarm(schedulerData.id);
                // The row id is unchanged, and the date and time are the ones just saved.
                AppUtils.scheduleAlarm(this, date, time, schedulerData.id);

                finish();
                break;
            case R.id.textViewDate:
                DatePickerDialog datePicker = new DatePickerDialog(this, this, AppUtils.parseYear(this.dateView.getText().toString())
                        , AppUtils.getMonthOfDate(this.dateView.getText().toString()), AppUtils.getDayOfDate(this.dateView.getText().toString()));
                datePicker.show();
                break;
            case R.id.textViewTime:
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
    public void onDateSet(DatePicker picker, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based, as delivered by DatePicker.
        String date = AppUtils.formatDate(dayOfMonth, monthOfYear, year);
        this.dateView.setText(date);
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        String time = AppUtils.formatTime(hour, minute);
        this.timeView.setText(time);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    public void cancelAlarm(String id) {
        Intent intent = new Intent(this, AlertReceiver.class);
        // AlarmManager.cancel finds an alarm by an equal PendingIntent: same receiver class, same
        // action (AppUtils.scheduleAlarm sets the row id as the action) and same request code, the
        // row id parsed as an int. parseInt throws NumberFormatException on a non-numeric id, such
        // as an empty string.
        intent.setAction(id);
        PendingIntent sender = PendingIntent.getBroadcast(this, Integer.parseInt(id), intent, 0);
        // This cancels the PendingIntent itself, on top of removing it from AlarmManager
        // below.
        sender.cancel();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // getSystemService can return null, and the alarm cancel is then skipped.
        if(alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete:
                final AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(getString(R.string.dialogDeleteTrans));
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // delete this schedule
                        dbHelper.getWritableDatabase().delete("Scheduler_Table", "Scheduler_Column_ID = ? ",
                                new String[]{schedulerData.id});
                        cancelAlarm(schedulerData.id);
                        finish();
                    }
                }).setNegativeButton(android.R.string.no, null);
                alertDialogBuilder.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
