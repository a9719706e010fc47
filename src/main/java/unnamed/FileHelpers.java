/*
 * Wraps Files.move for callers holding File objects. With REPLACE_EXISTING an existing target is
 * overwritten, and any failure surfaces as an IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileHelpers {
    private FileHelpers() {
    }

    /** Moves a file over the target, replacing it. */
    public static void moveFile(File source, File target) throws IOException {
        Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
