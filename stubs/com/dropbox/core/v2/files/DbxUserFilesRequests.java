// Stand-in for the Dropbox SDK's file operations (a server the app can't have). Every stored file
// lies directly in one local folder; a path "/x.zip" names the file x.zip there.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbxUserFilesRequests {
    private final File folder;

    public DbxUserFilesRequests(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    /**
     * Keeps only the last path segment, so "/a/x.zip" and "/b/x.zip" both name x.zip here; Dropbox
     * keeps folders apart.
     */
    private File fileAt(String path) {
        return new File(folder, new File(path).getName());
    }

    private static FileMetadata entryOf(File file) {
        return new FileMetadata(file.getName(), "/" + file.getName(), String.valueOf(file.lastModified()));
    }

    /** A pending download. */
    public static class Download {
        private final File file;

        Download(File file) {
            this.file = file;
        }

        /** Writes the stored bytes to out (left open) and returns the entry. */
        public FileMetadata download(OutputStream out) throws DbxException, IOException {
            if (!file.isFile()) throw new DbxException("not found: " + file.getName());
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            out.flush();
            return entryOf(file);
        }
    }

    /** Download of the file at path; rev is not checked. */
    public Download download(String path, String rev) throws DbxException {
        File file = fileAt(path);
        if (!file.isFile()) throw new DbxException("not found: " + path);
        return new Download(file);
    }

    /** Deletes the file at path. */
    public void delete(String path) throws DbxException {
        File file = fileAt(path);
        if (!file.isFile() || !file.delete()) throw new DbxException("could not delete: " + path);
    }

    /**
     * Lists the stored files, sorted by name; every element is a FileMetadata. The list may be
     * changed.
     */
    public List<Metadata> listFiles() throws DbxException {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) throw new DbxException("could not list: " + folder);
        Arrays.sort(files);
        List<Metadata> list = new ArrayList<>();
        for (File file : files) list.add(entryOf(file));
        return list;
    }

    /** Stores a copy of source at path (replacing what is there) and returns its entry. */
    public FileMetadata store(String path, File source) throws DbxException {
        File file = fileAt(path);
        try {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new DbxException("could not store: " + path, e);
        }
        return entryOf(file);
    }
}
