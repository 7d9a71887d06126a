/*
 * Lets the user pick a company and a time period for a newly placed home-screen widget, in a
 * dialog shown by an otherwise empty activity. onCreate loads the companies, fills both spinners
 * and reads the widget id from the launching intent. onClick stores the choices under keys
 * prefixed with that id, redraws widgets and returns the id as the result. Closing the dialog in
 * any way finishes the activity.
 */
package com.ixlevik.businessmanager.widget;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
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

public class WidgetConfigurationActivity extends AppCompatActivity implements OnClickListener
{
	public Spinner periodSpinner;
	public Spinner accountSpinner;
	public DbHelper database;
	public int widgetId;
	public Dialog dialog;
	public ArrayList<String> companyNames = new ArrayList<>();
	/**
	 * Stays index-aligned with companyNames, so a spinner position can be turned into a company
	 * id.
	 */
	public ArrayList<String> companyIds = new ArrayList<>();
	
	public WidgetConfigurationActivity ()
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
		
		// The period labels go in this order, so a stored period is a position from 0 (All) to 3
		// (Yearly).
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
			// moveToFirst returns false on an empty result, which skips the loop and leaves both
			// lists empty.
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
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String> (this, R.layout.activity_widget_configuration_spinner_list_items, data);
		periodSpinner.setAdapter (spinnerAdapter);
		
		spinnerAdapter = new ArrayAdapter<String> (this, R.layout.activity_widget_configuration_spinner_list_items, companyNames);
		accountSpinner.setAdapter (spinnerAdapter);
		
		// Stays INVALID_APPWIDGET_ID when the intent has no extras or lacks the id.
		widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		Bundle extras = getIntent ().getExtras ();
		if (extras != null)
		{
			widgetId = extras.getInt (AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		Log.d ("WIDGET ID", String.valueOf (widgetId));
		
		// Back presses and other dismissals also end the activity here; no result is set on those
		// paths, so the activity returns the default RESULT_CANCELED.
		dialog.setOnDismissListener (new OnDismissListener ()
		{
			@Override
			public void onDismiss (DialogInterface dialog)
			{
				// finish activity when Dialog is closed
				WidgetConfigurationActivity.this.finish ();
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
				// Cancel sets no result, so the host gets RESULT_CANCELED and does not keep the
				// widget.
				break;
			
			case R.id.textViewOk :
			{
				int periodPosition = periodSpinner.getSelectedItemPosition ();
				int accountPosition = accountSpinner.getSelectedItemPosition ();
				
				// This index is valid because the account adapter was built from companyNames,
				// whose order matches companyIds, and with at least one company the spinner starts
				// at position 0.
				String companyId = companyIds.get (accountPosition);
				
				// Save Selected Company Id and Time Period Settings in Shared Preferences with Widget Id to process it later in Widget
				AppUtils.putStringPref(this, widgetId + "pref_widget_company_id", companyId);
				AppUtils.putIntPref(this, widgetId + "pref_widget_time_period", periodPosition);
				// The host sends no update for a widget it configures, so it is drawn here.
				AppUtils.updateWidgets(this);
				
				// Return AppWidgetId back to OS
				Intent resultValue = new Intent ();
				// The host keeps the widget only on RESULT_OK carrying the same
				// EXTRA_APPWIDGET_ID.
				resultValue.putExtra (AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult (RESULT_OK, resultValue);
				break;
			}
			
			default :
				// Clicks from any other view leave the dialog open.
				return;
		}
		// Both Cancel and OK reach this line, and dismissing also runs the listener's finish.
		dialog.dismiss ();
		this.finish ();
	}
}
