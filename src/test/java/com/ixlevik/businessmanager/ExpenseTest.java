/*
 * Robolectric tests that drive the expense screens as a user would: adding an expense from the
 * dashboard's list, attaching a receipt, paging the list by month and year, editing a row, and
 * deleting only after confirmation. Each test starts from the company, fuel category and provider
 * that setUp inserts. It then checks both the toasts shown and the rows left in Expense_Table.
 * Navigation, pickers, widget checks, receipts and queries all use the static helpers in
 * IncomeTest, so both areas are checked by the same steps.
 */
package com.ixlevik.businessmanager;

import static com.ixlevik.businessmanager.IncomeTest.THIS_MONTH;
import static com.ixlevik.businessmanager.IncomeTest.assertShows;
import static com.ixlevik.businessmanager.TestData.click;
import static com.ixlevik.businessmanager.IncomeTest.open;
import static com.ixlevik.businessmanager.IncomeTest.pick;
import static com.ixlevik.businessmanager.IncomeTest.placeWidget;
import static com.ixlevik.businessmanager.IncomeTest.row;
import static com.ixlevik.businessmanager.IncomeTest.text;
import static com.ixlevik.businessmanager.TestData.type;
import static com.ixlevik.businessmanager.IncomeTest.widgetView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    /**
     * Ids returned by TestData for the company and provider made before each test. Every row a
     * test adds or reads is tied to this company, so queries by Expense_Company_ID see only the
     * test's own rows.
     */
    String company, provider;

    @Before
    public void setUp() {
        TestData.forgetFileProviderRoots();
        TestData.chooseLanguage("en");
        company = TestData.addCompany("Acme");
        // addExpense stores category "1", and the edit test expects it to show as "Fuel", so those
        // rows rely on this being the category with that id.
        TestData.insert("Expense_Category_Table", "Expense_Category_Name", "Fuel",
                "Expense_Category_Icon_Name", "icn_category_fuel", "Expense_Category_Company_ID", company);
        provider = TestData.insert("Provider_Table", "Provider_Name", "Shell", "Provider_Phone_Number", "555-0101",
                "Provider_Address", "2 Dock Rd", "Provider_Company_ID", company);
    }

    /**
     * Inserts an expense straight into the database, bypassing the add screen, and returns its id.
     * Payment type "3" is the one the edit screen shows as the credit card string, and the empty
     * image path means no receipt.
     */
    String addExpense(String amount, String date) {
        return TestData.insert("Expense_Table", "Expense_Category_ID", "1", "Expense_Provider_ID", provider,
                "Expense_Amount", amount, "Expense_Date", date, "Expense_Payment_Type", "3",
                "Expense_Details", "Tank", "Expense_Image_Path", "", "Expense_Company_ID", company);
    }

    @Test
    public void addExpenseFromTheList() throws Exception {
        // The widget is placed before any screen opens so its first view can be compared by
        // identity with the view after saving; a new View object proves the save refreshed the
        // widget.
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        ActivityController<MainActivity> main = open(MainActivity.class, company);
        ActivityController<Activity> list = IncomeTest.follow(main.get(), R.id.layExpense, ExpenseListActivity.class);
        Activity add = IncomeTest.follow(list.get(), R.id.fabAddCompany, ExpenseAddActivity.class).get();
        // The add screen reuses the client label for the provider, so the check reads
        // textViewClientTag and expects the provider string.
        assertEquals(add.getString(R.string.strProvider), text(add, R.id.textViewClientTag));

        // Empty, zero and negative amounts must each be refused with the same toast. The amount is
        // checked before the category, which is why no category is picked yet.
        for (String amount : new String[]{"", "0", "-3"}) {
            type(add, R.id.editTextAmount, amount);
            click(add, R.id.buttonSave);
            assertEquals(add.getString(R.string.toastAmountShouldBeGraterThenZero), ShadowToast.getTextOfLatestToast());
        }
        type(add, R.id.editTextAmount, "60");
        click(add, R.id.buttonSave);
        assertEquals(add.getString(R.string.strPleaseSelectCategory), ShadowToast.getTextOfLatestToast());
        // A valid amount of 60 with no category is still refused and writes nothing, so the row
        // query returns null.
        assertEquals(null, row("Expense_Table", "Expense_Amount", "Expense_Company_ID", company));

        pick(add, R.id.textViewCategory, 0);
        // Provider row 0 is Shell, the one setUp inserted, and the label shows its name once the
        // picker's result comes back.
        pick(add, R.id.textViewClient, 0);
        assertEquals("Shell", text(add, R.id.textViewClient));
        type(add, R.id.editTextDetails, "Diesel");
        click(add, R.id.buttonSave);

        assertTrue(add.isFinishing());
        assertEquals("60", row("Expense_Table", "Expense_Amount", "Expense_Company_ID", company));
        assertEquals(provider, row("Expense_Table", "Expense_Provider_ID", "Expense_Company_ID", company));
        assertEquals("Diesel", row("Expense_Table", "Expense_Details", "Expense_Company_ID", company));
        // With no date chosen, the saved expense must carry today's date in the ISO form AppUtils
        // produces.
        assertEquals(AppUtils.toIsoDate(AppUtils.dateAfterDays(0)),
                row("Expense_Table", "Expense_Date", "Expense_Company_ID", company));
        assertNotSame(widgetBefore, widgetView(widget));
        // The earlier screens stay open under the add screen; cycling them through pause and
        // resume is what must make the list show 60.00 and the dashboard totals include the
        // expense.
        list.pause().resume();
        assertShows(list.get(), "60.00");
        main.pause().resume();
        assertEquals("$60.00", text(main.get(), R.id.textViewExpenseAmount));
        // With no income in the company, the balance is 0 − 60, shown as -$60.00.
        assertEquals("-$60.00", text(main.get(), R.id.textViewBalanceAmount));
    }

    @Test
    public void attachAReceiptToANewExpense() throws Exception {
        Activity add = open(ExpenseAddActivity.class, company).get();
        pick(add, R.id.textViewCategory, 0);
        type(add, R.id.editTextAmount, "9");
        // Same receipt flow as the income test, but the expense add screen keeps its receipt in a
        // public field named imageUri. The camera photo is the one that must be saved.
        File stored = IncomeTest.attachReceipt(add, "imageUri");
        click(add, R.id.buttonSave);
        assertEquals(Uri.fromFile(stored).toString(), row("Expense_Table", "Expense_Image_Path", "Expense_Company_ID", company));
    }

    @Test
    public void browseExpensesByMonthAndYear() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        // One expense falls in the month after the current one, and one in the current month a
        // year ahead. In month index 4 of year y, these are dated y-06-15 and (y+1)-05-15.
        addExpense("7", IncomeTest.isoDate(year, (month + 1) % 12));
        addExpense("8", IncomeTest.isoDate(year + 1, month));
        Activity list = open(ExpenseListActivity.class, company).get();

        // Paging trace from the current month: empty. Next month shows 7.00. Next year (that month
        // of y+1) is empty. Previous month (the current month of y+1) shows 8.00. Previous year
        // returns to the current month of y, empty again.
        assertShows(list);
        click(list, R.id.imageViewNextMonth);
        assertShows(list, "7.00");
        click(list, R.id.imageViewNextYear);
        assertShows(list);
        click(list, R.id.imageViewPreviousMonth);
        assertShows(list, "8.00");
        click(list, R.id.imageViewPreviousYear);
        assertEquals(String.valueOf(year), text(list, R.id.textViewYearText));
        assertShows(list);
    }

    @Test
    public void editAnExpenseFromItsRow() throws Exception {
        String id = addExpense("25", THIS_MONTH);
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        Activity list = open(ExpenseListActivity.class, company).get();
        // Tapping the first row must start the edit screen with the expense's id as
        // TRANSACTION_ID; that intent is then built into the edit screen by hand.
        IncomeTest.tapRow(list.findViewById(R.id.listViewCompanyList), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("TRANSACTION_ID"));
        Activity edit = Robolectric.buildActivity(ExpenseEditActivity.class, next).setup().get();

        assertEquals("25", text(edit, R.id.editTextAmount));
        assertEquals(IncomeTest.THIS_MONTH_SHOWN, text(edit, R.id.textViewDate));
        assertEquals("Fuel", text(edit, R.id.textViewCategory));
        assertEquals("Shell", text(edit, R.id.textViewClient));
        assertEquals(edit.getString(R.string.strCreditCard), text(edit, R.id.textViewPayType));

        // A non-numeric amount is refused with the same toast as zero or negative ones.
        type(edit, R.id.editTextAmount, "x");
        click(edit, R.id.buttonSave);
        assertEquals(edit.getString(R.string.toastAmountShouldBeGraterThenZero), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editTextAmount, "27.25");
        type(edit, R.id.editTextDetails, "Tank and oil");
        click(edit, R.id.buttonSave);

        assertTrue(edit.isFinishing());
        assertEquals("27.25", row("Expense_Table", "Expense_Amount", "Expense_Column_ID", id));
        assertEquals("Tank and oil", row("Expense_Table", "Expense_Details", "Expense_Column_ID", id));
        // Fields the test did not touch keep their stored values: payment type "3" and the
        // provider id.
        assertEquals("3", row("Expense_Table", "Expense_Payment_Type", "Expense_Column_ID", id));
        assertEquals(provider, row("Expense_Table", "Expense_Provider_ID", "Expense_Column_ID", id));
        assertNotSame(widgetBefore, widgetView(widget));
    }

    @Test
    public void deleteAnExpenseOnlyWhenConfirmed() {
        String id = addExpense("25", THIS_MONTH);
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        Activity edit = open(ExpenseEditActivity.class, company, "TRANSACTION_ID", id).get();

        // Answering No leaves the row in place. Only the positive answer removes it, finishes the
        // screen and refreshes the widget.
        IncomeTest.answerDelete(edit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("25", row("Expense_Table", "Expense_Amount", "Expense_Column_ID", id));
        IncomeTest.answerDelete(edit, DialogInterface.BUTTON_POSITIVE);

        assertEquals(null, row("Expense_Table", "Expense_Amount", "Expense_Column_ID", id));
        assertTrue(edit.isFinishing());
        assertNotSame(widgetBefore, widgetView(widget));
    }
}
