// Stand-in for the Dropbox SDK's exception (a server the app can't have); the stand-in keeps the
// files in a local folder.
package com.dropbox.core;

public class DbxException extends Exception {
    public DbxException(String message) {
        super(message);
    }

    public DbxException(String message, Throwable cause) {
        super(message, cause);
    }
}
