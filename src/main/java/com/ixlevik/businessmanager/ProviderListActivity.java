package com.ixlevik.businessmanager;

import android.content.Intent;
import android.database.Cursor;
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
import app.adapter.ClientListAdapter;
import app.core.ProviderListLoadCallback;
import app.core.ProviderListShowAction;
import app.database.DbHelper;
import app.model.ClientData;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Lists a company's providers with each one's summed expenses, and opens the edit or add screen
 * for them.
 */
public class ProviderListActivity extends AppCompatActivity implements View.OnClickListener {
    public InterstitialAd interstitialAd;
    public AdView adView;
    public String companyId;
    public ListView companyListView;
    public DbHelper db;
    public ArrayList<ClientData> providers = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_company_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strProviderList));
        this.db = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        // Without extras companyId stays null and is passed as is to the provider query and to the
        // add screen.
        if (extras != null) {
            this.companyId = extras.getString("COMPANY_ID");
        }
        this.companyListView = (ListView) findViewById(R.id.listViewCompanyList);
        ((FloatingActionButton) findViewById(R.id.fabAddCompany)).setOnClickListener(this);
        this.companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(ProviderListActivity.this, ProviderEditActivity.class);
                // Position i indexes providers directly, so this must be the same list handed to
                // the adapter in onResume.
                intent.putExtra("PROVIDER_DATA", new Gson().toJson(ProviderListActivity.this.providers.get(i)));
                ProviderListActivity.this.startActivity(intent);
            }
        });
        // The ad view and the visit counter are touched only when both checks pass; otherwise the
        // counter keeps its value.
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            this.adView = (AdView) findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new ProviderListShowAction(this));
            // Every fourth visit loads an interstitial ad
            if (getSharedPreferences("sharedpreferences", 0).getInt("pref_ads_main_activity", 0) >= 3) {
                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), new AdRequest.Builder().build(), new ProviderListLoadCallback(this));
                // Returning skips the increment below, so the counter stays at 0 after an ad load.
                return;
            }
            // The counter runs 0, 1, 2, 3; the visit that reads 3 resets it and loads the ad
            // instead of incrementing.
            AppUtils.putIntPref(this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", 0).getInt("pref_ads_main_activity", 0) + 1);
        }
    }

    @Override
    public void onResume() {
        double d = 0.0d;
        super.onResume();
        // Reloaded on every resume so providers added or edited in the screens started from here
        // show on return.
        this.providers = new ArrayList<>();
        Cursor providersByCompany = this.db.getProvidersByCompany(this.companyId);
        if (providersByCompany != null) {
            if (providersByCompany.moveToFirst()) {
                do {
                    String string = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Column_Id"));
                    String string2 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Name"));
                    String string3 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Phone_Number"));
                    String string4 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Phone_Number_Secondary"));
                    String string5 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Address"));
                    String string6 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Email_ID"));
                    String string7 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Tax_ID_Number"));
                    String string8 = providersByCompany.getString(providersByCompany.getColumnIndex("Provider_Note"));
                    Cursor rawQuery = this.db.getReadableDatabase().rawQuery("select * from Expense_Table WHERE Expense_Provider_ID=?  ORDER BY " + "Expense_Date" + " DESC", new String[]{String.valueOf(string)});
                    // Starts from d, which is 0 here, so a provider's total never includes another
                    // provider's expenses.
                    double d2 = d;
                    // Sum of all expenses of this provider
                    if (rawQuery != null && rawQuery.moveToFirst()) {
                        do {
                            // Each stored amount must parse as a decimal; a null or non-numeric
                            // value throws and ends the reload.
                            d2 += Double.parseDouble(rawQuery.getString(rawQuery.getColumnIndex("Expense_Amount")));
                        } while (rawQuery.moveToNext());
                    }
                    if (rawQuery != null) rawQuery.close();
                    this.providers.add(new ClientData(string, string2, string3, string4, string5, string6, string7, string8, AppUtils.formatTwoDecimals(d2)));
                    // Reset before the next provider row.
                    d = 0.0d;
                } while (providersByCompany.moveToNext());
            }
            providersByCompany.close();
        }
        this.companyListView.setAdapter(new ClientListAdapter(this, this.providers));
        TextView textView = (TextView) findViewById(R.id.textViewNoTransactionsFound);
        textView.setText(getString(R.string.lblNoRecFound));
        // The empty-list label is shown only when no provider rows were read.
        textView.setVisibility(this.providers.size() == 0 ? 0 : 8);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fabAddCompany) {
            Intent intent = new Intent(this, ProviderAddNewActivity.class);
            intent.putExtra("COMPANY_ID", this.companyId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
