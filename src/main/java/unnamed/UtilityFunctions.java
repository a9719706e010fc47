package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;

public final class UtilityFunctions {
    private UtilityFunctions() {
    }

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
        CoroutineStateMachine frame;
        if (continuation instanceof CoroutineStateMachine && (((CoroutineStateMachine) continuation).labelState & Integer.MIN_VALUE) != 0) {
            frame = (CoroutineStateMachine) continuation;
            frame.labelState -= Integer.MIN_VALUE;
        } else {
            frame = new CoroutineStateMachine(continuation);
        }
        Object result = frame.result;
        try {
            if (frame.labelState == 0) {
                throwCause(result);
                CoroutineJob job = (CoroutineJob) frame.getContext().get(CoroutineJob.JOB_KEY);
                if (job != null && !job.isActive()) {
                    throw job.getCancellationException();
                }
                frame.spec = collector;
                frame.scope = channel;
                frame.started = consume;
                frame.interceptor = channel.iterator();
            } else {
                throwCause(result);
            }
            while (true) {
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
                frame.labelState = 2;
                if (frame.spec.invoke(frame.interceptor.next(), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                frame.labelState = 0;
            }
        } catch (Throwable cause) {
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
        if (frame.started) {
            frame.scope.cancel(null);
        }
        return kotlin.Unit.INSTANCE;
    }

    public static void checkFunctionArity(int arity, Object function) {
        if (function instanceof ArityProvider && ((ArityProvider) function).getArity() != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }

    // A coroutine failure that nobody handles goes to the current thread's uncaught-exception
    // handler.
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static float lerp(float start, float stop, float fraction) {
        return (1.0f - fraction) * start + fraction * stop;
    }

    // The text's ISO-8859-1 bytes, or null when a character has no such byte.
    public static byte[] latin1BytesOrNull(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return null;
            }
        }
        return text.getBytes(kotlin.text.Charsets.ISO_8859_1);
    }

    // Each unsigned attribute must be SEQUENCE { OID, SET }; the values are not read.
    public static void parseUnsignedAttributes(DerReader reader) throws VerificationException {
        while (!reader.isComplete()) {
            DerTag attribute = reader.parseHeader();
            if (attribute == null || attribute.tag != 48) {
                throw new VerificationException(ErrorCode.MALFORMED);
            }
            DerReader fields = reader.slice(attribute);
            DerTag type = fields.parseHeader();
            DerTag values = fields.parseHeader();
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
            int status = raw.length == 0 ? 0 : raw[0] & 0xFF;
            if (status == 1 && raw.length > 1) {
                AuthSignature signature = new AuthSignature();
                signature.signature = java.util.Arrays.copyOfRange(raw, 1, raw.length);
                return signature;
            }
            AuthErrorResult error = new AuthErrorResult();
            error.code = raw.length > (status == 3 ? 2 : 1) ? AuthErrorCode.BRIDGE_ERROR
                    : status == 2 ? AuthErrorCode.CARD_UNAVAILABLE
                    : status == 3 ? AuthErrorCode.REJECTED
                    : status == 4 ? AuthErrorCode.TRANSPORT_ERROR
                    : status == 5 ? AuthErrorCode.INVALID_CARD_ACCESS
                    : AuthErrorCode.BRIDGE_ERROR;
            return error;
        } finally {
            java.util.Arrays.fill(raw, (byte) 0);
        }
    }

    /** The previous trailer's /Info and /ID entries, each as " /Key value", for an update's trailer. */
    public static String buildPdfIdInfo(String trailer) {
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
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
