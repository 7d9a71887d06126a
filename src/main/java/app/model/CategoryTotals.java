/*
 * Plain holder built per category group. Totals arrive already as text, so no summing or
 * formatting happens here.
 */
package app.model;

/**
 * One category group of the charts list: its name, income and expense totals as text and its
 * icon name.
 */
public class CategoryTotals {
    public String categoryName;
    public String incomeTotal;
    public String expenseTotal;
    public String iconName;

    /**
     * title is accepted but never stored in any field.
     */
    public CategoryTotals(String categoryName, String title, String incomeTotal, String expenseTotal, String iconName) {
        this.categoryName = categoryName;
        this.incomeTotal = incomeTotal;
        this.expenseTotal = expenseTotal;
        this.iconName = iconName;
    }
}
