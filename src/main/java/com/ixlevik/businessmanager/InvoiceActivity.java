/*
 * Builds a PDF invoice from a form of up to ten item rows, a chosen client, a tax percent and a
 * note, and shows banner and interstitial ads to users whose pro-purchase preference is empty.
 * Tapping the client label starts a picker; its result sets clientId. Tapping the generate button
 * opens the system create-document picker with a timestamped name kept in pdfFileName. When that
 * picker returns, onActivityResult gathers the rows and calls generatePdf, which writes the PDF to
 * the app's external files directory, copies its bytes into the picked document, and returns the
 * local file for a viewer. Fonts, colours, pageNumber and pdfWriter are fields shared by the table
 * helpers and the page-event listener, so initStylesAndFonts must run first in every generatePdf
 * call.
 */
package com.ixlevik.businessmanager;

import app.util.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdRequest;

import app.database.ConfirmClickListener;
import app.database.DbHelper;
import app.model.InvoiceItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InvoiceActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Font names are turned into asset paths in initStylesAndFonts. The bold name is only the
     * heading font for languages not switched there.
     */
    private static final String TEXT_FONT_FAMILY = "roboto_regular";
    private static final String HEADER_FONT_FAMILY = "roboto_bold";
    /**
     * Point sizes: 18 for the invoice title and company name, 12 for the headings and table header
     * rows.
     */
    private static final float PDF_TITLE_FONT_SIZE = 18f;
    private static final float PDF_HEADER_FONT_SIZE = 12f;

    /**
     * Request code of the client picker. onActivityResult tells it apart from
     * CREATE_PDF_FILE_REQUEST (12) by this value.
     */
    private static final int CLIENT_SELECTED = 222;
    /**
     * Read from the "COMPANY_ID" extra in onCreate. It stays null when the intent has no extras;
     * it is passed to the client picker and used by generatePdf to look up the company row.
     */
    public String companyId;
    /**
     * Stays empty until the client picker returns RESULT_OK. While it is empty, onActivityResult
     * refuses to build a PDF and shows a toast instead.
     */
    public String clientId = "";
    /**
     * These Font objects are rebuilt by initStylesAndFonts on each generatePdf call. The helpers
     * change their colour with setColor, so every helper sets the colour it needs right before
     * use.
     */
    public Font titleFont;
    public Font companyNameFont;
    public Font headerTableFont;
    public Font regularTableFont;
    /**
     * Set to 1 by initStylesAndFonts and incremented by addPageNumberFooter. PageEventListener
     * adds a spacer paragraph at the top of a page only when this is not 1.
     */
    public int pageNumber = 1;
    public DbHelper dbHelper;
    /**
     * Set by initStylesAndFonts. addTableCell loads its small second-line font from this path.
     */
    public String textFontPath;
    /**
     * Filled by onClick just before the document picker opens. onActivityResult later passes it to
     * generatePdf as the name of the local copy.
     */
    public String pdfFileName = "";
    private static final int CREATE_PDF_FILE_REQUEST = 12;

    /**
     * All colours are null until initStylesAndFonts first runs.
     */
    public Color borderColor;
    public Color headerColor;
    public Color headerLightColor;
    public Color headerTextColor;
    public Color primaryColor;
    public Color secondaryColor;
    /**
     * Assigned only when the company row has a non-empty image path. When it is null, the header
     * gets an empty first cell instead of a logo.
     */
    public Image logoImage;
    /**
     * Created in generatePdf before the document opens. addPageNumberFooter draws through its
     * direct content, so it must exist before any page starts.
     */
    public PdfWriter pdfWriter;
    public TextView textViewClient;
    /**
     * Form row n is made of itemN, priceN and quantityN. The item field is the description, the
     * other two are parsed as numbers in addItemsTable.
     */
    public EditText item1, item2, item3, item4, item5, item6, item7, item8, item9, item10;
    public EditText price1, price2, price3, price4, price5, price6, price7, price8, price9, price10;
    public EditText quantity1, quantity2, quantity3, quantity4, quantity5, quantity6, quantity7, quantity8, quantity9, quantity10;
    public EditText editTextTaxAmount;
    public EditText editTextExtraNote;

    /**
     * Looked up only when ads are to be shown, so it stays null otherwise.
     */
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_invoice);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.strSendInvoice));
        // Used by generatePdf for the company and client lookups.
        dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Without extras companyId stays null, and the client picker and company lookup both
            // receive null.
            companyId = extras.getString("COMPANY_ID");
        }

        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);
        item4 = findViewById(R.id.item4);
        item5 = findViewById(R.id.item5);
        item6 = findViewById(R.id.item6);
        item7 = findViewById(R.id.item7);
        item8 = findViewById(R.id.item8);
        item9 = findViewById(R.id.item9);
        item10 = findViewById(R.id.item10);

        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        price4 = findViewById(R.id.price4);
        price5 = findViewById(R.id.price5);
        price6 = findViewById(R.id.price6);
        price7 = findViewById(R.id.price7);
        price8 = findViewById(R.id.price8);
        price9 = findViewById(R.id.price9);
        price10 = findViewById(R.id.price10);

        quantity1 = findViewById(R.id.quantity1);
        quantity2 = findViewById(R.id.quantity2);
        quantity3 = findViewById(R.id.quantity3);
        quantity4 = findViewById(R.id.quantity4);
        quantity5 = findViewById(R.id.quantity5);
        quantity6 = findViewById(R.id.quantity6);
        quantity7 = findViewById(R.id.quantity7);
        quantity8 = findViewById(R.id.quantity8);
        quantity9 = findViewById(R.id.quantity9);
        quantity10 = findViewById(R.id.quantity10);

        Button btnGenerateInvoice = findViewById(R.id.btnGenerateInvoice);
        // The activity itself handles clicks; onClick tells the sources apart by view id.
        btnGenerateInvoice.setOnClickListener(this);

        textViewClient = findViewById(R.id.textViewClient);
        textViewClient.setOnClickListener(this);

        editTextTaxAmount = findViewById(R.id.editTextTaxAmount);

        editTextExtraNote = findViewById(R.id.editTextExtraNote);

        TextView symbol1 = findViewById(R.id.symbol1);
        TextView symbol2 = findViewById(R.id.symbol2);
        TextView symbol3 = findViewById(R.id.symbol3);
        TextView symbol4 = findViewById(R.id.symbol4);
        TextView symbol5 = findViewById(R.id.symbol5);
        TextView symbol6 = findViewById(R.id.symbol6);
        TextView symbol7 = findViewById(R.id.symbol7);
        TextView symbol8 = findViewById(R.id.symbol8);
        TextView symbol9 = findViewById(R.id.symbol9);

        TextView symbol10 = findViewById(R.id.symbol10);
        // Every currency label shows the saved currency symbol, with "$" when none is saved.
        symbol1.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol2.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol3.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol4.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol5.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol6.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol7.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol8.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol9.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));
        symbol10.setText(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_currency_symbol", "$"));

        //ads are only shown if the pro version has not been purchased
        if(AppUtils.isNetworkConnected(this)
                && getSharedPreferences("sharedpreferences", MODE_PRIVATE).getString("pref_pro_app_purchased", "").equals(""))
        {
            //load Ad Banner
            AdRequest adRequest = new AdRequest.Builder().build();
            // This banner block runs only with a network connection and an empty pro-purchase
            // preference.
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                }
            });

            //show Interstitial Ad on every fourth visit
            if(getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt("pref_ads_main_activity", 0) >= 3)
            {
                //reset ads_main_activity
                AppUtils.putIntPref(InvoiceActivity.this, "pref_ads_main_activity", 0);

                // The counter starts at 0 and goes up by one on each visit that shows ads. Visits
                // one to three see 0, 1 and 2 and raise it to 3, so the fourth visit sees 3,
                // resets it to 0 and loads the interstitial.
                AdRequest adRequestPro = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequestPro, new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd)
                    {
                        // The ad is kept in the field and shown as soon as it loads, with no
                        // further user action.
                        InvoiceActivity.this.interstitialAd = interstitialAd;
                        InvoiceActivity.this.interstitialAd.show(InvoiceActivity.this);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        // On failure the field is cleared and the error domain, code and message
                        // are logged; nothing is shown.
                        InvoiceActivity.this.interstitialAd = null;

                        String error = String.format(Locale.ENGLISH, "domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.e("adsLogging", "onAdFailedToLoad() with error: " + error);
                    }
                });
            }
            else
            {
                //increase ads_main_activity by 1
                AppUtils.putIntPref(InvoiceActivity.this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt("pref_ads_main_activity", 0) +1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes reach this method: CLIENT_SELECTED from the client picker and
        // CREATE_PDF_FILE_REQUEST from the document picker.
        if (requestCode == CLIENT_SELECTED)
        {
            if(resultCode == RESULT_OK)
            {
                // The picker's name is shown on the label, and its id replaces clientId for the
                // next generatePdf call.
                String clientName = data.getStringExtra("CLIENT_NAME");
                clientId = data.getStringExtra("CLIENT_ID");
                textViewClient.setText(clientName);
            }
            if (resultCode == RESULT_CANCELED)
            {
                // A cancelled pick is only logged, so any earlier client selection is kept.
                Log.d("RESULT", "CANCELLED");
            }
        }
        //the user picked the location for the PDF file
        else if ((resultCode == RESULT_OK) && (requestCode == CREATE_PDF_FILE_REQUEST) && (data != null))
        {
            // The URI of the document the user created in the picker; generatePdf writes the final
            // bytes to it.
            Uri uriForPdf = data.getData();
            if(uriForPdf != null)
            {
                //cell data
                String name1 = item1.getText().toString();
                String name2 = item2.getText().toString();
                String name3 = item3.getText().toString();
                String name4 = item4.getText().toString();
                String name5 = item5.getText().toString();
                String name6 = item6.getText().toString();
                String name7 = item7.getText().toString();
                String name8 = item8.getText().toString();
                String name9 = item9.getText().toString();
                String name10 = item10.getText().toString();

                // These locals share names with the EditText fields, so this. is needed to reach
                // the fields.
                String price1 = this.price1.getText().toString();
                String price2 = this.price2.getText().toString();
                String price3 = this.price3.getText().toString();
                String price4 = this.price4.getText().toString();
                String price5 = this.price5.getText().toString();
                String price6 = this.price6.getText().toString();
                String price7 = this.price7.getText().toString();
                String price8 = this.price8.getText().toString();
                String price9 = this.price9.getText().toString();
                String price10 = this.price10.getText().toString();

                String quantity1 = this.quantity1.getText().toString();
                String quantity2 = this.quantity2.getText().toString();
                String quantity3 = this.quantity3.getText().toString();
                String quantity4 = this.quantity4.getText().toString();
                String quantity5 = this.quantity5.getText().toString();
                String quantity6 = this.quantity6.getText().toString();
                String quantity7 = this.quantity7.getText().toString();
                String quantity8 = this.quantity8.getText().toString();
                String quantity9 = this.quantity9.getText().toString();
                String quantity10 = this.quantity10.getText().toString();

                //check if valid client selected, else show error message and cancel further execution
                if(clientId.equals(""))
                {
                    // Nothing is generated, and the user has to pick a client and press generate
                    // again.
                    Toast.makeText(this, getString(R.string.strSelectClient), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Rows are added in form order 1 to 10, so the list never holds more than ten
                    // items; addItemsTable fills the remaining slots up to ten with blank rows.
                    ArrayList<InvoiceItem> cellDataList = new ArrayList<>();
                    // a row is kept only when its description is filled; price and quantity typed
                    // on a row with an empty description are dropped
                    if (!name1.equals("")) cellDataList.add(new InvoiceItem(name1, quantity1, price1));
                    if (!name2.equals("")) cellDataList.add(new InvoiceItem(name2, quantity2, price2));
                    if (!name3.equals("")) cellDataList.add(new InvoiceItem(name3, quantity3, price3));
                    if (!name4.equals("")) cellDataList.add(new InvoiceItem(name4, quantity4, price4));
                    if (!name5.equals("")) cellDataList.add(new InvoiceItem(name5, quantity5, price5));
                    if (!name6.equals("")) cellDataList.add(new InvoiceItem(name6, quantity6, price6));
                    if (!name7.equals("")) cellDataList.add(new InvoiceItem(name7, quantity7, price7));
                    if (!name8.equals("")) cellDataList.add(new InvoiceItem(name8, quantity8, price8));
                    if (!name9.equals("")) cellDataList.add(new InvoiceItem(name9, quantity9, price9));
                    if (!name10.equals("")) cellDataList.add(new InvoiceItem(name10, quantity10, price10));

                    // The tax text is passed raw; generatePdf turns an empty string into 0.
                    String taxAmount = editTextTaxAmount.getText().toString();
                    String extraNote = editTextExtraNote.getText().toString();
                    // The returned file is the local copy in the external files directory, not the
                    // picked URI, and it is the file opened below.
                    File generatedPdf = generatePdf(this, cellDataList, clientId, taxAmount, extraNote, uriForPdf, pdfFileName);

                    //open PDF file
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", generatedPdf);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the FileProvider content
                    // URI. getUriForFile throws IllegalArgumentException unless a provider with
                    // authority packageName + ".provider" covers that directory.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try
                    {
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // Reached when no installed app handles application/pdf; the PDF stays
                        // saved and only a notice is shown.
                        String message = getString(R.string.strCantReadPDF);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener());
                        builder.show();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // The generate button and the client label are the two views handled; any other id does
        // nothing.
        switch (v.getId())
        {
            case R.id.btnGenerateInvoice:

               // ACTION_CREATE_DOCUMENT lets the user choose where a new PDF goes.
               // CATEGORY_OPENABLE asks for a location that can be opened as a stream, which
               // generatePdf needs for openFileDescriptor.
               Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
               intent.addCategory(Intent.CATEGORY_OPENABLE);
               //PDF file type
               intent.setType("application/pdf");

               // The pattern gives 17 digits: day, month, year, hours, minutes, seconds and
               // milliseconds. With an app name "My App" the name becomes "My_App_" plus those
               // digits plus ".pdf".
               SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.ENGLISH);
               String currentDateAndTime = sdf.format(new Date());

               String tempFileName = getString(R.string.app_name);
               tempFileName = tempFileName.replace(" ", "_");

               StringBuilder stringBuilderFile = new StringBuilder();
               stringBuilderFile.append(tempFileName).append("_");
               stringBuilderFile.append(currentDateAndTime);
               stringBuilderFile.append(".pdf");

               // The name is kept in a field because the picker result arrives later in
               // onActivityResult. EXTRA_TITLE only suggests a name; if the user renames the
               // document, the local copy keeps this name.
               pdfFileName = stringBuilderFile.toString();
               intent.putExtra(Intent.EXTRA_TITLE, pdfFileName);

               //this will call onActivityResult(to save/export create PDF file)
               startActivityForResult(intent, CREATE_PDF_FILE_REQUEST);
               break;
            case R.id.textViewClient:

               // The company id is passed on to the picker; its result comes back under
               // CLIENT_SELECTED.
               Intent clientPickerIntent = new Intent(InvoiceActivity.this, ClientSelectActivityIncome.class);
               clientPickerIntent.putExtra("COMPANY_ID", companyId);
               startActivityForResult(clientPickerIntent, CLIENT_SELECTED);
               break;

            default:
                break;
        }
    }

    /**
     * registered on pdfWriter in generatePdf. onStartPage adds a blank spacer paragraph on every
     * page except while pageNumber is 1, then draws the footer line, which advances pageNumber.
     * DocumentException failures are printed and swallowed
     */
    public class PageEventListener extends PdfPageEventHelper
    {
        /** the invoice being written; OpenPDF hands the page events its own inner document instead */
        private final Document document;

        public PageEventListener(Document document)
        {
            this.document = document;
        }

        @Override
        public void onStartPage(PdfWriter writer, Document pdfDocument)
        {
            // OpenPDF starts one more (empty, dropped) page while the document closes; nothing can
            // be added to it, so the footer goes on the pages of an open document only
            if (!document.isOpen()) return;
            try
            {
                if(pageNumber != 1) document.add(new Paragraph(" "));

                // document.bottom() is the 30-unit bottom margin set in generatePdf, so the footer
                // band sits inside that margin, below the flowing content.
                addPageNumberFooter(InvoiceActivity.this, document);
            }
            catch(DocumentException e)
            {
                // A failure only prints the trace; the page goes on without the spacer or footer.
                e.printStackTrace();
            }
        }
    }

    /**
     * draws the same one-unit separator at offsets 5, 6, 7 and 8 below document.bottom(), stacking
     * into a band about four units thick, and advances pageNumber so later pages get the spacer
     */
    public static void addPageNumberFooter(InvoiceActivity activity, Document document)
    {
        // Direct content draws at absolute coordinates outside the text flow, so the lines do not
        // push other content.
        PdfContentByte pdfContentByte = activity.pdfWriter.getDirectContent();
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineWidth(1f);//line thickness
        lineSeparator.setLineColor(activity.borderColor);
        Chunk lineChunk = new Chunk(lineSeparator, false);

        Phrase phraseData;
        phraseData = new Phrase(16f);
        phraseData.add(lineChunk);

        // With the zero side margins from generatePdf this is the page's right edge, 595 units on
        // A4, and ALIGN_RIGHT ends the separator there.
        float x1 = document.getPageSize().getRight() - document.rightMargin() - 0f;
        // With a bottom margin of 30, the four draws land at y 25, 24, 23 and 22.
        ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_RIGHT, phraseData, x1, document.bottom() - 5f, 0f);
        x1 = document.getPageSize().getRight() - document.rightMargin() - 0f;
        ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_RIGHT, phraseData, x1, document.bottom() - 6f, 0f);
        x1 = document.getPageSize().getRight() - document.rightMargin() - 0f;
        ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_RIGHT, phraseData, x1, document.bottom() - 7f, 0f);
        x1 = document.getPageSize().getRight() - document.rightMargin() - 0f;
        ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_RIGHT, phraseData, x1, document.bottom() - 8f, 0f);

        activity.pageNumber++;
    }

    /**
     * adds one cell to table. A non-empty cellSmallTextData is put on a second line in a 9pt font
     * loaded from textFontPath, so textFontPath must already be set by initStylesAndFonts. The two
     * isBottomRowCell branches differ only in the border value
     */
    public final void addTableCell(PdfPTable table, String cellTextData, String cellSmallTextData, float paddingLeft, float paddingRight, int alignMode, boolean isBottomRowCell, Color cellBorderColor, Font font, float heightData, Color backgroundColor)
    {
        Phrase phraseData;
        if (cellSmallTextData.equals(""))
        {
            phraseData = new Phrase(new Chunk(cellTextData, font));
        }
        else
        {
            // The small font is loaded again on every call with Identity-H encoding and embedding,
            // the same as the fonts from initStylesAndFonts.
            Font fontSmall = FontFactory.getFont(textFontPath, "Identity-H", true, 9f);
            phraseData = new Phrase(new Chunk(cellTextData, font));
            phraseData.add(new Phrase(new Chunk("\n" + cellSmallTextData, fontSmall)));
        }

        PdfPCell cell = new PdfPCell(phraseData);

        int border;
        if(isBottomRowCell)
        {
            cell.setBorderWidth(1f);
            cell.setBorderColor(cellBorderColor);
            // BOX sets all four sides, so header, tax and total cells are fully framed.
            border = Rectangle.BOX;
        }
        else
        {
            cell.setBorderWidth(1f);
            cell.setBorderColor(cellBorderColor);
            // 12 is LEFT (4) plus RIGHT (8) in Rectangle's side flags. Item and filler rows
            // therefore show only vertical column lines.
            border = 12;
        }
        cell.setBorder(border);

        cell.setHorizontalAlignment(alignMode);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingRight);
        // Every row gets the same fixed height; text that needs more room is not given a taller
        // cell.
        cell.setFixedHeight(heightData);
        cell.setBackgroundColor(backgroundColor);
        table.addCell(cell);
    }

    /**
     * adds exactly four cells so each call fills one row of the 4-column items table. padding is
     * the left padding of the first cell and the right padding of the last; every cell has height
     * 30, border color secondaryColor and background backgroundColor
     */
    public final void addTableRow(PdfPTable table, String descriptionValue, String unitPriceValue, String quantityValue, String totalValue, int padding, Color backgroundColor, boolean isBottomRowCell, Font font)
    {
        //first column data
        addTableCell(table, descriptionValue, "", padding, 0, Element.ALIGN_LEFT, isBottomRowCell, secondaryColor, font, 30, backgroundColor);

        //second column data
        addTableCell(table, unitPriceValue, "", 0, 0, Element.ALIGN_CENTER, isBottomRowCell, secondaryColor, font, 30, backgroundColor);

        //third column data
        addTableCell(table, quantityValue, "", 0, 0, Element.ALIGN_CENTER, isBottomRowCell, secondaryColor, font, 30, backgroundColor);

        //fourth column data
        addTableCell(table, totalValue, "", 0, padding, Element.ALIGN_RIGHT, isBottomRowCell, secondaryColor, font, 30, backgroundColor);
    }

    /**
     * Resets styles, lays out title, company header, client block, items table, note and thank-you
     * line, and closes the document in finally. It then copies the finished bytes to uriForPdf and
     * returns the local file even when a step failed. Write failures are only logged.
     */
    public File generatePdf(Context context, ArrayList<InvoiceItem> cellDataList, String clientId, String taxAmount, String extraNote, Uri uriForPdf, String fileNameToWrite)
    {
        //reset global values and objects to default
        initStylesAndFonts(context);

        // Margins are zero on the left, right and top and 30 at the bottom; that bottom margin
        // holds the footer from addPageNumberFooter.
        Document document = new Document(PageSize.A4, 0, 0, 0, 30);

        // An empty field means 0 percent, and "7.5" gives 7.5. Text that is not a number throws
        // NumberFormatException here, before the try and outside its catches.
        float taxAmountFormatted = Float.parseFloat(taxAmount.equals("") ? "0" : taxAmount);

        //the generated PDF is first written to the app's external files directory
        File[] appFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        // Index 0 is the primary external files directory; the local copy is named after
        // fileNameToWrite.
        File documentFile = new File(appFilesDirs[0].getPath() + "/" + fileNameToWrite);

        try
        {
            //actual document creation
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(documentFile));
            pdfWriter.setPageEvent(new PageEventListener(document));
            document.open();

            //invoice title text
            addInvoiceTitle(document, context, secondaryColor);

            //company details
            Cursor companyRowData = dbHelper.getCompanyRowsById(companyId);
            // Each row returned for the company id adds its own three-column header table.
            if(companyRowData != null && companyRowData.moveToFirst())
            {
                do
                {
                    String companyName = companyRowData.getString(companyRowData.getColumnIndex("Company_Name"));
                    String companyAddress = companyRowData.getString(companyRowData.getColumnIndex("Company_Address"));
                    String companyPhoneNumber = companyRowData.getString(companyRowData.getColumnIndex("Company_Phone_Number"));
                    String companySite = companyRowData.getString(companyRowData.getColumnIndex("Company_Site"));
                    String companyEmail = companyRowData.getString(companyRowData.getColumnIndex("Company_Email_ID"));
                    String companyOwner = companyRowData.getString(companyRowData.getColumnIndex("Company_Owner_Name"));
                    String companyImagePath = companyRowData.getString(companyRowData.getColumnIndex("Company_Image_Path"));

                    if(!companyImagePath.equals(""))
                    {
                        logoImage = AppUtils.uriToResizedJpeg(this, Uri.parse(companyImagePath), 50, 100, 100);
                    }

                    // Relative widths 20, 55 and 30 add up to 105, so logo, company details and
                    // date take about 19%, 52% and 29% of the 95% table width.
                    PdfPTable table = new PdfPTable(3);
                    table.setWidthPercentage(95f);
                    float[] columnWidth = new float[]{20, 55, 30};
                    table.setWidths(columnWidth);
                    // These default-cell settings apply only to cells added without a PdfPCell;
                    // every cell here is an explicit PdfPCell with NO_BORDER.
                    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    table.getDefaultCell().setBorderColor(headerTextColor);

                    // The logo column always gets a cell, empty or not, so the company details and
                    // date stay in columns two and three.
                    if(logoImage == null)
                    {
                        //empty cell
                        PdfPCell cell = new PdfPCell();
                        cell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cell);
                    }
                    else
                    {
                        PdfPCell imageCell = new PdfPCell(logoImage);
                        imageCell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(imageCell);
                    }

                    // A one-column table nested in the middle cell; each non-empty company field
                    // adds one row through addLabeledRow, and empty fields are skipped.
                    PdfPTable companyTable = new PdfPTable(1);
                    //company name
                    if (!companyName.equals("")) addLabeledRow(companyName.toUpperCase(), companyNameFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, headerColor, Element.ALIGN_TOP);
                    //address
                    if (!companyAddress.equals("")) addLabeledRow(getString(R.string.strAddress2) + " ".concat(companyAddress), regularTableFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, primaryColor, Element.ALIGN_TOP);
                    //phone
                    if (!companyPhoneNumber.equals("")) addLabeledRow(getString(R.string.strPhone) + " ".concat(companyPhoneNumber), regularTableFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, primaryColor, Element.ALIGN_TOP);
                    //email
                    if (!companyEmail.equals("")) addLabeledRow(getString(R.string.strEmail) + " ".concat(companyEmail), regularTableFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, primaryColor, Element.ALIGN_TOP);
                    //site
                    if (!companySite.equals("")) addLabeledRow(getString(R.string.strSite2) + " ".concat(companySite), regularTableFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, primaryColor, Element.ALIGN_TOP);
                    //owner name
                    if (!companyOwner.equals("")) addLabeledRow(getString(R.string.strOwnerName2) + " ".concat(companyOwner), regularTableFont, companyTable, 0, Element.ALIGN_LEFT, headerTextColor, primaryColor, Element.ALIGN_TOP);

                    PdfPCell companyCell = new PdfPCell(companyTable);
                    companyCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(companyCell);

                    // The date is always formatted in English as a two-digit day, the full month
                    // name and a four-digit year, whatever the app language.
                    String date = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(new Date());

                    PdfPTable dateTable = new PdfPTable(1);
                    dateTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    dateTable.getDefaultCell().setBorderColor(headerTextColor);
                    //date
                    addLabeledRow(getString(R.string.strDate2).toUpperCase()+
                            " ".concat(date), headerTableFont, dateTable, 0, Element.ALIGN_RIGHT, headerTextColor, headerColor, Element.ALIGN_BOTTOM);

                    PdfPCell dateCell = new PdfPCell(dateTable);
                    dateCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(dateCell);

                    // Each company row adds its header table to the document here.
                    document.add(table);
                }
                while (companyRowData.moveToNext());
            }
            // The cursor is closed only after the loop finishes.
            if(companyRowData != null)
            {
                companyRowData.close();
            }

            //client details for header table
            document.add(new Paragraph(" "));
            // Heading above the client details; border width 0 means headerColor shows only as the
            // text colour.
            addTextLine(getString(R.string.strBillTo).toUpperCase(), headerTableFont, document, 0, Element.ALIGN_LEFT, headerColor, headerColor);

            // Uses the clientId parameter, which hides the field of the same name. Each non-empty
            // client field below becomes its own one-cell table added straight to the document.
            Cursor clientRowData = dbHelper.getClientById(clientId);
            if(clientRowData != null && clientRowData.moveToFirst())
            {
                do
                {
                    String clientName = clientRowData.getString(clientRowData.getColumnIndex("Client_Name"));
                    String clientPhoneNumber = clientRowData.getString(clientRowData.getColumnIndex("Client_Phone_Number"));
                    String clientEmail = clientRowData.getString(clientRowData.getColumnIndex("Client_Email_ID"));
                    String clientAddress = clientRowData.getString(clientRowData.getColumnIndex("Client_Address"));
                    String clientTaxPAN = clientRowData.getString(clientRowData.getColumnIndex("Client_Tax_ID_Number"));

                    if(!clientName.equals("")) addTextLine(clientName, headerTableFont, document, 0, Element.ALIGN_LEFT, headerColor, headerColor);
                    if(!clientPhoneNumber.equals("")) addTextLine(getString(R.string.strPhone) + " ".concat(clientPhoneNumber), regularTableFont, document, 0, Element.ALIGN_LEFT, secondaryColor, primaryColor);
                    if(!clientEmail.equals("")) addTextLine(getString(R.string.strEmail) + " ".concat(clientEmail), regularTableFont, document, 0, Element.ALIGN_LEFT, secondaryColor, primaryColor);
                    if(!clientAddress.equals("")) addTextLine(getString(R.string.strAddress2) + " ".concat(clientAddress), regularTableFont, document, 0, Element.ALIGN_LEFT, secondaryColor, primaryColor);
                    if(!clientTaxPAN.equals("")) addTextLine(getString(R.string.strTaxIDNumber2) + " ".concat(clientTaxPAN), regularTableFont, document, 0, Element.ALIGN_LEFT, secondaryColor, primaryColor);
                }
                while (clientRowData.moveToNext());
            }
            if(clientRowData != null)
            {
                clientRowData.close();
            }

            document.add(new Paragraph(" "));
            // The blank paragraphs around the table give vertical spacing between the sections.
            addItemsTable(document, cellDataList, taxAmountFormatted);

            document.add(new Paragraph(" "));
            // The note line is added even when extraNote is empty, giving a blank cell.
            addTextLine(extraNote, headerTableFont, document, 0, Element.ALIGN_LEFT, secondaryColor, secondaryColor);

            document.add(new Paragraph(" "));
            document.add(new Paragraph(" "));
            addTextLine(getString(R.string.strThankYou).toUpperCase(), headerTableFont, document, 0, Element.ALIGN_CENTER, secondaryColor, secondaryColor);
        }
        //if file could not be created
        catch(DocumentException de)
        {
            // Failures are only logged; close and the copy below still run, so whatever was
            // written is what gets copied.
            Log.e("PDFCreator", "DocumentException:" + de);
        }
        catch(IOException ioe)
        {
            Log.e("PDFCreator", "ioException:" + ioe);
        }
        finally
        {
            // Closing finishes the PDF and its output stream, which must happen before the file is
            // read back below.
            document.close();
        }

        //at this point PDF is created, now the saving process starts
        try
        {
            // Second stage: the finished local file is copied into the document the user picked.
            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor pfd;
            //open the chosen document for writing
            pfd = resolver.openFileDescriptor(uriForPdf, "w");
            if (pfd != null)
            {
                // The stream is closed by try-with-resources before finally closes the descriptor.
                try (FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor()))
                {
                    // The whole PDF is read into memory with readFileBytes and written in one
                    // call.
                    fileOutputStream.write(readFileBytes(documentFile));
                }
                finally
                {
                    pfd.close();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure during the copy is printed only; the local file is still returned.
            e.printStackTrace();
        }

        // onActivityResult opens this local file in a viewer, not the picked URI.
        return documentFile;
    }

    public static byte[] readFileBytes(File file)
    {
        // The array is sized from the file length. An empty file gives a zero-length array,
        // because reading with length 0 returns 0 and skips the loop.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        byte[] tmpBuff = new byte[size];

        try (FileInputStream fis = new FileInputStream(file))
        {
            // One read may return fewer bytes than asked for. For size 1000 and a first read of
            // 600, remain is 400, and the next read lands in tmpBuff and is copied to offset 600.
            int read = fis.read(bytes, 0, size);
            if (read < size)
            {
                int remain = size - read;
                while (remain > 0)
                {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        }
        catch (IOException e)
        {
            // On an IOException the trace is printed and the array is returned as filled so far,
            // with zero bytes after that point.
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Adds a header row, one row per item, blank rows up to ten, a tax row and a total row. Items
     * (price 2.50, qty 4) and (price empty, qty 3) give totals 10 and 0, subtotal 10 and quantity
     * sum 7. With tax 8 the tax row shows "8.0%" and 0.80, and the total row shows 7.00 and 10.80.
     */
    public final void addItemsTable(Document document, ArrayList<InvoiceItem> cellDataList, float taxAmount) throws DocumentException
    {
        //first column for DESCRIPTION, second column for UNIT PRICE, third column for QUANTITY, fourth column for TOTAL
        PdfPTable table = new PdfPTable(4);
        // 6 is BOTTOM (2) plus LEFT (4), but all cells come from addTableCell as PdfPCells with
        // their own borders.
        table.getDefaultCell().setBorder(6);
        table.setWidthPercentage(95f);
        // Relative widths 50, 15, 15 and 16 add up to 96, so the description column gets about 52%
        // of the table.
        table.setWidths(new float[]{50f, 15f, 15f, 16f});

        // Header cells are framed (isBottomRowCell true) with dark text on the light grey
        // headerLightColor background.
        headerTableFont.setColor(headerColor);
        //table header data
        addTableRow(table, getString(R.string.strDescription), getString(R.string.strUnitPrice), getString(R.string.strQuantity), getString(R.string.strTotal), 10, headerLightColor, true, headerTableFont);

        //calculate these while adding Cell to this PDF table
        double calculatedSubTotal = 0;
        double quantityTotal = 0;
        //add a row for each item
        for(int i=0; i < cellDataList.size(); i++)
        {
            double unitPrice = 0;
            double quantity = 0;
            String priceString = cellDataList.get(i).unitPrice;
            String quantityString = cellDataList.get(i).quantity;
            if(!priceString.equals(""))
            {
                // Empty price or quantity counts as 0. Non-numeric text throws
                // NumberFormatException, which generatePdf's catches for DocumentException and
                // IOException do not cover.
                unitPrice = Double.parseDouble(priceString);
            }
            if(!quantityString.equals(""))
            {
                quantity = Double.parseDouble(quantityString);
            }
            // Quantities are summed even for rows whose price is empty, so the total row's
            // quantity can include rows whose line total is 0.
            quantityTotal = quantity + quantityTotal;
            double total = unitPrice * quantity;
            calculatedSubTotal = calculatedSubTotal + total;

            // The shared regular font is set to headerColor on each pass because addTableCell uses
            // the same Font object for every cell.
            regularTableFont.setColor(headerColor);
            addTableRow(table, cellDataList.get(i).description, AppUtils.formatTwoDecimals(unitPrice), AppUtils.formatTwoDecimals(quantity), AppUtils.formatTwoDecimals(total), 10, headerTextColor, false, regularTableFont);
        }
        //empty rows to fill the rest space
        int neededRowCount = 10 - cellDataList.size();
        // With ten items neededRowCount is 0, and a negative count just skips the loop, so the
        // table always has at least ten item rows.
        for(int i=0; i < neededRowCount; i++)
        {
            addTableRow(table, "", "", "", "", 10, headerTextColor, false, regularTableFont);
        }

        // taxAmount is a percent of the subtotal: a subtotal of 10 with 8 gives 0.8.
        double taxCalculatedTotal = calculatedSubTotal * taxAmount / 100;
        // String.valueOf on a float always shows a decimal, so 8 appears as "8.0%" and an empty
        // tax field as "0.0%".
        addTableRow(table, getString(R.string.strTaxAmount), String.valueOf(taxAmount).concat("%"), "", AppUtils.formatTwoDecimals(taxCalculatedTotal), 10, headerTextColor, true, headerTableFont);

        // The grand total is subtotal plus tax; the quantity column of this row shows the summed
        // quantities.
        double finalTotal = calculatedSubTotal + taxCalculatedTotal;
        headerTableFont.setColor(headerColor);
        addTableRow(table, getString(R.string.total), "", AppUtils.formatTwoDecimals(quantityTotal), AppUtils.formatTwoDecimals(finalTotal), 10, headerTextColor, true, headerTableFont);

        document.add(table);
    }

    public final void addInvoiceTitle(Document document, Context context, Color textColor) throws DocumentException
    {
        // A single full-width cell holds the title, with no border because the border width is 0.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        titleFont.setColor(textColor);
        PdfPCell titleCell = new PdfPCell(new Phrase(Float.NaN, context.getString(R.string.strInvoice).toUpperCase(), titleFont));
        titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // The right padding of 40 narrows the cell's content area, so the centred title sits
        // somewhat left of the page centre.
        titleCell.setPaddingRight(40f);
        titleCell.setBorderWidth(0f);
        // The minimum height of 70 reserves space above the company header even for a one-line
        // title.
        titleCell.setMinimumHeight(70f);
        table.addCell(titleCell);

        document.add(table);
    }

    public final void addTextLine(String text, Font font, Document document, double borderWidth, int alignment, Color cellBorderColor, Color textColor) throws DocumentException
    {
        // Each line is a one-cell table at 95% width added straight to the document. setColor
        // changes the shared font, which later callers see unless they set it again.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(95f);
        font.setColor(textColor);
        PdfPCell cell = new PdfPCell(new Phrase(Float.NaN, text, font));
        cell.setHorizontalAlignment(alignment);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // The double goes through a string to a float: 0 becomes "0.0" and then 0f. Every call
        // shown passes 0, so no border is drawn.
        cell.setBorderWidth(Float.parseFloat(borderWidth+""));
        cell.setBorderColor(cellBorderColor);
        table.addCell(cell);
        document.add(table);
    }

    public final void addLabeledRow(String rowText, Font font, PdfPTable mainTable, double borderWidth, int alignMode, Color cellBorderColor, Color textColor, int verticalAlignment)
    {
        // The row text is wrapped in a one-cell table that becomes one borderless cell of
        // mainTable, so each call adds exactly one row to a one-column mainTable.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(95f);

        font.setColor(textColor);
        PdfPCell cell = new PdfPCell(new Phrase(Float.NaN, rowText, font));
        cell.setHorizontalAlignment(alignMode);
        cell.setVerticalAlignment(verticalAlignment);
        cell.setBorderWidth(Float.parseFloat(borderWidth+""));
        // NO_BORDER is set after the width, so the border width and colour above have no visible
        // effect.
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(cellBorderColor);
        table.addCell(cell);

        //create a new cell for the new nested table
        PdfPCell mainCell = new PdfPCell(table);
        mainCell.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(mainCell);
    }

    public final void initStylesAndFonts(Context context)
    {
        // The heading font depends on the saved language code: "hi" uses a Devanagari font, "ja"
        // and "zh" share one CJK font, and every other code keeps the bold default. The body text
        // font is not switched.
        String headingFontPath = "assets/fonts/" + HEADER_FONT_FAMILY + ".ttf";//bold
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        String selectedLanguage = sharedPreferences.getString("pref_selected_language_code", "en");
        switch (selectedLanguage)
        {
            case "hi":
                headingFontPath = "assets/fonts/devanagari.otf";
                break;
            case "ja":
            case "zh":
                headingFontPath = "assets/fonts/SimplifiedChineseFonts2.ttf";
                break;
            default:
                break;
        }

        // The fonts load from these asset paths with Identity-H encoding and embedded glyphs, so
        // non-Latin headings render with the chosen font.
        textFontPath = "assets/fonts/"+TEXT_FONT_FAMILY+".ttf";
        // Resetting to 1 means the first page of each new PDF gets no top spacer, even after an
        // earlier run raised the counter.
        pageNumber = 1;
        // parseColor turns a six-digit hex into an opaque ARGB int, and the true flag makes the
        // AWT colour keep that alpha.
        borderColor = new Color(android.graphics.Color.parseColor("#D2D2D2"), true);//horizontal line color
        headerLightColor = new Color(android.graphics.Color.parseColor("#EFEFEF"), true);
        headerTextColor = new Color(android.graphics.Color.parseColor("#FFFFFF"), true);
        headerColor = new Color(android.graphics.Color.parseColor("#212121"), true);
        primaryColor = new Color(android.graphics.Color.parseColor("#454545"), true);
        secondaryColor = new Color(android.graphics.Color.parseColor("#747474"), true);

        titleFont = FontFactory.getFont(headingFontPath, "Identity-H", true, PDF_TITLE_FONT_SIZE);
        companyNameFont = FontFactory.getFont(headingFontPath, "Identity-H", true, PDF_TITLE_FONT_SIZE);
        headerTableFont = FontFactory.getFont(headingFontPath, "Identity-H", true, PDF_HEADER_FONT_SIZE);
        regularTableFont = FontFactory.getFont(textFontPath, "Identity-H", true, 10f);

        // These are only start colours; addItemsTable, addTextLine and addLabeledRow set their own
        // colours on the same fonts before use.
        headerTableFont.setColor(new Color(android.graphics.Color.parseColor("#212121"), true));
        regularTableFont.setColor(new Color(android.graphics.Color.parseColor("#454545"), true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home)
        {
            finish();//activity back
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
