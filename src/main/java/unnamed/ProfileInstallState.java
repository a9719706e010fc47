/*
 * Works out the baseline profile status from the runtime's reference and current profile files,
 * the package's lastUpdateTime and a small cache file, and keeps the result in a static field. One
 * lock serializes complete, so concurrent calls never interleave their reads and writes of the
 * cache. Codes 0 to 3 describe the profile; the error codes are stored and returned as the status
 * in the same way.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whether the app runs with its baseline profile: 0 no profile, 1 compiled with it, 2 written and
 * waiting for compilation, 3 compiled with a profile other than the one written; larger codes
 * are errors. The last status is kept in the files dir with the package's lastUpdateTime, so a
 * later check of the same install keeps it.
 */
public final class ProfileInstallState {
    public static final int NO_PROFILE = 0;
    public static final int COMPILED_WITH_PROFILE = 1;
    public static final int ENQUEUED_FOR_COMPILATION = 2;
    public static final int COMPILED_WITH_OTHER_PROFILE = 3;
    public static final int UNSUPPORTED_API_VERSION = 0x40000;
    public static final int CANNOT_READ_CACHE = 0x20000;
    public static final int CANNOT_WRITE_CACHE = 0x30000;
    public static final int PACKAGE_NOT_FOUND = 0x50000;

    private static final int CACHE_VERSION = 1;
    private static final Object LOCK = new Object();
    /**
     * The last result in this process; null until the first complete. After that, calls without
     * currentWritten return it without touching any file.
     */
    private static Integer status;

    private ProfileInstallState() {
    }

    /**
     * Works out the status after an install attempt; currentWritten says that the current profile
     * was just written, so it counts as waiting for compilation.
     */
    public static int complete(Context context, boolean currentWritten) {
        synchronized (LOCK) {
            // currentWritten forces a fresh check even when a status is already stored.
            if (!currentWritten && status != null) {
                return status;
            }
            // API 30 and anything below 28 count as unsupported; the code is stored, so later
            // calls return it too.
            if (Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT == 30) {
                status = UNSUPPORTED_API_VERSION;
                return status;
            }
            String packageName = context.getPackageName();
            File reference = new File(new File("/data/misc/profiles/ref/", packageName), "primary.prof");
            // File.length gives 0 for a missing file; both the existence and the size test must
            // pass for a profile to count.
            long referenceSize = reference.length();
            boolean hasReference = reference.exists() && referenceSize > 0;
            File current = new File(new File("/data/misc/profiles/cur/0/", packageName), "primary.prof");
            long currentSize = current.length();
            boolean hasCurrent = current.exists() && currentSize > 0;
            long lastUpdateTime;
            try {
                // The package's last update time keys the cache, so an update or reinstall stops
                // the cached status from being used.
                lastUpdateTime = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                status = PACKAGE_NOT_FOUND;
                return status;
            }
            File cacheFile = new File(context.getFilesDir(), "profileInstalled");
            long[] cached = null;
            // Cache layout, 24 bytes: int version, int status code, long lastUpdateTime, long
            // current-profile size. A short file throws EOFException, an IOException, which gives
            // CANNOT_READ_CACHE.
            if (cacheFile.exists()) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(cacheFile))) {
                    cached = new long[] {in.readInt(), in.readInt(), in.readLong(), in.readLong()};
                } catch (IOException e) {
                    status = CANNOT_READ_CACHE;
                    return status;
                }
            }
            int code;
            // A cache entry from the same install wins over the files, so a status such as
            // COMPILED_WITH_OTHER_PROFILE survives later checks.
            if (cached != null && cached[2] == lastUpdateTime) {
                code = (int) cached[1];
            } else if (hasReference) {
                code = COMPILED_WITH_PROFILE;
            } else if (hasCurrent) {
                code = ENQUEUED_FOR_COMPILATION;
            } else {
                code = NO_PROFILE;
            }
            // A just-written current profile marks the install as waiting unless it is already
            // compiled; a cached NO_PROFILE plus a new current file becomes
            // ENQUEUED_FOR_COMPILATION.
            if (currentWritten && hasCurrent && code != COMPILED_WITH_PROFILE) {
                code = ENQUEUED_FOR_COMPILATION;
            }
            // A reference profile smaller than the profile that was written was compiled from
            // something else.
            if (cached != null && cached[1] == ENQUEUED_FOR_COMPILATION && code == COMPILED_WITH_PROFILE
                    && referenceSize < cached[3]) {
                // Example: cached status 2 with a written size of 4000, and now a 3000-byte
                // reference profile, gives status 3.
                code = COMPILED_WITH_OTHER_PROFILE;
            }
            // Rewrites the file only when some field differs, so repeated checks of an unchanged
            // install leave it alone.
            if (cached == null || cached[0] != CACHE_VERSION || cached[1] != code || cached[2] != lastUpdateTime
                    || cached[3] != currentSize) {
                try (DataOutputStream out = new DataOutputStream(new FileOutputStream(cacheFile))) {
                    out.writeInt(CACHE_VERSION);
                    out.writeInt(code);
                    out.writeLong(lastUpdateTime);
                    out.writeLong(currentSize);
                } catch (IOException e) {
                    // A failed write replaces the computed status with CANNOT_WRITE_CACHE, which
                    // is then stored and returned.
                    code = CANNOT_WRITE_CACHE;
                }
            }
            status = code;
            return code;
        }
    }
}
