/*
 * Mutable holder for one client or provider. The constructor copies its nine String arguments in
 * declared order. Because every argument is a String, passing two of them swapped still compiles
 * and silently stores the wrong values.
 */
package app.model;

/**
 * A client or a provider row. amount is the formatted total of the incomes (clients) or expenses
 * (providers) booked against it, or "" where no total is shown.
 */
public class ClientData {
    public String id;
    public String name;
    public String phone;
    public String secondaryPhone;
    public String address;
    public String email;
    public String taxId;
    public String notes;
    public String amount;

    public ClientData(String id, String name, String phone, String secondaryPhone, String address, String email, String taxId, String notes, String amount) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.secondaryPhone = secondaryPhone;
        this.address = address;
        this.email = email;
        this.taxId = taxId;
        this.notes = notes;
        this.amount = amount;
    }
}
