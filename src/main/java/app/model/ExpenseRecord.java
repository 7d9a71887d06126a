/*
 * Holds one list or edit row, in parallel with ExpenseEntry. The payee is named
 * clientId/clientName and the notes details. It has no type field, so whether a record is an
 * income or an expense is not recorded in it.
 */
package app.model;

/**
 * One income or expense row as the list and edit screens show it. clientId and clientName hold the
 * provider on the expense screens. paymentType is the pay type index as text.
 */
public class ExpenseRecord {
    public String id;
    public String categoryId;
    public String categoryName;
    public String iconName;
    public String clientId;
    public String clientName;
    /**
     * Kept as text; nothing here parses or validates it.
     */
    public String amount;
    public String date;
    public String paymentType;
    public String details;
    public String imagePath;

    public ExpenseRecord(String id, String categoryId, String categoryName, String iconName, String clientId, String clientName, String amount, String date, String paymentType, String details, String imagePath) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.iconName = iconName;
        this.clientId = clientId;
        this.clientName = clientName;
        this.amount = amount;
        this.date = date;
        this.paymentType = paymentType;
        this.details = details;
        this.imagePath = imagePath;
    }
}
