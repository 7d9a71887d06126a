package app.database;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import app.model.ExpenseEntry;
import app.model.Payment;
import app.util.AppUtils;
import c.i.b.e_2;
import c.i.b.g0;
import c.i.b.g_2;
import c.i.b.h0;
import c.i.b.j;
import c.i.b.k;
import c.i.b.n;
import c.i.b.o;
import c.i.b.q;
import c.i.b.w0.c2;
import c.i.b.w0.d3;
import c.i.b.w0.k2;
import c.i.b.w0.p0;
import c.i.b.w0.y1;
import c.i.b.w0.q3.b_2;

import com.ixlevik.businessmanager.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * All state here is static and shared, so the fonts, colors, fontPath and writer must be set
 * before any helper runs, and only one report can be built at a time.
 */
public class ReportPdfWriter {

    /**
     * Nothing in this class resets the counter, so a second report continues numbering where the
     * last one stopped.
     */
    public static int pageNumber = 1;
    public static String currencyPrefix = "";
    public static n titleFont, regularFont, pageNumberFont;
    public static e_2 accentColor, titleColor, incomeColor, expenseColor;
    public static String fontPath;
    public static d3 writer;

    /**
     * colorCode must be a form Color.parseColor accepts, such as "#FFFFFF"; anything else throws
     * IllegalArgumentException.
     */
    public static void addColorBar(c2 table, String colorCode) {
        e_2 accCol = new e_2(Color.parseColor(colorCode));
        y1 tableCell = new y1();
        tableCell.u.g = 2;
        tableCell.L(1);
        tableCell.h = accCol;
        tableCell.w = 20F;
        tableCell.x = 0F;
        tableCell.k_2 = 6F;
        tableCell.p = new e_2(Color.parseColor("#FFFFFF"));
        tableCell.J(5F);
        table.a(tableCell);
    }

    public static void addSeparatorLine(j document, float percentage) throws k {
        b_2 line = new b_2();
        line.d = percentage;
        g_2 chunk = new g_2(line, false);
        document.a(chunk);
    }

    /**
     * Draws "Page N" first, then the same phrase at four vertical offsets one unit apart (5 to 8),
     * and only then advances the counter.
     */
    public static void addPageNumber(j document) {
        p0 cb = writer.C();
        c.i.b.w0.k.q(cb, 2, new h0(Float.NaN, "Page ".concat(String.valueOf(pageNumber)), pageNumberFont), document.j() - document.h() - 40F, document.g() - 20F, 0F);

        b_2 line = new b_2();
        line.d = 1F;
        line.f = accentColor;
        g_2 chunk = new g_2(line, false);

        h0 phrase = new h0(16F);
        phrase.add(chunk);

        c.i.b.w0.k.q(cb, 2, phrase, document.j() - document.h() - 0F, document.g() - 5F, 0F);
        c.i.b.w0.k.q(cb, 2, phrase, document.j() - document.h() - 0F, document.g() - 6F, 0F);
        c.i.b.w0.k.q(cb, 2, phrase, document.j() - document.h() - 0F, document.g() - 7F, 0F);
        c.i.b.w0.k.q(cb, 2, phrase, document.j() - document.h() - 0F, document.g() - 8F, 0F);

        // The increment comes after drawing, so the first call prints "Page 1".
        pageNumber++;
    }

    /**
     * Each map entry becomes one row of five cells: a white bar, a category bar, the title, the
     * count and the amount. Rows follow the map's key order.
     */
    public static void addTransactionSummary(j document, Context context, Map<String, Payment> data, e_2 amountColor) throws k {
        c2 table = new c2(5);
        table.n = 95F;
        float[] columnWidths = {3F, 5F, 45F, 35F, 30F};
        table.M(columnWidths);

        ArrayList<String> keys = new ArrayList<>(data.keySet());
        for (int i = 0; i < keys.size(); i++) {
            addColorBar(table, "#FFFFFF");
            addColorBar(table, AppUtils.getCategoryColor(data.get(keys.get(i)).iconName));
            addCell(table, data.get(keys.get(i)).categoryName, "", 20F, 0F, 0, false, e_2.c_4, regularFont, 18F);

            // Only the amount cell uses the font colored with amountColor. The title and count
            // cells keep regularFont.
            n regularFont2 = new n(regularFont);
            regularFont2.f = amountColor;

            Payment receiptsData = data.get(keys.get(i));
            double amount = receiptsData.total;
            String transactionCount = String.valueOf(receiptsData.count);
            addCell(table, transactionCount.concat(" ").concat(context.getString(R.string.lblTransactions)), "", 20F, 0F, 0, false, e_2.c_4, regularFont, 18F);
            addCell(table, ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(amount), "", 0F, 20F, 2, false, e_2.c_4, regularFont2, 18F);
        }

        table.A = true;
        document.a(table);
    }

    /**
     * When line2 is empty, only line1 is shown. Otherwise line2 goes on a new line in a 9-point
     * font loaded from fontPath on every call. line2 must not be null.
     */
    public static void addCell(c2 table, String line1, String line2, float padLeft, float padRight, int align, boolean border, e_2 textColor, n font, float height) {
        h0 content;

        if (line2.equals("")) {
            content = new h0(new g_2(line1, font));
        } else {
            n smallFont = o.a(fontPath, "Identity-H", true, 9F);
            content = new h0(new g_2(line1, font));
            content.add(new h0(new g_2("\n".concat(line2), smallFont)));
        }

        y1 cell = new y1(content);

        if (border) {
            cell.k_2 = 1F;
            cell.p = textColor;
            cell.i = 3;
        } else
            cell.k_2 = 0F;

        cell.u.g = align;
        cell.L(5);
        cell.w = padLeft;
        cell.x = padRight;
        cell.A = height;
        cell.C = 0F;
        table.a(cell);
    }

    /**
     * Expense attachments are added before refund attachments. Entries with an empty
     * attachmentUri, or whose conversion returns null, are skipped. attachmentUri must not be
     * null.
     */
    public static void addAttachments(Context context, ArrayList<ExpenseEntry> expenseData, ArrayList<ExpenseEntry> refundData, j document) throws k {
        for (ExpenseEntry item : expenseData) {
            if (!item.attachmentUri.equals("")) {
                q image = AppUtils.uriToJpeg(context, Uri.parse(item.attachmentUri), 90);
                if (image != null)
                    document.a(image);
            }
        }

        for (ExpenseEntry item : refundData) {
            if (!item.attachmentUri.equals("")) {
                q image = AppUtils.uriToJpeg(context, Uri.parse(item.attachmentUri), 90);
                if (image != null)
                    document.a(image);
            }
        }
    }

    /**
     * Each entry fills one row of six cells in this order: date, payee, type, tags, category,
     * amount.
     */
    public static void addExpenseTable(Context context, j document, ArrayList<ExpenseEntry> data) throws k {
        c2 table = new c2(6);
        table.h.i = 6;
        table.n = 95F;

        for (int i = 0; i < data.size(); i++) {
            String date = AppUtils.fromIsoDate(data.get(i).date);
            String payee = data.get(i).payee;
            // paymentType must parse as an int and amount as a float. Otherwise a
            // NumberFormatException stops the whole table.
            String type = AppUtils.getPaymentMethodName(context, Integer.parseInt(data.get(i).paymentType));
            String tags = data.get(i).notes;
            String category = data.get(i).categoryName;
            String amount = data.get(i).amount;

            addCell(table, date, "", 20F, 0F, 0, false, e_2.c_4, regularFont, 30F);
            addCell(table, payee, "", 20F, 0F, 0, false, e_2.c_4, regularFont, 30F);
            addCell(table, type, "", 20F, 0F, 0, false, e_2.c_4, regularFont, 30F);
            addCell(table, tags, "", 0F, 0F, 0, false, e_2.c_4, regularFont, 30F);
            addCell(table, category, "", 0F, 0F, 0, false, e_2.c_4, regularFont, 30F);
            addCell(table, ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(Float.parseFloat(amount)), "", 0F, 20F, 2, false, e_2.c_4, regularFont, 30F);
        }

        document.a(table);
    }

    /**
     * Income, expense and balance share one three-column row. Income and expense use fonts built
     * from regularFont with their own colors, and balance keeps regularFont.
     */
    public static void addTotalsSection(j document, String income, String expense, String balance, Context context) throws k {
        c2 table = new c2(3);
        table.n = 100F;

        n incomeFont = new n(regularFont);
        incomeFont.f = incomeColor;
        g0 incomeTrunk = new g0();

        h0 incomeChunk = new h0(16F);
        incomeChunk.add(new g_2(context.getString(R.string.strIncome) + ":  ", incomeFont));
        incomeChunk.add(new g_2(income, incomeFont));
        incomeTrunk.add(incomeChunk);

        y1 incomeCell = new y1();
        incomeCell.D(incomeTrunk);
        incomeCell.w = 35F;
        incomeCell.k_2 = 1F;
        incomeCell.i = 3;
        incomeCell.u.g = 0;
        incomeCell.L(5);
        incomeCell.y = 10F;
        incomeCell.z = 20F;
        table.a(incomeCell);

        n expenseFont = new n(regularFont);
        expenseFont.f = expenseColor;
        g0 expenseTrunk = new g0();

        h0 expenseChunk = new h0(16F);
        expenseChunk.add(new g_2(context.getString(R.string.strExpense) + ":  ", expenseFont));
        expenseChunk.add(new g_2(expense, expenseFont));
        expenseTrunk.add(expenseChunk);
        expenseTrunk.h = 1;

        y1 expenseCell = new y1();
        expenseCell.D(expenseTrunk);
        expenseCell.k_2 = 1F;
        expenseCell.i = 3;
        expenseCell.u.g = 5;
        expenseCell.L(5);
        expenseCell.y = 10F;
        expenseCell.z = 20F;
        table.a(expenseCell);

        g0 balanceTrunk = new g0();

        h0 balanceChunk = new h0(16F);
        balanceChunk.add(new g_2(context.getString(R.string.strBalance) + ":  ", regularFont));
        balanceChunk.add(new g_2(balance, regularFont));
        balanceTrunk.add(balanceChunk);
        balanceTrunk.h = 2;

        y1 balanceCell = new y1();
        balanceCell.D(balanceTrunk);
        balanceCell.x = 35F;
        balanceCell.k_2 = 1F;
        balanceCell.i = 3;
        balanceCell.u.g = 2;
        balanceCell.L(5);
        balanceCell.y = 10F;
        balanceCell.z = 20F;
        table.a(balanceCell);

        document.a(table);
    }

    /**
     * Both values use the same color1 font and sit in one two-column row.
     */
    public static void addSummaryPair(j document, String receiptCount, String expenseCount, e_2 color1) throws k {
        c2 table = new c2(2);
        table.n = 100F;

        n regularFont2 = new n(regularFont);
        regularFont2.f = color1;

        y1 logDataCell = new y1(new h0(Float.NaN, receiptCount, regularFont2));
        logDataCell.u.g = 0;
        logDataCell.L(5);
        logDataCell.w = 35F;
        logDataCell.k_2 = 1F;
        logDataCell.i = 3;
        logDataCell.J(25F);
        table.a(logDataCell);

        y1 aggregatedDataCell = new y1(new h0(Float.NaN, expenseCount, regularFont2));
        aggregatedDataCell.u.g = 2;
        aggregatedDataCell.L(5);
        aggregatedDataCell.x = 35F;
        aggregatedDataCell.k_2 = 1F;
        aggregatedDataCell.i = 3;
        aggregatedDataCell.J(25F);
        table.a(aggregatedDataCell);

        document.a(table);
    }

    public static void addCoverPage(j document, String title, Context context) throws k {
        c2 table = new c2(2);
        table.n = 100F;
        float[] columnWidths = {300, 400};
        table.M(columnWidths);

        // This changes the shared titleFont itself, so the color stays for every later use of
        // titleFont.
        titleFont.f = titleColor;

        y1 appNameCell = new y1(new h0(Float.NaN, context.getString(R.string.app_name), titleFont));
        appNameCell.u.g = 0;
        appNameCell.L(5);
        appNameCell.h = accentColor;
        appNameCell.w = 40F;
        appNameCell.k_2 = 0F;
        appNameCell.J(70F);
        table.a(appNameCell);

        y1 pageTitleCell = new y1(new h0(Float.NaN, title, titleFont));
        pageTitleCell.u.g = 2;
        pageTitleCell.L(5);
        pageTitleCell.h = accentColor;
        pageTitleCell.x = 40F;
        pageTitleCell.k_2 = 0F;
        pageTitleCell.J(70F);
        table.a(pageTitleCell);

        document.a(table);
    }

    /**
     * Failures of type k are printed and swallowed, so a failed footer does not stop the document.
     * d does nothing.
     */
    public static class PageFooterEvent extends k2 {
        @Override
        public void g(d3 writer, j document) {
            try {
                // The blank paragraph is skipped only while the counter is still 1, that is,
                // before the first page number is drawn.
                if (ReportPdfWriter.pageNumber != 1)
                    document.a(new g0(" "));
                ReportPdfWriter.addPageNumber(document);
            } catch (k e) {
                e.printStackTrace();
            }
        }

        @Override
        public void d(d3 writer, j document) {

        }
    }
}
