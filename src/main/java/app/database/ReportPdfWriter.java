/*
 * Builds the parts of an income and expense report on an OpenPDF Document: a colored title banner,
 * per-category summary rows with color bars, a transaction table, totals rows and attached images.
 * Every method is static and reads shared static state (fonts, colors, currency prefix, font path
 * and the PdfWriter), which a caller must set before any method draws. Page footers are driven by
 * PageFooterEvent: each page that starts while the document is open calls addPageNumber. That
 * method draws "Page N" and an accent rule on the writer's direct content and advances the shared
 * page counter. No method here resets pageNumber, so a caller starting a new report must set it
 * back to 1.
 */
package app.database;

import android.content.Context;
import android.net.Uri;

import app.model.ExpenseEntry;
import app.model.Payment;
import app.util.AppUtils;

import com.ixlevik.businessmanager.R;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

/**
 * Has no instance state; every field is static and shared by all reports written in the process,
 * so reports built at the same time would share one page counter and one writer.
 */
public class ReportPdfWriter {

    /**
     * Next number addPageNumber prints; only addPageNumber increments it, and PageFooterEvent
     * reads it to tell the first page from later ones.
     */
    public static int pageNumber = 1;
    /**
     * Prepended to every amount in summary and transaction rows; amounts print with no prefix
     * until a caller sets it.
     */
    public static String currencyPrefix = "";
    /**
     * Must be set before drawing: titleFont by addCoverPage (which also recolors it), regularFont
     * by every table method, pageNumberFont by addPageNumber.
     */
    public static Font titleFont, regularFont, pageNumberFont;
    /**
     * accentColor fills the cover banner and the footer rule, titleColor is applied to titleFont,
     * and incomeColor and expenseColor tint the totals cells.
     */
    public static Color accentColor, titleColor, incomeColor, expenseColor;
    /**
     * Font file that addCell loads only for the small second line of a two-line cell.
     */
    public static String fontPath;
    /**
     * addPageNumber draws on this writer's direct content, so it must be the writer of the
     * document being built.
     */
    public static PdfWriter writer;

    /**
     * Adds one empty cell filled with colorCode. Android's parseColor returns an ARGB int (a
     * six-digit code such as #FFFFFF gets alpha FF), and java.awt.Color with hasAlpha true reads
     * the same bits, so the alpha survives. The 6-point white border eats into the fill and leaves
     * a narrower colored strip inside a white frame.
     */
    public static void addColorBar(PdfPTable table, String colorCode) {
        Color barColor = new Color(android.graphics.Color.parseColor(colorCode), true);
        PdfPCell tableCell = new PdfPCell();
        tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableCell.setVerticalAlignment(Element.ALIGN_CENTER);
        tableCell.setBackgroundColor(barColor);
        tableCell.setPaddingLeft(20F);
        tableCell.setPaddingRight(0F);
        tableCell.setBorderWidth(6F);
        tableCell.setBorderColor(new Color(android.graphics.Color.parseColor("#FFFFFF"), true));
        tableCell.setMinimumHeight(5F);
        table.addCell(tableCell);
    }

    /**
     * Wraps the separator in a Chunk with newline false, so the rule is placed inline at the
     * current position without forcing a line break after it.
     */
    public static void addSeparatorLine(Document document, float lineWidth) throws DocumentException {
        LineSeparator line = new LineSeparator();
        line.setLineWidth(lineWidth);
        Chunk chunk = new Chunk(line, false);
        document.add(chunk);
    }

    /**
     * Writes onto the writer's direct content rather than into the document flow, so the footer
     * takes no body space; x is measured back from the right margin and y down from the bottom of
     * the body area.
     */
    public static void addPageNumber(Document document) {
        PdfContentByte cb = writer.getDirectContent();
        // The label's right end sits 40 points left of the margin edge and 20 points below the
        // body. For example, on a 595-point-wide page with 36-point margins it ends at x = 595 -
        // 36 - 40 = 519.
        ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase(Float.NaN, "Page ".concat(String.valueOf(pageNumber)), pageNumberFont), document.getPageSize().getRight() - document.rightMargin() - 40F, document.bottom() - 20F, 0F);

        LineSeparator line = new LineSeparator();
        line.setLineWidth(1F);
        line.setLineColor(accentColor);
        Chunk chunk = new Chunk(line, false);

        Phrase phrase = new Phrase(16F);
        phrase.add(chunk);

        // The same one-point accent rule is drawn four times, at 5, 6, 7 and 8 points below the
        // body, so the lines touch and read as a band about four points thick.
        ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, document.getPageSize().getRight() - document.rightMargin() - 0F, document.bottom() - 5F, 0F);
        ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, document.getPageSize().getRight() - document.rightMargin() - 0F, document.bottom() - 6F, 0F);
        ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, document.getPageSize().getRight() - document.rightMargin() - 0F, document.bottom() - 7F, 0F);
        ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, document.getPageSize().getRight() - document.rightMargin() - 0F, document.bottom() - 8F, 0F);

        // Advanced after drawing, so the next page shows the following number.
        pageNumber++;
    }

    /**
     * Adds one five-cell row per category in the map's key order: a white spacer bar, a bar in the
     * category color, the name, "<count> Transactions" and the prefixed total in amountColor.
     * Relative widths 3:5:45:35:30 sum to 118. For example, the name column takes 45/118 of 95% of
     * the width, about 36%.
     */
    public static void addTransactionSummary(Document document, Context context, Map<String, Payment> data, Color amountColor) throws DocumentException {
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(95F);
        float[] columnWidths = {3F, 5F, 45F, 35F, 30F};
        table.setWidths(columnWidths);

        ArrayList<String> keys = new ArrayList<>(data.keySet());
        for (int i = 0; i < keys.size(); i++) {
            addColorBar(table, "#FFFFFF");
            addColorBar(table, AppUtils.getCategoryColor(data.get(keys.get(i)).iconName));
            addCell(table, data.get(keys.get(i)).categoryName, "", 20F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 18F);

            // A copy of regularFont, so setting its color leaves the shared font unchanged.
            Font amountFont = new Font(regularFont);
            amountFont.setColor(amountColor);

            Payment payment = data.get(keys.get(i));
            double amount = payment.total;
            String transactionCount = String.valueOf(payment.count);
            addCell(table, transactionCount.concat(" ").concat(context.getString(R.string.lblTransactions)), "", 20F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 18F);
            addCell(table, ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(amount), "", 0F, 20F, Element.ALIGN_RIGHT, false, Color.BLACK, amountFont, 18F);
        }

        // With split-late on, a row that does not fit the rest of the page moves whole to the next
        // page instead of being split.
        table.setSplitLate(true);
        document.add(table);
    }

    /**
     * Builds one cell holding line1 in font. When line2 is non-empty it is added below in a
     * 9-point font embedded from fontPath, and line2 must not be null. With border true only the
     * top and bottom edges are drawn (3 is TOP plus BOTTOM); with false the border width is zero.
     * The height is fixed, not a minimum, so every row built this way is the same height.
     */
    public static void addCell(PdfPTable table, String line1, String line2, float padLeft, float padRight, int align, boolean border, Color borderColor, Font font, float height) {
        Phrase content;

        if (line2.equals("")) {
            content = new Phrase(new Chunk(line1, font));
        } else {
            Font smallFont = FontFactory.getFont(fontPath, "Identity-H", true, 9F);
            content = new Phrase(new Chunk(line1, font));
            content.add(new Phrase(new Chunk("\n".concat(line2), smallFont)));
        }

        PdfPCell cell = new PdfPCell(content);

        if (border) {
            cell.setBorderWidth(1F);
            cell.setBorderColor(borderColor);
            cell.setBorder(3);
        } else
            cell.setBorderWidth(0F);

        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPaddingLeft(padLeft);
        cell.setPaddingRight(padRight);
        cell.setFixedHeight(height);
        table.addCell(cell);
    }

    /**
     * Income attachments are added before expense attachments. Entries with an empty
     * attachmentUri, or whose conversion returns null, are skipped. attachmentUri must not be
     * null.
     */
    public static void addAttachments(Context context, ArrayList<ExpenseEntry> incomeData, ArrayList<ExpenseEntry> expenseData, Document document) throws DocumentException {
        // Images go into the document flow in list order, so a large one can start a new page and
        // trigger the footer event.
        for (ExpenseEntry item : incomeData) {
            if (!item.attachmentUri.equals("")) {
                Image image = AppUtils.uriToJpeg(context, Uri.parse(item.attachmentUri), 90);
                if (image != null)
                    document.add(image);
            }
        }

        for (ExpenseEntry item : expenseData) {
            if (!item.attachmentUri.equals("")) {
                Image image = AppUtils.uriToJpeg(context, Uri.parse(item.attachmentUri), 90);
                if (image != null)
                    document.add(image);
            }
        }
    }

    /**
     * Adds one six-column row per entry in list order: date converted from ISO form, payee,
     * payment method name, notes, category and prefixed amount. Columns keep equal default widths.
     * paymentType must parse as an int and amount as a float, or NumberFormatException escapes and
     * the table is never added.
     */
    public static void addTransactionTable(Context context, Document document, ArrayList<ExpenseEntry> data) throws DocumentException {
        PdfPTable table = new PdfPTable(6);
        table.getDefaultCell().setBorder(6);
        table.setWidthPercentage(95F);

        for (int i = 0; i < data.size(); i++) {
            String date = AppUtils.fromIsoDate(data.get(i).date);
            String payee = data.get(i).payee;
            String type = AppUtils.getPaymentMethodName(context, Integer.parseInt(data.get(i).paymentType));
            String tags = data.get(i).notes;
            String category = data.get(i).categoryName;
            String amount = data.get(i).amount;

            addCell(table, date, "", 20F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 30F);
            addCell(table, payee, "", 20F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 30F);
            addCell(table, type, "", 20F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 30F);
            addCell(table, tags, "", 0F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 30F);
            addCell(table, category, "", 0F, 0F, Element.ALIGN_LEFT, false, Color.BLACK, regularFont, 30F);
            // The amount passes through float before formatting, so the stored string is rounded
            // to float precision; for example "12.5" prints as the prefix followed by 12.50.
            addCell(table, ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(Float.parseFloat(amount)), "", 0F, 20F, Element.ALIGN_RIGHT, false, Color.BLACK, regularFont, 30F);
        }

        document.add(table);
    }

    /**
     * Adds one three-cell row: income on the left in incomeColor, expense in the middle in
     * expenseColor, balance on the right in regularFont's own color. The three amount strings are
     * printed as given, with no prefix or formatting applied here.
     */
    public static void addTotalsSection(Document document, String income, String expense, String balance, Context context) throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100F);

        Font incomeFont = new Font(regularFont);
        incomeFont.setColor(incomeColor);
        Paragraph incomeParagraph = new Paragraph();

        Phrase incomePhrase = new Phrase(16F);
        incomePhrase.add(new Chunk(context.getString(R.string.strIncome) + ":  ", incomeFont));
        incomePhrase.add(new Chunk(income, incomeFont));
        incomeParagraph.add(incomePhrase);

        PdfPCell incomeCell = new PdfPCell();
        // addElement puts the cell in composite mode, where the paragraph's own alignment places
        // the text rather than the cell's horizontal alignment; this paragraph keeps the default
        // left alignment.
        incomeCell.addElement(incomeParagraph);
        incomeCell.setPaddingLeft(35F);
        incomeCell.setBorderWidth(1F);
        // 3 combines TOP and BOTTOM, so the totals row has rules above and below but no side
        // edges.
        incomeCell.setBorder(3);
        incomeCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        incomeCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        incomeCell.setPaddingTop(10F);
        incomeCell.setPaddingBottom(20F);
        table.addCell(incomeCell);

        Font expenseFont = new Font(regularFont);
        expenseFont.setColor(expenseColor);
        Paragraph expenseParagraph = new Paragraph();

        Phrase expensePhrase = new Phrase(16F);
        expensePhrase.add(new Chunk(context.getString(R.string.strExpense) + ":  ", expenseFont));
        expensePhrase.add(new Chunk(expense, expenseFont));
        expenseParagraph.add(expensePhrase);
        // In composite mode this paragraph alignment is what centers the expense text.
        expenseParagraph.setAlignment(Element.ALIGN_CENTER);

        PdfPCell expenseCell = new PdfPCell();
        expenseCell.addElement(expenseParagraph);
        expenseCell.setBorderWidth(1F);
        expenseCell.setBorder(3);
        expenseCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
        expenseCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        expenseCell.setPaddingTop(10F);
        expenseCell.setPaddingBottom(20F);
        table.addCell(expenseCell);

        Paragraph balanceParagraph = new Paragraph();

        Phrase balancePhrase = new Phrase(16F);
        balancePhrase.add(new Chunk(context.getString(R.string.strBalance) + ":  ", regularFont));
        balancePhrase.add(new Chunk(balance, regularFont));
        balanceParagraph.add(balancePhrase);
        balanceParagraph.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell balanceCell = new PdfPCell();
        balanceCell.addElement(balanceParagraph);
        balanceCell.setPaddingRight(35F);
        balanceCell.setBorderWidth(1F);
        balanceCell.setBorder(3);
        balanceCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        balanceCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        balanceCell.setPaddingTop(10F);
        balanceCell.setPaddingBottom(20F);
        table.addCell(balanceCell);

        document.add(table);
    }

    /**
     * The label and the total use the same font in color and sit in one two-column row.
     */
    public static void addSummaryPair(Document document, String label, String total, Color color) throws DocumentException {
        // Both cells split the full width equally; the label is padded 35 points from the left and
        // the total 35 from the right, with top and bottom rules only and at least 25 points of
        // height.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100F);

        Font coloredFont = new Font(regularFont);
        coloredFont.setColor(color);

        PdfPCell labelCell = new PdfPCell(new Phrase(Float.NaN, label, coloredFont));
        labelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        labelCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        labelCell.setPaddingLeft(35F);
        labelCell.setBorderWidth(1F);
        labelCell.setBorder(3);
        labelCell.setMinimumHeight(25F);
        table.addCell(labelCell);

        PdfPCell totalCell = new PdfPCell(new Phrase(Float.NaN, total, coloredFont));
        totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        totalCell.setPaddingRight(35F);
        totalCell.setBorderWidth(1F);
        totalCell.setBorder(3);
        totalCell.setMinimumHeight(25F);
        table.addCell(totalCell);

        document.add(table);
    }

    /**
     * Draws a full-width banner of two borderless, accent-filled cells at least 70 points tall,
     * with the app name on the left and the title on the right. Widths 300:400 give the name 3/7
     * of the width and the title 4/7.
     */
    public static void addCoverPage(Document document, String title, Context context) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100F);
        float[] columnWidths = {300, 400};
        table.setWidths(columnWidths);

        // Recolors the shared titleFont itself, so every later use of titleFont also gets
        // titleColor.
        titleFont.setColor(titleColor);

        PdfPCell appNameCell = new PdfPCell(new Phrase(Float.NaN, context.getString(R.string.app_name), titleFont));
        appNameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        appNameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        appNameCell.setBackgroundColor(accentColor);
        appNameCell.setPaddingLeft(40F);
        appNameCell.setBorderWidth(0F);
        appNameCell.setMinimumHeight(70F);
        table.addCell(appNameCell);

        PdfPCell pageTitleCell = new PdfPCell(new Phrase(Float.NaN, title, titleFont));
        pageTitleCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pageTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pageTitleCell.setBackgroundColor(accentColor);
        pageTitleCell.setPaddingRight(40F);
        pageTitleCell.setBorderWidth(0F);
        pageTitleCell.setMinimumHeight(70F);
        table.addCell(pageTitleCell);

        document.add(table);
    }

    /**
     * Failures of type DocumentException are printed and swallowed, so a failed footer does not stop
     * the document.
     */
    public static class PageFooterEvent extends PdfPageEventHelper {
        /** The document being written; OpenPDF hands the page events its own inner one instead. */
        private final Document document;

        /**
         * The footer and blank paragraph are added through this document, so it must be the one
         * the writer was opened for.
         */
        public PageFooterEvent(Document document) {
            this.document = document;
        }

        @Override
        public void onStartPage(PdfWriter writer, Document pdfDocument) {
            // OpenPDF starts one more (empty, dropped) page while the document closes; nothing can
            // be added to it, so the footer goes on the pages of an open document only.
            if (!document.isOpen())
                return;
            try {
                // pageNumber is still 1 only before the first footer, because addPageNumber
                // increments it; so the first page gets no blank paragraph and every later page
                // gets one before its footer.
                if (ReportPdfWriter.pageNumber != 1)
                    document.add(new Paragraph(" "));
                ReportPdfWriter.addPageNumber(document);
            } catch (DocumentException e) {
                // If adding the blank paragraph throws, addPageNumber is skipped, so that page has
                // no footer and the counter does not advance.
                e.printStackTrace();
            }
        }
    }
}
