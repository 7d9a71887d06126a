// Stand-in for the Dropbox SDK's file metadata (a server the app can't have; the stand-in keeps
// the files in a local folder): the entry's name and path, and its revision.
package com.dropbox.core.v2.files;

public class FileMetadata extends Metadata {
    private final String rev;

    public FileMetadata(String name, String path, String rev) {
        super(name, path);
        this.rev = rev;
    }

    /** The file's revision (here its last-modified time). */
    public String getRev() {
        return rev;
    }
}
