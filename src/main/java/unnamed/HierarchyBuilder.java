package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lenz.htw.ai4g.track.Track;

/**
 * Builder for class hierarchy (superclasses, interfaces and their subclasses)
 */
public final class HierarchyBuilder {
    /**
     * mapping superclass and interface names to subclass names
     */
    private Map hierarchy;

    /**
     * interface lookup helper
     */
    private ClassUtils reflector;

    /**
     * creates a new superclass/interface name to class name mapping
     * @param hierarchy mapping to store superclasses and interfaces to classes
     */
    public HierarchyBuilder(Map hierarchy) {
        // Fills the caller's map in place, so ClassFinder sees every registration.
        super();
        reflector = new ClassUtils();
        this.hierarchy = hierarchy;
    }

    /**
     * decides what to do with a given archive entry in terms of class
     * hierarchy scanning
     * @param entry archive entry to register
     * @return class object found
     */
    public final Object register(ArchiveEntry entry) {
        // class for this entry
        Class clazz;
        try {
            // this is a class. load it
            clazz = Track.loadClass(entry.getName().replace("/", ".")
                .replace(".class",""));
        }
        catch (Exception e) {
            throw new ScanException("could not create class object from file "
                + entry.getName());
        }
        // class name
        String className = clazz.getName();
        // register by super class
        final Class superClazz = clazz.getSuperclass();
        // Interfaces, Object and primitives have no superclass, so they are filed under "".
        final String superClass = (superClazz != null ? superClazz.getName() : "");
        addChild(superClass, className);
        // register all interfaces implemented by that class
        List interfaces = ClassUtils.getInterfaceNames(clazz);
        // For an interface this lists its superinterfaces, so subinterfaces are filed under them.
        for (Iterator it = interfaces.iterator(); it.hasNext();) {
            String interfaze = (String) it.next();
            addChild(interfaze, className);
        }
        return clazz;
    }

    /**
     * adds a child entry for a given hierarchy entry. if there are no entries
     * for the hierarchy entry, a new <code>List</code> object is instanciated
     * first
     * @param father hierarchy entry
     * @param child child object
     */
    private void addChild(String father, String child) {
        // subclasses
        List children = (List) hierarchy.get(father);
        // The first child of a key creates its list; duplicates are kept.
        if (children == null) {
            children = new ArrayList();
            // register the new list
            hierarchy.put(father, children);
        }
        // add child class
        children.add(child);
    }
}
