package fi.zendavel.android.core;

/**
 * Loads the app's card library and exposes the core's session and trust queries.
 */
public final class NativeCore {
    public static final NativeCore INSTANCE = new NativeCore();
    public static final boolean loaded;

    static {
        boolean ok;
        try {
            System.loadLibrary("zendavel_core");
            ok = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            ok = false;
        }
        loaded = ok;
    }

    private NativeCore() {
    }

    /** The built-in key that card data is verified against, or null without the library. */
    public static byte[] trustAnchor() {
        if (!loaded) {
            return null;
        }
        try {
            byte[] key = trustAnchorNative();
            return key == null || key.length == 0 ? null : key;
        } catch (LinkageError | RuntimeException e) {
            return null;
        }
    }

    public static int trustVersion() {
        if (!loaded) {
            return 0;
        }
        try {
            return trustVersionNative();
        } catch (LinkageError | RuntimeException e) {
            return 0;
        }
    }

    /** Whether the given verification key is one the core trusts. */
    public static boolean isTrustedKey(byte[] key) {
        if (!loaded) {
            return false;
        }
        try {
            return isTrustedKeyNative(key);
        } catch (LinkageError | RuntimeException e) {
            return false;
        }
    }

    /** Identifier of the current contactless session, or null when none is open. */
    public static String currentSessionId() {
        if (!loaded) {
            return null;
        }
        try {
            return currentSessionIdNative();
        } catch (LinkageError | RuntimeException e) {
            return null;
        }
    }

    private static native byte[] trustAnchorNative();

    private static native int trustVersionNative();

    private static native boolean isTrustedKeyNative(byte[] key);

    private static native String currentSessionIdNative();
}
