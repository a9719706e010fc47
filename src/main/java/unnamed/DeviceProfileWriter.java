/*
 * Collects the state for writing a runtime profile and offers two helpers. report sends a result
 * to the callback through the executor, and openAsset opens an APK asset as a stream.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Writes the app's baseline profile for the runtime: the profiles read from the APK's assets, their
 * bytes in the device's format, the file they go to, and where results are reported.
 */
public final class DeviceProfileWriter {
    public boolean deviceSupported;
    public Executor executor;
    public ProfileCallback callback;
    public String apkName;
    public File targetFile;
    public DexProfile[] profiles;
    public byte[] transcoded;

    /** Reports a result code and its error or data to the callback, on the executor. */
    public void report(int code, Object data) {
        ProfileReportTask task = new ProfileReportTask((byte) 1);
        task.target = callback;
        // The code is narrowed to a byte, so values outside -128 to 127 wrap.
        task.code = (byte) code;
        task.error = data;
        executor.execute(task);
    }

    /**
     * Opens an uncompressed asset as a file stream; null when the asset is stored compressed and so
     * cannot be opened as a file. A missing asset throws FileNotFoundException.
     */
    public FileInputStream openAsset(AssetManager assets, String path) throws IOException {
        try {
            // AssetManager.openFd only works for assets stored uncompressed and otherwise throws
            // FileNotFoundException.
            return assets.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // Only the exception's message tells a compressed asset from a missing one.
            if (message != null && message.contains("compressed")) {
                return null;
            }
            throw e;
        }
    }
}
