/*
 * Two boolean queries on the native verification. Each is guarded by NativeCore.loaded and returns
 * false when the library is absent or the native call throws. A false from isChallengeValid
 * therefore covers both a failed challenge and a check that could not be made.
 */
package fi.zendavel.android.core;

/**
 * The native core's verification of card data: whether it can verify, and whether the card passed
 * the challenge of the current session.
 */
public final class NativeVerification {

    private NativeVerification() {
    }

    public static boolean isAvailable() {
        if (!NativeCore.loaded) {
            return false;
        }
        try {
            return isAvailableNative();
        } catch (LinkageError | RuntimeException e) {
            return false;
        }
    }

    public static boolean isChallengeValid() {
        if (!NativeCore.loaded) {
            return false;
        }
        try {
            return isChallengeValidNative();
        } catch (LinkageError | RuntimeException e) {
            return false;
        }
    }

    private static native boolean isAvailableNative();

    private static native boolean isChallengeValidNative();
}
