/*
 * Holds one charts row. Unlike ExpenseRecord it carries isIncome, so a single list can mix incomes
 * and expenses and still tell them apart. paymentTypeId plays the role of paymentType.
 */
package app.model;

/**
 * One income or expense row for the charts screen. iconName is the category's icon name, which
 * also keys its colour.
 */
public class TransactionRecord {
    public String id;
    public String categoryId;
    public String categoryName;
    public String iconName;
    public String clientId;
    public String clientName;
    public String amount;
    public String date;
    public String paymentTypeId;
    public String description;
    public String imagePath;
    /**
     * A boolean, unlike ExpenseEntry's "INCOME"/"EXPENSE" text, so converting between the two
     * needs an explicit mapping.
     */
    public boolean isIncome;

    public TransactionRecord(String id, String categoryId, String categoryName, String iconName, String clientId, String clientName, String amount, String date, String paymentTypeId, String description, String imagePath, boolean isIncome) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.iconName = iconName;
        this.clientId = clientId;
        this.clientName = clientName;
        this.amount = amount;
        this.date = date;
        this.paymentTypeId = paymentTypeId;
        this.description = description;
        this.imagePath = imagePath;
        this.isIncome = isIncome;
    }
}
