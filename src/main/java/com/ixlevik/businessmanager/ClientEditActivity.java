/*
 * Edits one existing client. onCreate deserializes a ClientData from the "CLIENT_DATA" intent
 * extra, copies its seven text values into the form and registers this activity as the save
 * button's listener. onClick checks the name and phone, then overwrites the Client_Table row whose
 * Client_Column_Id equals client.id and closes the screen. onClick depends on onCreate having run
 * first, because both client and dbHelper are assigned there. A banner ad loads only when the
 * device is online and the "pref_pro_app_purchased" preference is empty.
 */
package com.ixlevik.businessmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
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

import app.core.ClientEditShowAction;
import app.database.DbHelper;
import app.model.ClientData;

import com.google.android.gms.ads.AdView;

public class ClientEditActivity extends AppCompatActivity implements View.OnClickListener {

    public AdView adView;
    /**
     * Client under edit, rebuilt from JSON in onCreate; its id picks the row that the save
     * overwrites.
     */
    public ClientData client;
    public DbHelper dbHelper;

    //CLIENT VARIABLES
    public EditText clientNameField, phoneField, secondaryPhoneField, addressField,
            emailField, taxIdField, notesField;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonSaveClient) {
            String clientName = clientNameField.getText().toString(),
                    clientPhone = phoneField.getText().toString(),
                    secondaryPhone = secondaryPhoneField.getText().toString(),
                    address = addressField.getText().toString(),
                    emailID = emailField.getText().toString(),
                    taxIdNumber = taxIdField.getText().toString(),
                    notes = notesField.getText().toString();
            // Holds a string resource id for the toast. A toast is only reached when name or phone
            // is empty, because the success branch returns before it.
            int msg = 0;
            // Name is checked before phone, so when both are empty only the name message appears.
            // Only an exactly empty string fails; a value of spaces passes.
            if (clientName.equals(""))
                msg = R.string.toastName;
            else if (clientPhone.equals(""))
                msg = R.string.toastNumber;
            else {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("Client_Name", clientName);
                cv.put("Client_Phone_Number", clientPhone);
                cv.put("Client_Phone_Number_Secondary", secondaryPhone);
                cv.put("Client_Address", address);
                cv.put("Client_Email_ID", emailID);
                cv.put("Client_Tax_ID_Number", taxIdNumber);
                cv.put("Client_Note", notes);
                String clientId = client.id;
                // The id is passed as a bound argument. All seven columns are overwritten with the
                // current field text, so a cleared optional field stores an empty string. The
                // count of updated rows is not checked, so the screen closes even if no row
                // matched.
                db.update("Client_Table", cv, "Client_Column_Id = ? ",
                        new String[]{clientId});
                // The return skips the toast line below, which handles only validation failures.
                finish();
                return;
            }
            Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in effect when the layout
        // is inflated.
        AppUtils.applySavedLocale(this);
        // Uses the add-client layout; only the title set below marks this screen as an update.
        setContentView(R.layout.activity_client_add_new);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.updateClientDetails));
        dbHelper = new DbHelper(this);
        clientNameField = findViewById(R.id.editTextClientName);
        phoneField = findViewById(R.id.editTextNumber);
        secondaryPhoneField = findViewById(R.id.editTextNumberSecondary);
        addressField = findViewById(R.id.editTextAddress);
        emailField = findViewById(R.id.editTextEmailID);
        taxIdField = findViewById(R.id.editTextTaxIDNumb);
        notesField = findViewById(R.id.editTextNotes);

        Button saveClientButton = findViewById(R.id.buttonSaveClient);
        saveClientButton.setOnClickListener(this);

        // The field fills below read client without a check, so this screen expects the
        // CLIENT_DATA extra that ClientListActivity puts on its intent.
        if (getIntent().getExtras() != null) {
            //getClientDetails
            client = new Gson().fromJson(getIntent().getStringExtra("CLIENT_DATA"), ClientData.class);
        }
        clientNameField.setText(client.name);
        phoneField.setText(client.phone);
        secondaryPhoneField.setText(client.secondaryPhone);
        addressField.setText(client.address);
        emailField.setText(client.email);
        taxIdField.setText(client.taxId);
        notesField.setText(client.notes);

        // The preference default is an empty string, so ads show until something stores a
        // non-empty purchase value.
        if(AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPref = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if(sharedPref.getString("pref_pro_app_purchased", "").equals("")) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ClientEditShowAction(this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without saving, and unsaved edits are lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
