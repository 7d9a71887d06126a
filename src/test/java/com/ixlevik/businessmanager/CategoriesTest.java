/*
 * Drives the category list screens, the category pickers and the transaction add screens through
 * Robolectric. Each test checks both the visible rows and what is stored in each kind's category
 * table. Helpers start a screen with the test company's id, tap a view and return the latest
 * dialog, pick an icon by grid position, and save a typed name while capturing any toast it
 * raises. Another helper queries the tables directly, building column names from the kind prefix.
 * The tests rely on the icon grid's first two cells and on every list showing the newest category
 * first.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DbHelper;
import app.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-18: income and expense categories, their add / edit dialogs and the category pickers. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /** The first two cells of the icon grid. */
    private static final String BASEBALL = "icn_category_baseball";
    private static final String BASKETBALL = "icn_category_basketball";

    /**
     * Company created in setUp; every screen is started with its id and every query filters on it.
     */
    private String company;

    @Before
    public void setUp() {
        company = TestData.addCompany("Acme");
    }

    private <T extends Activity> T start(Class<T> screen) {
        // Each screen reads the company from the COMPANY_ID extra.
        return Robolectric.buildActivity(screen, new Intent(TestData.app(), screen)
                .putExtra("COMPANY_ID", company)).setup().get();
    }

    private static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // If the tap opened no dialog, this returns whichever dialog opened earlier.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's icon, then the grid cell at cell in the icon dialog that opens. */
    private static void pickIcon(Dialog categoryDialog, int cell) {
        categoryDialog.findViewById(R.id.imageViewCategoryIcon).performClick();
        idle();
        Dialog icons = ShadowDialog.getLatestDialog();
        ((GridView) icons.findViewById(R.id.gridView1)).performItemClick(null, cell, 0);
        idle();
        assertFalse(icons.isShowing());
    }

    /** Types name into the category dialog and taps Save; returns the toast it shows, if any. */
    private static String save(Dialog categoryDialog, String name) {
        // The toast is reset first, so a null result means this save raised no toast at all,
        // rather than one left over from an earlier step.
        ShadowToast.reset();
        ((EditText) categoryDialog.findViewById(R.id.editTextCatName)).setText(name);
        categoryDialog.findViewById(R.id.textViewSave).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog editRow(Activity list, int row) {
        ListView listView = list.findViewById(R.id.listViewCompanyList);
        // Tapping a row opens the edit dialog for that row's category.
        listView.performItemClick(null, row, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String rowName(ListView listView, int row) {
        // The row view is built from the adapter directly, so no layout pass is needed.
        return ((TextView) listView.getAdapter().getView(row, null, listView)
                .findViewById(R.id.textViewCatName)).getText().toString();
    }

    /** name|icon of the company's categories in the given table ("Income" or "Expense"), newest first. */
    private String stored(String kind) {
        // Table and column names are concatenated from kind, and only the company id is bound.
        // Sorting by id descending puts the newest row first, the same order as the lists. Two
        // rows give text such as "Fees|icon, Sales|icon".
        Cursor c = new DbHelper(TestData.app()).getReadableDatabase().rawQuery("select " + kind
                + "_Category_Name, " + kind + "_Category_Icon_Name from " + kind + "_Category_Table WHERE "
                + kind + "_Category_Company_ID=? ORDER BY " + kind + "_Category_Column_ID DESC", new String[]{company});
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            // The separator is added before every row except the first, so an empty table gives
            // "".
            rows.append(rows.length() == 0 ? "" : ", ").append(c.getString(0)).append('|').append(c.getString(1));
        }
        c.close();
        return rows.toString();
    }

    private static String nameOf(String kind, String id) {
        Cursor c = new DbHelper(TestData.app()).getReadableDatabase().rawQuery("select " + kind
                + "_Category_Name from " + kind + "_Category_Table WHERE " + kind + "_Category_Column_ID=?", new String[]{id});
        // Null when no row has that id.
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    private String insertCategory(String kind, String name, String icon) {
        // TestData.insert takes the table and then column, value pairs; the company column ties
        // the row to this test's company.
        return TestData.insert(kind + "_Category_Table", kind + "_Category_Name", name,
                kind + "_Category_Icon_Name", icon, kind + "_Category_Company_ID", company);
    }

    @Test
    public void addIncomeCategoryAsksForNameAndIconAndShowsItInItsIconColour() {
        CategoryIncomeListActivity list = start(CategoryIncomeListActivity.class);
        Dialog add = click(list, R.id.fabAddCompany);

        // An empty name is refused first and a missing icon second. Only with both present does
        // save close the dialog with no toast.
        assertEquals(list.getString(R.string.toastCatName), save(add, ""));
        assertEquals(list.getString(R.string.toast_cat_icon), save(add, "Sales"));
        pickIcon(add, 0);
        // Picking an icon paints the dialog's icon background in that icon's category colour.
        assertEquals(Color.parseColor(AppUtils.getCategoryColor(BASEBALL)),
                ((ColorDrawable) add.findViewById(R.id.imageViewCategoryIcon).getBackground()).getColor());
        assertEquals(null, save(add, "Sales"));

        assertFalse(add.isShowing());
        assertEquals("Sales|" + BASEBALL, stored("Income"));
        ListView listView = list.findViewById(R.id.listViewCompanyList);
        assertEquals("Sales", rowName(listView, 0));
        CircleImageView circle = listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageViewCircle);
        // The list row's circle uses the same colour as the dialog.
        assertEquals(Color.parseColor(AppUtils.getCategoryColor(BASEBALL)), circle.getCircleBackgroundColor());
    }

    @Test
    public void editIncomeCategoryFromItsRow() {
        insertCategory("Income", "Sales", BASEBALL);
        CategoryIncomeListActivity list = start(CategoryIncomeListActivity.class);
        Dialog edit = editRow(list, 0);

        assertEquals(list.getString(R.string.strEditCategory),
                ((TextView) edit.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Sales", ((EditText) edit.findViewById(R.id.editTextCatName)).getText().toString());
        assertEquals(Color.parseColor(AppUtils.getCategoryColor(BASEBALL)),
                ((ColorDrawable) edit.findViewById(R.id.imageViewCategoryIcon).getBackground()).getColor());
        // The edit dialog refuses an empty name just as the add dialog does.
        assertEquals(list.getString(R.string.toastCatName), save(edit, ""));
        pickIcon(edit, 1);
        // Both the name and the icon of the same row change, and no second row is added.
        assertEquals(null, save(edit, "Consulting"));

        assertFalse(edit.isShowing());
        assertEquals("Consulting|" + BASKETBALL, stored("Income"));
        assertEquals("Consulting", rowName(list.findViewById(R.id.listViewCompanyList), 0));
    }

    @Test
    public void addExpenseCategoryAsksForNameAndIcon() {
        CategoryExpenseListActivity list = start(CategoryExpenseListActivity.class);
        Dialog add = click(list, R.id.fabAddCompany);

        assertEquals(list.getString(R.string.toastCatName), save(add, ""));
        assertEquals(list.getString(R.string.toast_cat_icon), save(add, "Rent"));
        pickIcon(add, 1);
        assertEquals(null, save(add, "Rent"));

        assertFalse(add.isShowing());
        assertEquals("Rent|" + BASKETBALL, stored("Expense"));
        // Adding an expense category leaves the income table untouched.
        assertEquals("", stored("Income"));
        assertEquals("Rent", rowName(list.findViewById(R.id.listViewCompanyList), 0));
    }

    @Test
    public void editExpenseCategoryFromItsRow() {
        insertCategory("Expense", "Rent", BASEBALL);
        insertCategory("Expense", "Fuel", BASKETBALL);
        CategoryExpenseListActivity list = start(CategoryExpenseListActivity.class);
        // The rows are newest first, so row 1 is the older Rent.
        Dialog edit = editRow(list, 1);

        assertEquals("Rent", ((EditText) edit.findViewById(R.id.editTextCatName)).getText().toString());
        pickIcon(edit, 1);
        assertEquals(null, save(edit, "Office rent"));

        // Fuel is untouched, and the edited row keeps its id and so its place after Fuel.
        assertEquals("Fuel|" + BASKETBALL + ", Office rent|" + BASKETBALL, stored("Expense"));
    }

    /** An existing name of the same company is refused on add, quick-add and rename; a category keeps its own. */
    @Test
    public void aCategoryNameIsUsedOnceInACompany() {
        insertCategory("Income", "Sales", BASEBALL);
        insertCategory("Income", "Fees", BASEBALL);
        insertCategory("Expense", "Rent", BASEBALL);
        // Tips belongs to another company, so it does not clash with this company's names.
        TestData.insert("Income_Category_Table", "Income_Category_Name", "Tips",
                "Income_Category_Icon_Name", BASEBALL, "Income_Category_Company_ID", TestData.addCompany("Other"));
        String exists = TestData.app().getString(R.string.toast_cat_exists);

        CategoryIncomeListActivity incomes = start(CategoryIncomeListActivity.class);
        Dialog add = click(incomes, R.id.fabAddCompany);
        pickIcon(add, 1);
        // Sales is refused because this company already has it. Tips is accepted because only the
        // other company has it.
        assertEquals(exists, save(add, "Sales"));
        assertEquals(null, save(add, "Tips"));
        // After the add, the rows run Tips, Fees, Sales, so row 1 is Fees, and renaming it to
        // Sales is refused.
        Dialog renameFees = editRow(incomes, 1);
        assertEquals(exists, save(renameFees, "Sales"));
        // Row 2 is Sales itself. Saving it under its own name with a new icon is allowed, because
        // the check skips the category being edited.
        Dialog keepSales = editRow(incomes, 2);
        pickIcon(keepSales, 1);
        assertEquals(null, save(keepSales, "Sales"));
        // Fees keeps its name after the refused rename, and Sales now has the second icon.
        assertEquals("Tips|" + BASKETBALL + ", Fees|" + BASEBALL + ", Sales|" + BASKETBALL, stored("Income"));

        CategoryExpenseListActivity expenses = start(CategoryExpenseListActivity.class);
        Dialog keepRent = editRow(expenses, 0);
        // Rent may be saved unchanged, but a new Rent from the add dialog or from the picker's
        // quick add is refused.
        assertEquals(null, save(keepRent, "Rent"));
        Dialog addRent = click(expenses, R.id.fabAddCompany);
        pickIcon(addRent, 0);
        assertEquals(exists, save(addRent, "Rent"));

        CategorySelectActivityExpense picker = start(CategorySelectActivityExpense.class);
        Dialog quickAdd = click(picker, R.id.addNewCategory);
        pickIcon(quickAdd, 0);
        assertEquals(exists, save(quickAdd, "Rent"));
        // After both refusals the expense table still holds only the original Rent.
        assertEquals("Rent|" + BASEBALL, stored("Expense"));
    }

    /**
     * Opens the category picker from the transaction screen, quick-adds "Tips", searches for it and
     * taps it; returns the transaction screen with the picker's answer delivered.
     */
    private <T extends Activity> T pickNewCategory(Class<T> transactionScreen, Class<?> pickerScreen) {
        T transaction = start(transactionScreen);
        transaction.findViewById(R.id.textViewCategory).performClick();
        // The category field starts the picker for a result, and the request intent is replayed
        // into a real picker activity.
        ShadowActivity.IntentForResult request = shadowOf(transaction).getNextStartedActivityForResult();
        assertEquals(pickerScreen.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerScreen.asSubclass(Activity.class), request.intent).setup().get();
        ListView listView = picker.findViewById(R.id.listView1);
        // Only the one category the caller inserted for this company is listed at first.
        assertEquals(1, listView.getAdapter().getCount());

        Dialog quickAdd = click(picker, R.id.addNewCategory);
        // The picker's quick add uses its own blank-name message, different from the one on the
        // list screens.
        assertEquals(picker.getString(R.string.toastCatNameCanNotBeBlank), save(quickAdd, ""));
        assertEquals(picker.getString(R.string.toast_cat_icon), save(quickAdd, "Tips"));
        pickIcon(quickAdd, 1);
        assertEquals(null, save(quickAdd, "Tips"));
        assertFalse(quickAdd.isShowing());
        // The new category appears first in the picker, in its icon's colour.
        assertEquals("Tips", rowName(listView, 0));
        CircleImageView circle = listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageViewCircle);
        assertEquals(Color.parseColor(AppUtils.getCategoryColor(BASKETBALL)), circle.getCircleBackgroundColor());

        ((EditText) picker.findViewById(R.id.editTextSearch)).setText("TI");
        // The search ignores case: TI keeps Tips and drops the other category.
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        // Tapping a result finishes the picker with RESULT_OK, and the test hands the picker's
        // result intent to the transaction screen itself.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(transaction).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Tips", ((TextView) transaction.findViewById(R.id.textViewCategory)).getText().toString());
        return transaction;
    }

    @Test
    public void pickOrQuickAddACategoryWhileEnteringATransaction() {
        insertCategory("Income", "Sales", BASEBALL);
        insertCategory("Expense", "Rent", BASEBALL);

        IncomeAddActivity income = pickNewCategory(IncomeAddActivity.class, CategorySelectActivityIncome.class);
        assertEquals("Tips|" + BASKETBALL + ", Sales|" + BASEBALL, stored("Income"));
        // categoryId on the transaction screen must hold the new row's id, checked by looking up
        // its name. Income and expense each get their own Tips row.
        assertEquals("Tips", nameOf("Income", income.categoryId));

        ExpenseAddActivity expense = pickNewCategory(ExpenseAddActivity.class, CategorySelectActivityExpense.class);
        assertEquals("Tips|" + BASKETBALL + ", Rent|" + BASEBALL, stored("Expense"));
        assertEquals("Tips", nameOf("Expense", expense.categoryId));
    }
}
