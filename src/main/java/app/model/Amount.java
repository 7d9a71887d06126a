package app.model;

/**
 * A numeric value with its id and display label.
 */
public class Amount {
    public int id;
    public double value;
    public String label;

    public Amount(int id, double value, String label) {
        this.id = id;
        this.value = value;
        this.label = label;
    }
}
