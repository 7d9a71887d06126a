package app.model;

public class Contact {
    public String categoryName;
    public String incomeTotal;
    public String expenseTotal;
    public String iconName;

    /**
     * title is accepted but never stored in any field.
     */
    public Contact(String categoryName, String title, String incomeTotal, String expenseTotal, String iconName) {
        this.categoryName = categoryName;
        this.incomeTotal = incomeTotal;
        this.expenseTotal = expenseTotal;
        this.iconName = iconName;
    }
}
