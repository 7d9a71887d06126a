/*
 * Chooses the first screen to open from two stored preferences, then finishes itself so Back does
 * not return here. With no saved language code it opens LanguageActivity. Otherwise it opens
 * CompanyListActivity when no passcode is stored, and PasscodeLoginActivity when one is.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NavigationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation);

        // Check pref_selected_language_code
        Intent intent;
        if (getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_selected_language_code","").equals(""))
            intent = new Intent(this, LanguageActivity.class);
        else {

            // Check Passcode
            if (getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_passcode","").equals(""))
                intent = new Intent(this, CompanyListActivity.class);
            else
                intent = new Intent(this, PasscodeLoginActivity.class);
        }
        startActivity(intent);

        finish();
    }
}
