/*
 * Tests the home-screen widget from configuration to its transaction list. setUp fills two
 * companies with categories, a client, a provider and transactions dated today and last year.
 * addWidget stands in for a configured widget by creating it on the shadow widget manager and
 * writing its preferences. factory gets the list factory from WidgetService as a launcher would,
 * and showRows renders the factory's rows into the widget's own ListView. The tests then read row
 * texts, tap rows and the settings icon, and follow the intents recorded on the application.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.AppUtils;
import app.widget.summary.TransactionWidgetFactory;

import com.ixlevik.businessmanager.widget.MyWidgetProvider;
import com.ixlevik.businessmanager.widget.WidgetConfigurationActivity;
import com.ixlevik.businessmanager.widget.WidgetConfigurationChangeActivity;
import com.ixlevik.businessmanager.widget.WidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Calendar;
import java.util.Date;

/** Configure the widget, its list of transactions, a tap on a row, reconfigure. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private String acme;
    private String beta;
    /**
     * Formatted as the app stores dates, so today's rows fall in both periods the tests use.
     */
    private final String today = AppUtils.isoDateFormat().format(new Date());
    /**
     * A day in the previous calendar year, so this row is always in an earlier year than today
     * whenever the tests run; period 2 drops it and period 0 keeps it.
     */
    private final String lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-06-15";

    @Before
    public void setUp() {
        TestData.chooseLanguage("en");
        acme = TestData.addCompany("Acme");
        beta = TestData.addCompany("Beta");
        String sales = TestData.insert("Income_Category_Table", "Income_Category_Name", "Sales",
                "Income_Category_Icon_Name", "icn_category_bank", "Income_Category_Company_ID", acme);
        String fuel = TestData.insert("Expense_Category_Table", "Expense_Category_Name", "Fuel",
                "Expense_Category_Icon_Name", "icn_category_fuel", "Expense_Category_Company_ID", acme);
        String client = TestData.insert("Client_Table", "Client_Name", "Bob Client", "Client_Company_ID", acme);
        String provider = TestData.insert("Provider_Table", "Provider_Name", "Fuel Co", "Provider_Company_ID", acme);
        // Beta's income is dated today, so its absence from Acme's widget shows that the list
        // filters by company.
        income(beta, sales, client, "99", today, "other company");
        income(acme, sales, client, "40", lastYear, "old sale");
        TestData.insert("Expense_Table", "Expense_Category_ID", fuel, "Expense_Provider_ID", provider,
                "Expense_Amount", "12.5", "Expense_Date", today, "Expense_Payment_Type", "0",
                "Expense_Details", "diesel", "Expense_Image_Path", "", "Expense_Company_ID", acme);
        // The big sale is inserted after the expense but has the same date; the tests expect it to
        // come first.
        income(acme, sales, client, "250", today, "big sale");
    }

    private static String income(String company, String category, String client, String amount, String date, String notes) {
        // Every income gets the same payment type and an empty image path, so only company,
        // category, client, amount, date and notes vary.
        return TestData.insert("Income_Table", "Income_Category_ID", category, "Income_Client_ID", client,
                "Income_Amount", amount, "Income_Date", date, "Income_Payment_Type", "0", "Income_Details", notes,
                "Income_Image_Path", "", "Income_Company_ID", company);
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(TestData.app()));
    }

    /** A widget on the home screen, configured for a company and period. */
    private int addWidget(String company, int period) {
        int id = widgets().createWidget(MyWidgetProvider.class, R.layout.widget_layout_new);
        // Widget settings are kept per widget under keys prefixed with its id; for example, widget
        // 3 stores its company under "3pref_widget_company_id".
        TestData.prefs().edit().putString(id + "pref_widget_company_id", company)
                .putInt(id + "pref_widget_time_period", period).commit();
        return id;
    }

    /** The factory the launcher gets from WidgetService for this widget. */
    private static RemoteViewsService.RemoteViewsFactory factory(int id) {
        Intent intent = new Intent(TestData.app(), WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The service is created before onGetViewFactory, and the factory's onCreate runs before
        // any count or row is asked for, the order a host uses.
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(WidgetService.class, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        return factory;
    }

    /** Shows the factory's rows in the widget's list as the launcher does, laid out. */
    private static ListView showRows(int id, final RemoteViewsService.RemoteViewsFactory factory) {
        // The list is the one inside the widget's current view, so whatever the provider set on
        // it, such as the click handling the tap test relies on, is kept.
        ListView list = widgets().getViewFor(id).findViewById(R.id.listViewWidget);
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return factory.getCount();
            }

            public Object getItem(int i) {
                return null;
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(i);
                // addFlags is hidden, so it is called by reflection; the flag marks the row as a
                // collection child, as a host does when it applies list rows, so that fill-in
                // intents on the row attach for the list's item clicks.
                ReflectionHelpers.callInstanceMethod(row, "addFlags",
                        ClassParameter.from(int.class, RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD));
                return row.apply(TestData.app(), parent);
            }
        });
        // Measuring and laying out creates the child views; at 2000 pixels tall every row fits, so
        // getChildCount equals the row count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void configureSavesTheChoiceAndReturnsOk() {
        // Bound by the host, which then starts the configuration and draws nothing itself.
        int id = 7;
        widgets().bindAppWidgetId(id, new ComponentName(TestData.app(), MyWidgetProvider.class));
        Intent intent = new Intent(TestData.app(), WidgetConfigurationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigurationActivity activity = Robolectric.buildActivity(WidgetConfigurationActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner account = dialog.findViewById(R.id.spinnerAccount);
        account.setSelection(1);
        assertEquals("Acme", account.getSelectedItem());
        ((Spinner) dialog.findViewById(R.id.spinnerPeriod)).setSelection(2);
        dialog.findViewById(R.id.textViewOk).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The host keeps the widget only if it gets RESULT_OK back with the same widget id.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The saved value is the company id rather than the shown name, and the period is the
        // spinner position; both are stored under keys prefixed with 7.
        assertEquals(acme, TestData.prefs().getString(id + "pref_widget_company_id", null));
        assertEquals(2, TestData.prefs().getInt(id + "pref_widget_time_period", -1));
        assertTrue(activity.isFinishing());
        // The widget was only bound, yet it now has a view, so saving pushed an update to the
        // widget manager.
        assertNotNull(widgets().getViewFor(id).findViewById(R.id.listViewWidget));
    }

    @Test
    public void configureCancelledSavesNothingAndTheHostDropsTheWidget() {
        Intent intent = new Intent(TestData.app(), WidgetConfigurationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
        WidgetConfigurationActivity activity = Robolectric.buildActivity(WidgetConfigurationActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewCancel).performClick();
        idle();
        // Cancelling returns RESULT_CANCELED, which makes a host remove a widget that is being
        // configured, and nothing is saved under keys starting with "5pref_widget".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(TestData.prefs().getAll().keySet().stream().noneMatch(key -> key.startsWith("5pref_widget")));
    }

    @Test
    public void listsTheCompanysTransactionsNewestFirstAndRefreshes() {
        int id = addWidget(acme, 0);
        RemoteViewsService.RemoteViewsFactory factory = factory(id);
        ListView list = showRows(id, factory);

        // Period 0 shows all three of Acme's transactions, today's two first and then last year's
        // sale; Beta's income is left out.
        assertEquals(3, list.getChildCount());
        assertEquals("big sale", text(list, 0, R.id.textViewNotes));
        // Amounts show two decimals, and the currency symbol sits in its own view, "$" when none
        // has been chosen.
        assertEquals("250.00", text(list, 0, R.id.textViewAmount));
        assertEquals("$", text(list, 0, R.id.textViewRupee));
        assertEquals("Sales", text(list, 0, R.id.textViewCatName));
        assertEquals(AppUtils.fromIsoDate(today), text(list, 0, R.id.textViewDate));
        assertEquals("diesel", text(list, 1, R.id.textViewNotes));
        assertEquals("Fuel", text(list, 1, R.id.textViewCatName));
        assertEquals("12.50", text(list, 1, R.id.textViewAmount));
        assertEquals("old sale", text(list, 2, R.id.textViewNotes));
        // transactionKeys holds the rows in shown order, and each key looks up its entry in
        // sortedEntries; row 1 is the expense, whose payee is its provider's name.
        assertEquals("Fuel Co", ((TransactionWidgetFactory) factory).sortedEntries
                .get(((TransactionWidgetFactory) factory).transactionKeys.get(1)).payee);

        // An edit screen saves, then refreshes the widgets; the launcher then reloads the list.
        income(acme, "1", "1", "5", today, "coffee");
        // With recreation on, the shadow manager builds a new view on each update, so a different
        // view object proves that updateWidgets sent one.
        widgets().setAlwaysRecreateViewsDuringUpdate(true);
        View before = widgets().getViewFor(id);
        AppUtils.updateWidgets(TestData.app());
        assertNotSame(before, widgets().getViewFor(id));
        // A host reloads the list after being told its data changed; calling onDataSetChanged
        // directly and rendering again stands in for that. The coffee income is the newest, so it
        // leads four rows.
        factory.onDataSetChanged();
        list = showRows(id, factory);
        assertEquals(4, list.getChildCount());
        assertEquals("coffee", text(list, 0, R.id.textViewNotes));
    }

    @Test
    public void tapOnRowOpensThatTransaction() {
        int id = addWidget(acme, 0);
        ListView list = showRows(id, factory(id));

        // Row 1 is the diesel expense; tapping it starts the expense edit screen for Acme with
        // transaction id "1", that expense's row id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        Intent opened = shadowOf(TestData.app()).getNextStartedActivity();
        assertEquals(ExpenseEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(acme, opened.getStringExtra("COMPANY_ID"));
        assertEquals("1", opened.getStringExtra("TRANSACTION_ID"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        opened = shadowOf(TestData.app()).getNextStartedActivity();
        assertEquals(IncomeEditActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the intent from row 0 shows the big sale's stored amount, so the extras lead to
        // the right income.
        IncomeEditActivity edit = Robolectric.buildActivity(IncomeEditActivity.class, opened).setup().get();
        assertEquals("250", ((TextView) edit.findViewById(R.id.editTextAmount)).getText().toString());
    }

    @Test
    public void reconfigureFromTheWidget() {
        int id = addWidget(acme, 0);
        RemoteViewsService.RemoteViewsFactory factory = factory(id);
        // The settings icon on the widget view starts the change screen through the application,
        // where the started intent is recorded.
        widgets().getViewFor(id).findViewById(R.id.imageViewSettings).performClick();
        idle();
        Intent started = shadowOf(TestData.app()).getNextStartedActivity();
        assertEquals(WidgetConfigurationChangeActivity.class.getName(), started.getComponent().getClassName());
        WidgetConfigurationChangeActivity activity =
                Robolectric.buildActivity(WidgetConfigurationChangeActivity.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner account = dialog.findViewById(R.id.spinnerAccount);
        Spinner period = dialog.findViewById(R.id.spinnerPeriod);
        // The change dialog opens preset to the saved company and period.
        assertEquals("Acme", account.getSelectedItem());
        assertEquals(0, period.getSelectedItemPosition());

        period.setSelection(2);
        dialog.findViewById(R.id.textViewOk).performClick();
        idle();
        assertEquals(2, TestData.prefs().getInt(id + "pref_widget_time_period", -1));
        assertTrue(activity.isFinishing());
        // Reloading with period 2 leaves today's two rows: last year's sale drops out and the
        // expense is still second.
        factory.onDataSetChanged();
        ListView list = showRows(id, factory);
        assertEquals(2, list.getChildCount());
        assertEquals("diesel", text(list, 1, R.id.textViewNotes));
    }
}
