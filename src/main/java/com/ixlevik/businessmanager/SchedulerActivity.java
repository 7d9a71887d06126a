/*
 * Shows a month calendar and lists one company's scheduler entries for the selected day, with
 * buttons to page through months and to add entries. currentDate holds the selected day as text in
 * AppUtils.isoDateFormat; it starts as today and a calendar day tap replaces it. loadSchedulers
 * queries by companyId and that day and rebinds the list. onResume calls loadSchedulers, so
 * entries added or edited in the add and edit screens appear on return. The month label is kept
 * apart from the calendar: the arrow buttons scroll the calendar and shift the label text by one
 * month each.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;


import app.util.AppUtils;
import com.google.gson.Gson;
import app.core.SchedulerShowAction;
import app.core.SchedulerLoadCallback;
import app.database.DbHelper;
import app.model.Scheduler;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SchedulerActivity extends AppCompatActivity implements View.OnClickListener {
    public String companyId;
    public CompactCalendarView compactCalendarView;
    /**
     * Must be in the same text form as the Scheduler_Date column, since loadSchedulers matches the
     * two with an equality test.
     */
    public String currentDate;
    public DbHelper db;
    public TextView dateLabel;
    public ListView listView;
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Used both to print and to parse the month label, so shiftMonth can only read labels made by
     * this same formatter in the default locale.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /**
     * Replaced by loadSchedulers each time; the adapter and the item click both read it by
     * position.
     */
    public ArrayList<Scheduler> schedulers = new ArrayList<>();
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return SchedulerActivity.this.schedulers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = LayoutInflater.from(SchedulerActivity.this).inflate(R.layout.activity_scheduler_list_items, parent, false);
            TextView timeView = row.findViewById(R.id.textViewTime);
            TextView textView = row.findViewById(R.id.textViewText);
            // The time is stored in AppUtils.compactTimeFormat and shown in AppUtils.timeFormat,
            // followed by a dash separator.
            String time = SchedulerActivity.this.schedulers.get(position).time;
            Date date = null;
            try {
                date = AppUtils.compactTimeFormat().parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeView.setText(AppUtils.timeFormat().format(date).concat(" - "));
            textView.setText(SchedulerActivity.this.schedulers.get(position).text);
            return row;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_scheduler);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strSchedule));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.companyId = extras.getString("COMPANY_ID");
        }
        this.db = new DbHelper(this);
        this.listView = findViewById(R.id.listViewScheduler);
        findViewById(R.id.fabAddNewScheduler).setOnClickListener(this);
        this.compactCalendarView = findViewById(R.id.calendarView);
        this.dateLabel = findViewById(R.id.textViewDate);
        ImageView minusView = findViewById(R.id.imageViewMinus);
        ImageView plusView = findViewById(R.id.imageViewPlus);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        // currentDate starts as today and becomes the day tapped on the calendar; onResume and a
        // day tap list only the entries on that day.
        this.currentDate = AppUtils.isoDateFormat().format(new Date());
        // The label starts at today's month and afterwards changes only through the arrow buttons
        // in onClick.
        this.dateLabel.setText(this.simpleDateFormat.format(new Date()));
        this.compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // The tapped day replaces currentDate and the list reloads right away; the month
                // label is not touched.
                SchedulerActivity.this.currentDate = AppUtils.isoDateFormat().format(dateClicked);
                SchedulerActivity.this.loadSchedulers();
            }

            // Left empty, so swiping the calendar to another month changes neither the label nor
            // the list.
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SchedulerActivity.this, SchedulerEditActivity.class);
                // position indexes schedulers, the list set on the adapter in onResume.
                intent.putExtra("SCHEDULER_DATA", new Gson().toJson(SchedulerActivity.this.schedulers.get(position)));
                // The edit screen gets the company ID along with the entry as JSON.
                intent.putExtra("COMPANY_ID", SchedulerActivity.this.companyId);
                SchedulerActivity.this.startActivity(intent);
            }
        });
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new SchedulerShowAction(this));
            // Every fourth visit loads an interstitial ad
            if (getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_main_activity", 0) >= 3) {
                // Reads and bumps the same pref_ads_main_activity counter as the provider list
                // screen, so visits to either screen count toward one shared cycle of four.
                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), new AdRequest.Builder().build(), new SchedulerLoadCallback(this));
                // Returning skips the increment, so the counter starts again from 0.
                return;
            }
            AppUtils.putIntPref(this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_main_activity", 0) + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the currentDate kept from before, so a day picked before opening another
        // screen stays selected on return.
        loadSchedulers();
    }

    /** Lists the entries of currentDate. */
    public void loadSchedulers() {
        this.schedulers = new ArrayList<>();
        // Returns entries for the company and that exact day only, latest Scheduler_Time first.
        // Both values are passed as bound arguments rather than joined into the SQL.
        Cursor cursor = this.db.getReadableDatabase().rawQuery("select * from Scheduler_Table WHERE Scheduler_Company_ID=? AND " + "Scheduler_Date" + " = ? ORDER BY " + "Scheduler_Time" + " DESC", new String[]{String.valueOf(this.companyId), String.valueOf(this.currentDate)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The last Scheduler argument is the integer Scheduler_Repeat column; the other
                // four are read as strings.
                this.schedulers.add(new Scheduler(cursor.getString(cursor.getColumnIndex("Scheduler_Column_ID")), cursor.getString(cursor.getColumnIndex("Scheduler_Date")), cursor.getString(cursor.getColumnIndex("Scheduler_Time")), cursor.getString(cursor.getColumnIndex("Scheduler_Text")), cursor.getInt(cursor.getColumnIndex("Scheduler_Repeat"))));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        this.listView.setAdapter(this.adapter);
        // Shown only when the selected day has no entries.
        findViewById(R.id.textViewNoRecFound).setVisibility(this.schedulers.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        String label;
        switch (view.getId()) {
            // Opens the add screen for this company and returns, so the month label is not
            // touched.
            case R.id.fabAddNewScheduler:
                Intent intent = new Intent(this, SchedulerAddNewActivity.class);
                intent.putExtra("COMPANY_ID", this.companyId);
                startActivity(intent);
                return;
            case R.id.imageViewMinus: {
                // Scroll the calendar one month back
                this.compactCalendarView.scrollLeft();
                // The new label comes from the current label text, not from the calendar. The two
                // stay in step only while every month change goes through these buttons.
                label = shiftMonth(this.dateLabel.getText().toString(), -1);
                break;
            }
            case R.id.imageViewPlus: {
                // Scroll the calendar one month forward
                this.compactCalendarView.scrollRight();
                label = shiftMonth(this.dateLabel.getText().toString(), 1);
                break;
            }
            default:
                // Any other view leaves the label as it is.
                return;
        }
        this.dateLabel.setText(label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Parses the label, moves it by months and formats it back. Calendar rolls the year, so
     * January moved by -1 gives December of the previous year.
     */
    public final String shiftMonth(String label, int months) {
        try {
            Date month = this.simpleDateFormat.parse(label);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(month);
            // Parsing a month-and-year label gives the first day of that month, so adding months
            // never lands past a month's end. A December label shifted by +1 gives January of the
            // next year.
            calendar.add(Calendar.MONTH, months);
            return this.simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable label falls back to the current month instead of throwing.
            return this.simpleDateFormat.format(new Date());
        }
    }
}
