/*
 * Reads a whole file into memory without making callers catch IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class FileUtils {
    // The whole file; an IOException reaches the caller undeclared.
    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // The cast in sneakyThrow is erased and unchecked, so the original IOException is
            // thrown as it is. Here T is inferred as RuntimeException, so no throws clause is
            // needed, and this throw only satisfies the compiler.
            throw FileUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
