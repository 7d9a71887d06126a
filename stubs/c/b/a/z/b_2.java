// Stand-in for the remote backup store's client (the Dropbox SDK's, a server the app can't have).
// Keeps the backups as files in a local folder; `a` holds the file operations.
package c.b.a.z;

import c.b.a.z.e.LocalFiles;

import java.io.File;

public class b_2 {
    public final LocalFiles a;

    /** folder: where the backups are kept; created if missing. */
    public b_2(File folder) {
        a = new LocalFiles(folder);
    }
}
