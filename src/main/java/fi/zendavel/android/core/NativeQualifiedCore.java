/*
 * Runs the native qualified signature after checking NativeCore.loaded. It maps the configured
 * orientation through MiscUtils.mapOrientation and hands the native byte answer to
 * KeyCodeConverter.parseQualifiedSignResponse. The caller's PIN array is zeroed on every path,
 * including when the native call or the parse throws.
 */
package fi.zendavel.android.core;

import java.util.Arrays;

import unnamed.BridgeStatus;
import unnamed.CardAccessType;
import unnamed.CoreConfig;
import unnamed.CoreOutcome;
import unnamed.DataMode;
import unnamed.FailureResult;
import unnamed.KeyCodeConverter;
import unnamed.MiscUtils;
import unnamed.QualifiedProfile;

/**
 * Qualified signature of the native core over a CCID reader connection.
 */
public final class NativeQualifiedCore {

    private NativeQualifiedCore() {
    }

    /**
     * Verifies PIN2 and signs the data with the card's qualified key; the answer is read as the
     * contactless one is. Without the library the PIN is wiped and the bridge failed.
     */
    public static CoreOutcome qualifiedSign(
            QualifiedProfile profile,
            CoreConfig coreConfig,
            DataMode dataMode,
            byte[] data,
            byte[] extra,
            CardAccessType access,
            byte[] pin
    ) {
        // With no library nothing native is called, but the PIN is still wiped, so the caller's
        // buffer does not keep it on this path either.
        if (!NativeCore.loaded) {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
            FailureResult failure = new FailureResult();
            failure.kind = BridgeStatus.BRIDGE_ERROR;
            return failure;
        }
        int orientation = MiscUtils.mapOrientation(coreConfig, dataMode);
        // The finally block clears the PIN after the native call and the parse, whether they
        // return or throw, so the PIN bytes are overwritten even when parsing fails.
        try {
            return KeyCodeConverter.parseQualifiedSignResponse(qualifiedSignNative(profile, orientation, pin, data, extra, access));
        } finally {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
        }
    }

    private static native byte[] qualifiedSignNative(
            Object profile,
            int orientation,
            byte[] pin,
            byte[] data,
            byte[] extra,
            Object access
    );
}
