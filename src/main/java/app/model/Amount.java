package app.model;

/**
 * A running total with the number of values summed into it and its type, "INCOME" or "EXPENSE".
 */
public class Amount {
    public int count;
    public double total;
    public String type;

    public Amount(int count, double total, String type) {
        this.count = count;
        this.total = total;
        this.type = type;
    }
}
