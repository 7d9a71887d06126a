/*
 * Tests the pro upgrade offer on the dashboard. With no network, tapping Upgrade only shows an
 * offline message; with a network it closes the dialog and creates the billing client, and the app
 * stays unpaid because no billing service is present. Two further tests feed the client a purchase
 * answer through its test hooks and check that pro is saved and the upgrade views are hidden.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c.a.a.a.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    static String message(Dialog dialog) {
        // Reads the dialog's standard message view, where alert dialogs put their text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void tapUpgrade(Dialog upgradeDialog) {
        upgradeDialog.findViewById(R.id.buttonUpgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String proPref() {
        return TestData.prefs().getString("pref_pro_app_purchased", "");
    }

    @Test
    public void upgradeFromTheDrawerConnectsToBillingAndEndsUnpaid() {
        MainActivity main = CompanyTest.openDashboard(TestData.addCompany("Acme"));
        CompanyTest.tapDrawerRow(main, R.id.layUpgradeToPro);
        Dialog upgrade = ShadowDialog.getLatestDialog();

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // The network in use is kept so it can be restored after going offline.
        shadowOf(network).setActiveNetworkInfo(null);
        tapUpgrade(upgrade);
        // Offline, the tap opens a new dialog with the offline message and creates no billing
        // client.
        assertEquals(main.getString(R.string.InterconnOffline), message(ShadowDialog.getLatestDialog()));
        assertEquals(null, main.billingClient);

        shadowOf(network).setActiveNetworkInfo(up);
        tapUpgrade(upgrade);

        // Online, the same dialog closes and a billing client exists; the test casts it to d_2 to
        // inspect its fields.
        assertFalse(upgrade.isShowing());
        d_2 client = (d_2) main.billingClient;
        assertEquals(0, client.a);
        boolean listening = false;
        // Checks that the object at client.d.b is among the receivers registered for the
        // purchases-updated action.
        for (BroadcastReceiver receiver : shadowOf(TestData.app()).getReceiversForIntent(
                new Intent("com.android.vending.billing.PURCHASES_UPDATED"))) {
            listening |= receiver == client.d.b;
        }
        assertTrue(listening);
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));
        // With no billing service on the test device the connection fails, so pro stays unset and
        // the upgrade row stays visible.
        assertEquals("", proPref());
        assertEquals(View.VISIBLE, main.upgradeLayout.getVisibility());
    }

    @Test
    public void alreadyOwnedAnswerRestoresThePurchase() {
        // With this preference stored, opening the dashboard shows the upgrade dialog without a
        // drawer tap, and the test taps that dialog next.
        TestData.prefs().edit().putInt("pref_upgrade_to_pro_dialog", 39).commit();
        MainActivity main = CompanyTest.openDashboard(TestData.addCompany("Acme"));
        tapUpgrade(ShadowDialog.getLatestDialog());

        d_2.answerAlreadyOwnedForTest(main.billingClient);
        shadowOf(Looper.getMainLooper()).idle();

        // An already-owned answer counts as a restored purchase: pro is saved as "true", a
        // restored message is shown and both upgrade views are hidden.
        assertEquals("true", proPref());
        assertEquals(main.getString(R.string.strPurchaseRestored), message(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, main.upgradeLayout.getVisibility());
        assertEquals(View.GONE, main.upgradeView.getVisibility());
    }

    @Test
    public void purchasedAnswerUnlocksPro() {
        MainActivity main = CompanyTest.openDashboard(TestData.addCompany("Acme"));
        CompanyTest.tapDrawerRow(main, R.id.layUpgradeToPro);
        tapUpgrade(ShadowDialog.getLatestDialog());

        d_2.answerPurchasedForTest(main.billingClient);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("true", proPref());
        assertEquals(View.GONE, main.upgradeLayout.getVisibility());
    }
}
