/*
 * Loads one provider into the shared add-provider form, lets the user change it and writes the
 * changes back to the same row. onCreate fills every field from providerData before the optional
 * ad load, so the form opens with the stored values. onClick repeats the add screen's
 * name-then-phone check, updates the row keyed by providerData.id, then finishes. Up also finishes
 * without saving.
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
import com.google.gson.Gson;
import app.core.ProviderEditShowAction;
import app.model.ClientData;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;

/**
 * Edits an existing Provider_Table row using the add-provider layout. The provider arrives as a
 * string in the "PROVIDER_DATA" extra and is turned into ClientData by new Gson().fromJson(...).
 */
public class ProviderEditActivity extends AppCompatActivity
		implements View.OnClickListener {

	public DbHelper databaseHelper;

	public EditText providerNameField;
	public EditText phoneField;
	public EditText secondaryPhoneField;
	public EditText addressField;
	public EditText emailField;
	public EditText taxIdField;
	public EditText notesField;

	/**
	 * Holds the provider parsed from the intent; its id selects the row to update on save.
	 */
	public ClientData providerData;

	public AdView adView;

	@Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AppUtils.applySavedLocale(this);

		setContentView(R.layout.activity_provider_add_new);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Only the title differs from the add screen; this class never sets the save button's
		// text, so the button keeps whatever text the layout gives it.
		setTitle(getString(R.string.updateProviderDetails));

		databaseHelper = new DbHelper(this);

		providerNameField = findViewById(R.id.editTextProviderName);
		phoneField = findViewById(R.id.editTextNumber);
		secondaryPhoneField = findViewById(R.id.editTextNumberSecondary);
		addressField = findViewById(R.id.editTextAddress);
		emailField = findViewById(R.id.editTextEmailID);
		taxIdField = findViewById(R.id.editTextTaxIDNumb);
		notesField = findViewById(R.id.editTextNotes);

		Button saveProviderButton = findViewById(R.id.buttonSaveProvider);
		saveProviderButton.setOnClickListener(this);

		if (getIntent().getExtras() != null) {
			providerData = new Gson().fromJson(getIntent().getStringExtra("PROVIDER_DATA"), ClientData.class);
		}

		// The fields start with the parsed values, so saving without edits writes the same values
		// back.
		providerNameField.setText(providerData.name);
		phoneField.setText(providerData.phone);
		secondaryPhoneField.setText(providerData.secondaryPhone);
		addressField.setText(providerData.address);
		emailField.setText(providerData.email);
		taxIdField.setText(providerData.taxId);
		notesField.setText(providerData.notes);

		if (AppUtils.isNetworkConnected(ProviderEditActivity.this)) {
			String versionName = getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "");
			// ads are only shown when the pro version has not been purchased
			if (versionName.equals("")) {
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				AdRequest adRequest = adRequestBuilder.build();
				adView = findViewById(R.id.adView);
				adView.loadAd(adRequest);
				adView.setAdListener(new ProviderEditShowAction(ProviderEditActivity.this));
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

			// The same rules as adding apply: name, then phone, must be non-empty; a toast stops
			// the save and keeps the screen open.
			if (providerName.equals("")) {
				Toast.makeText(ProviderEditActivity.this, getString(R.string.toastName), Toast.LENGTH_SHORT).show();
			} else if (number.equals("")) {
				Toast.makeText(ProviderEditActivity.this, getString(R.string.toastNumber), Toast.LENGTH_SHORT).show();
			} else {
				// The update matches Provider_Column_Id with the id bound as a ? argument.
				// Provider_Company_ID is not among the values, so the provider stays with its
				// company.
				String providerId = providerData.id;
				SQLiteDatabase database = databaseHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("Provider_Name", providerName);
				cv.put("Provider_Phone_Number", number);
				cv.put("Provider_Phone_Number_Secondary", secondaryNumber);
				cv.put("Provider_Address", address);
				cv.put("Provider_Email_ID", emailId);
				cv.put("Provider_Tax_ID_Number", taxIdNumber);
				cv.put("Provider_Note", notes);
				database.update("Provider_Table", cv, "Provider_Column_Id = ? ",
						new String[]{providerId});
				finish();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// Up closes the screen and discards any edits; other items fall through to the default
			// handling.
			case android.R.id.home:

				finish();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
