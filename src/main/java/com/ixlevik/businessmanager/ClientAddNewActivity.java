/*
 * Collects a new client's details from a form and inserts them as one row in Client_Table, tagged
 * with the company id that the launching activity passed in. onCreate must run first: it binds the
 * seven text fields and the save button that onClick later reads. Saving requires a non-empty name
 * and phone number. A failed check shows a toast and keeps the form open; a passed check writes
 * the row and closes the activity. A banner ad loads only when the device has a network connection
 * and no pro purchase is recorded in preferences.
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

import app.core.ClientAddNewShowAction;
import app.database.DbHelper;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;

public class ClientAddNewActivity extends AppCompatActivity implements View.OnClickListener {
    public DbHelper dbHelper;
    public String companyId;
    public EditText clientNameText, phoneNumberText, secondaryPhoneText, addressText, emailText,
            taxIdText, notesText;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved locale is applied before setContentView, so the inflated layout and the
        // strings read below use it.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_client_add_new);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.addNewClient));
        dbHelper = new DbHelper(this);

        //Obtain the values from the previous activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If no extras arrive, companyId stays null and the insert later stores null for
            // Client_Company_ID.
            companyId = extras.getString("COMPANY_ID");
        }

        //set up widgets
        clientNameText = findViewById(R.id.editTextClientName);
        phoneNumberText = findViewById(R.id.editTextNumber);
        secondaryPhoneText = findViewById(R.id.editTextNumberSecondary);
        addressText = findViewById(R.id.editTextAddress);
        emailText = findViewById(R.id.editTextEmailID);
        taxIdText = findViewById(R.id.editTextTaxIDNumb);
        notesText = findViewById(R.id.editTextNotes);
        Button saveClientButton = findViewById(R.id.buttonSaveClient);
        // Only the save button is registered here, which is why onClick checks for
        // buttonSaveClient alone.
        saveClientButton.setOnClickListener(this);

        // Load ads only if they are enabled and the app is not pro version
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getString("pref_pro_app_purchased", "").equals("")) {
            // Show adview banner
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            // The listener gets this activity so it can act on the activity's views when ad events
            // fire.
            adView.setAdListener(new ClientAddNewShowAction(this));
        }

    }

    //Add new client
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSaveClient) {
            String clientName = clientNameText.getText().toString();
            String phoneNumber = phoneNumberText.getText().toString();
            String secondaryPhone = secondaryPhoneText.getText().toString();
            String address = addressText.getText().toString();
            String emailId = emailText.getText().toString();
            String taxIdNumber = taxIdText.getText().toString();
            String notes = notesText.getText().toString();
            // A null errorText means the input passed; the name is checked before the phone, so if
            // both are empty only the name toast appears.
            String errorText = null;
            // The check is for an exact empty string, so a name of only spaces passes and is
            // saved.
            if (clientName.equals("")) {
                errorText = getString(R.string.toastName);
            } else if (phoneNumber.equals("")) {
                errorText = getString(R.string.toastNumber);
            }

            if (errorText != null) {
                Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
            } else {
                // Insert the client into the database
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Client_Name", clientName);
                values.put("Client_Phone_Number", phoneNumber);
                values.put("Client_Phone_Number_Secondary", secondaryPhone);
                values.put("Client_Address", address);
                values.put("Client_Email_ID", emailId);
                values.put("Client_Tax_ID_Number", taxIdNumber);
                values.put("Client_Note", notes);
                values.put("Client_Company_ID", companyId);
                // The optional fields are stored as typed, so an empty box becomes an empty
                // string, not null; finish then closes the form.
                db.insert("Client_Table", null, values);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, just closes the form without saving;
            // returning true marks the item as handled.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
