package app.model;

public class Contact {
    public String name;
    public String phone;
    public String email;
    public String address;

    /**
     * title is accepted but never stored in any field.
     */
    public Contact(String name, String title, String phone, String email, String address) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
    }
}
