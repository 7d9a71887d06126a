/*
 * Shows the app's settings screen and turns each tapped row into an action: a dialog, a share or
 * mail chooser, a store or privacy link, or another settings screen. onCreate finds the views and
 * points every row's click at onClick, which switches on the view id. onResume re-reads the stored
 * language name and passcode from the "sharedpreferences" file on each return to the screen, and
 * uses the passcode to choose which passcode rows show. Disabling the passcode clears the stored
 * values and calls onResume again, so the rows switch without leaving the screen.
 */
package com.ixlevik.businessmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.core.SettingsCancelListener;
import app.core.SettingsDismissListener;
import app.core.SettingsEmailClickListener;
import app.core.SettingsRateClickListener;
import app.core.SettingsRateLaterListener;
import app.core.SettingsRatingChangeListener;
import app.core.TextColorWatcher;
import app.util.AppUtils;

public class SettingsActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * These rows and divider views are kept as fields because onResume, not onCreate, sets their
     * visibility each time the screen comes back.
     */
    public LinearLayout passcodeSetupLayout, passcodeChangeLayout, securityQuestionLayout, passcodeDisableLayout;
    public View passcodeSetupView, passcodeChangeView, passcodeDisableView;
    public TextView languageView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever locale it applies is already set when the layout
        // and the title string are loaded.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_settings);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.lbl_sett));

        final LinearLayout layRate = findViewById(R.id.LineareRate);
        final LinearLayout layShare = findViewById(R.id.LineareShare);
        final LinearLayout layMoreApp = findViewById(R.id.LineareMoreApps);
        final LinearLayout layFeedback = findViewById(R.id.LineareFeedback);
        final LinearLayout layPrivacyPolicy = findViewById(R.id.LinearePrivacyPolicy);
        final LinearLayout layAbout = findViewById(R.id.LineareAbout);
        final LinearLayout layLanguage = findViewById(R.id.LinearLanguage);

        // Every row uses this activity as its listener, so adding a row needs both a listener here
        // and a matching case in onClick.
        layRate.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layMoreApp.setOnClickListener(this);
        layFeedback.setOnClickListener(this);
        layPrivacyPolicy.setOnClickListener(this);
        layAbout.setOnClickListener(this);
        layLanguage.setOnClickListener(this);

        passcodeSetupLayout = findViewById(R.id.layPasscodeSetup);
        passcodeChangeLayout = findViewById(R.id.layPasscodeChange);
        passcodeDisableLayout = findViewById(R.id.layPasscodeDisable);
        securityQuestionLayout = findViewById(R.id.laySecurityQuestionChange);

        passcodeSetupLayout.setOnClickListener(this);
        passcodeChangeLayout.setOnClickListener(this);
        passcodeDisableLayout.setOnClickListener(this);
        securityQuestionLayout.setOnClickListener(this);

        passcodeSetupView = findViewById(R.id.viewPasscodeSetup);
        passcodeChangeView = findViewById(R.id.viewPasscodeChange);
        passcodeDisableView = findViewById(R.id.viewPasscodeDisable);
        languageView = findViewById(R.id.textViewSelectedLanguage);

        TextView appVersionView = findViewById(R.id.textViewAppVersion);
        // The version is a fixed literal, and the about dialog sets the same text separately in
        // onClick, so a version change must update both places.
        appVersionView.setText("1.0.7");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here rather than in onCreate, so a language picked in LanguageActivity shows on
        // return. With no saved value the English label string is shown.
        languageView.setText(getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_selected_language", getString(R.string.english)));
        // An empty or missing pref_passcode means no passcode is set: only the setup row stays
        // visible, and the change, disable and security-question rows and their dividers are
        // hidden.
        if(getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_passcode","").equals("")) {
            passcodeSetupLayout.setVisibility(android.view.View.VISIBLE);
            passcodeChangeLayout.setVisibility(android.view.View.GONE);
            passcodeSetupView.setVisibility(android.view.View.GONE);
            passcodeDisableLayout.setVisibility(android.view.View.GONE);
            passcodeChangeView.setVisibility(android.view.View.GONE);
            securityQuestionLayout.setVisibility(android.view.View.GONE);
            passcodeDisableView.setVisibility(android.view.View.GONE);
        } else {
            // With a passcode stored, the setup row and its divider are hidden and the change,
            // disable and security-question rows and dividers are shown. passcodeSetupView is GONE
            // in both branches.
            passcodeSetupLayout.setVisibility(android.view.View.GONE);
            passcodeSetupView.setVisibility(android.view.View.GONE);
            passcodeChangeLayout.setVisibility(android.view.View.VISIBLE);
            passcodeDisableLayout.setVisibility(android.view.View.VISIBLE);
            passcodeChangeView.setVisibility(android.view.View.VISIBLE);
            securityQuestionLayout.setVisibility(android.view.View.VISIBLE);
            passcodeDisableView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Returns RESULT_OK to the calling activity and closes the settings.
     */
    @Override
    public void onBackPressed() {
        // Sends the launching intent back as the result data along with RESULT_OK before closing.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            // This case has no return or break, so after onBackPressed sets the result and
            // finishes, control falls through to default and returns the superclass result.
            case android.R.id.home:
                this.onBackPressed();
            default: return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shows the feedback dialog for the given activity.
     */
    public static void showFeedbackDialog(SettingsActivity activity) {
        // Builds a titleless dialog stretched to full screen width. Both buttons take the primary
        // color, and a TextColorWatcher receives the submit label and that color. Submit hands the
        // typed text and the dialog to SettingsEmailClickListener, and "not now" hands the dialog
        // to SettingsDismissListener.
        final Dialog feedbackDialog = new Dialog(activity);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.dialog_feedback_suggestions);
        if(feedbackDialog.getWindow() != null) {
            // setLayout is applied after setContentView and only when the dialog has a window, so
            // the width stays MATCH_PARENT instead of the default dialog width.
            feedbackDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        final TextView sendText = feedbackDialog.findViewById(R.id.textViewSubmit);
        TextView notNowText = feedbackDialog.findViewById(R.id.textViewNotNow);
        final EditText feedbackEditText = feedbackDialog.findViewById(R.id.editTextFeedback);

        int colorId = ContextCompat.getColor(activity, R.color.colorPrimary);
        sendText.setTextColor(colorId);
        notNowText.setTextColor(colorId);
        feedbackEditText.addTextChangedListener(new TextColorWatcher(activity, sendText, colorId));

        sendText.setOnClickListener(new SettingsEmailClickListener(activity, feedbackEditText, feedbackDialog));
        notNowText.setOnClickListener(new SettingsDismissListener(activity, feedbackDialog));

        feedbackDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Shared by the cases that open a screen or link; the share, store and mail cases build
        // their own intents.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.laySecurityQuestionChange :
                intent = new Intent(this, SettingsSecurityQuestionChangeActivity.class);
                startActivity(intent);
                break;

            case R.id.LineareRate:

                // The rate dialog's behavior sits in the three listeners: the rating listener gets
                // the title and description views, and the rate button listener gets the dialog
                // and the rating bar.
                final Dialog rateDialog = new Dialog(this);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.dialog_rate_app);
                if(rateDialog.getWindow() != null) {
                    rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
                final TextView titleText = rateDialog.findViewById(R.id.textViewTitle);
                final TextView descriptionText = rateDialog.findViewById(R.id.textViewDescription);
                final RatingBar rateBar = rateDialog.findViewById(R.id.ratingBar1);
                final Button rateButton = rateDialog.findViewById(R.id.btnRate);
                rateButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                TextView neverText = rateDialog.findViewById(R.id.textViewNever);


                neverText.setOnClickListener(new SettingsRateLaterListener(this, rateDialog));
                rateBar.setOnRatingBarChangeListener(new SettingsRatingChangeListener(this, titleText, descriptionText));
                rateButton.setOnClickListener(new SettingsRateClickListener(this, rateDialog, rateBar));

                rateDialog.show();
                break;

            case R.id.LineareShare:

                // The body ends with a Play Store link built from this app's package name, and
                // createChooser lets the user pick the target app.
                String sharedBody = getString(R.string.app_name) + ", Easily manage Income and Expense!\nDownload URL: https://play.google.com/store/apps/details?id="+ getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                break;

            case R.id.LineareMoreApps:
                // Tries the market: scheme first; when no installed app handles it, startActivity
                // throws ActivityNotFoundException and the same publisher search opens as a web
                // URL instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.dev_pub_account))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/developer?id=" + getString(R.string.dev_pub_account))));
                }
                break;

            case R.id.LineareFeedback:
                // ACTION_SENDTO with a mailto URI offers only apps that handle email. The subject
                // carries the app name and package name, and the body starts empty.
                Intent intentFeedback = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", getString(R.string.support_email_id), null));
                intentFeedback.putExtra(Intent.EXTRA_SUBJECT, "Mail to "+getString(R.string.app_name)+" (" +getPackageName()+")");
                intentFeedback.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intentFeedback, "Send email..."));
                break;

            case R.id.LinearePrivacyPolicy:
                intent = new Intent(Intent.ACTION_VIEW , Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
                break;

            case R.id.LineareAbout:

                // The about dialog shows the same fixed version string as the settings screen, and
                // its OK label hands the dialog to SettingsCancelListener.
                final Dialog aboutDialog = new Dialog(this);
                aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aboutDialog.setContentView(R.layout.dialog_about);
                TextView okText = aboutDialog.findViewById(R.id.textViewOK);
                okText.setOnClickListener(new SettingsCancelListener(this, aboutDialog));
                TextView appVersionView = aboutDialog.findViewById(R.id.textViewAppVersion);
                appVersionView.setText("1.0.7");
                aboutDialog.show();
                break;

            case R.id.LinearLanguage:
                intent = new Intent(this, LanguageActivity.class);
                startActivity(intent);
                break;

            case R.id.layPasscodeSetup:
                intent = new Intent(this, SettingsPINSetupActivity.class);
                startActivity(intent);
                break;

            case R.id.layPasscodeChange :
                intent = new Intent(this, SettingsPINChangeActivity.class);
                startActivity(intent);
                break;

            case R.id.layPasscodeDisable :
                // Confirms first, since a yes removes the passcode. The negative listener adds
                // nothing because AlertDialog buttons dismiss the dialog on their own.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.strAlert));
                alertDialogBuilder.setMessage(getString(R.string.strAreYouSureYouWantToDisablePasscode));
                alertDialogBuilder.setNegativeButton(getString(R.string.strNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // the dialog closes itself
                    }
                });

                alertDialogBuilder.setPositiveButton(getString(R.string.strYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // clear the stored passcode and security question
                        AppUtils.putStringPref(SettingsActivity.this, "pref_passcode" , "");
                        AppUtils.putStringPref(SettingsActivity.this, "pref_question" , "");
                        AppUtils.putStringPref(SettingsActivity.this, "pref_answer", "");
                        dialog.cancel();
                        Toast.makeText(SettingsActivity.this, getString(R.string.strPasscodeDisabled), Toast.LENGTH_SHORT).show();
                        // Calls onResume directly to re-run the visibility switch, so the setup
                        // row returns and the change, disable and question rows hide at once.
                        onResume();
                    }
                });
                alertDialogBuilder.show();
                break;
        }
    }

}
