// Stand-in for the Dropbox SDK's metadata of a stored entry (a server the app can't have; the
// stand-in keeps the files in a local folder): name and path.
package com.dropbox.core.v2.files;

public class Metadata {
    private final String name;
    private final String path;

    public Metadata(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** The entry's name, e.g. "x.zip". */
    public String getName() {
        return name;
    }

    /** The entry's path, e.g. "/x.zip". */
    public String getPathLower() {
        // Not lowercased here, unlike Dropbox's path_lower.
        return path;
    }
}
