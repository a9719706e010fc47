/*
 * Static wrappers hand a PIN, a card access number or a session object to native methods and turn
 * their byte replies into result objects. Each method first checks NativeCore.loaded and, if the
 * library is not loaded, returns a bridge error result, null or nothing. The native calls
 * themselves are also guarded, and their failures become the same fallbacks. Caller-supplied PIN
 * and CAN arrays are zeroed before return. connect opens a session, and
 * authenticateAndSignOnSession draws PIN1 from a credential handle exactly once.
 */
package fi.zendavel.android.core;

import java.util.Arrays;

import unnamed.AuthErrorCode;
import unnamed.AuthErrorResult;
import unnamed.AuthResult;
import unnamed.CardDataParser;
import unnamed.CardResult;
import unnamed.ConnectMapper;
import unnamed.CoreUtils;
import unnamed.CredentialHandle;
import unnamed.ErrorCode;
import unnamed.ErrorResult;
import unnamed.KeyIdentifier;
import unnamed.KeyKind;
import unnamed.SessionHandle;
import unnamed.UtilityFunctions;

public abstract class NativeContactlessSession {

    /**
     * Connects to the contactless card and opens a session
     *
     * @param pin PIN, cleared after use
     * @return Connection result or error
     */
    public static CardResult connect(byte[] pin, CardDataParser runtime) {
        if (!NativeCore.loaded) {
            // The PIN is zeroed even when the library is absent, so the caller's array never keeps
            // the secret.
            Arrays.fill(pin, 0, pin.length, (byte) 0);
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.BRIDGE_ERROR;
            return error;
        }
        try {
            byte[] raw = contactlessConnectNative(pin, runtime);
            return ConnectMapper.parseTagPayload(raw);
        } catch (LinkageError | RuntimeException e) {
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.BRIDGE_ERROR;
            return error;
        } finally {
            Arrays.fill(pin, 0, pin.length, (byte) 0);
        }
    }

    // Signs the challenge on the open session with the PIN1 held by the credential handle
    public static AuthResult authenticateAndSignOnSession(
            KeyIdentifier keyId,
            KeyKind credentialB,
            CredentialHandle handle,
            byte[] challenge,
            SessionHandle runtime
    ) {
        keyId.getClass();
        handle.getClass();
        challenge.getClass();
        // If the range check fails, the handle is closed and no PIN is taken from it.
        if (!CoreUtils.isInRange(keyId, credentialB, challenge.length)) {
            handle.close();
            AuthErrorResult error = new AuthErrorResult();
            error.code = AuthErrorCode.BRIDGE_ERROR;
            return error;
        }
        try {
            final byte[] pin1;
            // Reading the PIN and nulling the field under the handle's lock makes it single use: a
            // second call, concurrent or later, sees null and throws, and the outer catch turns
            // that into a bridge error.
            synchronized (handle) {
                pin1 = handle.pin;
                if (pin1 == null) {
                    throw new IllegalStateException("PIN1 submission is no longer available");
                }
                handle.pin = null;
            }

            try {

                pin1.getClass();
                int keyType;

                // This check comes after the PIN is taken, so the PIN is used up and zeroed even
                // when the bridge is absent.
                if (!NativeCore.loaded) {
                    AuthErrorResult error = new AuthErrorResult();
                    error.code = AuthErrorCode.BRIDGE_ERROR;
                    return error;
                }
                keyType = CoreUtils.mapKeyType(keyId, credentialB);
                return UtilityFunctions.parseCardResponse(
                        contactlessAuthenticateAndSignOnSessionNative(keyType, pin1, challenge, runtime));
            } finally {
                // This runs on every exit of the inner block, including the early return and
                // native exceptions.
                Arrays.fill(pin1, 0, pin1.length, (byte) 0);
            }
        } catch (LinkageError | RuntimeException ex) {
            AuthErrorResult error = new AuthErrorResult();
            error.code = AuthErrorCode.BRIDGE_ERROR;
            return error;
        }
    }

    public static void close() {
        if (!NativeCore.loaded) {
            return;
        }
        try {
            // Failures while closing are ignored, so close never throws LinkageError or runtime
            // exceptions.
            contactlessCloseNative();
        } catch (LinkageError | RuntimeException ex) {
        }
    }

    public static byte[] readFacePhoto(SessionHandle runtime) {
        byte[] buf;
        if (!NativeCore.loaded) {
            return null;
        }
        try {
            buf = readFacePhotoOnSessionNative(runtime);
            // An empty native reply means no photo and is returned as null, just like a failure.
            return buf.length == 0 ? null : buf;
        } catch (LinkageError | RuntimeException ex) {
            return null;
        }
    }

    /**
     * Reads the face photo using the card access number (CAN).
     * The CAN is cleared afterwards.
     *
     * @return Photo bytes or null on failure
     */
    public static byte[] readFacePhotoWithCan(byte[] can, CardDataParser options) {
        if (!NativeCore.loaded) {
            Arrays.fill(can, 0, can.length, (byte) 0);
            return null;
        }
        try {
            byte[] buf = readFacePhotoWithCanNative(can, options);
            return buf.length == 0 ? null : buf;
        } catch (LinkageError | RuntimeException ex) {
            return null;
        } finally {
            // The CAN is zeroed here on success and on failure; the not-loaded path zeroes it
            // separately.
            Arrays.fill(can, 0, can.length, (byte) 0);
        }
    }

    // --- NATIVE ---
    private static final native byte[] contactlessAuthenticateAndSignOnSessionNative(
            int keyType,
            byte[] pin,
            byte[] challenge,
            Object arcSession
    );

    private static final native byte[] contactlessConnectNative(
            byte[] pin,
            Object arcSession
    );

    private static final native int contactlessCloseNative();

    private static final native byte[] readFacePhotoOnSessionNative(Object arcSession);
    private static final native byte[] readFacePhotoWithCanNative(byte[] can, Object options);

}
