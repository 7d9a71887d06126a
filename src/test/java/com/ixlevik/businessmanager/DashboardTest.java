/*
 * Robolectric tests of the dashboard's frame: the toolbar and drawer, and when banner and
 * interstitial ads are requested. Dashboards are opened through CompanyTest.openDashboard, with
 * companies and preferences seeded by TestData. settle drives the drawer's slide to its end so
 * that its open and closed states can be checked.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.core.MainVisibilityCallback;
import app.util.AppUtils;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Runs the drawer's slide to its end, as the frames a device draws do. */
    static void settle(DrawerLayout drawer) {
        // The first idle runs the posted start of the slide. Moving the clock a second then lets
        // computeScroll carry the drawer to its end, and the last idle runs whatever the end of
        // the slide posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarIsTheActionBarAndBackClosesTheOpenDrawerBeforeLeaving() {
        MainActivity main = CompanyTest.openDashboard(TestData.addCompany("Acme"));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        main.getSupportActionBar().setTitle("Acme");
        assertEquals("Acme", toolbar.getTitle().toString());

        ArrayList<View> menuButton = new ArrayList<>();
        // The menu button has no id to look it up by, so it is found by its content description,
        // the drawer-open string.
        toolbar.findViewsWithText(menuButton, main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer, and only the second one finishes the
        // activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void freeUserDashboardAsksForABannerAndWorksWithNoAdServed() {
        String acme = TestData.addCompany("Acme");
        MainActivity main = CompanyTest.openDashboard(acme);

        AdView banner = main.findViewById(R.id.adView);
        // The banner listens through MainVisibilityCallback and stays GONE, because no ad is
        // served.
        assertTrue(banner.getAdListener() instanceof MainVisibilityCallback);
        assertEquals(View.GONE, banner.getVisibility());
        main.findViewById(R.id.layIncome).performClick();
        assertEquals(IncomeListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // every fourth open asks for an interstitial; none is served
        for (int open = 2; open <= 4; open++) {
            main = CompanyTest.openDashboard(acme);
        }
        // After the fourth open, the counter in pref_ads_main_activity reads 0 and interstitialAd
        // is still null, yet the dashboard keeps running.
        assertEquals(0, TestData.prefs().getInt("pref_ads_main_activity", -1));
        assertNull(main.interstitialAd);
        assertFalse(main.isFinishing());
    }

    @Test
    public void noAdIsAskedForOfflineOrOncePro() {
        String acme = TestData.addCompany("Acme");
        ConnectivityManager network = (ConnectivityManager) TestData.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // A null active network reads as offline, so no listener is set on the banner.
        shadowOf(network).setActiveNetworkInfo(null);
        assertNull(((AdView) CompanyTest.openDashboard(acme).findViewById(R.id.adView)).getAdListener());

        shadowOf(network).setActiveNetworkInfo(up);
        // Restoring the saved network info must make AppUtils report online again, so the pro flag
        // below is the only reason no ad is requested.
        assertTrue(AppUtils.isNetworkConnected(TestData.app()));
        // The flag is stored as the string "true", not as a boolean.
        TestData.prefs().edit().putString("pref_pro_app_purchased", "true").commit();
        MainActivity pro = CompanyTest.openDashboard(acme);
        assertNull(((AdView) pro.findViewById(R.id.adView)).getAdListener());
        assertEquals(View.GONE, pro.upgradeLayout.getVisibility());
    }
}
