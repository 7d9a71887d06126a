/*
 * Robolectric tests that seed one company's income and expense categories and entries for this
 * month, the month before and the same month a year back, then check the charts screen and the
 * yearly spreadsheet opened from the dashboard. setUp writes every row through TestData and uses
 * date to put each entry on the 15th. It also adds a second company's entry, which no expected
 * total may include. openFromDashboard clicks a dashboard card, checks which screen the click
 * started and builds that screen from the same intent. text, slices, rows and column then turn
 * what the screen shows into strings and numbers for the assertions.
 */
package com.ixlevik.businessmanager;

import static com.ixlevik.businessmanager.TestData.addCompany;
import static com.ixlevik.businessmanager.TestData.chooseLanguage;
import static com.ixlevik.businessmanager.TestData.insert;
import static com.ixlevik.businessmanager.TestData.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartsAndSpreadsheetTest {

    private String company;
    private String sales, services, rent;
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so the +1 gives 1 for January through 12 for December, the
     * range that date's %02d and the months[month - 1] lookups expect.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /** The month before, in the same year: the charts' month arrows leave the year alone. */
    private final int previousMonth = month == 1 ? 12 : month - 1;

    @Before
    public void setUp() {
        // The expected labels such as "transactions found", "Total Income" and "Profit" are
        // English, and every expected amount uses the "$" symbol set on the next line.
        chooseLanguage("en");
        prefs().edit().putString("pref_currency_symbol", "$").commit();
        company = addCompany("Acme");
        sales = insert("Income_Category_Table", "Income_Category_Name", "Sales",
                "Income_Category_Icon_Name", "icn_category_bank", "Income_Category_Company_ID", company);
        services = insert("Income_Category_Table", "Income_Category_Name", "Services",
                "Income_Category_Icon_Name", "icn_category_laptop", "Income_Category_Company_ID", company);
        rent = insert("Expense_Category_Table", "Expense_Category_Name", "Rent",
                "Expense_Category_Icon_Name", "icn_category_home", "Expense_Category_Company_ID", company);
        // The Other company gets only the 999 sales entry below; no expected total contains 999,
        // so the tests show that both screens count only Acme's rows.
        String other = addCompany("Other");
        // Current month: Sales 100 + 50.5 = 150.50 and Services 30 make income 180.50, against
        // rent 70, for a balance of 110.50.
        income(sales, "100", year, month, "Big order");
        income(sales, "50.5", year, month, "Small order");
        income(services, "30", year, month, "Support");
        expense(rent, "70", year, month);
        // Month before: income 20 and rent 90 give a balance of -70. Over the year, Services reach
        // 50, income 200.50, rent 160 and profit 40.50.
        income(services, "20", year, previousMonth, "Setup");
        expense(rent, "90", year, previousMonth);
        // A year back only this 1000 exists, all in the current month, so that year's sheet has no
        // expense category row.
        income(services, "1000", year - 1, month, "Last year");
        insert("Income_Table", "Income_Category_ID", sales, "Income_Client_ID", "", "Income_Amount", "999",
                "Income_Date", date(year, month), "Income_Payment_Type", "0", "Income_Details", "",
                "Income_Image_Path", "", "Income_Company_ID", other);
    }

    private static String date(int y, int m) {
        // Four-digit year, two-digit month and the day fixed at 15, so each entry sits well inside
        // its month; Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
        return String.format(Locale.ENGLISH, "%04d-%02d-15", y, m);
    }

    private void income(String category, String amount, int y, int m, String details) {
        // Incomes use payment type "2" and expenses "0"; the expected rows show these as "Bank
        // Transfer" and "Cash".
        insert("Income_Table", "Income_Category_ID", category, "Income_Client_ID", "", "Income_Amount", amount,
                "Income_Date", date(y, m), "Income_Payment_Type", "2", "Income_Details", details,
                "Income_Image_Path", "", "Income_Company_ID", company);
    }

    private void expense(String category, String amount, int y, int m) {
        // Every expense carries the details "Office", which is the description its child row is
        // expected to show in rows.
        insert("Expense_Table", "Expense_Category_ID", category, "Expense_Provider_ID", "", "Expense_Amount", amount,
                "Expense_Date", date(y, m), "Expense_Payment_Type", "0", "Expense_Details", "Office",
                "Expense_Image_Path", "", "Expense_Company_ID", company);
    }

    /** Opens the dashboard, clicks the card and starts the screen it asks for. */
    private <T extends Activity> T openFromDashboard(int cardId, Class<T> screen) {
        MainActivity main = ExcelExportTest.dashboard(company);
        main.findViewById(cardId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Compares class names before anything is built, so a card that opens another screen fails
        // here and not in a later cast or lookup.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup drives the screen through create, start and resume with the dashboard's own
        // intent, so it gets the extras the click put there.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        // Runs work posted to the main looper so the screen's views are filled before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Float> slices(PieGraph graph) {
        List<Float> values = new ArrayList<>();
        for (PieSlice slice : graph.getSlices()) values.add(slice.getValue());
        return values;
    }

    /** Each category row of the list: name, income, expense, count, then its transactions. */
    private static List<String> rows(ChartsActivity charts) {
        ExpandableListView list = charts.findViewById(R.id.expandableListView1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        // Groups are read in adapter order, so each expected list also fixes the order of the
        // categories.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, true, null, list);
            StringBuilder row = new StringBuilder();
            for (int id : new int[]{R.id.textViewCatName, R.id.textViewIncome, R.id.textViewExpense, R.id.textViewTransactionCount})
                row.append(((TextView) group.findViewById(id)).getText()).append(" | ");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // isLastChild is true only for the final child, as a real list passes it; a null
                // convertView makes the adapter inflate a fresh view each time.
                View child = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list);
                row.append("[");
                for (int id : new int[]{R.id.textViewDescription, R.id.textViewPayType, R.id.textViewAmount})
                    row.append(((TextView) child.findViewById(id)).getText()).append(" ");
                row.append("]");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void chartsShowTheMonthsCategoryTotalsAndMoveBetweenMonths() {
        ChartsActivity charts = openFromDashboard(R.id.layGraphs, ChartsActivity.class);

        assertEquals("$180.50", text(charts, R.id.textViewIncomeAmount));
        assertEquals("$70.00", text(charts, R.id.textViewExpenseAmount));
        assertEquals("$110.50", text(charts, R.id.textViewBalanceAmount));
        assertEquals("3 transactions found", charts.incomeTransactionsText.getText().toString());
        assertEquals("1 transactions found", charts.expenseTransactionsText.getText().toString());
        // The slices are expected in the order Services 30 then Sales 150.5, so this assertion
        // fixes the order as well as the values.
        assertEquals(List.of(30f, 150.5f), slices(charts.incomePieGraph));
        assertEquals(List.of(70f), slices(charts.expensePieGraph));
        assertEquals(List.of(
                "Sales | In $150.50 | Ex $0.00 | 2 transactions | [Big order Bank Transfer $100.00 ][Small order Bank Transfer $50.50 ]",
                "Services | In $30.00 | Ex $0.00 | 1 transactions | [Support Bank Transfer $30.00 ]",
                "Rent | In $0.00 | Ex $70.00 | 1 transactions | [Office Cash $70.00 ]"), rows(charts));

        // One step back lands on previousMonth in the same year, which setUp filled.
        charts.findViewById(R.id.imageViewPreviousMonth).performClick();
        assertEquals("$20.00", text(charts, R.id.textViewIncomeAmount));
        assertEquals("$90.00", text(charts, R.id.textViewExpenseAmount));
        // 20 - 90 = -70, and the sign is expected before the currency symbol.
        assertEquals("-$70.00", text(charts, R.id.textViewBalanceAmount));
        assertEquals(List.of(20f), slices(charts.incomePieGraph));
        assertEquals(List.of(
                "Services | In $20.00 | Ex $0.00 | 1 transactions | [Setup Bank Transfer $20.00 ]",
                "Rent | In $0.00 | Ex $90.00 | 1 transactions | [Office Cash $90.00 ]"), rows(charts));

        // A year back, the month holds last year's income only; the expense graph is the grey ring.
        charts.findViewById(R.id.imageViewNextMonth).performClick();
        // The next arrow first undoes the step back, so the year arrow then moves from the current
        // month to the same month a year back.
        charts.findViewById(R.id.imageViewPreviousYear).performClick();
        assertEquals(String.valueOf(year - 1), text(charts, R.id.textViewYearText));
        assertEquals("$1000.00", text(charts, R.id.textViewIncomeAmount));
        // With no expense that month, the graph holds a single slice of 100.
        assertEquals(List.of(100f), slices(charts.expensePieGraph));
        assertEquals(charts.getString(R.string.lblNoTransFound), charts.expenseTransactionsText.getText().toString());

        // Two more steps back land on months of last year that have no entries, even when the
        // arrows wrap within the year. So the empty-state view shows and the balance is zero.
        charts.findViewById(R.id.imageViewPreviousMonth).performClick();
        charts.findViewById(R.id.imageViewPreviousMonth).performClick();
        assertEquals(View.VISIBLE, charts.findViewById(R.id.textViewNoTransactionsFound).getVisibility());
        assertEquals("$0.00", text(charts, R.id.textViewBalanceAmount));
    }

    private static List<String> column(Activity activity, int id) {
        LinearLayout column = activity.findViewById(id);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++)
            cells.add(((TextView) column.getChildAt(i)).getText().toString());
        return cells;
    }

    @Test
    public void spreadsheetShowsTheYearsCellsTotalsAndProfitAndMovesBetweenYears() {
        SpreadsheetActivityYearly sheet = openFromDashboard(R.id.layExcelSheet, SpreadsheetActivityYearly.class);
        int[] months = {R.id.layJanuary, R.id.layFebruary, R.id.layMarch, R.id.layApril, R.id.layMay, R.id.layJune,
                R.id.layJuly, R.id.layAugust, R.id.laySeptember, R.id.layOctober, R.id.layNovember, R.id.layDecember};
        // Each month column starts with its month's name as a header cell, and the same name heads
        // the expense block again.
        String monthName = sheet.getMonthName(month), previousName = sheet.getMonthName(previousMonth);

        assertEquals(String.valueOf(year), text(sheet, R.id.textViewYearText));
        assertEquals(List.of("Income", "Sales", "Services", "Total Income", "Expense", "Rent", "Total Expense", "Profit"),
                column(sheet, R.id.layCategoryName));
        // The cells line up with the name column: header, Sales, Services, Total Income, header,
        // Rent, Total Expense, Profit.
        assertEquals(List.of(monthName, "$150.50", "$30.00", "$180.50", monthName, "$70.00", "$70.00", "$110.50"),
                column(sheet, months[month - 1]));
        assertEquals(List.of(previousName, "$0.00", "$20.00", "$20.00", previousName, "$90.00", "$90.00", "-$70.00"),
                column(sheet, months[previousMonth - 1]));
        // Year totals: Sales 150.50, Services 20 + 30 = 50, income 200.50, rent 70 + 90 = 160, and
        // profit 200.50 - 160 = 40.50.
        assertEquals(List.of("Total", "$150.50", "$50.00", "$200.50", "Total", "$160.00", "$160.00", "$40.50"),
                column(sheet, R.id.layTotal));
        // Child 7 is the Profit cell, the eighth entry of the name column; its -70 is expected in
        // the expense colour.
        TextView loss = (TextView) ((LinearLayout) sheet.findViewById(months[previousMonth - 1])).getChildAt(7);
        assertEquals(sheet.getColor(R.color.colorExpense), loss.getCurrentTextColor());

        sheet.findViewById(R.id.imageViewPreviousYear).performClick();
        assertEquals(String.valueOf(year - 1), text(sheet, R.id.textViewYearText));
        // Last year has only Services and no expense category, so both blocks shrink and Profit
        // moves to index 5.
        assertEquals(List.of("Income", "Services", "Total Income", "Expense", "Total Expense", "Profit"),
                column(sheet, R.id.layCategoryName));
        assertEquals(List.of(monthName, "$1000.00", "$1000.00", monthName, "$0.00", "$1000.00"),
                column(sheet, months[month - 1]));
        assertEquals(List.of("Total", "$1000.00", "$1000.00", "Total", "$0.00", "$1000.00"), column(sheet, R.id.layTotal));

        sheet.findViewById(R.id.imageViewNextYear).performClick();
        // Moving forward again restores the current year; index 7 is once more the profit total.
        assertEquals("$40.50", column(sheet, R.id.layTotal).get(7));
    }

    @Test
    public void spreadsheetLeavesOutEntriesWhoseDateDoesNotParseAndKeepsTheOtherTotals() {
        // Both rows use a day-first, slash-separated date, unlike date's form. The totals below
        // equal the previous test's, so neither the 5 nor the 7 is counted anywhere.
        insert("Expense_Table", "Expense_Category_ID", rent, "Expense_Provider_ID", "", "Expense_Amount", "5",
                "Expense_Date", "15/03/2024", "Expense_Payment_Type", "0", "Expense_Details", "",
                "Expense_Image_Path", "", "Expense_Company_ID", company);
        insert("Income_Table", "Income_Category_ID", sales, "Income_Client_ID", "", "Income_Amount", "7",
                "Income_Date", "15/03/2024", "Income_Payment_Type", "0", "Income_Details", "",
                "Income_Image_Path", "", "Income_Company_ID", company);
        SpreadsheetActivityYearly sheet = openFromDashboard(R.id.layExcelSheet, SpreadsheetActivityYearly.class);

        assertEquals(List.of("Total", "$150.50", "$50.00", "$200.50", "Total", "$160.00", "$160.00", "$40.50"),
                column(sheet, R.id.layTotal));
    }

    @Test
    public void spreadsheetTotalsStandLastInTheirBlockOnGrey() {
        // A third income category and a second expense category, each with one entry this month,
        // lengthen both blocks, so the total rows must move past them.
        String workshops = insert("Income_Category_Table", "Income_Category_Name", "Workshops",
                "Income_Category_Icon_Name", "icn_category_bank", "Income_Category_Company_ID", company);
        String wages = insert("Expense_Category_Table", "Expense_Category_Name", "Wages",
                "Expense_Category_Icon_Name", "icn_category_home", "Expense_Category_Company_ID", company);
        income(workshops, "5", year, month, "Course");
        expense(wages, "6", year, month);
        SpreadsheetActivityYearly sheet = openFromDashboard(R.id.layExcelSheet, SpreadsheetActivityYearly.class);

        List<String> names = column(sheet, R.id.layCategoryName);
        assertEquals(List.of("Income", "Sales", "Services", "Workshops", "Total Income", "Expense", "Rent", "Wages",
                "Total Expense", "Profit"), names);
        LinearLayout cells = sheet.findViewById(R.id.layCategoryName);
        // Each total cell's background is expected to be a ColorDrawable in the grey colour; any
        // other drawable type would throw ClassCastException.
        for (String total : new String[]{"Total Income", "Total Expense"})
            assertEquals(sheet.getColor(R.color.backgroundColorGrey),
                    ((ColorDrawable) cells.getChildAt(names.indexOf(total)).getBackground()).getColor());
    }
}
