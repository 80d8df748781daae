/*
 * Builds a map from superclass and interface names to the names of classes that directly extend or
 * implement them. It opens each classpath URL as an archive and hands every entry ending in .class
 * to a HierarchyBuilder, which fills the shared map. getSubclasses then walks that map layer by
 * layer to collect indirect subclasses as well. Scanning happens once, in the constructor, so the
 * map reflects the classpath at construction time.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lenz.htw.ai4g.track.Track;

public class ClassFinder {
    /**
     * classpath to check for subclasses
     */
    private final transient ClassPath classPath;

    /**
     * mapping superclass and interface names to subclass names
     */
    private Map subclasses;

    public ClassFinder() {
        this.classPath = ClassPath.get();
        scanClasspath();
    }

    /**
     * scan java classpath (search in all classpath URLs)
     */
    private void scanClasspath() {
        if (classPath.getUrls() == null || classPath.getUrls().isEmpty()) {
            return;
        }
        // The builder writes into this same map instance, so registrations appear here directly.
        subclasses = new HashMap();
        HierarchyBuilder hierarchyBuilder = new HierarchyBuilder(subclasses);
        for (Iterator it = classPath.getUrls().iterator(); it.hasNext(); ) {
            final URL url = (URL) it.next();
            try {
                final Archive archive = ArchiveFactory.open(url);
                try {
                    for (Iterator entries = archive.entries().iterator(); entries.hasNext();) {
                        final ArchiveEntry entry = (ArchiveEntry) entries.next();
                        final String className =
                            entry.getName().replace('/', '.');
                        // A class that cannot be loaded makes register throw; catching here skips
                        // just that entry and keeps scanning the archive.
                        try {
                            if (className.endsWith(".class")) {
                                hierarchyBuilder.register(entry);
                            }
                        }
                        catch (Exception e) {
                            // ignore
                        }
                    }
                }
                finally {
                    // Closed in finally so the archive is released even when iteration throws.
                    archive.close();
                }
            }
            catch (ScanException e) {
                // ignore
            }
        }
    }

    /**
     * returns a collection of all subclasses of the given <code>clazz</code>
     * @param clazz class to find all subclasses for
     * @return the subclasses that were found
     */
    public final Collection getSubclasses(Class clazz) {
        final String className = clazz.getName();
        // get all subclasses
        Collection classes = (Collection) subclasses.getOrDefault(className, new ArrayList());
        // This local gathers the result; the map is reached through this.subclasses below.
        final Collection subclasses = new ArrayList(classes);
        Collection currentLayer;
        // Breadth-first: each pass looks up the children of the previous layer. If B extends A and
        // C extends B, the first layer [B] yields [C], the next yields nothing, and the result is
        // [B, C].
        do {
            currentLayer = new ArrayList();
            for (Iterator it = classes.iterator(); it.hasNext(); ) {
                String subclassName = (String) it.next();
                List currentSubclasses =
                    (List) this.subclasses.get(subclassName);
                if (currentSubclasses != null) {
                    currentLayer.addAll(currentSubclasses);
                }
            }
            subclasses.addAll(currentLayer);
            classes = currentLayer;
        } while (!currentLayer.isEmpty());
        // The collected names are handed to Track.loadClasses, whose result is returned.
        return Track.loadClasses(subclasses);
    }
}
