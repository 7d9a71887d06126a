// Stand-in for the Dropbox SDK's client (a server the app can't have).
// Keeps the backups as files in a local folder; files() gives the file operations.
package com.dropbox.core.v2;

import com.dropbox.core.v2.files.DbxUserFilesRequests;

import java.io.File;

public class DbxClientV2 {
    private final DbxUserFilesRequests files;

    /** folder: where the backups are kept; created if missing. */
    public DbxClientV2(File folder) {
        files = new DbxUserFilesRequests(folder);
    }

    public DbxUserFilesRequests files() {
        return files;
    }
}
