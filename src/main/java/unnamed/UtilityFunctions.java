/*
 * Collects unrelated helpers: Result wrappers, a suspend loop that drains a channel into a
 * collector, an arity check and an uncaught-error handler, and colour blending. It also checks
 * card answers, signed attributes, certificate key profiles and DER unsigned attributes, and walks
 * modifier-node trees. Most methods are stateless statics; collectChannel keeps its progress in a
 * CoroutineStateMachine frame so it can resume after suspending. The DER checks read through
 * DerReader, whose tags carry absolute offsets into the original byte array.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;

public final class UtilityFunctions {
    private UtilityFunctions() {
    }

    /**
     * Throws the exception held by a failed Result value; a success returns normally.
     */
    public static void throwCause(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object wrapThrowable(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * Hands every element received from channel to collector, suspending while either waits.
     * With consume, the channel is cancelled once the loop ends, normally or by a failure.
     */
    public static Object collectChannel(SuspendFunction collector, MessageChannel channel, boolean consume, Continuation continuation) {
        // The frame holds the loop state across suspensions: label 0 is the first entry, 1 means
        // waiting on hasNext, and 2 means waiting on the collector.
        CoroutineStateMachine frame;
        // A frame passed back in with the sign bit set is a resumption of this call, and clearing
        // the bit restores its label; any other continuation starts a fresh frame.
        if (continuation instanceof CoroutineStateMachine && (((CoroutineStateMachine) continuation).labelState & Integer.MIN_VALUE) != 0) {
            frame = (CoroutineStateMachine) continuation;
            frame.labelState -= Integer.MIN_VALUE;
        } else {
            frame = new CoroutineStateMachine(continuation);
        }
        // On resumption, result holds the value or the failure of the call that suspended.
        Object result = frame.result;
        try {
            // On first entry the call fails fast on an earlier failure or an inactive job, before
            // touching the channel.
            if (frame.labelState == 0) {
                throwCause(result);
                CoroutineJob job = (CoroutineJob) frame.getContext().get(CoroutineJob.JOB_KEY);
                if (job != null && !job.isActive()) {
                    throw job.getCancellationException();
                }
                // The frame's general fields are reused: spec holds the collector, scope the
                // channel, started the consume flag and interceptor the iterator.
                frame.spec = collector;
                frame.scope = channel;
                frame.started = consume;
                frame.interceptor = channel.iterator();
            } else {
                // When resuming, a failed suspended call is rethrown; otherwise result is its
                // outcome.
                throwCause(result);
            }
            while (true) {
                // Label 1 means the loop is resuming from hasNext, whose answer is already in
                // result, so hasNext is not asked again.
                if (frame.labelState != 1) {
                    frame.labelState = 1;
                    result = frame.interceptor.hasNext(frame);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                if (!((Boolean) result)) {
                    break;
                }
                // If the collector suspends, the resumed call enters with label 2 and goes
                // straight to the next hasNext.
                frame.labelState = 2;
                if (frame.spec.invoke(frame.interceptor.next(), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                frame.labelState = 0;
            }
        } catch (Throwable cause) {
            // With consume, any failure, cancellation included, cancels the channel before being
            // rethrown; a failure that is not a cancellation becomes the cause of a new one.
            if (frame.started) {
                CancellationException cancellation;
                if (cause instanceof CancellationException) {
                    cancellation = (CancellationException) cause;
                } else {
                    cancellation = new CancellationException("Channel was consumed, consumer had failed");
                    cancellation.initCause(cause);
                }
                frame.scope.cancel(cancellation);
            }
            throw cause;
        }
        // With consume, a normal end cancels the channel with no cause.
        if (frame.started) {
            frame.scope.cancel(null);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Only functions that report an arity are checked, and any other object passes; example: a
     * two-argument function checked against arity 3 throws ClassCastException.
     */
    public static void checkFunctionArity(int arity, Object function) {
        if (function instanceof ArityProvider && ((ArityProvider) function).getArity() != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }

    // A coroutine failure that nobody handles goes to the current thread's uncaught-exception
    // handler.
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        // getUncaughtExceptionHandler falls back to the thread's group when no handler is set, so
        // a live current thread always yields a handler.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static float lerp(float start, float stop, float fraction) {
        // Linear interpolation: fraction 0 gives start and 1 gives stop; example: lerp(10, 20,
        // 0.25) is 12.5. Fractions outside 0..1 extrapolate.
        return (1.0f - fraction) * start + fraction * stop;
    }

    // The text's ISO-8859-1 bytes, or null when a character has no such byte.
    public static byte[] latin1BytesOrNull(String text) {
        // Every char is checked first, so getBytes never substitutes a replacement byte; a char
        // above 255, such as the euro sign, gives null.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return null;
            }
        }
        return text.getBytes(kotlin.text.Charsets.ISO_8859_1);
    }

    // Each unsigned attribute must be SEQUENCE { OID, SET }; the values are not read.
    public static void parseUnsignedAttributes(DerReader reader) throws VerificationException {
        // Attributes are read until the reader's range is used up; an empty range passes.
        while (!reader.isComplete()) {
            DerTag attribute = reader.parseHeader();
            if (attribute == null || attribute.tag != 48) {
                throw new VerificationException(ErrorCode.MALFORMED);
            }
            DerReader fields = reader.slice(attribute);
            DerTag type = fields.parseHeader();
            DerTag values = fields.parseHeader();
            // isComplete rejects any third element inside an attribute.
            if (type == null || type.tag != 6 || values == null || values.tag != 49 || !fields.isComplete()) {
                throw new VerificationException(ErrorCode.MALFORMED);
            }
        }
    }

    /**
     * A native answer to a challenge signed with PIN1: [1, DER signature] is the signature; a
     * lone 0, 2, 3, 4 or 5 (or 3 with the tries left) is bridge error, card unavailable, rejected,
     * transport error or invalid card access. The answer is wiped.
     */
    public static AuthResult parseCardResponse(byte[] raw) {
        try {
            // An empty answer reads as status 0 and so becomes BRIDGE_ERROR.
            int status = raw.length == 0 ? 0 : raw[0] & 0xFF;
            // A lone 1 with nothing after it is not a signature and falls to the error path as
            // BRIDGE_ERROR.
            if (status == 1 && raw.length > 1) {
                AuthSignature signature = new AuthSignature();
                signature.signature = java.util.Arrays.copyOfRange(raw, 1, raw.length);
                return signature;
            }
            AuthErrorResult error = new AuthErrorResult();
            // An answer longer than allowed is a bridge error before its status is looked at: one
            // byte is allowed normally, two for status 3. Example: [3, 2] is REJECTED, while [3,
            // 2, 0] and [4, 0] are BRIDGE_ERROR.
            error.code = raw.length > (status == 3 ? 2 : 1) ? AuthErrorCode.BRIDGE_ERROR
                    : status == 2 ? AuthErrorCode.CARD_UNAVAILABLE
                    : status == 3 ? AuthErrorCode.REJECTED
                    : status == 4 ? AuthErrorCode.TRANSPORT_ERROR
                    : status == 5 ? AuthErrorCode.INVALID_CARD_ACCESS
                    : AuthErrorCode.BRIDGE_ERROR;
            return error;
        } finally {
            // The wipe runs in finally, after the signature bytes were copied out, so the returned
            // signature survives while the caller's raw array is zeroed.
            java.util.Arrays.fill(raw, (byte) 0);
        }
    }

    /** The previous trailer's /Info and /ID entries, each as " /Key value", for an update's trailer. */
    public static String buildPdfIdInfo(String trailer) {
        // Keys are looked up in the order Info then ID, so the output keeps that order. A missing
        // key adds nothing, and a trailer with neither key gives an empty string; if valueText
        // gives 5 0 R, the entry is " /Info 5 0 R".
        PdfDictionary dictionary = new PdfDictionary(trailer);
        StringBuilder entries = new StringBuilder();
        for (String key : new String[] {"Info", "ID"}) {
            DictEntry entry = dictionary.find(key);
            if (entry != null) {
                entries.append(" /").append(key).append(' ').append(dictionary.valueText(entry));
            }
        }
        return entries.toString();
    }

    public static Throwable exceptionOf(Object result) {
        // Returns the exception of a failed Result value, or null for a success.
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    private static DetailedArgumentException signatureFailure(SignatureFailure failure) {
        // The failure's enum name becomes the message, and the enum itself is carried in detail.
        DetailedArgumentException exception = new DetailedArgumentException(failure.name());
        exception.detail = failure;
        return exception;
    }

    // The signed attributes must be one DER SET holding a 48-byte messageDigest (the SHA-384 of the
    // document) and, when present, a signingCertificateV2 naming the SHA-256 of the certificate.
    public static void checkMessage(byte[] message, byte[] certificate) throws java.security.GeneralSecurityException {
        DerReader reader = new DerReader(0, message.length, message);
        DerTag set = reader.parseHeader();
        // The whole message must be that single SET; any bytes after it make it malformed.
        if (set == null || set.tag != 0x31 || !reader.isComplete()) {
            throw signatureFailure(SignatureFailure.DOCUMENT_DIGEST_MALFORMED);
        }
        // Full DER encodings, tag and length included, of the two attribute types; each is
        // compared with an attribute's OID element as copied from message.
        byte[] digestOid = {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x09, 0x04};
        byte[] certificateOid = {0x06, 0x0b, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x09, 0x10, 0x02, 0x2f};
        boolean digestFound = false;
        DerReader attributes = reader.slice(set);
        while (!attributes.isComplete()) {
            DerTag attribute = attributes.parseHeader();
            if (attribute == null || attribute.tag != 0x30) {
                throw signatureFailure(SignatureFailure.DOCUMENT_DIGEST_MALFORMED);
            }
            DerReader body = attributes.slice(attribute);
            DerTag oid = body.parseHeader();
            DerTag values = body.parseHeader();
            if (oid == null || values == null || oid.tag != 0x06 || values.tag != 0x31) {
                throw signatureFailure(SignatureFailure.DOCUMENT_DIGEST_MALFORMED);
            }
            // oid.offset marks the tag byte and oid.end the end of the content, both absolute
            // positions in message, so the copy is the whole OID element.
            byte[] oidBytes = java.util.Arrays.copyOfRange(message, oid.offset, oid.end);
            if (java.util.Arrays.equals(oidBytes, digestOid)) {
                DerReader valueReader = body.slice(values);
                // Only the SET's first value is read here, and only its tag and its length of 48
                // content bytes are checked.
                DerTag digest = valueReader.parseHeader();
                if (digest == null || digest.tag != 0x04 || digest.end - digest.start != 48) {
                    throw signatureFailure(SignatureFailure.DOCUMENT_DIGEST_MALFORMED);
                }
                digestFound = true;
            } else if (java.util.Arrays.equals(oidBytes, certificateOid)) {
                byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(certificate);
                // Builds the DER OCTET STRING of the certificate hash: tag 04, length 32, then the
                // 32 hash bytes.
                byte[] expected = new byte[hash.length + 2];
                expected[0] = 0x04;
                expected[1] = (byte) hash.length;
                System.arraycopy(hash, 0, expected, 2, hash.length);
                // The encoding may sit anywhere within the SET's content, so the structure around
                // it is not parsed.
                if (!containsBytes(message, values.start, values.end, expected)) {
                    throw signatureFailure(SignatureFailure.CERTIFICATE_PROFILE_MISMATCH);
                }
            }
        }
        // A SET without a messageDigest attribute is malformed, while a missing certificate
        // attribute is allowed.
        if (!digestFound) {
            throw signatureFailure(SignatureFailure.DOCUMENT_DIGEST_MALFORMED);
        }
    }

    // The certificate's public key must be of the profile's kind: a P-384 EC key or a 2048-bit RSA key.
    public static void checkProfile(KeyProfile profile, byte[] certificate) throws java.security.GeneralSecurityException {
        // A certificate that does not parse throws CertificateException, not the profile failure.
        java.security.cert.X509Certificate parsed = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                .getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(certificate));
        java.security.PublicKey key = parsed.getPublicKey();
        boolean matches;
        // Any profile other than ECDSA_P384 is checked as RSA.
        if (profile == KeyProfile.ECDSA_P384) {
            matches = key instanceof java.security.interfaces.ECPublicKey
                    && ((java.security.interfaces.ECPublicKey) key).getParams().getCurve().getField().getFieldSize() == 384;
        } else {
            matches = key instanceof java.security.interfaces.RSAPublicKey
                    && ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() == 2048;
        }
        if (!matches) {
            throw signatureFailure(SignatureFailure.CERTIFICATE_PROFILE_MISMATCH);
        }
    }

    private static boolean containsBytes(byte[] bytes, int start, int end, byte[] part) {
        // Slides a window across [start, end); example: a 34-byte part in a 40-byte range is tried
        // at 7 positions.
        for (int i = start; i + part.length <= end; i++) {
            if (java.util.Arrays.equals(bytes, i, i + part.length, part, 0, part.length)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The colour at fraction along stops (ordered by fraction), blended between the two stops around
     * it; before the first stop or after the last the end colour holds. With relative, the fraction
     * runs from the end in a right-to-left layout, as placeRelative mirrors x.
     */
    public static ColorUtils blend(DisplayCallback scope, boolean relative, BlendStop[] stops, float fraction) {
        // Flipping the fraction mirrors the gradient, so 0.2 in a right-to-left layout is looked
        // up as 0.8.
        if (relative && scope.layoutDirection == LayoutDirection.Rtl) {
            fraction = 1.0f - fraction;
        }
        BlendStop first = stops[0];
        // Stops must be non-empty and sorted by fraction; at or before the first stop, its colour
        // is returned unblended.
        if (fraction <= first.fraction) {
            return ColorUtils.box(first.color);
        }
        for (int i = 1; i < stops.length; i++) {
            BlendStop stop = stops[i];
            if (fraction <= stop.fraction) {
                BlendStop previous = stops[i - 1];
                // An earlier stop did not match, so fraction is above previous.fraction and the
                // divisor stays positive even for duplicate stops. Example: stops at 0.2 and 0.6
                // with fraction 0.5 give t 0.75.
                float t = (fraction - previous.fraction) / (stop.fraction - previous.fraction);
                int from = StateValue.toArgb(previous.color);
                int to = StateValue.toArgb(stop.color);
                int argb = 0;
                // Each of the four 8-bit channels of the ARGB int is blended and rounded on its
                // own; example: a channel going from 0 to 255 at t 0.5 gives 127.5, which rounds
                // to 128.
                for (int shift = 0; shift < 32; shift += 8) {
                    float channel = lerp((from >>> shift) & 0xff, (to >>> shift) & 0xff, t);
                    argb |= Math.round(channel) << shift;
                }
                return ColorUtils.box(StateValue.fromArgb(argb));
            }
        }
        // Past the last stop, the last stop's colour holds.
        return ColorUtils.box(stops[stops.length - 1].color);
    }

    /**
     * Visits the traversable nodes with traversal key key above node: the nodes before it in its own
     * layout node's chain, then those of each ancestor layout node, nearest first, until visitor
     * returns false.
     */
    public static void visitAncestorsOfElement(ModifierNode node, Object key, Transformer visitor) {
        // The walk first goes back up the node's own chain through parent links, nearest first.
        for (ModifierNode current = node.parent; current != null; current = current.parent) {
            if (!visitIfKeyed(current, key, visitor)) {
                return;
            }
        }
        LayoutNode layoutNode = node.layoutNode;
        // Then it walks each ancestor layout node's chain from its last node to its first; a node
        // without a layout node stops after its own chain.
        for (LayoutNode ancestor = layoutNode == null ? null : layoutNode.parent; ancestor != null; ancestor = ancestor.parent) {
            for (int i = ancestor.nodes.size() - 1; i >= 0; i--) {
                if (!visitIfKeyed(ancestor.nodes.get(i), key, visitor)) {
                    return;
                }
            }
        }
    }

    private static boolean visitIfKeyed(ModifierNode node, Object key, Transformer visitor) {
        // Nodes that are not traversable, or that carry another key, are passed over and the walk
        // continues.
        if (node instanceof TraversableNode traversable && key.equals(traversable.getTraversalKey())) {
            // Only an explicit FALSE stops the walk; null or any other value lets it go on.
            return !Boolean.FALSE.equals(visitor.apply(node));
        }
        return true;
    }

    /** A scrollable state whose deltas go to onDelta. */
    public static DeltaScrollable createStateHolder(Transformer onDelta) {
        return new DeltaScrollable(onDelta);
    }

    /** Tells the owner that node's semantics changed, so it reads them again. */
    public static void requestUpdate(ModifierNode node) {
        LayoutNode layoutNode = node.node.layoutNode;
        // A detached node has no layout node, so the call does nothing.
        if (layoutNode != null) {
            layoutNode.onSemanticsChanged();
        }
    }

    public static ViewListeners getOrCreateViewTag(android.view.View view) {
        return ViewListeners.of(view);
    }

    /** Asks the layout node of an attached node to be measured, laid out and drawn again. */
    public static void refreshDeviceNode(ModifierNode node) {
        // The node must be attached and have a layout node; otherwise nothing is invalidated.
        if (node.attached && node.layoutNode != null) {
            LayoutNode.invalidateNode(node.layoutNode);
        }
    }
}
