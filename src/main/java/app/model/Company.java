package app.model;

public class Company {
    public String id;
    public String name;
    public String address;
    public String phone;
    public String secondaryPhone;
    public String email;
    public String imagePath;

    /**
     * site and ownerName are accepted but not stored. Pass "" rather than null for secondaryPhone
     * and imagePath, because the list adapter calls equals on them.
     */
    public Company(String id, String name, String address, String phone, String secondaryPhone, String site, String email, String ownerName, String imagePath) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.secondaryPhone = secondaryPhone;
        this.email=email;
        this.imagePath = imagePath;
    }
}
