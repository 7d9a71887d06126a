/*
 * Tests the first-run path from the launcher to the dashboard: NavigationActivity routing by saved
 * language and passcode, the language screen saving a choice and restarting in that locale, and
 * the currency screen saving a currency that the dashboard amounts then use. Each screen is
 * started from the intent the previous one recorded, and preferences are written directly to set
 * the starting state.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start routing, choosing the language and the currency. */
@RunWith(RobolectricTestRunner.class)
public class StartLanguageCurrencyTest {

    /** Starts NavigationActivity as the launcher does and returns the intent it routes to. */
    private static Intent route() {
        Activity router = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The router only forwards: it must finish itself, and the screen it chose is the intent
        // it started.
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected class before building it, so a wrong route
        // fails here rather than as a missing view later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view from the adapter with no recycled view and clicks it at that
        // position, as a tap would; the idle then runs the listener's posted work.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherRoutesByLanguageAndPasscode() {
        // With no language code saved, a first run goes to the language screen; once a code is
        // saved it goes to the company list, and a saved passcode puts the login screen first.
        assertEquals(LanguageActivity.class.getName(), route().getComponent().getClassName());

        TestData.chooseLanguage("en");
        assertEquals(CompanyListActivity.class.getName(), route().getComponent().getClassName());

        TestData.prefs().edit().putString("pref_passcode", "1234").commit();
        assertEquals(PasscodeLoginActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void firstRunLanguageChosenRestartsOnCompanyListAndDashboardInThatLanguage() {
        String companyId = TestData.addCompany("Acme Tools");
        LanguageActivity language = start(LanguageActivity.class, route());
        ListView rows = language.findViewById(R.id.listViewLanguage);
        // Row 3 is French (France), as the saved code and label checked below confirm.
        clickRow(rows, 3);
        language.findViewById(R.id.btnContinue).performClick();

        assertEquals("fr", TestData.prefs().getString("pref_selected_language_code", ""));
        assertEquals(language.getString(R.string.french) + " (" + language.getString(R.string.frenchFrench) + ")",
                TestData.prefs().getString("pref_selected_language", ""));
        assertTrue(language.isFinishing());

        Intent restart = shadowOf(language).getNextStartedActivity();
        CompanyListActivity companies = start(CompanyListActivity.class,
                shadowOf(start(NavigationActivity.class, restart)).getNextStartedActivity());
        assertEquals("fr", companies.getResources().getConfiguration().locale.getLanguage());
        ListView list = companies.findViewById(R.id.listViewCompanyList);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.textViewCompanyName);
        assertEquals("Acme Tools", name.getText().toString());

        MainActivity dashboard = start(MainActivity.class, CompanyTest.tapRow(companies, companyId));
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        DashboardTest.settle(drawer);
        List<String> shown = TestData.texts(dashboard.getWindow().getDecorView());
        // The dashboard and its open drawer show their labels in French, so the saved language
        // reached later screens too.
        assertTrue(shown.toString(), shown.containsAll(List.of("Revenu", "Solde", "Exporter", "Paramètres")));
    }

    @Test
    public void currencyPickedIsSavedAndShownWithAmounts() {
        TestData.chooseLanguage("en");
        String companyId = TestData.addCompany("Acme Tools");
        TestData.insert("Income_Table", "Income_Company_ID", companyId, "Income_Amount", "12.5",
                "Income_Date", "2024-05-01");
        Intent dashboardIntent = new Intent(TestData.app(), MainActivity.class).putExtra("COMPANY_ID", companyId);
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class, dashboardIntent).setup();
        TextView income = dashboard.get().findViewById(R.id.textViewIncomeAmount);
        // With no currency chosen yet, 12.5 is shown with a dollar sign and two decimals.
        assertEquals("$12.50", income.getText().toString());

        dashboard.get().findViewById(R.id.layCurrency).performClick();
        CurrencyActivity currency = start(CurrencyActivity.class, shadowOf(dashboard.get()).getNextStartedActivity());
        ((EditText) currency.findViewById(R.id.editTextSearch)).setText("euro");
        ListView rows = currency.findViewById(R.id.listView1);
        // Typing "euro" filters the list to the single matching currency, which row 0 then
        // selects.
        assertEquals(1, rows.getAdapter().getCount());
        clickRow(rows, 0);
        currency.findViewById(R.id.buttonSave).performClick();

        assertEquals("€", TestData.prefs().getString("pref_currency_symbol", ""));
        assertEquals("EUR - Euro - €", TestData.prefs().getString("pref_currency_text", ""));
        assertTrue(currency.isFinishing());
        // Pausing and resuming stands in for returning from the currency screen; the refresh on
        // resume redraws the same income view as €12.50, and the balance matches because that
        // income is the company's only transaction.
        dashboard.pause().resume();
        assertEquals("€12.50", income.getText().toString());
        assertEquals("€12.50", ((TextView) dashboard.get().findViewById(R.id.textViewBalanceAmount)).getText().toString());
    }
}
