package app.model;

public class Company {
    public String id;
    public String name;
    public String phone;
    public String address;
    public String addressDetail;
    public String email;
    public String imagePath;

    /**
     * site and ownerName are accepted but not stored. Pass "" rather than null for addressDetail
     * and imagePath, because the list adapter calls equals on them.
     */
    public Company(String id, String name, String phone, String address, String addressDetail, String site, String email, String ownerName, String imagePath) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.addressDetail = addressDetail;
        this.email=email;
        this.imagePath = imagePath;
    }
}
