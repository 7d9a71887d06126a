/*
 * Checks the exported report end to end. It builds a dashboard with known transactions through the
 * ExcelExportTest helpers, exports it to a file, and reopens the file to read it back. pdfText
 * joins the text of every page and images counts the embedded pictures, so the assertions rest on
 * what a reader of the file would see. The last test drives the dialog that export returns and
 * inspects the intents its Open, Email and Cancel buttons start.
 */
package com.ixlevik.businessmanager;

import static com.ixlevik.businessmanager.ExcelExportTest.companyWithTransactions;
import static com.ixlevik.businessmanager.ExcelExportTest.dashboard;
import static com.ixlevik.businessmanager.ExcelExportTest.export;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.database.DbHelper;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    /**
     * PdfReader numbers pages from 1, so the loop runs up to and including getNumberOfPages. Each
     * page's text ends with a newline, so an expected string never matches across a page break.
     */
    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
            text.append(extractor.getTextFromPage(page)).append("\n");
        reader.close();
        return text.toString();
    }

    /**
     * Counts only image XObjects listed directly in each page's resources. Form XObjects fail the
     * Subtype check, so images nested inside them are not counted, and a page with no XObject
     * dictionary adds nothing.
     */
    private static int images(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        int count = 0;
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            PdfDictionary objects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            if (objects == null) continue;
            for (Object key : objects.getKeys()) {
                // getPdfObject resolves an indirect reference to the dictionary it points to, so
                // that its Subtype can be read.
                PdfDictionary object = (PdfDictionary) PdfReader.getPdfObject(objects.get((PdfName) key));
                if (PdfName.IMAGE.equals(object.get(PdfName.SUBTYPE))) count++;
            }
        }
        reader.close();
        return count;
    }

    /** A receipt photo as the app stores its Uri. */
    private static String receipt(MainActivity main, String name) throws Exception {
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The exporter only needs a picture it can load and embed at this path; its pixels are
            // never checked.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void pdfReportHoldsTheTransactionsAndTotalsAndTheReceiptsWhenAsked() throws Exception {
        MainActivity main = dashboard(companyWithTransactions());
        // Only the income row with details "Big order" gets a receipt, while the expense update
        // has no WHERE clause and covers every expense row. With one expense, that makes two
        // receipts, which is the count checked for the second export.
        new DbHelper(main).getWritableDatabase().execSQL("UPDATE Income_Table SET Income_Image_Path = ? WHERE Income_Details = ?",
                new Object[]{receipt(main, "order.png"), "Big order"});
        new DbHelper(main).getWritableDatabase().execSQL("UPDATE Expense_Table SET Expense_Image_Path = ?",
                new Object[]{receipt(main, "rent.png")});
        File plain = new File(main.getCacheDir(), "plain.pdf");

        // With false as the third argument, the file must hold no images even though both rows now
        // have receipt paths.
        export(main, 1, false, plain);

        String text = pdfText(plain);
        // The totals follow from the rows: income 50.50 + 100.00 = 150.50, expense 70.00, balance
        // 150.50 - 70.00 = 80.50. The extractor runs table cells together with no separator, which
        // is why dates, names, methods and amounts appear joined.
        for (String expected : new String[]{"Business Manager", "Acme", "Income:  $150.50", "Expense:  $70.00",
                "Balance:  $80.50", "Income Transactions$150.50",
                "20 Mar 2024BobCashSmall orderSales$50.50", "05 Mar 2024BobBank TransferBig orderSales$100.00",
                "Sales 2 transactions$150.50", "Expense Transactions$70.00",
                "01 Mar 2024LandlordChequeMarch rentRent$70.00", "Rent 1 transactions$70.00", "Page 1"})
            assertTrue(expected + " in\n" + text, text.contains(expected));
        assertEquals(0, images(plain));

        File withReceipts = new File(main.getCacheDir(), "receipts.pdf");
        export(main, 1, true, withReceipts);
        assertTrue(pdfText(withReceipts).contains("Balance:  $80.50"));
        assertEquals(2, images(withReceipts));
    }

    @Test
    public void pdfReportKeepsCurrencySymbolsAndAccentedLetters() throws Exception {
        MainActivity main = dashboard(companyWithTransactions());
        TestData.prefs().edit().putString("pref_currency_symbol", "£").commit();
        // Every category row is renamed, so both income transactions and the one expense fall
        // under the accented names.
        new DbHelper(main).getWritableDatabase().execSQL("UPDATE Income_Category_Table SET Income_Category_Name = ?", new Object[]{"Façade"});
        new DbHelper(main).getWritableDatabase().execSQL("UPDATE Expense_Category_Table SET Expense_Category_Name = ?", new Object[]{"Dépôt"});
        File pdf = new File(main.getCacheDir(), "pound.pdf");

        export(main, 1, false, pdf);

        String text = pdfText(pdf);
        // Matching the exact characters after extraction shows that the PDF's fonts keep the pound
        // sign and the accented letters.
        for (String expected : new String[]{"Income:  £150.50", "Façade 2 transactions£150.50", "Dépôt 1 transactions£70.00"})
            assertTrue(expected + " in\n" + text, text.contains(expected));
    }

    @Test
    public void exportedFileCanBeOpenedEmailedOrLeft() throws Exception {
        MainActivity main = dashboard(companyWithTransactions());
        // The shared file's name must start with the app name with spaces turned into underscores,
        // whatever file was handed to export.
        String pdfName = main.getString(R.string.app_name).replace(" ", "_");

        AlertDialog actions = export(main, 1, false, new File(main.getCacheDir(), "a.pdf"));
        assertEquals(main.getString(R.string.strOpen), actions.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        actions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handling runs through the main looper, so the looper is idled before
        // the started intent and the dialog state are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().getLastPathSegment().startsWith(pdfName));
        assertFalse(actions.isShowing());

        // This call passes 0 and an .xls file, and its Email button wraps an ACTION_SEND in a
        // chooser.
        actions = export(main, 0, false, new File(main.getCacheDir(), "b.xls"));
        assertEquals(main.getString(R.string.strEmail2), actions.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        actions.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.strExpenseRecord), email.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(attached.getLastPathSegment().endsWith(".xls"));
        assertFalse(actions.isShowing());

        actions = export(main, 0, false, new File(main.getCacheDir(), "c.xls"));
        assertEquals(main.getString(R.string.strCancel), actions.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        actions.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(actions.isShowing());
        // Cancel only dismisses the dialog; no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
