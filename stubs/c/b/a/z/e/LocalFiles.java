// Stand-in for the remote backup store's file operations (the Dropbox SDK's, a server the app
// can't have). Every stored file lies directly in one local folder; a path "/x.zip" names the
// file x.zip there.
package c.b.a.z.e;

import c.b.a.g_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFiles {
    private final File folder;

    public LocalFiles(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    private File fileAt(String path) {
        return new File(folder, new File(path).getName());
    }

    private static k entryOf(File file) {
        return new k(file.getName(), "/" + file.getName(), String.valueOf(file.lastModified()));
    }

    /** A pending download. */
    public static class Download {
        private final File file;

        Download(File file) {
            this.file = file;
        }

        /** Writes the stored bytes to out (left open) and returns the entry. */
        public k a(OutputStream out) throws g_2, IOException {
            if (!file.isFile()) throw new g_2("not found: " + file.getName());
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
    public Download b(String path, String rev) throws g_2 {
        File file = fileAt(path);
        if (!file.isFile()) throw new g_2("not found: " + path);
        return new Download(file);
    }

    /** Deletes the file at path. */
    public void a(String path) throws g_2 {
        File file = fileAt(path);
        if (!file.isFile() || !file.delete()) throw new g_2("could not delete: " + path);
    }

    /** Lists the stored files, sorted by name; every element is a k. The list may be changed. */
    public List<w> c() throws g_2 {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) throw new g_2("could not list: " + folder);
        Arrays.sort(files);
        List<w> list = new ArrayList<>();
        for (File file : files) list.add(entryOf(file));
        return list;
    }

    /** Stores a copy of source at path (replacing what is there) and returns its entry. */
    public k d(String path, File source) throws g_2 {
        File file = fileAt(path);
        try {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new g_2("could not store: " + path, e);
        }
        return entryOf(file);
    }
}
