package app.model;

/**
 * One line of an invoice as typed: its description, quantity and unit price.
 */
public class Client {
    public String description;
    public String quantity;
    public String unitPrice;

    public Client(String description, String quantity, String unitPrice) {
        this.description = description;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }
}
