/*
 * Shows the providers stored for one company, each with the sum of its expenses, and opens the
 * edit or add screens from that list. onCreate reads COMPANY_ID, wires the list and the add
 * button, and sets up ads. onResume rebuilds providers from the database each time the screen
 * comes back, so changes made in the edit or add screens appear on return. The same providers list
 * backs the adapter and the item-click lookup, so a tapped position always refers to the row being
 * shown.
 */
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

import java.util.ArrayList;

public class ProviderListActivity extends AppCompatActivity implements View.OnClickListener {
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Read once from the COMPANY_ID extra. It stays null if the intent has no extras, and is then
     * passed as is to the provider query and the add screen.
     */
    public String companyId;
    public ListView providerListView;
    public DbHelper db;
    /**
     * Replaced, not cleared, on each onResume; holds one entry per provider row, with its expense
     * total as the last constructor argument.
     */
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
        if (extras != null) {
            this.companyId = extras.getString("COMPANY_ID");
        }
        this.providerListView = findViewById(R.id.listViewCompanyList);
        findViewById(R.id.fabAddCompany).setOnClickListener(this);
        this.providerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ProviderListActivity.this, ProviderEditActivity.class);
                // position indexes providers directly, so this must be the same list handed to
                // the adapter in onResume.
                intent.putExtra("PROVIDER_DATA", new Gson().toJson(ProviderListActivity.this.providers.get(position)));
                ProviderListActivity.this.startActivity(intent);
            }
        });
        // Ads load only when the network is up and the stored pref_pro_app_purchased string is
        // empty, which is also its value when unset.
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new ProviderListShowAction(this));
            // Every fourth visit loads an interstitial ad
            if (getSharedPreferences("sharedpreferences", 0).getInt("pref_ads_main_activity", 0) >= 3) {
                // The counter uses the same pref_ads_main_activity key as the scheduler screen.
                // Stored values 0, 1 and 2 are each bumped by one, and the visit that finds 3
                // resets it to 0 and requests an interstitial.
                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), new AdRequest.Builder().build(), new ProviderListLoadCallback(this));
                // Returning here skips the increment below, so the counter stays at 0 after the
                // reset.
                return;
            }
            AppUtils.putIntPref(this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", 0).getInt("pref_ads_main_activity", 0) + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.providers = new ArrayList<>();
        // Rows come back for companyId only; a null cursor leaves the list empty and shows the
        // empty-state text.
        Cursor providerCursor = this.db.getProvidersByCompany(this.companyId);
        if (providerCursor != null) {
            if (providerCursor.moveToFirst()) {
                do {
                    String id = providerCursor.getString(providerCursor.getColumnIndex("Provider_Column_Id"));
                    String name = providerCursor.getString(providerCursor.getColumnIndex("Provider_Name"));
                    String phone = providerCursor.getString(providerCursor.getColumnIndex("Provider_Phone_Number"));
                    String secondaryPhone = providerCursor.getString(providerCursor.getColumnIndex("Provider_Phone_Number_Secondary"));
                    String address = providerCursor.getString(providerCursor.getColumnIndex("Provider_Address"));
                    String email = providerCursor.getString(providerCursor.getColumnIndex("Provider_Email_ID"));
                    String taxId = providerCursor.getString(providerCursor.getColumnIndex("Provider_Tax_ID_Number"));
                    String notes = providerCursor.getString(providerCursor.getColumnIndex("Provider_Note"));
                    // Each provider runs its own expense query keyed by its Provider_Column_Id;
                    // the date ordering has no effect on the sum.
                    Cursor expenseCursor = this.db.getReadableDatabase().rawQuery("select * from Expense_Table WHERE Expense_Provider_ID=?  ORDER BY " + "Expense_Date" + " DESC", new String[]{String.valueOf(id)});
                    // Starts from 0 for each provider, so a provider's total never includes
                    // another provider's expenses.
                    double providerTotal = 0.0d;
                    // Sum of all expenses of this provider
                    if (expenseCursor != null && expenseCursor.moveToFirst()) {
                        do {
                            // Amounts are stored as text, so each must parse as a number or
                            // Double.parseDouble throws; for example, stored amounts 10.5 and 4.25
                            // give a total of 14.75.
                            providerTotal += Double.parseDouble(expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Amount")));
                        } while (expenseCursor.moveToNext());
                    }
                    if (expenseCursor != null) expenseCursor.close();
                    // The total reaches the adapter already formatted by
                    // AppUtils.formatTwoDecimals, as the last ClientData field.
                    this.providers.add(new ClientData(id, name, phone, secondaryPhone, address, email, taxId, notes, AppUtils.formatTwoDecimals(providerTotal)));
                } while (providerCursor.moveToNext());
            }
            providerCursor.close();
        }
        // A new adapter is set on every resume so the list draws the freshly built providers.
        this.providerListView.setAdapter(new ClientListAdapter(this, this.providers));
        TextView textView = findViewById(R.id.textViewNoTransactionsFound);
        textView.setText(getString(R.string.lblNoRecFound));
        // Visible only when no provider row was read.
        textView.setVisibility(this.providers.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener; any other view is ignored.
        if (view.getId() == R.id.fabAddCompany) {
            Intent intent = new Intent(this, ProviderAddNewActivity.class);
            // The add screen gets the same company ID, so a new provider shows up in this list on
            // the next onResume.
            intent.putExtra("COMPANY_ID", this.companyId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up arrow enabled in onCreate is handled here; it closes this screen instead of
        // navigating to a parent activity.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
