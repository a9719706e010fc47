package fi.zendavel.android.core;

import java.util.Arrays;

import unnamed.AuthErrorCode;
import unnamed.AuthErrorResult;
import unnamed.AuthResult;
import unnamed.BridgeFailure;
import unnamed.BridgeFailureKind;
import unnamed.BridgeResponse;
import unnamed.BridgeStatus;
import unnamed.CardDataParser;
import unnamed.CertificateBase;
import unnamed.CertificateErrorCode;
import unnamed.CertificateErrorResult;
import unnamed.CoreConfig;
import unnamed.CoreOutcome;
import unnamed.CoreUtils;
import unnamed.CryptoLayoutUtils;
import unnamed.DataMode;
import unnamed.FailureResult;
import unnamed.KeyCodeConverter;
import unnamed.KeyIdentifier;
import unnamed.KeyKind;
import unnamed.KeyProfile;
import unnamed.MiscUtils;
import unnamed.QualifiedCertificate;
import unnamed.UtilityFunctions;

/**
 * Contactless core bridging to native code via JNI
 */
public abstract class NativeContactlessCore {

    /**
     * Reads the qualified certificates from the contactless (NFC) chip
     * 
     * @param pin User's qualified pin, cleared after use
     * @return Qualified certificate or error
     */
    public static final CertificateBase readQualifiedCertificate(byte[] pin, CardDataParser options) {
        // Even when the native library is not loaded, the PIN is zeroed before returning, so the
        // caller's array never keeps the PIN on this path.
        if (!NativeCore.loaded) {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
            CertificateErrorResult error = new CertificateErrorResult();
            error.code = CertificateErrorCode.BRIDGE_ERROR;
            return error;
        }
        // The finally block zeroes the PIN after the native call whether it returns, throws or
        // fails to link.
        try {
            byte[] raw = contactlessReadQualifiedCertificateNative(pin, options);
            return CryptoLayoutUtils.parseResponse(raw, (profile, der) -> new QualifiedCertificate((KeyProfile) profile, (byte[]) der));
        } catch (LinkageError | RuntimeException e) {
            CertificateErrorResult error = new CertificateErrorResult();
            error.code = CertificateErrorCode.BRIDGE_ERROR;
            return error;
        } finally {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
        }
    }

    /**
     * Performs qualified signature ceremony on the contactless (NFC) layer.
     * 
     * @param pin Signature PIN
     * @param data The data to be signed
     */
    public static final CoreOutcome qualifiedSign(
            byte[] pin,
            CoreConfig coreConfig,
            DataMode dataMode,
            byte[] data,
            byte[] extra,
            CardDataParser options,
            byte[] challenge
    ) {
        int orientation;

        // getClass() serves as an explicit null check: a null challenge throws
        // NullPointerException here, before the loaded check or any native work.
        challenge.getClass();
        if (!NativeCore.loaded) {
            // Fail-safe: clear PIN
            Arrays.fill(pin, 0, pin.length, (byte) 0);
            FailureResult failure = new FailureResult();
            failure.kind = BridgeStatus.BRIDGE_ERROR;
            return failure;
        }

        // The orientation handed to native code is derived from both the config and the data mode,
        // not from either alone.
        orientation = MiscUtils.mapOrientation(coreConfig, dataMode);
        // Invoke bridge
        try {
            return KeyCodeConverter.parseQualifiedSignResponse(
                    contactlessQualifiedSignNative(
                            /* pin */ pin,
                            orientation,
                            /* challenge */ challenge,
                            data,
                            extra,
                            options
                    )
            );
        } finally {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
        }
    }

    /**
     * Authenticates to the contactless card and signs the challenge with PIN1.
     * 
     * @param pin PIN1, cleared after use
     * @param keyId Select key and signature matching algorithm
     * @param credentialB POTENTIALLY NULLABLE
     * @param challenge Value to be signed
     * @return Authentication result or error
     */
    public static final AuthResult authenticateAndSign(
            byte[] pin,
            KeyIdentifier keyId,
            KeyKind credentialB,
            byte[] extra,
            CardDataParser options,
            byte[] challenge
    ) {
        int keyType;
        // getClass() serves as a null check: a null challenge throws here, before the loaded
        // check.
        challenge.getClass();
        if (!NativeCore.loaded) {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
            AuthErrorResult error = new AuthErrorResult();
            error.code = AuthErrorCode.BRIDGE_ERROR;
            return error;
        }


        // credentialB is passed on as given, so the key type mapping receives it even when it is
        // null.
        keyType = CoreUtils.mapKeyType(keyId, credentialB);

        try {
            return UtilityFunctions.parseCardResponse(
                    contactlessAuthenticateAndSignNative(
                            pin,
                            keyType,
                            challenge,
                            extra,
                            options)
            );
        } finally {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
        }
    }

    /**
     * Probes card access over the contactless interface.
     *
     * @return BridgeResponse or Error
     */
    public static BridgeResponse probeCardAccess(CardDataParser options) {
        if (!NativeCore.loaded) {
            BridgeFailure error = new BridgeFailure();
            error.code = BridgeFailureKind.BRIDGE_ERROR;
            return error;
        }
        try {
            // This method always passes 0 as the hint.
            byte[] raw = probeCardAccessNative(0, options);
            return MiscUtils.decodeApduByte(raw);
        } catch (LinkageError | RuntimeException ex) {
            BridgeFailure error = new BridgeFailure();
            error.code = BridgeFailureKind.BRIDGE_ERROR;
            return error;
        }
    }

    // --- NATIVE COMPONENT ---

    // Takes the user PIN and performs the full signature ceremony natively
    private static final native byte[] contactlessQualifiedSignNative(
            byte[] pin,
            int orientation,
            byte[] challenge,
            byte[] swappedHash,
            byte[] extra,
            Object options
    );

    private static final native byte[] contactlessReadQualifiedCertificateNative(byte[] pin, Object options);

    private static final native byte[] probeCardAccessNative(int hint, Object options);

    private static final native byte[] contactlessAuthenticateAndSignNative(
            byte[] pin,
            int keyType,
            byte[] challenge,
            byte[] extra,
            Object options
    );

}
