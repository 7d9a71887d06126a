/*
 * Carries one transaction as String fields that consumers parse themselves. For example,
 * ExcelRowWriter parses paymentType as an int and amount as a double, and compares type with
 * "INCOME". Arguments are positional and all Strings, so a swap compiles silently.
 */
package app.model;

/**
 * One income or expense row for the exports and the widget. type is "INCOME" or "EXPENSE"; payee
 * is the client or provider name and payeeId its id; attachmentUri is the receipt image URI as
 * text, or "".
 */
public class ExpenseEntry {
    public String id;
    public String categoryId;
    public String categoryName;
    public String iconName;
    public String payeeId;
    public String payee;
    public String amount;
    public String date;
    public String paymentType;
    public String notes;
    public String type;
    public String attachmentUri;

    public ExpenseEntry(String id, String categoryId, String categoryName, String iconName, String payeeId, String payee, String amount, String date, String paymentType, String notes, String type, String attachmentUri) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.iconName = iconName;
        this.payeeId = payeeId;
        this.payee = payee;
        this.amount = amount;
        this.date = date;
        this.paymentType = paymentType;
        this.notes = notes;
        this.type = type;
        this.attachmentUri = attachmentUri;
    }
}
