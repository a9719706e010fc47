package unnamed;

import java.io.Closeable;

public abstract class IOToolkt {
    // Closes after a failure; a failure while closing is added to the first one.
    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closing) {
            cause.addSuppressed(closing);
        }
    }
}
