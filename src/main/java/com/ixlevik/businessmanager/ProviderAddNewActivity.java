/*
 * Collects a new provider's details in a form and inserts them as one Provider_Table row tied to
 * the company id passed in the "COMPANY_ID" extra. onCreate applies the saved locale, binds the
 * fields, reads the company id and may load an ad. onClick validates the form, writes the row and
 * closes the screen. The up button also closes it, without saving.
 */
package com.ixlevik.businessmanager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;


import app.util.AppUtils;
import app.core.ProviderAddShowAction;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;

public class ProviderAddNewActivity extends AppCompatActivity
		implements View.OnClickListener {

	/**
	 * Created in onCreate; onClick asks it for a writable database only at save time.
	 */
	public DbHelper databaseHelper;

	public EditText providerNameField;
	public EditText phoneField;
	public EditText secondaryPhoneField;
	public EditText addressField;
	public EditText emailField;
	public EditText taxIdField;
	public EditText notesField;

	/**
	 * Stays null when the intent has no extras, in which case the row is written with a null
	 * Provider_Company_ID.
	 */
	public String companyId;

	public AdView adView;

	@Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Called before setContentView, so whatever it applies is in effect when the layout and
		// its strings are inflated.
		AppUtils.applySavedLocale(this);

		setContentView(R.layout.activity_provider_add_new);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitle(getString(R.string.addNewProvider));

		databaseHelper = new DbHelper(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			companyId = extras.getString("COMPANY_ID");
		}

		providerNameField = findViewById(R.id.editTextProviderName);
		phoneField = findViewById(R.id.editTextNumber);
		secondaryPhoneField = findViewById(R.id.editTextNumberSecondary);
		addressField = findViewById(R.id.editTextAddress);
		emailField = findViewById(R.id.editTextEmailID);
		taxIdField = findViewById(R.id.editTextTaxIDNumb);
		notesField = findViewById(R.id.editTextNotes);

		Button saveProviderButton = findViewById(R.id.buttonSaveProvider);
		// The label is set in code here; the edit screen reuses this layout without this call.
		saveProviderButton.setText(getString(R.string.strSaveProvider));
		saveProviderButton.setOnClickListener(this);

		if (AppUtils.isNetworkConnected(ProviderAddNewActivity.this)) {
			String versionName = getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "");
			// ads are only shown when the pro version has not been purchased
			if (versionName.equals("")) {
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				AdRequest adRequest = adRequestBuilder.build();
				adView = findViewById(R.id.adView);
				adView.loadAd(adRequest);
				adView.setAdListener(new ProviderAddShowAction(ProviderAddNewActivity.this));
			}
		}
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.buttonSaveProvider) {

			String providerName = providerNameField.getText().toString();
			String number = phoneField.getText().toString();
			String secondaryNumber = secondaryPhoneField.getText().toString();
			String address = addressField.getText().toString();
			String emailId = emailField.getText().toString();
			String taxIdNumber = taxIdField.getText().toString();
			String notes = notesField.getText().toString();

			// Only name and phone are required, checked in that order, so an empty form shows just
			// the name toast and nothing is saved. The test is an exact empty-string match, so a
			// name of spaces passes, and the optional fields are stored as empty strings.
			if (providerName.equals("")) {
				Toast.makeText(ProviderAddNewActivity.this, getString(R.string.toastName), Toast.LENGTH_SHORT).show();
			} else if (number.equals("")) {
				Toast.makeText(ProviderAddNewActivity.this, getString(R.string.toastNumber), Toast.LENGTH_SHORT).show();
			} else {
				// The keys are Provider_Table column names, and finish() returns to the caller
				// right after the insert.
				SQLiteDatabase database = databaseHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("Provider_Name", providerName);
				cv.put("Provider_Phone_Number", number);
				cv.put("Provider_Phone_Number_Secondary", secondaryNumber);
				cv.put("Provider_Address", address);
				cv.put("Provider_Email_ID", emailId);
				cv.put("Provider_Tax_ID_Number", taxIdNumber);
				cv.put("Provider_Note", notes);
				cv.put("Provider_Company_ID", companyId);
				database.insert("Provider_Table", null, cv);
				finish();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The action-bar up arrow, enabled in onCreate, closes the screen and discards any unsaved
		// input.
		case android.R.id.home:

			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
