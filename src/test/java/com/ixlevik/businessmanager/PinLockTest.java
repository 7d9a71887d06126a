/*
 * Exercises the PIN lock through real activities: setting, changing and disabling a PIN from
 * settings, unlocking with the keypad, and recovering through the security question. Tests write
 * the stored preferences directly with setPin and read them back through pref. Each screen is
 * launched with start, and the chain is followed with startFrom, which takes the intent the
 * previous screen started, so a wrong next screen fails the test. Most input goes through
 * TestData's click and type, while key taps whose animation must be seen before the looper runs
 * are made directly.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static com.ixlevik.businessmanager.TestData.click;
import static com.ixlevik.businessmanager.TestData.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** The PIN lock and the security question. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * The array is indexed by digit, so KEYS[3] is the key for 3. typePin relies on this order,
     * and a non-digit character falls outside the array.
     */
    private static final int[] KEYS = {R.id.layZero, R.id.layOne, R.id.layTwo, R.id.layThree, R.id.layFour,
            R.id.layFive, R.id.laySix, R.id.laySeven, R.id.layEight, R.id.layNine};

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checking the class first means a wrong next screen fails with a plain assertion before
        // Robolectric tries to build it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and idle then runs whatever
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T startFrom(Activity caller, Class<T> type) {
        return start(type, shadowOf(caller).getNextStartedActivity());
    }

    private static SettingsActivity settings() {
        return start(SettingsActivity.class, new Intent(TestData.app(), SettingsActivity.class));
    }

    /** Taps the keys without idling, so that a shake just started is still there to see. */
    private static void typePin(PasscodeLoginActivity login, String pin) {
        for (char digit : pin.toCharArray()) {
            login.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String pref(String key) {
        // A missing key reads as "", so "" covers both a cleared value and one never set.
        return TestData.prefs().getString(key, "");
    }

    private static void setPin(String pin, String question, String answer) {
        // commit writes synchronously, so the activity started next already sees the values.
        TestData.prefs().edit().putString("pref_passcode", pin).putString("pref_question", question)
                .putString("pref_answer", answer).commit();
    }

    @Test
    public void setPinAndSecurityQuestionFromSettings() {
        // English strings make the saved question equal the resource text compared below.
        TestData.chooseLanguage("en");
        SettingsActivity settings = settings();
        click(settings, R.id.layPasscodeSetup);
        SettingsPINSetupActivity setup = startFrom(settings, SettingsPINSetupActivity.class);
        type(setup, R.id.editText1, "2468");
        type(setup, R.id.EditText01, "2468");
        click(setup, R.id.TextView02);
        assertEquals("2468", pref("pref_passcode"));

        SettingsSecurityQuestionSetupActivity question = startFrom(setup, SettingsSecurityQuestionSetupActivity.class);
        ((Spinner) question.findViewById(R.id.spChooseQuestion)).setSelection(2);
        type(question, R.id.editTextAnswer, "Beetle");
        click(question, R.id.btnSave);
        assertEquals(question.getString(R.string.strQuestionWhatWasYourFirstCar), pref("pref_question"));
        assertEquals("Beetle", pref("pref_answer"));
        Intent dashboard = shadowOf(question).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // back to the open dashboard, which keeps its company, not a new one without it
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pinSetupRefusesShortOrUnconfirmedPins() {
        SettingsPINSetupActivity setup = start(SettingsPINSetupActivity.class,
                new Intent(TestData.app(), SettingsPINSetupActivity.class));
        type(setup, R.id.editText1, "12");
        type(setup, R.id.EditText01, "12");
        // A two-digit PIN fails the four-character rule before any confirmation check.
        click(setup, R.id.TextView02);
        assertEquals(setup.getString(R.string.strPasscodeMustBe4CharactersLong), ShadowToast.getTextOfLatestToast());

        type(setup, R.id.editText1, "1234");
        type(setup, R.id.EditText01, "1243");
        // This click is made directly rather than through click, so the shake animation on the
        // confirm field is still attached when it is checked.
        setup.findViewById(R.id.TextView02).performClick();
        assertNotNull(setup.findViewById(R.id.EditText01).getAnimation());
        assertEquals("", pref("pref_passcode"));
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void loginWithPinOpensCompanyList() {
        setPin("1357", "Q", "A");
        PasscodeLoginActivity login = start(PasscodeLoginActivity.class, new Intent(TestData.app(), PasscodeLoginActivity.class));
        // The fourth digit checks the PIN at once: no idling is needed before the list is started
        // and the login finishes.
        typePin(login, "1357");
        assertEquals(CompanyListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPinShakesClearsAndRetries() {
        setPin("1357", "Q", "A");
        PasscodeLoginActivity login = start(PasscodeLoginActivity.class, new Intent(TestData.app(), PasscodeLoginActivity.class));
        typePin(login, "1358");
        assertNotNull(login.findViewById(R.id.layCircleDot).getAnimation());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Idling 500 ms lets the shake end and its follow-up run. The label then asks for another
        // try and the first dot indicator is disabled again, so entry starts from an empty PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView label = login.findViewById(R.id.textViewPasscodeToUnlock);
        assertEquals(login.getString(R.string.strWrongPasscodeTryAgain), label.getText().toString());
        assertFalse(login.findViewById(R.id.buttonCircle1).isEnabled());

        // The retry needs no reset step before typing again.
        typePin(login, "1357");
        assertEquals(CompanyListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePinFromSettings() {
        setPin("1357", "Q", "A");
        SettingsActivity settings = settings();
        // With a PIN already stored, settings hides the setup row and offers change instead.
        assertEquals(View.GONE, settings.findViewById(R.id.layPasscodeSetup).getVisibility());
        click(settings, R.id.layPasscodeChange);
        SettingsPINChangeActivity change = startFrom(settings, SettingsPINChangeActivity.class);
        type(change, R.id.editText1, "8642");
        type(change, R.id.EditText01, "8642");
        click(change, R.id.TextView02);
        assertEquals("8642", pref("pref_passcode"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void changeSecurityQuestionFromSettings() {
        // The stored question is the resource text of a listed question, so the change screen can
        // match it; the stored answer appears prefilled.
        setPin("1357", TestData.app().getString(R.string.strQuestionWhoIsYourBestFriend), "Sam");
        SettingsActivity settings = settings();
        click(settings, R.id.laySecurityQuestionChange);
        SettingsSecurityQuestionChangeActivity change = startFrom(settings, SettingsSecurityQuestionChangeActivity.class);
        assertEquals("Sam", ((EditText) change.findViewById(R.id.editTextAnswer)).getText().toString());

        ((Spinner) change.findViewById(R.id.spChooseQuestion)).setSelection(6);
        // Spinner selection callbacks are posted, so idling lets the screen react and show the
        // custom-question card for position 6.
        idle();
        assertEquals(View.VISIBLE, change.findViewById(R.id.cardViewQuestion).getVisibility());
        type(change, R.id.editTextCustomQuestion, "First pet?");
        type(change, R.id.editTextAnswer, "Rex");
        click(change, R.id.btnSave);
        assertEquals("First pet?", pref("pref_question"));
        assertEquals("Rex", pref("pref_answer"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void disablePinFromSettings() {
        setPin("1357", "Q", "A");
        SettingsActivity settings = settings();
        click(settings, R.id.layPasscodeDisable);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the confirmation click's handling before the preferences and rows are
        // checked.
        idle();
        assertEquals("", pref("pref_passcode"));
        // Disabling clears the answer as well as the PIN, and the rows swap back: setup becomes
        // visible and change hidden.
        assertEquals("", pref("pref_answer"));
        assertEquals(settings.getString(R.string.strPasscodeDisabled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layPasscodeSetup).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.layPasscodeChange).getVisibility());
    }

    @Test
    public void forgotPinRightAnswerLeadsToSettingANewPin() {
        setPin("1357", "Q?", "Beetle");
        PasscodeLoginActivity login = start(PasscodeLoginActivity.class, new Intent(TestData.app(), PasscodeLoginActivity.class));
        click(login, R.id.textViewMenu);
        // The menu opens as a popup in its own window, outside the activity's view tree. The test
        // therefore takes the last view added to the window manager and searches it for the list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(login.getWindowManager())).getViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        assertEquals(login.getString(R.string.strForgotPasscode),
                ((TextView) find(menu.getChildAt(0), TextView.class)).getText().toString());
        // performItemClick calls the list's item listener the way a tap on the first row would.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();

        SettingsSecurityQuestionForgetActivity forgot = startFrom(login, SettingsSecurityQuestionForgetActivity.class);
        // "beetle" is lower case against the stored "Beetle", so the answer must be accepted
        // regardless of letter case.
        type(forgot, R.id.editTextAnswer, "beetle");
        click(forgot, R.id.btnSave);
        Intent reset = shadowOf(forgot).getNextStartedActivity();
        // This extra marks the following PIN change as a reset; after saving, that screen returns
        // to the login screen, as checked at the end.
        assertTrue(reset.getBooleanExtra("FROM_RESET_PASSWORD", false));

        SettingsPINChangeActivity change = start(SettingsPINChangeActivity.class, reset);
        type(change, R.id.editText1, "9999");
        type(change, R.id.EditText01, "9999");
        click(change, R.id.TextView02);
        assertEquals("9999", pref("pref_passcode"));
        assertEquals(PasscodeLoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintHasNoHardwareSoTheQuestionStaysAndAWrongAnswerIsTold() {
        setPin("1357", "Q?", "Beetle");
        SettingsSecurityQuestionForgetActivity forgot = start(SettingsSecurityQuestionForgetActivity.class,
                new Intent(TestData.app(), SettingsSecurityQuestionForgetActivity.class));
        // Robolectric offers no fingerprint hardware, so the helper reports it disabled and never
        // starts listening, leaving the question as the only way in.
        assertFalse(forgot.authHelper.hardwareEnabled);
        assertFalse(forgot.authHelper.isListening());
        assertEquals("Q?", ((EditText) forgot.findViewById(R.id.editTextQuestion)).getText().toString());

        type(forgot, R.id.editTextAnswer, "Golf");
        click(forgot, R.id.btnSave);
        // The mismatch message appears in a framework AlertDialog, read through ShadowAlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(forgot.getString(R.string.strAnswerNotMatchPleaseTryAgain), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertFalse(forgot.isFinishing());

        // A PIN whose question was never saved: a blank answer does not open the PIN reset.
        TestData.prefs().edit().remove("pref_question").remove("pref_answer").commit();
        type(forgot, R.id.editTextAnswer, "");
        click(forgot, R.id.btnSave);
        // The same message and no started screen show that an empty answer is not taken as
        // matching a missing stored answer.
        assertEquals(forgot.getString(R.string.strAnswerNotMatchPleaseTryAgain),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /**
     * Searches depth first and returns the first view of the given type, checking the view itself
     * before its children. Returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
