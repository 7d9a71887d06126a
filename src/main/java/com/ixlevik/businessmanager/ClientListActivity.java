/*
 * Lists the clients of one company, taken from the "COMPANY_ID" extra, together with each client's
 * total income. onResume rebuilds the clients list from the database every time the screen
 * returns. Edits made in ClientEditActivity and clients added through ClientAddNewActivity
 * therefore appear on return. Tapping a row serializes the client at that position to JSON for the
 * edit screen. onCreate also keeps a visit counter in shared preferences that decides when an
 * interstitial ad is loaded.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;


import app.util.AppUtils;
import com.google.gson.Gson;

import app.core.ClientListLoadCallback;
import app.core.ClientListShowAction;
import app.adapter.ClientListAdapter;
import app.database.DbHelper;
import app.model.ClientData;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ClientListActivity extends AppCompatActivity implements View.OnClickListener {
    
    public InterstitialAd interstitialAd;
    
    public AdView adView;
    public ListView listView;
    public DbHelper dbHelper;
    /**
     * Company whose clients are shown and passed on to the add screen. It stays null when the
     * intent has no extras.
     */
    public String companyId;
    /**
     * Replaced in onResume. The adapter and the item click handler both index it by position, so
     * it must be the same list the adapter was given.
     */
    public ArrayList<ClientData> clients = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        // Reuses the company list layout, which is why the view ids below mention companies.
        setContentView(R.layout.activity_company_list);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.clientList));
        dbHelper = new DbHelper(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }
        listView = findViewById(R.id.listViewCompanyList);

        FloatingActionButton fabAddCompany = findViewById(R.id.fabAddCompany);
        fabAddCompany.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ClientListActivity.this, ClientEditActivity.class);
                // The JSON includes the formatted income total along with the contact fields, and
                // ClientEditActivity reads it back with Gson.
                i.putExtra("CLIENT_DATA", new Gson().toJson(clients.get(position)));
                startActivity(i);
            }
        });

        if (AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPref = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (sharedPref.getString("pref_pro_app_purchased", "").equals("")) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ClientListShowAction(this));
                // Counter trace on successive online, unpurchased creations: 0→1, 1→2, 2→3, then a
                // stored 3 resets to 0 and loads the interstitial. Visits while offline or after
                // purchase do not count.
                int count = sharedPref.getInt("pref_ads_main_activity", 0);
                // Show an interstitial on every fourth visit
                if (count >= 3) {
                    AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                    AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                    AdRequest adRequest1 = adRequestBuilder1.build();
                    // The load is asynchronous; handling of the loaded or failed ad is left to
                    // ClientListLoadCallback, which is given this activity.
                    InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest1, new ClientListLoadCallback(this));
                } else {
                    // Reads the preference again rather than using count; the stored value is
                    // count + 1.
                    AppUtils.putIntPref(this, "pref_ads_main_activity", sharedPref.getInt("pref_ads_main_activity", 0) + 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh list on each resume keeps returning to the screen from adding rows twice.
        clients = new ArrayList<>();
        Cursor clientCursor = dbHelper.getClientsByCompany(companyId);
        if (clientCursor != null) {
            if (clientCursor.moveToFirst()) {
                do {
                    String id = clientCursor.getString(clientCursor.getColumnIndex("Client_Column_Id"));
                    String name = clientCursor.getString(clientCursor.getColumnIndex("Client_Name"));
                    String phone = clientCursor.getString(clientCursor.getColumnIndex("Client_Phone_Number"));
                    String secondaryPhone = clientCursor.getString(clientCursor.getColumnIndex("Client_Phone_Number_Secondary"));
                    String address = clientCursor.getString(clientCursor.getColumnIndex("Client_Address"));
                    String emailId = clientCursor.getString(clientCursor.getColumnIndex("Client_Email_ID"));
                    String taxId = clientCursor.getString(clientCursor.getColumnIndex("Client_Tax_ID_Number"));
                    String notes = clientCursor.getString(clientCursor.getColumnIndex("Client_Note"));

                    // For each client, a second query over Income_Table sums Income_Amount for
                    // that client's id, so N clients cost N extra queries. The ORDER BY has no
                    // effect on the sum.
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    String incomeQuery = "select * from Income_Table WHERE Income_Client_ID='"
                            + id + "'  ORDER BY Income_Date DESC";
                    Cursor incomeCursor = db.rawQuery(incomeQuery, null);
                    double totalAmount = 0;
                    if (incomeCursor != null && incomeCursor.moveToFirst()) {
                        do {
                            String amount = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Amount"));
                            // Amounts are stored as text and parsed here. A null or non-numeric
                            // amount throws, and that exception ends onResume.
                            totalAmount += Double.parseDouble(amount);
                        } while (incomeCursor.moveToNext());
                    }
                    if (incomeCursor != null) {
                        incomeCursor.close();
                    }
                    // Example: income rows of 10.5 and 4.25 sum to 14.75 before formatting, and a
                    // client with no income rows passes 0.
                    clients.add(new ClientData(id, name, phone, secondaryPhone, address,
                            emailId, taxId, notes, AppUtils.formatTwoDecimals(totalAmount)));
                } while (clientCursor.moveToNext());
            }
            clientCursor.close();
        }
        // A new adapter is built on every resume so that it sees the new list object.
        ClientListAdapter clientListAdapter = new ClientListAdapter(this, clients);
        listView.setAdapter(clientListAdapter);

        TextView textView = findViewById(R.id.textViewNoTransactionsFound);
        textView.setText(getString(R.string.lblNoRecFound));
        // The "no records" label shows only when the company has no clients.
        textView.setVisibility(clients.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Passes the same company id on so that the new client is attached to this company.
        if (view.getId() == R.id.fabAddCompany) {
            Intent i = new Intent(this, ClientAddNewActivity.class);
            i.putExtra("COMPANY_ID", companyId);
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
