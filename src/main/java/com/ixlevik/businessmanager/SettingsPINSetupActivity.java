package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;


import app.util.AppUtils;

public class SettingsPINSetupActivity extends AppCompatActivity {
    public TextView pinLabel;
    public EditText pinEdit, confirmPinEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_pin_setup);
        pinLabel =  findViewById(R.id.TextView03);
        pinLabel.setText(getString(R.string.strThisPasscodeIsRequiredToLaunchApp) + " " + getResources().getString(R.string.app_name));
        pinEdit = findViewById(R.id.editText1);
        confirmPinEdit = findViewById(R.id.EditText01);
        Button saveBtn =  findViewById(R.id.TextView02);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                String pin = pinEdit.getText().toString();
                String pinConfirm = confirmPinEdit.getText().toString();
                if(pin.equals("")){
                    shakeField(SettingsPINSetupActivity.this, pinEdit);
                } else if(pinConfirm.equals("") || !pin.equals(pinConfirm)){
                    shakeField(SettingsPINSetupActivity.this, confirmPinEdit);
                } else {
                    if(pin.length()>=4){
                        SharedPreferences.Editor editor = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                        editor.putString("pref_passcode", pin);
                        editor.apply();
                        Intent intent = new Intent(SettingsPINSetupActivity.this, SettingsSecurityQuestionSetupActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(SettingsPINSetupActivity.this, getString(R.string.strPasscodeMustBe4CharactersLong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static void shakeField(SettingsPINSetupActivity context, EditText field) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        field.startAnimation(shake);
    }
}
