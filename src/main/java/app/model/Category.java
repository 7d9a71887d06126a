package app.model;

/**
 * id is a String to match the VARCHAR columns; iconName also keys the category colour.
 */
public class Category {
    public String id;
    public String name;
    public String iconName;

    public Category(String id, String name, String iconName) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
    }
}
