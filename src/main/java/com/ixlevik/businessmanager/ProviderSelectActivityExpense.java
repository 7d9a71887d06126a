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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Picker that returns the chosen provider's name and id to the caller, with a name search over the
 * company's providers.
 */
public class ProviderSelectActivityExpense extends AppCompatActivity {
    public AdView adView;
    public DbHelper db;
    public ArrayList<ClientData> filteredProviders = new ArrayList<>();
    public ArrayList<ClientData> allProviders = new ArrayList<>();
    public ListView listView;
    public String companyId = "";
    /**
     * The adapter reads the filteredProviders field on every call, so replacing that list and
     * setting the adapter again is enough to show new rows.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ProviderSelectActivityExpense.this.filteredProviders.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are taken from filteredProviders by position, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(ProviderSelectActivityExpense.this).inflate(R.layout.activity_client_select_list_items, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.textViewName)).setText(ProviderSelectActivityExpense.this.filteredProviders.get(i).name);
            ((TextView) inflate.findViewById(R.id.textViewAddress)).setText(ProviderSelectActivityExpense.this.filteredProviders.get(i).address);
            return inflate;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_category_select);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strSelProvider));
        this.db = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // companyId defaults to empty; an extras bundle lacking the key sets it to null.
            this.companyId = extras.getString("COMPANY_ID");
        }
        this.listView = (ListView) findViewById(R.id.listView1);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent();
                intent.putExtra("CLIENT_NAME", ProviderSelectActivityExpense.this.filteredProviders.get(i).name);
                intent.putExtra("CLIENT_ID", ProviderSelectActivityExpense.this.filteredProviders.get(i).id);
                // -1 is Activity.RESULT_OK; the caller reads the CLIENT_NAME and CLIENT_ID extras.
                // Position i indexes filteredProviders, the list the adapter is showing.
                ProviderSelectActivityExpense.this.setResult(-1, intent);
                ProviderSelectActivityExpense.this.finish();
            }
        });
        ((FloatingActionButton) findViewById(R.id.addNewCategory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result; a newly added provider appears through the reload in
                // onResume.
                ProviderSelectActivityExpense.this.startActivity(new Intent(ProviderSelectActivityExpense.this, ProviderAddNewActivity.class).putExtra("COMPANY_ID", ProviderSelectActivityExpense.this.companyId));
            }
        });
        ((EditText) findViewById(R.id.editTextSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // A fresh list on each change. The match is a case-insensitive substring of the
                // name, so "AB" matches a name containing "ab", and an empty query matches every
                // provider.
                ProviderSelectActivityExpense.this.filteredProviders = new ArrayList<>();
                String charSequence2 = charSequence.toString();
                Iterator it = ProviderSelectActivityExpense.this.allProviders.iterator();
                while (it.hasNext()) {
                    ClientData clientData = (ClientData) it.next();
                    if (clientData.name.toLowerCase().contains(charSequence2.toLowerCase())) {
                        ProviderSelectActivityExpense.this.filteredProviders.add(clientData);
                    }
                }
                // The adapter is never notified of list changes, so setting it again is what
                // redraws the rows.
                ProviderSelectActivityExpense.this.listView.setAdapter(ProviderSelectActivityExpense.this.adapter);
            }
        });
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            this.adView = (AdView) findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new ProviderShowAction(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.filteredProviders = new ArrayList<>();
        this.allProviders = new ArrayList<>();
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
                    // Two separate ClientData objects per row, so the filtered and full lists
                    // never share an instance.
                    this.filteredProviders.add(new ClientData(string, string2, string3, string4, string5, string6, string7, string8, ""));
                    this.allProviders.add(new ClientData(string, string2, string3, string4, string5, string6, string7, string8, ""));
                } while (providersByCompany.moveToNext());
            }
            providersByCompany.close();
        }
        this.listView.setAdapter(this.adapter);
        TextView textView = (TextView) findViewById(R.id.textViewNoRecFound);
        // Tied to allProviders, so a search with no matches leaves the label hidden.
        textView.setVisibility(this.allProviders.size() == 0 ? 0 : 8);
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
