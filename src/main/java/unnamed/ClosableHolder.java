/*
 * Holds keyed and unkeyed closeables, a lock object and a volatile cleared flag; only the static
 * closeQuietly helper has behaviour here.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ClosableHolder {
    public ByteHolder lock;
    public LinkedHashMap keyedCloseables;
    public LinkedHashSet closeables;
    public volatile boolean cleared;

    /**
     * Null input does nothing.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                StringBuilderUtils.close(closeable);
            } catch (Exception e) {
                // A failure from close is rethrown unchecked, wrapped in a RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }
}
