/*
 * Holds a count, a total and the category's name and icon; the type argument is accepted but not
 * stored.
 */
package app.model;

public class Payment {
    public int count;
    public double total;
    public String categoryName;
    public String iconName;

    public Payment(int count, double total, String type, String categoryName, String iconName) {
        this.count = count;
        this.total = total;
        this.categoryName = categoryName;
        this.iconName = iconName;
    }
}
