/*
 * Lets the user pick a client of one company and returns it to the caller. The result is RESULT_OK
 * with the extras CLIENT_NAME and CLIENT_ID. onResume loads every client into allClients and also
 * into filteredClients. A text watcher on the search field rebuilds filteredClients by
 * case-insensitive substring match on the name. The one anonymous adapter always draws from
 * filteredClients, so click positions refer to that filtered list. A floating button opens the
 * add-client screen, and a client added there appears when onResume reloads.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.core.ClientSelectIncomeShowAction;
import app.database.DbHelper;
import app.model.ClientData;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ClientSelectActivityIncome extends AppCompatActivity {
    
    public AdView adView;

    public ListView listView;
    public DbHelper dbHelper;
    /**
     * Full database result and the source every search filters from; it is replaced on each
     * resume.
     */
    public ArrayList<ClientData> allClients = new ArrayList<>();
    /**
     * Contents the adapter draws and the click handler indexes. After a load it holds separate
     * ClientData objects equal to those in allClients.
     */
    public ArrayList<ClientData> filteredClients = new ArrayList<>();
    /**
     * Starts as an empty string and is replaced by the extra when extras exist; a missing key
     * makes it null.
     */
    public String companyId = "";

    /**
     * Reads the filteredClients field at call time. Assigning a new list and then calling
     * setAdapter again is therefore enough to show a new filter.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view; the lint warning
            // about this is suppressed above.
            view = LayoutInflater.from(ClientSelectActivityIncome.this).inflate(R.layout.activity_client_select_list_items, parent, false);
            TextView textViewName = view.findViewById(R.id.textViewName);
            textViewName.setText(filteredClients.get(position).name);
            TextView textViewAddress = view.findViewById(R.id.textViewAddress);
            textViewAddress.setText(filteredClients.get(position).address);
            return view;
        }

        // getItem returns null and getItemId returns 0, so nothing may rely on them; the click
        // handler reads filteredClients directly.
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return filteredClients.size();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        // Reuses the category selection layout, which is why the button id below names a category.
        setContentView(R.layout.activity_category_select);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.strSelClient));
        dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }
        listView = findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's onActivityResult gets the tapped client's name and id; finish
                // returns control to it.
                Intent data = new Intent();
                data.putExtra("CLIENT_NAME", filteredClients.get(position).name);
                data.putExtra("CLIENT_ID", filteredClients.get(position).id);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        FloatingActionButton addNew = findViewById(R.id.addNewCategory);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(ClientSelectActivityIncome.this, ClientAddNewActivity.class);
                addIntent.putExtra("COMPANY_ID", companyId);
                startActivity(addIntent);
            }
        });

        EditText editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke rebuilds the list from allClients, so filters never stack. An
                // empty search matches every name because contains("") is true. Example: "an"
                // matches "Anna" and "Dan", since both sides are lowercased.
                filteredClients = new ArrayList<>();
                String search = charSequence.toString();
                for (ClientData client : allClients) {
                    String clientName = client.name;
                    if (clientName.toLowerCase().contains(search.toLowerCase())) {
                        filteredClients.add(client);
                    }
                }
                // Setting the adapter again makes the list redraw from the new filteredClients.
                listView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPref = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (sharedPref.getString("pref_pro_app_purchased", "").equals("")) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ClientSelectIncomeShowAction(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are refilled unfiltered, so after returning from another screen every client
        // shows even if the search box still holds text.
        filteredClients = new ArrayList<>();
        allClients = new ArrayList<>();
        Cursor clientCursor = dbHelper.getClientsByCompany(companyId);
        if (clientCursor != null) {
            if (clientCursor.moveToFirst()) {
                do {
                    String id = clientCursor.getString(clientCursor.getColumnIndex("Client_Column_Id"));
                    String name = clientCursor.getString(clientCursor.getColumnIndex("Client_Name"));
                    String phone = clientCursor.getString(clientCursor.getColumnIndex("Client_Phone_Number"));
                    String phoneSecondary = clientCursor.getString(clientCursor.getColumnIndex("Client_Phone_Number_Secondary"));
                    String emailId = clientCursor.getString(clientCursor.getColumnIndex("Client_Email_ID"));
                    String address = clientCursor.getString(clientCursor.getColumnIndex("Client_Address"));
                    String taxId = clientCursor.getString(clientCursor.getColumnIndex("Client_Tax_ID_Number"));
                    String notes = clientCursor.getString(clientCursor.getColumnIndex("Client_Note"));
                    // Two distinct objects per row, each with an empty balance because this screen
                    // shows no totals.
                    filteredClients.add(new ClientData(id, name, phone, phoneSecondary, address, emailId, taxId, notes, ""));
                    allClients.add(new ClientData(id, name, phone, phoneSecondary, address, emailId, taxId, notes, ""));
                } while (clientCursor.moveToNext());
            }
            clientCursor.close();
        }
        listView.setAdapter(adapter);

        TextView textViewNoRecFound = findViewById(R.id.textViewNoRecFound);
        // Set only here and judged on allClients, so a search that matches nothing leaves the
        // label hidden.
        textViewNoRecFound.setVisibility(allClients.size() == 0 ? View.VISIBLE : View.GONE);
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
