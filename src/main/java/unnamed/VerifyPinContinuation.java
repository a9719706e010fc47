/*
 * Produces a qualified signature with a PIN that can be used once, then checks that signature
 * locally before returning it. Variant 0 signs over a contactless session with a copy of its
 * session key, and any other variant signs over a card connection using that connection's profile
 * and access type. Both paths first reject a certificate profile that differs from the config or
 * an unsupported message size, then call the native core with the PIN taken from the shared
 * PinSession. They map the core outcome to a SuccessResult holding the signature handle or to a
 * FailureResult2 with a VerificationError. The card-connection path also checks the connection
 * state afterwards. Sensitive byte arrays are zero-filled once used.
 */
package unnamed;

import fi.zendavel.android.core.NativeContactlessCore;
import fi.zendavel.android.core.NativeQualifiedCore;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class VerifyPinContinuation implements ComposableFunction {
    /**
     * Signing configuration whose profile must equal the certificate's and which decides whether
     * the mode and message length are supported; it must be set before invoke.
     */
    public CoreConfig config;
    /**
     * Shared with whoever supplies the PIN; invoke takes the PIN out under this object's lock and
     * closes the session on early failures.
     */
    public PinSession pinSession;
    /**
     * 0 selects the contactless path; every other value selects the card-connection path.
     */
    public final byte variant;

    public VerifyPinContinuation(byte b) {
        this.variant = b;
    }

    /**
     * Takes a session or connection, a qualified certificate and the message bytes, and returns a
     * SuccessResult, a FailureResult2 or null after an illegal-state report.
     */
    @Override // unnamed.ComposableFunction
    public final Object invoke(Object sessionArg, Object certificateArg, Object messageArg) {
        // Field values are read once into locals, so both branches work with the same config and
        // PIN session for the whole call.
        CoreConfig config = this.config;
        PinSession pinSession = this.pinSession;
        switch (this.variant) {
            case 0: {
                ContactlessSession contactlessSession = (ContactlessSession) sessionArg;
                QualifiedCertificate qualifiedCertificate = (QualifiedCertificate) certificateArg;
                byte[] message = (byte[]) messageArg;
                // These getClass calls throw NullPointerException on a null argument or unset
                // field before the session is touched.
                contactlessSession.getClass();
                qualifiedCertificate.getClass();
                message.getClass();
                pinSession.getClass();
                // The data mode is fixed here, so the local verification branch taken later
                // depends only on which ordinal MESSAGE has.
                DataMode dataMode = DataMode.MESSAGE;
                config.getClass();
                pinSession.getClass();
                // The profile-mismatch, card-unavailable and signing paths below each call
                // endOperation before returning their result.
                contactlessSession.beginOperation();
                if (contactlessSession.closed) {
                    ErrorReporter.illegalState("contactless session is closed");
                    return null;
                }
                // A certificate from another key profile is refused before any card work, and the
                // PIN session is closed so it is not left open.
                if (qualifiedCertificate.profile != config.profile) {
                    pinSession.close();
                    VerificationError error = VerificationError.KEY_PROFILE_MISMATCH;
                    FailureResult2 profileFailure = new FailureResult2();
                    profileFailure.kind = error;
                    contactlessSession.endOperation();
                    return profileFailure;
                }
                if (!contactlessSession.isCardAvailable()) {
                    pinSession.close();
                    VerificationError error2 = VerificationError.CARD_UNAVAILABLE;
                    FailureResult2 cardFailure = new FailureResult2();
                    cardFailure.kind = error2;
                    contactlessSession.endOperation();
                    return cardFailure;
                }
                byte[] sessionKey = contactlessSession.sessionKey;
                // Signs with a copy of the session key; every path after this point zero-fills the
                // copy, whether signing is unsupported, the certificate copy fails, or the native
                // call returns or throws.
                byte[] sessionKeyCopy = Arrays.copyOf(sessionKey, sessionKey.length);
                contactlessSession.channel.getClass();
                // APDU options are built fresh for each signing call and passed to the native
                // core.
                CardDataParser apduOptions = new CardDataParser((byte) 23);
                CoreOutcome contactlessSign;
                // Checks the config, mode and message length together; an unsupported combination
                // becomes a bridge error without reading the PIN.
                if (!MiscUtils.isSupportedCombination(config, dataMode, message.length)) {
                    Arrays.fill(sessionKeyCopy, 0, sessionKeyCopy.length, (byte) 0);
                    pinSession.close();
                    FailureResult unsupported = new FailureResult();
                    unsupported.kind = BridgeStatus.BRIDGE_ERROR;
                    contactlessSign = unsupported;
                } else {
                    byte[] certificateBytes;
                    try {
                        // A certificate that can't be copied throws IllegalStateException, which
                        // ends in the same bridge error as an unsupported request, after the key
                        // copy is wiped and the PIN session closed.
                        certificateBytes = qualifiedCertificate.copyBytes();
                    } catch (IllegalStateException e) {
                        Arrays.fill(sessionKeyCopy, 0, sessionKeyCopy.length, (byte) 0);
                        pinSession.close();
                        certificateBytes = null;
                    }
                    if (certificateBytes == null) {
                        FailureResult noCertificate = new FailureResult();
                        noCertificate.kind = BridgeStatus.BRIDGE_ERROR;
                        contactlessSign = noCertificate;
                    } else {
                        try {
                            byte[] pin;
                            // The PIN is handed out only once and cleared from the session
                            synchronized (pinSession) {
                                pin = pinSession.pin;
                                if (pin == null) {
                                    // This exception is caught below as a RuntimeException, so a
                                    // second invoke after the PIN was taken returns a BRIDGE_ERROR
                                    // failure instead of signing.
                                    throw new IllegalStateException("PIN2 submission is no longer available");
                                }
                                // Clearing the field inside the lock means at most one caller ever
                                // receives this array, even when two calls run at once.
                                pinSession.pin = null;
                            }
                            try {
                                contactlessSign = NativeContactlessCore.qualifiedSign(pin, config, dataMode, message, certificateBytes, apduOptions, sessionKeyCopy);
                            } finally {
                                // The PIN is wiped whether the native call returns or throws, and
                                // it is not kept anywhere else after this point.
                                Arrays.fill(pin, 0, pin.length, (byte) 0);
                            }
                        } catch (LinkageError e) {
                            FailureResult linkFailure = new FailureResult();
                            linkFailure.kind = BridgeStatus.BRIDGE_ERROR;
                            contactlessSign = linkFailure;
                        } catch (RuntimeException e) {
                            FailureResult runtimeFailure = new FailureResult();
                            runtimeFailure.kind = BridgeStatus.BRIDGE_ERROR;
                            contactlessSign = runtimeFailure;
                        } finally {
                            // Runs on every outcome of the signing attempt, so neither the key
                            // copy nor the certificate bytes stay readable after the call.
                            Arrays.fill(sessionKeyCopy, 0, sessionKeyCopy.length, (byte) 0);
                            Arrays.fill(certificateBytes, 0, certificateBytes.length, (byte) 0);
                        }
                    }
                }
                contactlessSession.endOperation();
                // A native success is not trusted as is; its signature is checked against the
                // certificate before it is reported.
                if (contactlessSign instanceof CoreSuccess) {
                    int modeOrdinal = dataMode.ordinal();
                    boolean verifyWithData;
                    // Ordinal 0 verifies directly over the message; ordinal 1 wraps the message in
                    // a variant-4 SignatureVerifier; any other ordinal reaches
                    // noWhenBranchMatched.
                    if (modeOrdinal != 0) {
                        if (modeOrdinal != 1) {
                            Assertions.noWhenBranchMatched();
                            return null;
                        }
                        SessionHandle sessionHandle = ((CoreSuccess) contactlessSign).handle;
                        SignatureVerifier verifier = new SignatureVerifier((byte) 4);
                        verifier.data = message;
                        VarHandle.storeStoreFence();
                        verifyWithData = Asn1Prefixes.verifySignatureWith(qualifiedCertificate, sessionHandle, verifier);
                    } else {
                        verifyWithData = Asn1Prefixes.verifySignature(qualifiedCertificate, message, ((CoreSuccess) contactlessSign).handle);
                    }
                    // On a pass, the open handle goes to the caller inside the SuccessResult, and
                    // closing it becomes the caller's job.
                    if (verifyWithData) {
                        SessionHandle sessionHandle = ((CoreSuccess) contactlessSign).handle;
                        SuccessResult successResult = new SuccessResult();
                        successResult.data = sessionHandle;
                        VarHandle.storeStoreFence();
                        return successResult;
                    }
                    ((CoreSuccess) contactlessSign).handle.close();
                    VerificationError error3 = VerificationError.LOCAL_VERIFICATION_FAILED;
                    FailureResult2 verificationFailure = new FailureResult2();
                    verificationFailure.kind = error3;
                    return verificationFailure;
                }
                if (contactlessSign instanceof FailureResult) {
                    VerificationError mapped;
                    // The mapping follows the bridge status ordinal, so reordering that enum
                    // changes the error reported; for example ordinal 5 becomes WRONG_PIN and
                    // ordinal 12 BRIDGE_ERROR.
                    switch (((FailureResult) contactlessSign).kind.ordinal()) {
                        case 0:
                            mapped = VerificationError.CARD_UNAVAILABLE;
                            break;
                        case 1:
                            mapped = VerificationError.TRANSPORT_ERROR;
                            break;
                        case 2:
                            mapped = VerificationError.INVALID_PIN;
                            break;
                        case 3:
                            mapped = VerificationError.SAFETY_REFUSED;
                            break;
                        case 4:
                            mapped = VerificationError.PIN_LOCKED;
                            break;
                        case 5:
                            mapped = VerificationError.WRONG_PIN;
                            break;
                        case 6:
                            mapped = VerificationError.VERIFICATION_REJECTED;
                            break;
                        case 7:
                            mapped = VerificationError.CERTIFICATE_REJECTED;
                            break;
                        case 8:
                            mapped = VerificationError.INVALID_CERTIFICATE;
                            break;
                        case 9:
                            mapped = VerificationError.CERTIFICATE_MISMATCH;
                            break;
                        case 10:
                            mapped = VerificationError.KEY_PROFILE_MISMATCH;
                            break;
                        case 11:
                            mapped = VerificationError.SIGNING_REJECTED;
                            break;
                        case 12:
                            mapped = VerificationError.BRIDGE_ERROR;
                            break;
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    FailureResult2 mappedFailure = new FailureResult2();
                    mappedFailure.kind = mapped;
                    return mappedFailure;
                }
                // Reached only when the outcome is neither a CoreSuccess nor a FailureResult.
                Assertions.noWhenBranchMatched();
                return null;
            }
            default: {
                // Same flow as the contactless path, but without a session key; the native call
                // takes its profile and access type from the connection.
                CardConnection cardConnection = (CardConnection) sessionArg;
                QualifiedCertificate qualifiedCertificate2 = (QualifiedCertificate) certificateArg;
                byte[] message2 = (byte[]) messageArg;
                cardConnection.getClass();
                qualifiedCertificate2.getClass();
                message2.getClass();
                pinSession.getClass();
                DataMode dataMode2 = DataMode.MESSAGE;
                config.getClass();
                pinSession.getClass();
                // This path calls no endOperation before any of its returns.
                cardConnection.beginOperation();
                if (cardConnection.closed) {
                    ErrorReporter.illegalState("CCID session is closed");
                    return null;
                }
                // A profile mismatch returns at once, before the connection's profile and access
                // type are read.
                if (qualifiedCertificate2.profile != config.profile) {
                    pinSession.close();
                    VerificationError error4 = VerificationError.KEY_PROFILE_MISMATCH;
                    FailureResult2 profileFailure = new FailureResult2();
                    profileFailure.kind = error4;
                    return profileFailure;
                }
                // Profile and access type are read once here and passed with the PIN to the native
                // signer.
                QualifiedProfile qualifiedProfile = cardConnection.profile;
                CardAccessType cardAccessType = cardConnection.access;
                CoreOutcome ccidSign;
                if (!MiscUtils.isSupportedCombination(config, dataMode2, message2.length)) {
                    pinSession.close();
                    FailureResult unsupported = new FailureResult();
                    unsupported.kind = BridgeStatus.BRIDGE_ERROR;
                    ccidSign = unsupported;
                } else {
                    byte[] certificateBytes;
                    try {
                        certificateBytes = qualifiedCertificate2.copyBytes();
                    } catch (IllegalStateException e) {
                        pinSession.close();
                        certificateBytes = null;
                    }
                    if (certificateBytes == null) {
                        FailureResult noCertificate = new FailureResult();
                        noCertificate.kind = BridgeStatus.BRIDGE_ERROR;
                        ccidSign = noCertificate;
                    } else {
                        try {
                            byte[] pin;
                            // The PIN is handed out only once and cleared from the session
                            synchronized (pinSession) {
                                pin = pinSession.pin;
                                if (pin == null) {
                                    throw new IllegalStateException("PIN2 submission is no longer available");
                                }
                                pinSession.pin = null;
                            }
                            try {
                                // Unlike the contactless call, this one takes the PIN last and
                                // needs no APDU options or session key.
                                ccidSign = NativeQualifiedCore.qualifiedSign(qualifiedProfile, config, dataMode2, message2, certificateBytes, cardAccessType, pin);
                            } finally {
                                Arrays.fill(pin, 0, pin.length, (byte) 0);
                            }
                        } catch (LinkageError e) {
                            FailureResult linkFailure = new FailureResult();
                            linkFailure.kind = BridgeStatus.BRIDGE_ERROR;
                            ccidSign = linkFailure;
                        } catch (RuntimeException e) {
                            FailureResult runtimeFailure = new FailureResult();
                            runtimeFailure.kind = BridgeStatus.BRIDGE_ERROR;
                            ccidSign = runtimeFailure;
                        } finally {
                            // Only certificate bytes are wiped here, since this path holds no
                            // session key copy and the PIN is wiped in the inner finally.
                            Arrays.fill(certificateBytes, 0, certificateBytes.length, (byte) 0);
                        }
                    }
                }
                // Kept to decide below whether the connection state is consulted; the result
                // object alone would not tell which failure kind produced it.
                boolean succeeded = ccidSign instanceof CoreSuccess;
                Object result;
                if (succeeded) {
                    int modeOrdinal = dataMode2.ordinal();
                    boolean verifyWithData2;
                    if (modeOrdinal != 0) {
                        if (modeOrdinal != 1) {
                            Assertions.noWhenBranchMatched();
                            return null;
                        }
                        SessionHandle sessionHandle2 = ((CoreSuccess) ccidSign).handle;
                        SignatureVerifier verifier = new SignatureVerifier((byte) 4);
                        verifier.data = message2;
                        VarHandle.storeStoreFence();
                        // Same local verification as the contactless path, with the message handed
                        // over through a variant-4 SignatureVerifier.
                        verifyWithData2 = Asn1Prefixes.verifySignatureWith(qualifiedCertificate2, sessionHandle2, verifier);
                    } else {
                        verifyWithData2 = Asn1Prefixes.verifySignature(qualifiedCertificate2, message2, ((CoreSuccess) ccidSign).handle);
                    }
                    if (verifyWithData2) {
                        SessionHandle sessionHandle2 = ((CoreSuccess) ccidSign).handle;
                        SuccessResult successResult2 = new SuccessResult();
                        successResult2.data = sessionHandle2;
                        result = successResult2;
                    } else {
                        ((CoreSuccess) ccidSign).handle.close();
                        VerificationError error5 = VerificationError.LOCAL_VERIFICATION_FAILED;
                        FailureResult2 verificationFailure = new FailureResult2();
                        verificationFailure.kind = error5;
                        result = verificationFailure;
                    }
                } else {
                    if (!(ccidSign instanceof FailureResult)) {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                    VerificationError mapped;
                    // Same ordinal mapping as the contactless path; the raw status is kept in
                    // ccidSign for the connection check that follows.
                    switch (((FailureResult) ccidSign).kind.ordinal()) {
                        case 0:
                            mapped = VerificationError.CARD_UNAVAILABLE;
                            break;
                        case 1:
                            mapped = VerificationError.TRANSPORT_ERROR;
                            break;
                        case 2:
                            mapped = VerificationError.INVALID_PIN;
                            break;
                        case 3:
                            mapped = VerificationError.SAFETY_REFUSED;
                            break;
                        case 4:
                            mapped = VerificationError.PIN_LOCKED;
                            break;
                        case 5:
                            mapped = VerificationError.WRONG_PIN;
                            break;
                        case 6:
                            mapped = VerificationError.VERIFICATION_REJECTED;
                            break;
                        case 7:
                            mapped = VerificationError.CERTIFICATE_REJECTED;
                            break;
                        case 8:
                            mapped = VerificationError.INVALID_CERTIFICATE;
                            break;
                        case 9:
                            mapped = VerificationError.CERTIFICATE_MISMATCH;
                            break;
                        case 10:
                            mapped = VerificationError.KEY_PROFILE_MISMATCH;
                            break;
                        case 11:
                            mapped = VerificationError.SIGNING_REJECTED;
                            break;
                        case 12:
                            mapped = VerificationError.BRIDGE_ERROR;
                            break;
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    FailureResult2 mappedFailure = new FailureResult2();
                    mappedFailure.kind = mapped;
                    result = mappedFailure;
                }
                // Successes and card-side failures are re-checked against the connection state
                connectionCheck:
                {
                    // Failure ordinals 0 to 3 and 12 skip the state check and return their mapped
                    // error; ordinals 4 to 11 go on to it, as does a success.
                    if (!succeeded) {
                        switch (((FailureResult) ccidSign).kind.ordinal()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 12:
                                break connectionCheck;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                break;
                            default:
                                Assertions.noWhenBranchMatched();
                                return null;
                        }
                    }
                    // State ordinal 0 keeps the result; 1 gives CARD_UNAVAILABLE, 2 and 4 give
                    // BRIDGE_ERROR, 3 gives TRANSPORT_ERROR. For example, a WRONG_PIN failure seen
                    // with state ordinal 3 is reported as TRANSPORT_ERROR.
                    int stateOrdinal = cardConnection.currentState().ordinal();
                    if (stateOrdinal != 0) {
                        if (stateOrdinal != 1) {
                            if (stateOrdinal != 2) {
                                if (stateOrdinal == 3) {
                                    // A success replaced by a connection error has its handle
                                    // closed first, so an overridden signature is not left open.
                                    if (result instanceof SuccessResult) {
                                        ((SuccessResult) result).data.close();
                                    }
                                    VerificationError error6 = VerificationError.TRANSPORT_ERROR;
                                    FailureResult2 transportFailure = new FailureResult2();
                                    transportFailure.kind = error6;
                                    return transportFailure;
                                }
                                // Ordinals 2 and 4 share the bridge-error return below; any other
                                // value reaches noWhenBranchMatched.
                                if (stateOrdinal != 4) {
                                    Assertions.noWhenBranchMatched();
                                    return null;
                                }
                            }
                            if (result instanceof SuccessResult) {
                                ((SuccessResult) result).data.close();
                            }
                            VerificationError error7 = VerificationError.BRIDGE_ERROR;
                            FailureResult2 bridgeFailure = new FailureResult2();
                            bridgeFailure.kind = error7;
                            return bridgeFailure;
                        }
                        if (result instanceof SuccessResult) {
                            ((SuccessResult) result).data.close();
                        }
                        VerificationError error8 = VerificationError.CARD_UNAVAILABLE;
                        FailureResult2 unavailableFailure = new FailureResult2();
                        unavailableFailure.kind = error8;
                        return unavailableFailure;
                    }
                }
                // Reached when the state check was skipped or the connection state has ordinal 0.
                return result;
            }
        }
    }
}
