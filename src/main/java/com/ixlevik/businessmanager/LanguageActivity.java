/*
 * Lets the user pick the app language from a fixed list and saves the choice. Two parallel lists
 * hold the display names and their codes at matching indexes. The inline adapter draws each name
 * and shows a check mark on the row whose code equals selectedLanguageCode. Tapping a row only
 * changes the in-memory selection and redraws the list. Nothing is stored until Continue writes
 * both values to shared preferences and hands control back to NavigationActivity.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdRequest;

import app.util.AppUtils;
import app.core.LanguageVisibilityCallback;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {
    public ListView listView;

    /**
     * Index i in this list and in languageCodes describes the same language, so any new language
     * must be added to both lists in the same order.
     */
    public ArrayList<String> languageNames = new ArrayList<>();
    public ArrayList<String> languageCodes = new ArrayList<>();

    /**
     * These start as the stored values, or English and en when nothing is stored, and change only
     * when a row is tapped.
     */
    public String selectedLanguage, selectedLanguageCode;

    public AdView adView;

    /**
     * Reads the outer list fields on every call, so reassigning the lists in onCreate before
     * setAdapter is enough for the adapter to see them.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return languageNames.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Layout Inflater
            LayoutInflater inflater = LayoutInflater.from(LanguageActivity.this);
            // A new row view is inflated on every call and convertView is ignored; the ViewHolder
            // lint check is suppressed for this method.
            View view = inflater.inflate(R.layout.activity_language_list_items, parent, false);

            // Text View
            TextView textView = view.findViewById(R.id.textViewLanguage);
            // The check mark follows the language code, not the name, so the row that matches the
            // stored or tapped code is the one marked.
            ImageView imageView = view.findViewById(R.id.imageViewSelected);

            // Image View
            imageView.setColorFilter(ContextCompat.getColor(LanguageActivity.this, R.color.textColorOrange));

            // Text View
            textView.setText(languageNames.get(position));

            // Image View
            if (selectedLanguageCode.equals(languageCodes.get(position)))
                imageView.setVisibility(View.VISIBLE);
            else
                imageView.setVisibility(View.GONE);

            return view;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_language);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.select_language));

        // List View
        listView = findViewById(R.id.listViewLanguage);

        // Selected Language
        selectedLanguage = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_selected_language", getString(R.string.english));
        // The code defaults to en, which matches the first list entry, so English is checked on a
        // first visit.
        selectedLanguageCode = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_selected_language_code", "en");

        // Language Names
        languageNames = new ArrayList<>();
        languageNames.add(getString(R.string.english));
        languageNames.add(getString(R.string.portuguese) + " (" + getString(R.string.portuguesePortuguese) + ")");
        languageNames.add(getString(R.string.spanish) + " (" + getString(R.string.spanishSpanish) + ")");
        languageNames.add(getString(R.string.french) + " (" + getString(R.string.frenchFrench) + ")");
        languageNames.add(getString(R.string.russian) + " (" + getString(R.string.russianRussian) + ")");
        languageNames.add(getString(R.string.chinese) + " (" + getString(R.string.chineseChinese) + ")");
        languageNames.add(getString(R.string.hindi) + " (" + getString(R.string.hindiHindi) + ")");
        languageNames.add(getString(R.string.german) + " (" + getString(R.string.germanGerman) + ")");
        languageNames.add(getString(R.string.japanese) + " (" + getString(R.string.japaneseJapanese) + ")");

        // Language Codes
        languageCodes = new ArrayList<>();
        languageCodes.add("en");
        languageCodes.add("pt");
        languageCodes.add("es");
        languageCodes.add("fr");
        languageCodes.add("ru");
        languageCodes.add("zh");
        languageCodes.add("hi");
        languageCodes.add("de");
        languageCodes.add("ja");

        // List View adapter
        listView.setAdapter(adapter);

        // List View
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Set Selected Language
                selectedLanguage = languageNames.get(position);
                // Name and code are read at the same position so they stay paired, and the redraw
                // that follows moves the check mark to the tapped row.
                selectedLanguageCode = languageCodes.get(position);

                // List View adapter
                adapter.notifyDataSetChanged();
            }
        });

        // Button
        Button btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        // Banner ADs
        // Check for internet connection and Pro app
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").equals("")){

            // Banner ADs
            // Create an ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // Initiate a Banner AD request
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);

            // Set Banner Ad Listener for the Banner AD
            adView.setAdListener(new LanguageVisibilityCallback(this));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Continue saves both preferences and then starts NavigationActivity. finishAffinity
            // closes this activity and those below it in the task. With a language code now
            // stored, NavigationActivity skips this screen and opens either the company list or
            // the passcode screen.
            case R.id.btnContinue:

                // Put pref_selected_language
                AppUtils.putStringPref(this, "pref_selected_language", selectedLanguage);
                AppUtils.putStringPref(this, "pref_selected_language_code", selectedLanguageCode);

                // Start Activity
                startActivity(new Intent(this, NavigationActivity.class));
                finishAffinity();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Finish activity
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
