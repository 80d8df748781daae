package unnamed;

/**
 * A file in an <code>Archive</code>
 */
public final class ArchiveEntry {
    /**
     * path in the archive, separated by '/'
     */
    private final String name;

    ArchiveEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
