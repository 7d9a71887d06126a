/*
 * Static helpers that fill one row of a jxl WritableSheet with text Labels. addTransactionRow
 * writes a single income or expense; addCategoryRow writes a category's count and total. Both only
 * add cells; the caller supplies the sheet and row index. Amounts are written as text, not numeric
 * cells.
 */
package app.database;

import android.content.Context;

import app.model.Amount;
import app.model.ExpenseEntry;
import app.util.AppUtils;

import com.ixlevik.businessmanager.R;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * Writes the rows of the .xls export under the header that MainActivity's ExcelExportTask writes:
 * category, description, client/provider, pay type, transaction type, date, amount.
 */
public class ExcelRowWriter {

    public static void addTransactionRow(Context context, WritableSheet sheet, int row, ExpenseEntry entry, String currencyPrefix) throws WriteException {
        // Any type other than exactly "INCOME" is labelled as an expense.
        String type = context.getString(entry.type.equals("INCOME") ? R.string.strIncome : R.string.strExpense);
        sheet.addCell(new Label(0, row, entry.categoryName));
        sheet.addCell(new Label(1, row, entry.notes));
        sheet.addCell(new Label(2, row, entry.payee));
        // paymentType must be an integer string such as "2". Anything else throws
        // NumberFormatException, leaving cells 0 to 2 of the row already written.
        sheet.addCell(new Label(3, row, AppUtils.getPaymentMethodName(context, Integer.parseInt(entry.paymentType))));
        sheet.addCell(new Label(4, row, type));
        sheet.addCell(new Label(5, row, AppUtils.fromIsoDate(entry.date)));
        sheet.addCell(new Label(6, row, currencyPrefix + AppUtils.formatTwoDecimals(Double.parseDouble(entry.amount))));
    }

    /**
     * One row per category: its name, how many transactions were summed, and their total under the
     * amount column.
     */
    public static void addCategoryRow(Context context, WritableSheet sheet, int row, String categoryName, Amount amount, String currencyPrefix) throws WriteException {
        sheet.addCell(new Label(0, row, categoryName));
        sheet.addCell(new Label(1, row, amount.count + " " + context.getString(R.string.lblTransactions)));
        sheet.addCell(new Label(6, row, currencyPrefix + AppUtils.formatTwoDecimals(amount.total)));
    }
}
