/*
 * Shows every company returned by DbHelper.getCompanies in a list that is rebuilt in onResume, so
 * additions and edits made on other screens appear on return. A tap opens MainActivity with that
 * company's id; a long press asks for confirmation and then deletes the company together with its
 * rows in seven related tables. The floating button opens CompanyAddNewActivity. The companies
 * field is the shared state: the click listeners index into whichever list onResume last built,
 * and the adapter is bound to that same list.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

import app.core.CompanyListVisibilityCallback;
import app.adapter.CompanyListAdapter;
import app.database.DbHelper;
import app.model.Company;
import app.util.AppUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class CompanyListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced rather than cleared on each onResume; the listeners read this field at click time,
     * so they see the current list.
     */
    public ArrayList<Company> companies = new ArrayList<>();
    public DbHelper myDB;
    public ListView listViewCompanyList;
    public AdView adView;
    public CompanyListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_company_list);

        myDB = new DbHelper(this);

        listViewCompanyList = findViewById(R.id.listViewCompanyList);

        FloatingActionButton fab = findViewById(R.id.fabAddCompany);
        fab.setOnClickListener(this);

        listViewCompanyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                Intent intent = new Intent(CompanyListActivity.this, MainActivity.class);

                // The list position maps straight into companies because the adapter is built from
                // this same list.
                intent.putExtra("COMPANY_ID", companies.get(i).id);

                startActivity(intent);

            }
        });

        // On long click, show a dialog to Delete this Company
        listViewCompanyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // Show Confirmation Dialog Here
                AlertDialog.Builder builder = new AlertDialog.Builder(CompanyListActivity.this);
                builder.setTitle(getString(R.string.strDelete));
                builder.setMessage(getString(R.string.strAreYouSureYouWantToDelete).concat(" ").concat(companies.get(position).name).concat("?"));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // position was captured when the dialog opened; the id is looked up at the
                        // moment of confirmation.
                        String companyId = companies.get(position).id;

                        SQLiteDatabase db = myDB.getWritableDatabase();

                        // The company row goes first, then the category, client, provider, income,
                        // expense and scheduler rows whose own company-id column holds the same
                        // id.
                        db.delete("Company_Table", "Company_Column_ID = ? ", new String[]{companyId});
                        db.delete("Income_Category_Table", "Income_Category_Company_ID = ? ", new String[]{companyId});
                        db.delete("Expense_Category_Table", "Expense_Category_Company_ID = ? ", new String[]{companyId});
                        db.delete("Client_Table", "Client_Company_ID = ? ", new String[]{companyId});
                        db.delete("Provider_Table", "Provider_Company_ID = ? ", new String[]{companyId});
                        db.delete("Income_Table", "Income_Company_ID = ? ", new String[]{companyId});
                        db.delete("Expense_Table", "Expense_Company_ID = ? ", new String[]{companyId});
                        db.delete("Scheduler_Table", "Scheduler_Company_ID = ? ", new String[]{companyId});

                        // The in-memory list and adapter are brought in line with the database
                        // before finish closes the screen.
                        companies.remove(position);
                        adapter.notifyDataSetChanged();

                        finish();

                    }
                });
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();

                return true;

            }

        });

        if (AppUtils.isNetworkConnected(this)) {

            SharedPreferences spSharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // Ads are requested only with a network and while pref_pro_app_purchased is missing or
            // empty.
            if (spSharedPreferences.getString("pref_pro_app_purchased", "").equals("")) {

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new CompanyListVisibilityCallback(this));

            }

        }

    }

    @Override
    public void onResume() {

        // Starting from a new list keeps rows from an earlier onResume from being added twice.
        companies = new ArrayList<>();

        Cursor res = myDB.getCompanies();

        if (res != null) {

            if (res.moveToFirst()) {

                do {

                    // Each cursor row becomes one Company, in the order the query returns them.
                    String companyId = res.getString(res.getColumnIndex("Company_Column_ID"));
                    String companyName = res.getString(res.getColumnIndex("Company_Name"));
                    String companyAddress = res.getString(res.getColumnIndex("Company_Address"));
                    String companyPhoneNumber = res.getString(res.getColumnIndex("Company_Phone_Number"));
                    String companyPhoneNumberSecondary = res.getString(res.getColumnIndex("Company_Phone_Number_Secondary"));
                    String companySite = res.getString(res.getColumnIndex("Company_Site"));
                    String companyEmailId = res.getString(res.getColumnIndex("Company_Email_ID"));
                    String companyOwnerName = res.getString(res.getColumnIndex("Company_Owner_Name"));
                    String companyImagePath = res.getString(res.getColumnIndex("Company_Image_Path"));

                    companies.add(new Company(companyId, companyName, companyAddress, companyPhoneNumber, companyPhoneNumberSecondary, companySite, companyEmailId, companyOwnerName, companyImagePath));

                } while (res.moveToNext());
            }

            res.close();
        }

        // A new adapter is bound because the companies field now points at a new list the old
        // adapter does not hold.
        adapter = new CompanyListAdapter(this, companies);
        listViewCompanyList.setAdapter(adapter);

        TextView textViewNoRecFound = findViewById(R.id.textViewNoTransactionsFound);
        textViewNoRecFound.setText(getString(R.string.lblNoRecFound));

        // The empty message shows whenever no rows were read, which includes a null cursor.
        if (companies.size() == 0) textViewNoRecFound.setVisibility(View.VISIBLE);
        else textViewNoRecFound.setVisibility(View.GONE);

        super.onResume();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.fabAddCompany:
                // The new company appears on return because onResume reloads the list.
                Intent intent = new Intent(this, CompanyAddNewActivity.class);
                startActivity(intent);
                break;

        }

    }

}
