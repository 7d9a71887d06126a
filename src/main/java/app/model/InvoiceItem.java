/*
 * Plain holder whose quantity and unit price stay as typed text. Nothing here parses them or
 * computes a line total.
 */
package app.model;

/**
 * One line of an invoice as typed: its description, quantity and unit price.
 */
public class InvoiceItem {
    public String description;
    public String quantity;
    public String unitPrice;

    public InvoiceItem(String description, String quantity, String unitPrice) {
        this.description = description;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }
}
