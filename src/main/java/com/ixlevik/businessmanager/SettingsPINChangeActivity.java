package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;


import app.util.AppUtils;

public class SettingsPINChangeActivity extends AppCompatActivity {
    public int appColor;

    public TextView pinLabel;
    public EditText pinEdit, confirmPinEdit;
    public boolean fromResetPassword = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPINChangeActivity context = this;

        //App Color
        SharedPreferences sharedPref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        appColor = sharedPref.getInt("pref_selected_app_color", ContextCompat.getColor(context, R.color.colorPrimary));

        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_pin_setup);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.strChangePasscode));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromResetPassword = extras.getBoolean("FROM_RESET_PASSWORD");
        }

        pinLabel =  findViewById(R.id.TextView03);
        pinLabel.setText(getString(R.string.strThisPasscodeIsRequiredToLaunchApp) + " " + getResources().getString(R.string.app_name));
        pinEdit = findViewById(R.id.editText1);
        confirmPinEdit = findViewById(R.id.EditText01);
        Button saveBtn =  findViewById(R.id.TextView02);
        saveBtn.setBackgroundColor(appColor);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                String pin = pinEdit.getText().toString();
                String pinConfirm = confirmPinEdit.getText().toString();
                if(pin.equals("")){
                    shakeField(SettingsPINChangeActivity.this, pinEdit);
                } else if(pinConfirm.equals("") || !pin.equals(pinConfirm)){
                    shakeField(SettingsPINChangeActivity.this, confirmPinEdit);
                } else {
                    if(pin.length()>=4){
                        SharedPreferences.Editor editor = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                        editor.putString("pref_passcode", pin);
                        editor.apply();
                        if(fromResetPassword){
                            startActivity(new Intent(SettingsPINChangeActivity.this, PasscodeLoginActivity.class));
                            finishAffinity();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(SettingsPINChangeActivity.this, getString(R.string.strPasscodeMustBe4CharactersLong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static void shakeField(SettingsPINChangeActivity context, EditText field) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        field.startAnimation(shake);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
