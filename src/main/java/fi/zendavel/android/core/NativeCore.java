/*
 * Loads the native library once in the static initializer and wraps each native query so that a
 * missing library or a failing call gives a neutral answer (null, 0 or false) instead of an
 * exception. openSession and preflight decode a byte-array answer from the native side. A first
 * byte of 1 means success; otherwise the second byte is an ordinal into SessionFailure or
 * SlotStatus. The static loaded flag is also read by the other native wrappers in this package
 * before they call into the library.
 */
package fi.zendavel.android.core;

import java.util.Arrays;

import unnamed.CardDataSource;
import unnamed.CardFailure;
import unnamed.CardResult;
import unnamed.CardSuccessHolder;
import unnamed.ErrorCode;
import unnamed.PreflightResult;
import unnamed.PreflightSuccess;
import unnamed.SessionFailure;
import unnamed.SlotStatus;
import unnamed.StatusResult;

/**
 * Loads the app's card library and exposes the core's session and trust queries.
 */
public final class NativeCore {
    public static final NativeCore INSTANCE = new NativeCore();
    /**
     * Set once by the static block below. Every wrapper checks it before a native call, because
     * calling a native method whose library never loaded throws UnsatisfiedLinkError.
     */
    public static final boolean loaded;

    static {
        boolean ok;
        try {
            System.loadLibrary("zendavel_core");
            ok = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            // A missing library or a refused load leaves loaded false instead of failing class
            // initialization.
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
        // LinkageError also covers a loaded library that lacks this entry point; it and any
        // runtime failure both map to null.
        try {
            byte[] key = trustAnchorNative();
            // An empty key is treated like no key, so callers see either null or a non-empty
            // array.
            return key == null || key.length == 0 ? null : key;
        } catch (LinkageError | RuntimeException e) {
            return null;
        }
    }

    /**
     * 0 stands both for an absent library and for a failed native call.
     */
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

    /**
     * Opens a card session on a reader connection. The answer is [1, card data...] on success or
     * [0, reason] with a SessionFailure ordinal; without the library the bridge failed.
     */
    public static CardResult openSession(long handle, Object options) {
        byte[] answer = null;
        if (loaded) {
            try {
                answer = openSessionNative(handle, options);
            } catch (LinkageError | RuntimeException e) {
                answer = null;
            }
        }
        // Success requires a non-empty answer whose first byte is 1; the card data is every byte
        // after that first one.
        if (answer != null && answer.length > 0 && answer[0] == 1) {
            CardSuccessHolder success = new CardSuccessHolder();
            success.source = new CardDataSource(Arrays.copyOfRange(answer, 1, answer.length));
            // Zeroes the answer once its bytes are copied, so this buffer no longer holds the card
            // data.
            Arrays.fill(answer, (byte) 0);
            return success;
        }
        SessionFailure[] reasons = SessionFailure.values();
        // The reason byte is read unsigned, from 0 to 255. A null or one-byte answer falls back to
        // BRIDGE_ERROR. For example, [0, 2] gives code 2 and picks reasons[2].
        int code = answer != null && answer.length > 1 ? answer[1] & 0xFF : SessionFailure.BRIDGE_ERROR.ordinal();
        CardFailure failure = new CardFailure();
        // An ordinal past the end of SessionFailure also becomes BRIDGE_ERROR.
        failure.reason = code < reasons.length ? reasons[code] : SessionFailure.BRIDGE_ERROR;
        // Only BRIDGE_ERROR maps to ErrorCode.BRIDGE_ERROR; every other reason reported from the
        // card side maps to ErrorCode.TRANSPORT.
        failure.code = failure.reason == SessionFailure.BRIDGE_ERROR ? ErrorCode.BRIDGE_ERROR : ErrorCode.TRANSPORT;
        return failure;
    }

    /**
     * Asks whether the card on a reader connection can take a session: [1] yes, [0, status] no
     * with a SlotStatus ordinal. A bridge failure counts as busy.
     */
    public static PreflightResult preflight(long handle, Object options) {
        byte[] answer = null;
        if (loaded) {
            try {
                answer = preflightNative(handle, options);
            } catch (LinkageError | RuntimeException e) {
                answer = null;
            }
        }
        // Uses the same answer layout as openSession, but success carries no data.
        if (answer != null && answer.length > 0 && answer[0] == 1) {
            return new PreflightSuccess();
        }
        SlotStatus[] statuses = SlotStatus.values();
        // An absent library, a failed call or an answer without a status byte all read as BUSY,
        // and so does an out-of-range ordinal in the next step.
        int code = answer != null && answer.length > 1 ? answer[1] & 0xFF : SlotStatus.BUSY.ordinal();
        StatusResult result = new StatusResult();
        result.status = code < statuses.length ? statuses[code] : SlotStatus.BUSY;
        return result;
    }

    private static native byte[] openSessionNative(long handle, Object options);

    private static native byte[] preflightNative(long handle, Object options);

    private static native byte[] trustAnchorNative();

    private static native int trustVersionNative();

    private static native boolean isTrustedKeyNative(byte[] key);

    private static native String currentSessionIdNative();
}
