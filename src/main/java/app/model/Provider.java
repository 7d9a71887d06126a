package app.model;

/**
 * Name and contact details only. No row id is kept.
 */
public class Provider {
    public String name;
    public String phone;
    public String email;

    public Provider(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}
