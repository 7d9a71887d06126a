/*
 * Robolectric tests for building a PDF invoice from the dashboard's send-invoice entry.
 * openInvoice creates a company and opens the invoice screen through the intent the dashboard
 * starts. generate presses Generate, checks the save-location request and answers it with a file
 * in the cache folder. One test picks a client, fills two items, a tax rate and a note, and reads
 * the written PDF's text. The other leaves the client empty and expects a toast and no file.
 */
package com.ixlevik.businessmanager;

import static com.ixlevik.businessmanager.ExcelExportTest.dashboard;
import static com.ixlevik.businessmanager.PdfExportTest.pdfText;
import static com.ixlevik.businessmanager.TestData.addCompany;
import static com.ixlevik.businessmanager.TestData.chooseLanguage;
import static com.ixlevik.businessmanager.TestData.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    private String company;

    private InvoiceActivity openInvoice() {
        chooseLanguage("en");
        company = addCompany("Acme");
        MainActivity main = dashboard(company);
        main.findViewById(R.id.laySendInvoice).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InvoiceActivity.class, started).setup().get();
    }

    /** Clicks Generate and answers the save location with a file Uri. */
    private static Intent generate(InvoiceActivity invoice, File target) {
        invoice.findViewById(R.id.btnGenerateInvoice).performClick();
        Intent save = shadowOf(invoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("application/pdf", save.getType());
        assertTrue(save.getStringExtra(Intent.EXTRA_TITLE).endsWith(".pdf"));
        // The screen asks where to save with the system document creator. The test answers with a
        // file Uri so the PDF lands where pdfText can read it, then idles the main looper so the
        // work that answer posts has run.
        shadowOf(invoice).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        shadowOf(Looper.getMainLooper()).idle();
        return save;
    }

    @Test
    public void invoiceForAPickedClientHoldsItsItemsAndTotals() throws Exception {
        InvoiceActivity invoice = openInvoice();
        insert("Client_Table", "Client_Name", "Bob Smith", "Client_Phone_Number", "555-0101",
                "Client_Email_ID", "bob@example.com", "Client_Address", "2 High St", "Client_Tax_ID_Number", "",
                "Client_Company_ID", company);

        invoice.findViewById(R.id.textViewClient).performClick();
        Intent pick = shadowOf(invoice).getNextStartedActivity();
        assertEquals(company, pick.getStringExtra("COMPANY_ID"));
        ClientSelectActivityIncome picker = Robolectric.buildActivity(ClientSelectActivityIncome.class, pick).setup().get();
        // Row 0 is the client inserted above; the picker's result code and data are handed back to
        // the invoice screen.
        shadowOf((ListView) picker.findViewById(R.id.listView1)).performItemClick(0);
        shadowOf(invoice).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Bob Smith", ((TextView) invoice.findViewById(R.id.textViewClient)).getText().toString());

        type(invoice, R.id.item1, "Widget");
        type(invoice, R.id.price1, "10");
        type(invoice, R.id.quantity1, "2");
        type(invoice, R.id.item2, "Gadget");
        type(invoice, R.id.price2, "5.5");
        type(invoice, R.id.quantity2, "1");
        type(invoice, R.id.editTextTaxAmount, "8");
        type(invoice, R.id.editTextExtraNote, "Paid by transfer");
        File target = new File(invoice.getCacheDir(), "picked.pdf");
        generate(invoice, target);

        String text = pdfText(target);
        // Worked totals: 10 × 2 = 20.00 and 5.50 × 1 = 5.50, a subtotal of 25.50. Tax at 8% on it
        // is 2.04. The total line shows quantity 3.00 (2 + 1) and 25.50 + 2.04 = 27.54.
        for (String expected : new String[]{"INVOICE", "ACME", "Address: 1 Main St", "Phone: 555-0100",
                "Email: info@example.com", "BILL TO", "Bob Smith", "Phone: 555-0101", "Email: bob@example.com",
                "Address: 2 High St", "Description Unit PriceQuantityTotal", "Widget 10.00 2.00 20.00",
                "Gadget 5.50 1.00 5.50", "Tax 8.0% 2.04", "Total 3.00 27.54", "Paid by transfer"})
            assertTrue(expected + " in\n" + text, text.contains(expected));

        // After writing, the screen must open the saved file for viewing as a PDF.
        Intent view = shadowOf(invoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getLastPathSegment().endsWith(".pdf"));
    }

    @Test
    public void invoiceWithNoClientPickedAsksForOne() {
        InvoiceActivity invoice = openInvoice();
        type(invoice, R.id.item1, "Widget");
        File target = new File(invoice.getCacheDir(), "picked.pdf");
        // The save location is still asked for with no client. The refusal comes after that
        // answer, so the file is never created and no viewer starts.
        generate(invoice, target);

        assertEquals(invoice.getString(R.string.strSelectClient), ShadowToast.getTextOfLatestToast());
        assertFalse(target.exists());
        assertNull(shadowOf(invoice).getNextStartedActivity());
    }
}
