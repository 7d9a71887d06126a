package app.model;

/**
 * A running total with the number of values summed into it and its label.
 */
public class Amount {
    public int count;
    public double total;
    public String label;

    public Amount(int count, double total, String label) {
        this.count = count;
        this.total = total;
        this.label = label;
    }
}
