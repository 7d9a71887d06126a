/*
 * Lets the user pick one provider of a company, optionally narrowed by a name search, and returns
 * its name and ID to the calling screen as an activity result. onResume loads every provider into
 * allProviders and a copy into filteredProviders. The search box rebuilds filteredProviders from
 * allProviders on each text change, and the adapter always draws filteredProviders. Tapping a row
 * sets RESULT_OK with CLIENT_NAME and CLIENT_ID and finishes. The add button opens the provider
 * add screen, and the reload on return shows the new provider.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;


import app.util.AppUtils;
import app.core.ProviderShowAction;
import app.database.DbHelper;
import app.model.ClientData;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ProviderSelectActivityExpense extends AppCompatActivity {
    public AdView adView;
    public DbHelper dbHelper;
    /**
     * The rows currently shown; the adapter and the item click both index into this list.
     */
    public ArrayList<ClientData> filteredProviders = new ArrayList<>();
    /**
     * Full set of providers for companyId; the search never changes it and only filters from it.
     */
    public ArrayList<ClientData> allProviders = new ArrayList<>();
    public ListView listView;
    /**
     * Starts as an empty string, but becomes null when the intent has extras without COMPANY_ID,
     * since Bundle.getString returns null for a missing key.
     */
    public String companyId = "";
    /**
     * Reads the filteredProviders field on every call, so replacing that field and setting the
     * adapter again is enough to show a new list.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ProviderSelectActivityExpense.this.filteredProviders.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handler reads filteredProviders
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not reused; each row shows
            // only the name and address.
            View row = LayoutInflater.from(ProviderSelectActivityExpense.this).inflate(R.layout.activity_client_select_list_items, parent, false);
            ((TextView) row.findViewById(R.id.textViewName)).setText(ProviderSelectActivityExpense.this.filteredProviders.get(position).name);
            ((TextView) row.findViewById(R.id.textViewAddress)).setText(ProviderSelectActivityExpense.this.filteredProviders.get(position).address);
            return row;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_category_select);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strSelProvider));
        this.dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.companyId = extras.getString("COMPANY_ID");
        }
        this.listView = findViewById(R.id.listView1);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("CLIENT_NAME", ProviderSelectActivityExpense.this.filteredProviders.get(position).name);
                intent.putExtra("CLIENT_ID", ProviderSelectActivityExpense.this.filteredProviders.get(position).id);
                // The caller reads the CLIENT_NAME and CLIENT_ID extras. position indexes
                // filteredProviders, the list the adapter is showing.
                ProviderSelectActivityExpense.this.setResult(RESULT_OK, intent);
                ProviderSelectActivityExpense.this.finish();
            }
        });
        findViewById(R.id.addNewCategory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with startActivity, not for a result; the new provider appears because
                // onResume reloads both lists when this screen returns to the front.
                ProviderSelectActivityExpense.this.startActivity(new Intent(ProviderSelectActivityExpense.this, ProviderAddNewActivity.class).putExtra("COMPANY_ID", ProviderSelectActivityExpense.this.companyId));
            }
        });
        ((EditText) findViewById(R.id.editTextSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A new list is built each time, so matches never pile up from earlier text
                // changes.
                ProviderSelectActivityExpense.this.filteredProviders = new ArrayList<>();
                String search = charSequence.toString();
                for (ClientData clientData : ProviderSelectActivityExpense.this.allProviders) {
                    // Case-insensitive substring match on the name only. Searching "sup" keeps a
                    // provider whose name contains "Supplies", and an empty search keeps every
                    // provider, since every string contains the empty string.
                    if (clientData.name.toLowerCase().contains(search.toLowerCase())) {
                        ProviderSelectActivityExpense.this.filteredProviders.add(clientData);
                    }
                }
                // Setting the adapter again makes the list redraw from the replaced
                // filteredProviders.
                ProviderSelectActivityExpense.this.listView.setAdapter(ProviderSelectActivityExpense.this.adapter);
            }
        });
        // Only the banner is loaded here; unlike the provider list screen, there is no
        // interstitial counter.
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new ProviderShowAction(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are rebuilt in full. After a return from the add screen, every provider is
        // shown again even if search text is still in the box, until that text changes.
        this.filteredProviders = new ArrayList<>();
        this.allProviders = new ArrayList<>();
        Cursor providerCursor = this.dbHelper.getProvidersByCompany(this.companyId);
        if (providerCursor != null) {
            if (providerCursor.moveToFirst()) {
                do {
                    String id = providerCursor.getString(providerCursor.getColumnIndex("Provider_Column_Id"));
                    String name = providerCursor.getString(providerCursor.getColumnIndex("Provider_Name"));
                    String phone = providerCursor.getString(providerCursor.getColumnIndex("Provider_Phone_Number"));
                    String phoneSecondary = providerCursor.getString(providerCursor.getColumnIndex("Provider_Phone_Number_Secondary"));
                    String address = providerCursor.getString(providerCursor.getColumnIndex("Provider_Address"));
                    String emailId = providerCursor.getString(providerCursor.getColumnIndex("Provider_Email_ID"));
                    String taxId = providerCursor.getString(providerCursor.getColumnIndex("Provider_Tax_ID_Number"));
                    String notes = providerCursor.getString(providerCursor.getColumnIndex("Provider_Note"));
                    // Two separate ClientData objects are made per row, each with an empty last
                    // field, since this picker shows no totals.
                    this.filteredProviders.add(new ClientData(id, name, phone, phoneSecondary, address, emailId, taxId, notes, ""));
                    this.allProviders.add(new ClientData(id, name, phone, phoneSecondary, address, emailId, taxId, notes, ""));
                } while (providerCursor.moveToNext());
            }
            providerCursor.close();
        }
        this.listView.setAdapter(this.adapter);
        TextView noRecordsText = findViewById(R.id.textViewNoRecFound);
        // Depends on allProviders, so a search that matches nothing shows an empty list without
        // this text.
        noRecordsText.setVisibility(this.allProviders.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up closes the picker without calling setResult, so the caller receives the default
        // canceled result.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
