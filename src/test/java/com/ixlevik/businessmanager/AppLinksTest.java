/*
 * Drives MainActivity's drawer and SettingsActivity through Robolectric, checking the intents each
 * link starts and the rating values left in SharedPreferences. Helpers open a dashboard for a new
 * company, reach Settings through the drawer, tap a view and collect the next started activity,
 * and unwrap chooser intents. After a tap the main looper is idled so that posted work has run
 * before the assertions. In the preferences, rate_app ends up as RATED or NEVER and rate_app_count
 * counts dashboard openings.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rating, feedback, support mail, sharing, more apps, privacy policy and about, from the drawer and Settings. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    /**
     * Each call adds another company, so a test that uses both dashboard and settings holds two.
     */
    static MainActivity dashboard() {
        return CompanyTest.openDashboard(TestData.addCompany("Acme"));
    }

    static SettingsActivity settings() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.laySettings);
        // The intent the drawer started is replayed into a real SettingsActivity, so taps on its
        // rows can be tested too.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null if the tap started nothing. Reading the next started activity consumes it, so a
     * later call sees the intent after it.
     */
    static Intent tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Rates in the open rate dialog and taps its button; returns the dialog shown next, if any. */
    static Dialog rate(float stars) {
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        ((RatingBar) rateDialog.findViewById(R.id.ratingBar1)).setRating(stars);
        // Three stars or fewer must show the first title, and four or more the second. The title
        // is read after the rating is set, so it has to follow the bar as it changes.
        assertEquals(rateDialog.getContext().getString(stars <= 3 ? R.string.strRateDialogTitle1 : R.string.strRateDialogTitle2),
                CompanyTest.text(rateDialog.getWindow().getDecorView(), R.id.textViewTitle));
        rateDialog.findViewById(R.id.btnRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate button always closes its dialog. Whatever is latest afterwards is the
        // follow-up, such as the feedback dialog for a low rating, or the closed rate dialog
        // itself if nothing opened.
        assertFalse(rateDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types feedback in the open feedback dialog and sends it; returns the mail it hands over. */
    static Intent sendFeedback(Activity activity, String feedback) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextFeedback)).setText(feedback);
        dialog.findViewById(R.id.textViewSubmit).performClick();
        assertFalse(dialog.isShowing());
        // The feedback goes out through a chooser; the mail inside it is what the callers check.
        return chosen(shadowOf(activity).getNextStartedActivity());
    }

    static Intent chosen(Intent chooser) {
        // Every mail or share goes through a chooser, and the real intent sits in its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertSupportMail(Intent mail) {
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The address must be the whole scheme-specific part, with no query carrying a subject or
        // body.
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void highRatingFromTheDrawerOpensTheStorePage() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.layRateApp);

        // Five stars takes the high branch: the store page opens, and rate_app is recorded as
        // RATED.
        rate(5);

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.playstore_url), store.getDataString());
        assertEquals("RATED", TestData.prefs().getString("rate_app", ""));
    }

    @Test
    public void everyTenthDashboardOpenAsksForARatingUntilNever() {
        // Starting from a count of 8, the second dashboard opening below is the tenth. It shows a
        // new rate dialog and resets the count to 0.
        TestData.prefs().edit().putInt("rate_app_count", 8).commit();
        String acme = TestData.addCompany("Acme");
        CompanyTest.openDashboard(acme);
        Dialog before = ShadowDialog.getLatestDialog();

        CompanyTest.openDashboard(acme);
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, rateDialog);
        assertTrue(rateDialog.isShowing());
        assertEquals(0, TestData.prefs().getInt("rate_app_count", -1));

        // Never records NEVER. Even with the count set back to 9, the next opening, which would
        // otherwise be the tenth, opens no dialog.
        rateDialog.findViewById(R.id.textViewNever).performClick();
        assertEquals("NEVER", TestData.prefs().getString("rate_app", ""));
        TestData.prefs().edit().putInt("rate_app_count", 9).commit();
        CompanyTest.openDashboard(acme);
        assertSame(rateDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingLeadsToFeedbackMailedToSupport() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.layRateApp);

        // Three stars takes the low branch: feedback replaces the store page, and rate_app stays
        // unset.
        rate(3);
        Intent mail = sendFeedback(main, "More reports, please");

        assertSupportMail(mail);
        assertEquals("More reports, please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("", TestData.prefs().getString("rate_app", ""));

        // The same low-rating flow, started from the Settings rate row with two stars.
        SettingsActivity settings = settings();
        tap(settings, R.id.LineareRate);
        rate(2);
        Intent settingsMail = sendFeedback(settings, "Dark theme");
        assertSupportMail(settingsMail);
        assertEquals("Dark theme", settingsMail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailUsOpensAMailToSupport() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.layEmailUs);
        Intent mail = chosen(shadowOf(main).getNextStartedActivity());

        assertSupportMail(mail);
        // The subject carries the app name and its package.
        assertEquals("Mail to Business Manager (com.ixlevik.businessmanager)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The Settings feedback row opens the same support mail.
        assertSupportMail(chosen(tap(settings(), R.id.LineareFeedback)));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.layShareApp);
        Intent share = chosen(shadowOf(main).getNextStartedActivity());

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked, so the store link must come last, after any message
        // before it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.ixlevik.businessmanager"));
        assertEquals(Intent.ACTION_SEND, chosen(tap(settings(), R.id.LineareShare)).getAction());
    }

    @Test
    public void moreAppsOpensThePublisherInTheStoreOrElseOnTheWeb() {
        MainActivity main = dashboard();
        CompanyTest.tapDrawerRow(main, R.id.layMoreApps);
        // The drawer starts the store search link directly.
        assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(main).getNextStartedActivity().getDataString());

        SettingsActivity settings = settings();
        String web = "http://play.google.com/store/apps/developer?id=ExamplePublisher";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered, and only for the web address. checkActivities makes
        // starting an intent with no handler throw, so Settings must fall back from the store link
        // to the web one.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(TestData.app()).checkActivities(true);
        assertEquals(web, tap(settings, R.id.LineareMoreApps).getDataString());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        Intent policy = tap(settings(), R.id.LinearePrivacyPolicy);

        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the scheme is pinned, not the address.
        assertEquals("https", policy.getData().getScheme());
    }

    @Test
    public void aboutShowsTheVersionUntilOk() {
        SettingsActivity settings = settings();
        tap(settings, R.id.LineareAbout);
        Dialog about = ShadowDialog.getLatestDialog();

        assertTrue(about.isShowing());
        // The dialog shows the app's version name and stays open until OK is tapped.
        assertEquals("1.0.7", CompanyTest.text(about.getWindow().getDecorView(), R.id.textViewAppVersion));
        about.findViewById(R.id.textViewOK).performClick();
        assertFalse(about.isShowing());
    }
}
