package app.model;

public class Payment {
    public int count;
    public double total;
    public String title;
    public String category;

    /**
     * type is accepted but never stored in any field.
     */
    public Payment(int count, double total, String type, String title, String category) {
        this.count = count;
        this.total = total;
        this.title = title;
        this.category = category;
    }
}
