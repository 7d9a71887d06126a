/*
 * Shows a numeric keypad screen that unlocks the app by comparing typed digits with the passcode
 * stored under "pref_passcode" in the "sharedpreferences" file. onCreate binds the views, loads
 * the stored code, sizes the keypad for low-density screens and may request an ad. Each digit tap
 * in onClick appends that key's label text to enteredPasscode, echoes it in passcodeDisplay and
 * calls verifyPasscode. verifyPasscode either opens CompanyListActivity and finishes, or, once the
 * entry is as long as the stored code, shakes the dots and clears the entry after a delay.
 * updateDotIndicators mirrors the entry length on four dot buttons, and the menu icon opens a
 * forgot-passcode screen.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.widget.PopupMenu;
import com.google.android.gms.ads.AdRequest;

import app.util.AppUtils;
import app.core.PasscodeShowAction;

import com.google.android.gms.ads.AdView;

public class PasscodeLoginActivity extends AppCompatActivity
		implements android.view.View.OnClickListener {

	/**
	 * Loaded once in onCreate from preferences; verifyPasscode compares every entry against it.
	 */
	public String savedPasscode = "";
	/**
	 * Digits typed so far; onClick grows it one label at a time, and only the delayed
	 * wrong-passcode handler resets it to empty.
	 */
	public String enteredPasscode = "";

	public TextView passcodeDisplay;

	public LinearLayout rootLayout;
	public TextView unlockLabel;

	public ImageView menuIcon;

	public Button dotButton1;
	public Button dotButton2;
	public Button dotButton3;
	public Button dotButton4;

	public LinearLayout dotLayout;

	public LinearLayout digit1Layout;
	public LinearLayout digit2Layout;
	public LinearLayout digit3Layout;
	public LinearLayout digit4Layout;
	public LinearLayout digit5Layout;
	public LinearLayout digit6Layout;
	public LinearLayout digit7Layout;
	public LinearLayout digit8Layout;
	public LinearLayout digit9Layout;
	public LinearLayout digit0Layout;

	public TextView digit1Label;
	public TextView digit2Label;
	public TextView digit3Label;
	public TextView digit4Label;
	public TextView digit5Label;
	public TextView digit6Label;
	public TextView digit7Label;
	public TextView digit8Label;
	public TextView digit9Label;
	public TextView digit0Label;

	/**
	 * Turns tap handling on or off for all ten digit keys. verifyPasscode switches it off while
	 * the wrong-entry shake plays, so no digits are added before the entry is cleared, and
	 * switches it back on afterwards.
	 */
	public final void setDigitsClickable(boolean isClickable) {
		digit1Layout.setClickable(isClickable);

		digit2Layout.setClickable(isClickable);

		digit3Layout.setClickable(isClickable);

		digit4Layout.setClickable(isClickable);

		digit5Layout.setClickable(isClickable);

		digit6Layout.setClickable(isClickable);

		digit7Layout.setClickable(isClickable);

		digit8Layout.setClickable(isClickable);

		digit9Layout.setClickable(isClickable);

		digit0Layout.setClickable(isClickable);
		digit1Layout.setClickable(isClickable);
	}

	/**
	 * Clears all four dots first, then enables the first N, where N is the entry length; for
	 * example "12" lights dots 1 and 2. A length of 0 or above 4 leaves every dot disabled.
	 */
	public final void updateDotIndicators() {
		dotButton1.setEnabled(false);
		dotButton2.setEnabled(false);
		dotButton3.setEnabled(false);
		dotButton4.setEnabled(false);

		if (enteredPasscode.length() == 1) {
			dotButton1.setEnabled(true);
		} else if (enteredPasscode.length() == 2) {
			dotButton1.setEnabled(true);
			dotButton2.setEnabled(true);
		} else if (enteredPasscode.length() == 3) {
			dotButton1.setEnabled(true);
			dotButton2.setEnabled(true);
			dotButton3.setEnabled(true);
		} else if (enteredPasscode.length() == 4) {
			dotButton1.setEnabled(true);
			dotButton2.setEnabled(true);
			dotButton3.setEnabled(true);
			dotButton4.setEnabled(true);
		}

	}

	/**
	 * Runs after every digit tap, so it sees each intermediate length of the entry.
	 */
	public final void verifyPasscode() {

		// On a match the keys are re-enabled, the display is hidden and the loading text is shown
		// before CompanyListActivity starts; finish() removes this screen so back from the list
		// does not return here.
		if (enteredPasscode.equals(savedPasscode)) {
			setDigitsClickable(true);
			passcodeDisplay.setVisibility(View.INVISIBLE);
			unlockLabel.setVisibility(View.VISIBLE);
			unlockLabel.setText(getString(R.string.strLoading));
			Intent companyListIntent = new Intent(
					PasscodeLoginActivity.this, CompanyListActivity.class);
			startActivity(companyListIntent);
			finish();
		} else {
			// A mismatch counts as a failed attempt only once the entry reaches the stored code's
			// length; shorter entries just wait for more digits. With a stored code of "1234",
			// typing "12" does nothing here, while "1235" triggers the shake.
			if (enteredPasscode.length() == savedPasscode.length()) {
				Animation shake = AnimationUtils.loadAnimation(
						PasscodeLoginActivity.this, R.anim.shake);
				dotLayout.startAnimation(shake);

				setDigitsClickable(false);

				// The reset runs 500 ms later on the looper of the calling thread, which is the UI
				// thread since onClick calls this. The delay gives the shake time to play before
				// the entry is cleared and the retry message shown.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							enteredPasscode = "";
							passcodeDisplay.setText(enteredPasscode);
							unlockLabel.setVisibility(View.VISIBLE);
							unlockLabel.setText(getString(R.string.strWrongPasscodeTryAgain));
							setDigitsClickable(true);
							updateDotIndicators();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 500);
			}

		}
		// Runs immediately, before the delayed reset, so after a wrong full-length entry the dots
		// for that entry stay lit during the shake; the second call inside the runnable then
		// clears them.
		updateDotIndicators();
	}

	/**
	 * Back is sent to the back dispatcher instead of the default handling.
	 */
	@Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_passcode);

		// getSupportActionBar() can return null, so it is checked before use.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		// FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations such as the
		// status bar area.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// Both faces load from app assets: the light one goes on the digit labels and the medium
		// one (tfRegular) on the unlock label.
		Typeface tfLight = Typeface.createFromAsset(getAssets(),"fonts/roboto_light.ttf");
		Typeface tfRegular = Typeface.createFromAsset(getAssets(),"fonts/roboto_medium.ttf");

		rootLayout = findViewById(R.id.linearLayout1);
		dotLayout = findViewById(R.id.layCircleDot);
		passcodeDisplay = findViewById(R.id.textView1);

		menuIcon = findViewById(R.id.textViewMenu);
		// The menu icon shares onClick with the digit keys; its case there builds the
		// forgot-passcode popup.
		menuIcon.setOnClickListener(this);

		// The same file holds "pref_pro_app_purchased", which is read below.
		SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        savedPasscode = sharedPreferences.getString("pref_passcode", "");

		dotButton1 = findViewById(R.id.buttonCircle1);
		dotButton2 = findViewById(R.id.buttonCircle2);
		dotButton3 = findViewById(R.id.buttonCircle3);
		dotButton4 = findViewById(R.id.buttonCircle4);

		// These are the labels whose text onClick appends, so the code typed is their text, not
		// the view id; Button10 is the 0 key, paired with layZero below.
		digit1Label = findViewById(R.id.Button01);
		digit2Label = findViewById(R.id.Button02);
		digit3Label = findViewById(R.id.Button03);
		digit4Label = findViewById(R.id.Button04);
		digit5Label = findViewById(R.id.Button05);
		digit6Label = findViewById(R.id.Button06);
		digit7Label = findViewById(R.id.Button07);
		digit8Label = findViewById(R.id.Button08);
		digit9Label = findViewById(R.id.Button09);
		digit0Label = findViewById(R.id.Button10);

		// The layouts, not the labels, receive the clicks, which is why setDigitsClickable toggles
		// these.
		digit1Layout = findViewById(R.id.layOne);
		digit2Layout = findViewById(R.id.layTwo);
		digit3Layout = findViewById(R.id.layThree);
		digit4Layout = findViewById(R.id.layFour);
		digit5Layout = findViewById(R.id.layFive);
		digit6Layout = findViewById(R.id.laySix);
		digit7Layout = findViewById(R.id.laySeven);
		digit8Layout = findViewById(R.id.layEight);
		digit9Layout = findViewById(R.id.layNine);
		digit0Layout = findViewById(R.id.layZero);

		digit1Layout.setOnClickListener(this);
		digit2Layout.setOnClickListener(this);
		digit3Layout.setOnClickListener(this);
		digit4Layout.setOnClickListener(this);
		digit5Layout.setOnClickListener(this);
		digit6Layout.setOnClickListener(this);
		digit7Layout.setOnClickListener(this);
		digit8Layout.setOnClickListener(this);
		digit9Layout.setOnClickListener(this);
		digit0Layout.setOnClickListener(this);

		digit1Label.setTypeface(tfLight);
		digit2Label.setTypeface(tfLight);
		digit3Label.setTypeface(tfLight);
		digit4Label.setTypeface(tfLight);
		digit5Label.setTypeface(tfLight);
		digit6Label.setTypeface(tfLight);
		digit7Label.setTypeface(tfLight);
		digit8Label.setTypeface(tfLight);
		digit9Label.setTypeface(tfLight);
		digit0Label.setTypeface(tfLight);

		unlockLabel = findViewById(R.id.textViewPasscodeToUnlock);
		unlockLabel.setTypeface(tfRegular);

		// density is the dp-to-pixel factor used to convert the fixed keypad size below.
		float scale = this.getResources().getDisplayMetrics().density;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dpi = metrics.densityDpi;

		// shrink the keypad on low-density screens
		if (dpi <= 240) {
			// At 240 dpi density is 1.5, so the keypad becomes 367 × 435 px (245 × 1.5 = 367.5,
			// truncated by the int cast, and 290 × 1.5); higher-density screens keep the layout's
			// own size.
			android.view.ViewGroup.LayoutParams params = rootLayout
					.getLayoutParams();
			params.width = (int) (245 * scale);
			params.height = (int) (290 * scale);
			rootLayout.setLayoutParams(params);
		}

		// An ad is requested only when AppUtils.isNetworkConnected(this) is true and nothing is stored under
		// "pref_pro_app_purchased".
		if (AppUtils.isNetworkConnected(this)) {
			String versionName = getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "");
			// ads are only shown when the pro version has not been purchased
			if (versionName.equals("")) {
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				AdRequest adRequest = adRequestBuilder.build();
				AdView mAdView = findViewById(R.id.adView);
				mAdView.loadAd(adRequest);
				// The listener is given both this activity and the ad view it was attached to.
				mAdView.setAdListener(new PasscodeShowAction(this, mAdView));
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Every digit case runs the same three steps with its own label: append, show, verify.
		switch (view.getId()) {

		case R.id.layOne:
			enteredPasscode += digit1Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layTwo:
			enteredPasscode += digit2Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layThree:
			enteredPasscode += digit3Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layFour:
			enteredPasscode += digit4Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layFive:
			enteredPasscode += digit5Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.laySix:
			enteredPasscode += digit6Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.laySeven:
			enteredPasscode += digit7Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layEight:
			enteredPasscode += digit8Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layNine:
			enteredPasscode += digit9Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.layZero:
			enteredPasscode += digit0Label.getText().toString();
			passcodeDisplay.setText(enteredPasscode);
			verifyPasscode();
			break;

		case R.id.textViewMenu:
			// The popup is anchored to the menu icon, aligned to its end edge, and inflated from
			// menu_forgot_password.
			PopupMenu popup = new PopupMenu(this, menuIcon, Gravity.END);
			popup.getMenuInflater().inflate(R.menu.menu_forgot_password, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					if (menuItem.getItemId() == R.id.menu_forgot_password) {
						// The forgot-passcode screen opens only when isNetworkConnected returns true. Otherwise a
						// toast is shown and this screen stays open.
						if (AppUtils.isNetworkConnected(PasscodeLoginActivity.this)) {
							Intent forgotPasscodeIntent = new Intent(PasscodeLoginActivity.this, SettingsSecurityQuestionForgetActivity.class);
							startActivity(forgotPasscodeIntent);
						} else {
							Toast.makeText(PasscodeLoginActivity.this, PasscodeLoginActivity.this.getString(R.string.strTurnOnInternetForgotPassoword), Toast.LENGTH_SHORT).show();
						}
					}
					// Returns true for any item, marking the click handled even when it is not the
					// forgot-password entry.
					return true;
				}
			});

			// show the popup menu
			popup.show();
		}
	}
}
