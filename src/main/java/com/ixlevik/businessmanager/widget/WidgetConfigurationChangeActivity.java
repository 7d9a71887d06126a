/*
 * Reopens the same dialog for a widget that already exists, with both spinners preset from its
 * stored choices. The widget id arrives as the string extra "WIDGET_ID" rather than the platform's
 * integer extra. It is used as the prefix of the two preference keys that onCreate reads and
 * onClick rewrites. OK saves the new company id and period position and redraws widgets; Cancel
 * only closes the dialog, and either way the activity finishes.
 */
package com.ixlevik.businessmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;


import app.util.AppUtils;

import com.ixlevik.businessmanager.R;
import app.database.DbHelper;

import java.util.ArrayList;

public class WidgetConfigurationChangeActivity extends AppCompatActivity implements OnClickListener
{
	public Spinner periodSpinner;
	public Spinner accountSpinner;
	public DbHelper database;
	/**
	 * Held as a String and only concatenated into keys; it stays null if the intent has no extras,
	 * which gives keys that begin with "null".
	 */
	public String widgetId;
	/**
	 * Kept as a field so the OK and Cancel handlers can dismiss it.
	 */
	public Dialog dialog;
	public ArrayList<String> companyNames = new ArrayList<>();
	/**
	 * The cursor loop keeps this list index-aligned with companyNames, so indexOf and get
	 * translate between spinner positions and company ids.
	 */
	public ArrayList<String> companyIds = new ArrayList<>();
	
	public WidgetConfigurationChangeActivity ()
	{
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		
		database = new DbHelper (this);
		
		dialog = new Dialog (this);
		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		// Apply the saved locale
		AppUtils.applySavedLocale(this);
		dialog.setContentView (R.layout.activity_widget_configuration);
		
		TextView cancel = dialog.findViewById (R.id.textViewCancel);
		TextView ok = dialog.findViewById (R.id.textViewOk);
		cancel.setOnClickListener (this);
		ok.setOnClickListener (this);
		accountSpinner = dialog.findViewById (R.id.spinnerAccount);
		periodSpinner = dialog.findViewById (R.id.spinnerPeriod);
		
		// These are the same four labels in the same order as at first setup, so a stored position
		// from 0 to 3 selects the same period here.
		ArrayList<String> data = new ArrayList<>();
		data.add (getString (R.string.strAll));
		data.add (getString (R.string.strDaily));
		data.add (getString (R.string.strMonthly));
		data.add (getString (R.string.strYearly));
		
		companyNames = new ArrayList<String> ();
		companyIds = new ArrayList<String> ();
		
		Cursor companyCursor = database.getCompanies ();
		if (companyCursor != null)
		{
			if (companyCursor.moveToFirst ())
			{
				do
				{
					String id = companyCursor.getString (companyCursor.getColumnIndex ("Company_Column_ID"));
					String companyName = companyCursor.getString (companyCursor.getColumnIndex ("Company_Name"));
					companyNames.add (companyName);
					companyIds.add (id);
				}
				while (companyCursor.moveToNext ());
			}
			companyCursor.close ();
		}
		
		// Terminate if No companies exist
		if (companyIds.size () == 0)
		{
			Toast.makeText (this, getString (R.string.strToastPleaseAddCompanyFirst), Toast.LENGTH_SHORT).show ();
			this.finish ();
			return;
		}
		
		Bundle extras = getIntent ().getExtras ();
		if (extras != null)
		{
			widgetId = extras.getString ("WIDGET_ID");
		}
		Log.d ("WIDGET ID", String.valueOf (widgetId));
		
		// get saved time period from shared preferences from id of widget
		String idTimePeriodKey = widgetId + "pref_widget_time_period";
		// A widget with no stored period falls back to 0, the first label.
		int savedPeriod = getSharedPreferences ("sharedpreferences", Context.MODE_PRIVATE).getInt (idTimePeriodKey, 0);
		
		// get saved company id from shared preferences from id of widget
		String idCompanyKey = widgetId + "pref_widget_company_id";
		// Falls back to the id "1" when nothing is stored for this widget.
		String savedCompanyId = getSharedPreferences ("sharedpreferences", Context.MODE_PRIVATE).getString (idCompanyKey, "1");
		
		ArrayAdapter<String> periodSpinnerAdapter = new ArrayAdapter<String> (this, R.layout.activity_widget_configuration_spinner_list_items, data);
		periodSpinner.setAdapter (periodSpinnerAdapter);
		periodSpinner.setSelection (savedPeriod);
		
		ArrayAdapter<String> accountSpinnerAdapter = new ArrayAdapter<String> (this, R.layout.activity_widget_configuration_spinner_list_items, companyNames);
		accountSpinner.setAdapter (accountSpinnerAdapter);
		// Turns the stored id into a list position; indexOf yields -1 when that id is not among
		// the loaded companies.
		accountSpinner.setSelection (companyIds.indexOf (savedCompanyId));
		
		dialog.setOnDismissListener (new OnDismissListener ()
		{
			@Override
			public void onDismiss (DialogInterface dialog)
			{
				// finish activity when Dialog is closed
				WidgetConfigurationChangeActivity.this.finish ();
			}
		});
		
		dialog.show ();
	}
	
	@Override
	public void onClick (View v)
	{
		switch (v.getId ())
		{
			case R.id.textViewCancel :
				// Dismissing fires the listener, which also finishes, and no preferences are
				// written.
				dialog.dismiss ();
				break;
			
			case R.id.textViewOk :
				int periodPosition = periodSpinner.getSelectedItemPosition ();
				int accountPosition = accountSpinner.getSelectedItemPosition ();
				
				String companyId = companyIds.get (accountPosition);
				
				// Save Selected Company Id and Time Period Settings in Shared Preferences with Widget Id to process it later in Widget
				AppUtils.putStringPref(this, widgetId + "pref_widget_company_id", companyId);
				AppUtils.putIntPref(this, widgetId + "pref_widget_time_period", periodPosition);
				// Update Widget
				AppUtils.updateWidgets(this);
				
				// Unlike first setup, no activity result is set here; only the preferences and the
				// drawn widgets change.
				dialog.dismiss ();
				break;
			
			default :
				// Clicks from any other view neither dismiss the dialog nor finish the activity.
				return;
		}
		this.finish ();
	}
}
