package app.model;

/**
 * companyId is a String to match the VARCHAR company id columns.
 */
public class Category {
    public String name;
    public String iconName;
    public String companyId;

    public Category(String name, String iconName, String companyId) {
        this.name = name;
        this.iconName = iconName;
        this.companyId = companyId;
    }
}
