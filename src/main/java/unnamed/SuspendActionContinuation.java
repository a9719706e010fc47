/*
 * Packs eight small coroutine bodies into one class, selected by stateIndex 0 to 7. They react to
 * PIN errors, run a pending callback once the card is ready, route a result message, write a
 * signed PDF or raw container to a Uri, and launch groups of reader tasks. apply builds a fresh
 * instance through create and runs invokeSuspend on it at once. The three argument slots mean
 * different things in each state; create copies them unchanged, and for states 5 to 7 it also
 * stores the received scope in primaryArg.
 */
package unnamed;

import kotlin.Unit;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;

public final class SuspendActionContinuation extends CoroutineImpl implements BinaryAction {
    public final byte stateIndex;
    public Object primaryArg;
    public final Object secondaryArg;
    public final Object tertiaryArg;

    /**
     * Each branch passes the slots in the order that its constructor maps back to the same fields.
     * For example, the five-argument constructor stores its second argument in tertiaryArg and its
     * third in secondaryArg, so passing primaryArg, tertiaryArg, secondaryArg keeps every slot in
     * place. States 5 to 7 start with primaryArg unset and take value as it.
     */
    @Override
    public final Continuation create(Continuation completion, Object value) {
        byte stateIndex = this.stateIndex;
        switch (stateIndex) {
            case 0:
                return new SuspendActionContinuation(
                        (Action) this.primaryArg,
                        (Action) this.tertiaryArg,
                        (MutableState) this.secondaryArg,
                        completion,
                        (byte) 0);
            case 1:
                return new SuspendActionContinuation(
                        (CardReaderState) this.primaryArg,
                        (MutableState) this.secondaryArg,
                        (MutableState) this.tertiaryArg,
                        completion);
            case 2:
                return new SuspendActionContinuation(
                        (SigningSession) this.primaryArg, (TextSink) this.tertiaryArg, (TextSink) this.secondaryArg, completion, (byte) 2);
            case 3:
                return new SuspendActionContinuation(
                        (SigningSession) this.primaryArg, (Uri) this.tertiaryArg, (SignedPdfDocument) this.secondaryArg, completion, (byte) 3);
            case 4:
                return new SuspendActionContinuation(
                        (SigningSession) this.primaryArg, (Uri) this.tertiaryArg, (byte[]) this.secondaryArg, completion, (byte) 4);
            case 5: {
                SuspendActionContinuation continuation = new SuspendActionContinuation(
                        (ContextRef) this.tertiaryArg, (ChannelRef) this.secondaryArg, completion, (byte) 5);
                continuation.primaryArg = value;
                return continuation;
            }
            case 6: {
                SuspendActionContinuation continuation = new SuspendActionContinuation(
                        (ClientRef) this.tertiaryArg, (ContextRef) this.secondaryArg, completion, (byte) 6);
                continuation.primaryArg = value;
                return continuation;
            }
            // Any stateIndex not matched above is rebuilt as state 7.
            default: {
                SuspendActionContinuation continuation = new SuspendActionContinuation(
                        (ReaderScope) this.tertiaryArg, (ContextRef) this.secondaryArg, completion, (byte) 7);
                continuation.primaryArg = value;
                return continuation;
            }
        }
    }

    /**
     * Treats p1 as the scope and p2 as the completion and runs the new instance's body directly.
     * States 5 and 7 return what invokeSuspend returns, which is the result of their last
     * Launcher.launch; every other state returns Unit.
     */
    @Override
    public final Object apply(Object p1, Object p2) {
        final Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;

        byte stateIndex = this.stateIndex;
        switch (stateIndex) {
            case 0:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 5:
                return ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
            case 6:
                ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
                return unit;
            default:
                return ((SuspendActionContinuation) create(completion, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            byte stateIndex = this.stateIndex;
            Unit unit = Unit.INSTANCE;

            switch (stateIndex) {
                case 0: {
                    // throwOnFailure rethrows when $result carries a failure, so a body only runs
                    // after a successful resume.
                    kotlin.ResultKt.throwOnFailure($result);

                    MutableState pinStatus = (MutableState) this.secondaryArg;

                    // Only WRONG_PIN and PIN_LOCKED trigger the actions. The primaryArg action is
                    // optional and runs first; the tertiaryArg action is then invoked without a
                    // null check.
                    if ((SigningState) pinStatus.getValue() == SigningState.WRONG_PIN || (SigningState) pinStatus.getValue() == SigningState.PIN_LOCKED) {
                        Action firstAction = (Action) this.primaryArg;
                        if (firstAction != null) {
                            firstAction.invoke();
                        }
                        ((Action) this.tertiaryArg).invoke();
                    }
                    return unit;
                }
                case 1: {
                    kotlin.ResultKt.throwOnFailure($result);

                    MutableState pending = (MutableState) this.secondaryArg;
                    if ((ValueHolder2) pending.getValue() != null && (CardReaderState) this.primaryArg == CardReaderState.CARD_READY) {
                        ValueHolder2 vital = (ValueHolder2) pending.getValue();
                        // pending is cleared and the flag set to false before the callback runs. A
                        // later run of this body with the same card state therefore finds nothing
                        // pending and does not call the callback a second time.
                        pending.setValue(null);
                        ((MutableState) this.tertiaryArg).setValue(Boolean.FALSE);
                        if (vital != null) {
                            vital.callback.invoke();
                        }
                    }
                    return unit;
                }
                case 2: {
                    kotlin.ResultKt.throwOnFailure($result);
                    // A null snapshot shows nothing. Otherwise a success goes to the tertiaryArg
                    // sink and a failure to the secondaryArg sink, each receiving the snapshot's
                    // message.
                    ResultSnapshot snapshot = ResultSnapshot.of(((SigningSession) this.primaryArg).getResultState().getValue());
                    if (snapshot != null) {
                        TextSink successSink = (TextSink) this.tertiaryArg;
                        TextSink failureSink = (TextSink) this.secondaryArg;
                        boolean success = snapshot.success;
                        String message = snapshot.message;
                        if (success) {
                            successSink.show(message);
                        } else {
                            failureSink.show(message);
                        }
                    }
                    return unit;
                }
                case 3: {
                    kotlin.ResultKt.throwOnFailure($result);
                    OutputStream stream = ((SigningSession) this.primaryArg).getContentResolver().openOutputStream((Uri) this.tertiaryArg, "w");
                    // A null stream from the resolver is turned into an IOException here, before
                    // any write is attempted.
                    if (stream == null) {
                        throw new IOException("signed PDF destination cannot be opened");
                    }

                    SignedPdfDocument signedPdf = (SignedPdfDocument) this.secondaryArg;
                    try {
                        // This check runs after the stream is opened, so when it throws the stream
                        // is still closed through the catch below.
                        if (signedPdf.closed) {
                            throw new IllegalStateException("signed PDF is closed");
                        }

                        stream.write(signedPdf.bytes);
                        stream.flush();
                    } catch (Throwable e) {
                        ObjectUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    return unit;
                }
                case 4: {
                    kotlin.ResultKt.throwOnFailure($result);
                    OutputStream stream = ((SigningSession) this.primaryArg).getContentResolver().openOutputStream((Uri) this.tertiaryArg, "w");
                    if (stream == null) {
                        throw new IOException("container destination cannot be opened");
                    }

                    // Follows the same write sequence as state 3, but for raw bytes and with no
                    // closed check.
                    byte[] container = (byte[]) this.secondaryArg;
                    try {
                        stream.write(container);
                        stream.flush();
                    } catch (Throwable e) {
                        ObjectUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    return unit;
                }
                case 5: {
                    kotlin.ResultKt.throwOnFailure($result);
                    CoroutineScope scope = (CoroutineScope) this.primaryArg;
                    ContextRef context = (ContextRef) this.tertiaryArg;
                    ChannelRef channel = (ChannelRef) this.secondaryArg;

                    // Two ProcessTask jobs share the context and channel and differ only in their
                    // mode byte, 1 and 2. They run on the scope that create stored in primaryArg.
                    Launcher.launch(scope, null, new ProcessTask(context, channel, null, (byte) 1), 1);
                    return Launcher.launch(scope, null, new ProcessTask(context, channel, null, (byte) 2), 1);
                }
                case 6: {
                    kotlin.ResultKt.throwOnFailure($result);

                    CoroutineScope scope = (CoroutineScope) this.primaryArg;
                    ClientRef client = (ClientRef) this.tertiaryArg;
                    ReaderScope readerScope = client.readerScope;
                    ContextRef context = (ContextRef) this.secondaryArg;
                    // chain gets the reader scope and client before the fence, so both fields are
                    // written before chain is handed to the tasks below; the second and third
                    // tasks share the same chain.
                    ChainBuilder chain = new ChainBuilder((byte) 8);
                    chain.first = readerScope;
                    chain.second = client;
                    VarHandle.storeStoreFence();
                    Launcher.launch(scope, null, new FieldGestureTask(readerScope, context, null, (byte) 0), 1);
                    Launcher.launch(scope, null, new CoroutineLambda(client, readerScope, context, chain, null, (byte) 9), 1);
                    Launcher.launch(scope, null, new ChainTask(readerScope, context, chain, null, (byte) 13), 1);
                    return unit;
                }
                default: {
                    kotlin.ResultKt.throwOnFailure($result);

                    CoroutineScope scope = (CoroutineScope) this.primaryArg;
                    ReaderScope readerScope = (ReaderScope) this.tertiaryArg;
                    ContextRef context = (ContextRef) this.secondaryArg;
                    // Launches three gesture tasks on the reader scope and returns the result of
                    // the last launch.
                    Launcher.launch(scope, null, new FieldGestureTask(readerScope, context, null, (byte) 1), 1);
                    Launcher.launch(scope, null, new FieldGestureTask(readerScope, context, null, (byte) 2), 1);
                    return Launcher.launch(scope, null, new FieldGestureTask(context, readerScope, null), 1);
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, including an IOException from states 3 or 4, propagates unchanged;
            // sneakyThrow lets it pass even though invokeSuspend declares no checked exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a state-1 instance with the slots in field order: state to primaryArg, pending to
     * secondaryArg and flag to tertiaryArg.
     */
    public SuspendActionContinuation(CardReaderState state, MutableState pending, MutableState flag, Continuation completion) {
        super(2, completion);
        this.stateIndex = 1;
        this.primaryArg = state;
        this.secondaryArg = pending;
        this.tertiaryArg = flag;
    }

    /**
     * Takes the slots as primary, tertiary, secondary rather than in field order; stateIndex
     * selects the body.
     */
    public SuspendActionContinuation(Object var1, Object var2, Object var3, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.primaryArg = var1;
        this.tertiaryArg = var2;
        this.secondaryArg = var3;
    }

    /**
     * Leaves primaryArg unset; create fills it with the scope for states 5 to 7.
     */
    public SuspendActionContinuation(Object var1, Object var2, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.tertiaryArg = var1;
        this.secondaryArg = var2;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original throwable is thrown as it is and the
        // method never returns normally.
        throw (T) thrown;
    }
}
