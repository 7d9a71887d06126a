/*
 * Robolectric tests of the Excel export started from the dashboard drawer. companyWithTransactions
 * seeds one company with categories, a client, a provider and three transactions. export walks the
 * options dialog and the document save request, then answers that request, and waitForDialog polls
 * until the background work shows its closing dialog. The written file is read back with jxl and
 * checked row by row, and a company with nothing to export must get a message and no file.
 */
package com.ixlevik.businessmanager;

import static com.ixlevik.businessmanager.TestData.addCompany;
import static com.ixlevik.businessmanager.TestData.chooseLanguage;
import static com.ixlevik.businessmanager.TestData.insert;
import static com.ixlevik.businessmanager.TestData.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExcelExportTest {

    /** A company with two incomes of one client in "Sales" and an expense of one provider in "Rent". */
    static String companyWithTransactions() {
        // Fixes the language and the currency symbol, because sheet labels and amounts are
        // compared as English text with $.
        chooseLanguage("en");
        prefs().edit().putString("pref_currency_symbol", "$").commit();
        String company = addCompany("Acme");
        String sales = insert("Income_Category_Table", "Income_Category_Name", "Sales",
                "Income_Category_Icon_Name", "icn_category_bank", "Income_Category_Company_ID", company);
        String rent = insert("Expense_Category_Table", "Expense_Category_Name", "Rent",
                "Expense_Category_Icon_Name", "icn_category_home", "Expense_Category_Company_ID", company);
        String client = insert("Client_Table", "Client_Name", "Bob", "Client_Phone_Number", "555-0101",
                "Client_Company_ID", company);
        String provider = insert("Provider_Table", "Provider_Name", "Landlord", "Provider_Company_ID", company);
        // Payment types are stored as codes, and the sheet shows them as text: 2 as Bank Transfer,
        // 0 as Cash, 1 as Cheque.
        insert("Income_Table", "Income_Category_ID", sales, "Income_Client_ID", client, "Income_Amount", "100",
                "Income_Date", "2024-03-05", "Income_Payment_Type", "2", "Income_Details", "Big order",
                "Income_Image_Path", "", "Income_Company_ID", company);
        insert("Income_Table", "Income_Category_ID", sales, "Income_Client_ID", client, "Income_Amount", "50.5",
                "Income_Date", "2024-03-20", "Income_Payment_Type", "0", "Income_Details", "Small order",
                "Income_Image_Path", "", "Income_Company_ID", company);
        insert("Expense_Table", "Expense_Category_ID", rent, "Expense_Provider_ID", provider, "Expense_Amount", "70",
                "Expense_Date", "2024-03-01", "Expense_Payment_Type", "1", "Expense_Details", "March rent",
                "Expense_Image_Path", "", "Expense_Company_ID", company);
        return company;
    }

    static MainActivity dashboard(String company) {
        TestData.forgetFileProviderRoots();
        // The dashboard is built from a hand-made COMPANY_ID intent instead of a tap on the list.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(TestData.app(), MainActivity.class).putExtra("COMPANY_ID", company)).setup().get();
    }

    /**
     * Drawer Export, picks option `which` (0 Excel, 1 PDF), answers the save location with a file Uri
     * and waits for the Open / Email / Cancel dialog, which it returns.
     */
    static AlertDialog export(MainActivity main, int which, boolean includeImages, File target) throws InterruptedException {
        main.findViewById(R.id.layExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Ticks the dialog's checkbox only when the caller asks for images.
        if (includeImages)
            ((CheckBox) options.findViewById(R.id.checkbox)).setChecked(true);
        shadowOf(options).clickOnItem(which);
        // Choosing an option starts a create-document request, whose type and suggested file
        // ending must match the chosen format.
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals(which == 0 ? "application/excel" : "application/pdf", save.getType());
        assertTrue(save.getStringExtra(Intent.EXTRA_TITLE).endsWith(which == 0 ? ".xls" : ".pdf"));
        // Answers with a file Uri, so the written output can be read back straight from that file.
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        return waitForDialog(AlertDialog.class);
    }

    /** Idles the main looper until the export task shows a dialog of that kind. */
    static <T extends Dialog> T waitForDialog(Class<T> kind) throws InterruptedException {
        // Up to 6000 rounds of an idle and a 10 ms sleep, about a minute, give the export task
        // time to post its dialog back to the main thread.
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Also requires isShowing, so an earlier dialog that was dismissed does not count.
            if (kind.isInstance(latest) && latest.isShowing())
                return kind.cast(latest);
            Thread.sleep(10);
        }
        throw new AssertionError("the export did not finish");
    }

    private static List<String> row(Sheet sheet, int row) {
        List<String> cells = new ArrayList<>();
        // getContents gives each cell's text as displayed, so dates and amounts compare as
        // formatted strings, and blank cells come back as empty strings.
        for (Cell cell : sheet.getRow(row)) cells.add(cell.getContents());
        return cells;
    }

    @Test
    public void excelExportHoldsTheCompanysTransactionsAndCategoryTotals() throws Exception {
        MainActivity main = dashboard(companyWithTransactions());
        File target = new File(main.getCacheDir(), "picked.xls");

        export(main, 0, false, target);

        Sheet sheet = Workbook.getWorkbook(target).getSheet(0);
        // The sheet is named after the company, the title sits in row 0 and the headers in row 3.
        // Each section then has a heading, its rows and its category totals, with a blank row
        // between sections, giving 17 rows numbered 0 to 16.
        assertEquals("Acme Expense Record", sheet.getName());
        assertEquals(List.of("Acme Expense Record"), row(sheet, 0));
        assertEquals(List.of("Category", "Description", "Client/Provider", "Pay Type", "Transaction Type", "Date", "Amount"),
                row(sheet, 3));
        assertEquals(List.of("Income Transactions"), row(sheet, 5));
        // Incomes are listed newest first, so the small order comes before the big one, and dates
        // show as day, short month and year.
        assertEquals(List.of("Sales", "Small order", "Bob", "Cash", "Income", "20 Mar 2024", "$50.50"), row(sheet, 6));
        assertEquals(List.of("Sales", "Big order", "Bob", "Bank Transfer", "Income", "05 Mar 2024", "$100.00"), row(sheet, 7));
        assertEquals(List.of("Category-wise Income"), row(sheet, 9));
        // The category total is 100 + 50.5 = 150.50 over 2 transactions, with the middle cells
        // left blank.
        assertEquals(List.of("Sales", "2 transactions", "", "", "", "", "$150.50"), row(sheet, 10));
        assertEquals(List.of("Expense Transactions"), row(sheet, 12));
        assertEquals(List.of("Rent", "March rent", "Landlord", "Cheque", "Expense", "01 Mar 2024", "$70.00"), row(sheet, 13));
        assertEquals(List.of("Category-wise Expense"), row(sheet, 15));
        // The single expense gives a Rent total of 70.00.
        assertEquals(List.of("Rent", "1 transactions", "", "", "", "", "$70.00"), row(sheet, 16));
        assertEquals(17, sheet.getRows());
    }

    @Test
    public void exportOfACompanyWithNoTransactionsSaysSoAndWritesNothing() throws Exception {
        chooseLanguage("en");
        MainActivity main = dashboard(addCompany("Empty"));
        File target = new File(main.getCacheDir(), "picked.xls");

        main.findViewById(R.id.layExport).performClick();
        // Picks Excel without the extra checks that export makes, and answers the save request the
        // same way.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent save = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        Dialog message = waitForDialog(AlertDialog.class);

        // Instead of the Open / Email / Cancel dialog, the strNoRecordFound message appears, and
        // the target file is never created.
        assertEquals(main.getString(R.string.strNoRecordFound),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertFalse(target.exists());
    }
}
