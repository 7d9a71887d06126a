// Stand-in for the remote backup store's file entry (the Dropbox SDK's file metadata).
package c.b.a.z.e;

public class k extends w {
    /** The file's path, e.g. "/x.zip". */
    public final String b_4;
    /** The file's revision (here its last-modified time). */
    public final String h;

    public k(String name, String path, String rev) {
        super(name, path);
        b_4 = path;
        h = rev;
    }
}
