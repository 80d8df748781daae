/*
 * Lists the file paths inside one class path entry, a folder or a jar, as ArchiveEntry objects.
 * ArchiveFactory.open builds it; entries walks a folder recursively or reads the jar's table, and
 * close releases the jar.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * A folder or a jar file of the class path
 */
public final class Archive {
    private final File root;

    /**
     * null for a folder
     */
    private final JarFile jar;

    Archive(File root, JarFile jar) {
        this.root = root;
        this.jar = jar;
    }

    /**
     * @return the archive's files as <code>ArchiveEntry</code> objects
     */
    public Iterable entries() {
        final List entries = new ArrayList();
        if (jar == null) {
            // A folder's paths start empty and gain "name/" per level, so a nested file reads like
            // a jar entry name such as a/b.class.
            addFiles(root, "", entries);
        }
        else {
            for (Enumeration e = jar.entries(); e.hasMoreElements();) {
                entries.add(new ArchiveEntry(((ZipEntry) e.nextElement()).getName()));
            }
        }
        return entries;
    }

    private static void addFiles(File folder, String prefix, List entries) {
        final File[] files = folder.listFiles();
        // listFiles gives null for a folder it can't read, which then adds nothing.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            final String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                addFiles(files[i], name + "/", entries);
            }
            else {
                entries.add(new ArchiveEntry(name));
            }
        }
    }

    public void close() {
        try {
            if (jar != null) {
                jar.close();
            }
        }
        catch (IOException e) {
            // Only a jar holds an open file; a failure to close it is rethrown unchecked.
            throw new ScanException("could not close " + root, e);
        }
    }
}
