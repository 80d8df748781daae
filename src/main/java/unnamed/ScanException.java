/*
 * Unchecked exception that HierarchyBuilder throws when a class entry cannot be loaded, with a
 * message and an optional cause.
 */
package unnamed;

/**
 * Class scanning exception
 */
public final class ScanException extends RuntimeException {
    public ScanException(String message) {
        super(message);
    }

    public ScanException(String message, Throwable cause) {
        super(message, cause);
    }
}
