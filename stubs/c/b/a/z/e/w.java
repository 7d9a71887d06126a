// Stand-in for the remote backup store's entry (the Dropbox SDK's metadata): name and path.
package c.b.a.z.e;

public class w {
    private final String name;
    private final String path;

    public w(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** The entry's name, e.g. "x.zip". */
    public String a() {
        return name;
    }

    /** The entry's path, e.g. "/x.zip". */
    public String b() {
        return path;
    }
}
