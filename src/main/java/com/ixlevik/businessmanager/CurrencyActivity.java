/*
 * Lets the user pick a display currency from a list read from a raw resource, narrow the list by
 * typing, and save the choice to shared preferences. selectedCurrency holds the chosen row's full
 * text in code - name - symbol form, and every check of which row is selected compares against
 * that text, so a choice survives filtering. loadCurrencies fills allCurrencies and
 * filteredCurrencies and finds selectedIndex before the adapter is attached; the search box then
 * rebuilds filteredCurrencies from allCurrencies on each change. Save writes both preferences,
 * while leaving by Back or Up with an unsaved change asks for confirmation first.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

import app.core.CurrencyVisibilityCallback;
import app.model.Currency;
import app.util.AppUtils;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CurrencyActivity extends AppCompatActivity  {

    /**
     * Starts as the stored pref_currency_text, or the USD text when none is stored; onBackPressed
     * uses the same default.
     */
    public String selectedCurrency;
    public String currencySymbol;
    public AdView adView;

    public ListView currencyListView;
    public ArrayList<Currency> allCurrencies = new ArrayList<>();
    public ArrayList<Currency> filteredCurrencies = new ArrayList<>();
    /**
     * Position of the stored currency in the list as first loaded; stays 0 when no line matches.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_currency);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.strSelCurrency));

        selectedCurrency = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_currency_text", "USD - United States Dollar - $");
        currencySymbol = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_currency_symbol", "$");

        currencyListView = findViewById(R.id.listView1);

        try {
            // Must run after selectedCurrency is read, because it compares each line against it to
            // set selectedIndex.
            loadCurrencies();
        } catch (IOException e) {
            e.printStackTrace();
        }

        currencyListView.setAdapter(currencyAdapter);

        Handler handler = new Handler();
        // Posted with a 100 ms delay instead of run at once, giving the list time to lay out; it
        // brings the selected row to 100 pixels below the top over a 100 ms scroll.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currencyListView.smoothScrollToPositionFromTop(selectedIndex, 100, 100);
            }
        }, 100);

        currencyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes filteredCurrencies, the list the adapter currently shows.
                // Choosing a row only changes these fields; nothing is stored until Save.
                selectedCurrency = filteredCurrencies.get(position).code + " - " + filteredCurrencies.get(position).name + " - " + filteredCurrencies.get(position).symbol;
                // The symbol saved is the third part of the display text.
                currencySymbol = filteredCurrencies.get(position).symbol;
                // Redraws the rows so only rows whose text equals the new selection show as
                // checked.
                currencyAdapter.notifyDataSetChanged();

            }
        });

        final EditText editTextSearch = findViewById(R.id.editTextSearch);

        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                String query = s.toString();

                // Matching is a case-insensitive substring test on code, name or symbol, and an
                // empty query matches every currency; for example, the query dol keeps USD -
                // United States Dollar - $ through its name.
                filteredCurrencies = new ArrayList<>();

                for (Currency currency : allCurrencies) {

                    String code = currency.code;
                    String name = currency.name;
                    String symbol = currency.symbol;

                    if (code.toLowerCase().contains(query.toLowerCase()) || name.toLowerCase().contains(query.toLowerCase()) || symbol.toLowerCase().contains(query.toLowerCase())) {

                        filteredCurrencies.add(currency);

                    }

                }

                // Setting the adapter again makes the list read the rebuilt filteredCurrencies
                // from its first row.
                currencyListView.setAdapter(currencyAdapter);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        Button buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the current selection even if unchanged; the symbol and the full display
                // text go under separate keys.
                AppUtils.putStringPref(CurrencyActivity.this, "pref_currency_symbol", currencySymbol);
                AppUtils.putStringPref(CurrencyActivity.this, "pref_currency_text", selectedCurrency);

                finish();

            }
        });

        if (AppUtils.isNetworkConnected(this)) {

            SharedPreferences spSharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (spSharedPreferences.getString("pref_pro_app_purchased", "").equals("")) {

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new CurrencyVisibilityCallback(this));

            }

        }

    }

    public final void loadCurrencies() throws IOException {

        // Both lists start empty, so the same rows are not added twice if this runs again.
        allCurrencies = new ArrayList<>();
        filteredCurrencies = new ArrayList<>();

        InputStream inStream = getResources().openRawResource(R.raw.currency);

        try {

            if (inStream != null) {

                InputStreamReader inputreader = new InputStreamReader(inStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;

                do {

                        line = buffreader.readLine();
                        if (line == null) break;

                        // Get the last word after the final comma.
                        String word1 = line.substring(line.lastIndexOf(",") + 1, line.length());

                        // Remove this word from the earlier string
                        String remaining1 = line.replace("," + word1, "");

                        // Now get the last word after the final comma.
                        String word2 = remaining1.substring(remaining1.lastIndexOf(",") + 1, remaining1.length());

                        // Remove this word from the earlier string
                        String remaining2 = remaining1.replace("," + word2, "");

                        // Each line is split from the right, so commas inside the name survive:
                        // United States Dollar,USD,$ gives word1 $, remaining1 United States
                        // Dollar,USD, word2 USD and name United States Dollar. replace removes
                        // every occurrence of the comma and word, not only the last, and a line
                        // with no comma yields that whole line as symbol, code and name.
                        String symbol = word1;
                        String code = word2;
                        String name = remaining2;

                        // Both lists receive separate but equal Currency objects for the same
                        // line.
                        filteredCurrencies.add(new Currency(symbol, code, name));
                        allCurrencies.add(new Currency(symbol, code, name));

                        // Compared in the same code - name - symbol form the adapter displays; if
                        // more than one line matches, the last one sets selectedIndex.
                        if (selectedCurrency.equals(code + " - " + name + " - " + symbol)) {

                            selectedIndex = filteredCurrencies.size() - 1;

                        }


                } while (line != null);
            }
        } catch (Exception e) {
            // Errors while reading are only printed here, so the lists keep the rows read so far
            // and only a failing close reaches the caller's IOException handler.
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }

    }

    /**
     * Reads filteredCurrencies on every call, so reassigning that field and resetting the adapter
     * is enough to change what is shown.
     */
    public BaseAdapter currencyAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return filteredCurrencies.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is exposed; the click handler reads filteredCurrencies directly
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused.
            View rowView = LayoutInflater.from(CurrencyActivity.this).inflate(R.layout.activity_currancy_list_items, parent, false);

            RadioButton radioButtonCurrency = rowView.findViewById(R.id.textViewCurrancy);

            String currency = filteredCurrencies.get(position).code + " - " + filteredCurrencies.get(position).name + " - " + filteredCurrencies.get(position).symbol;

            radioButtonCurrency.setText(currency);

            // Checked state is decided by text equality with selectedCurrency, so it stays correct
            // after filtering reorders the positions.
            if (currency.equals(selectedCurrency)) {
                radioButtonCurrency.setChecked(true);
            } else {
                radioButtonCurrency.setChecked(false);
            }

            return rowView;

        }
    };

    @Override
    public void onBackPressed() {

        // The prompt appears only when the selection differs from the stored text; with nothing
        // stored, the same default as onCreate's is compared.
        if (!getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_currency_text", "USD - United States Dollar - $").equals(selectedCurrency)) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.strAlert));
            alert.setMessage(getString(R.string.strAreYouSureYouWantToQuitWithoutSaving));
            alert.setNegativeButton(getString(R.string.strNo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alert.setPositiveButton(getString(R.string.strYes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Calling the superclass method skips this override, so confirming closes the
                    // screen without asking again.
                    CurrencyActivity.super.onBackPressed();
                }
            });
            alert.show();

        } else {

            super.onBackPressed();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // Up is routed through onBackPressed so it gets the same unsaved-change prompt as
                // the Back key.
                onBackPressed();
                return true;

        }

        return (super.onOptionsItemSelected(menuItem));

    }

}
