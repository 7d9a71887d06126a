package app.model;

public class Payment {
    public int id;
    public double amount;
    public String date;
    public String note;

    /**
     * type is accepted but never stored in any field.
     */
    public Payment(int id, double amount, String type, String date, String note) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.note = note;
    }
}
