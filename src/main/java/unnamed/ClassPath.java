package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the java class path
 */
public final class ClassPath {
    /**
     * one URL for each entry of java.class.path
     */
    private final List urls;

    private ClassPath(List urls) {
        this.urls = urls;
    }

    /**
     * @return the class path this program was started with
     */
    public static ClassPath get() {
        final List urls = new ArrayList();
        final String[] entries =
            System.getProperty("java.class.path").split(File.pathSeparator);
        for (int i = 0; i < entries.length; i++) {
            try {
                urls.add(new File(entries[i]).toURI().toURL());
            }
            catch (MalformedURLException e) {
                throw new ScanException("invalid class path entry " + entries[i], e);
            }
        }
        return new ClassPath(urls);
    }

    public List getUrls() {
        return urls;
    }
}
