package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.jar.JarFile;

/**
 * Opens class path entries for scanning
 */
public final class ArchiveFactory {
    /**
     * @param url a folder or a jar file
     * @return the archive, to be closed after use
     * @throws ScanException if the URL can't be read
     */
    public static Archive open(URL url) {
        try {
            final File file = new File(url.toURI());
            return new Archive(file, file.isDirectory() ? null : new JarFile(file));
        }
        catch (URISyntaxException | IllegalArgumentException | IOException e) {
            throw new ScanException("could not open " + url, e);
        }
    }
}
