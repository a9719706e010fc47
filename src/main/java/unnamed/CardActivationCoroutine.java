/*
 * Runs one of two coroutine bodies, chosen by caseIndex. In kind 0, apply copies the coroutine
 * through create, which stores the receiving CoroutineScope in state. invokeSuspend then launches
 * a ProcessTask over the ChannelRef and a FlagWatcher over the FlagHolder in that scope, and both
 * share the ContextRef. In kind 1, state holds an NfcReaderState: when its event is CARD_READY or
 * ACTIVATION_REQUIRED and a PIN is active, the waiting callback is taken out of the pending state,
 * the activation flag is cleared, and the callback goes to the sink inside a CardEvent. Neither
 * body suspends, and each returns Unit after one pass.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

// Two coroutine bodies share this class: kind 0 launches the reader tasks, kind 1 hands the pending
// callback to the sink once the reader is ready or needs activation.
public final class CardActivationCoroutine extends CoroutineImpl
        implements BinaryAction {
    /**
     * 0 selects the launching body; any other value, including the 1 set by the reader-state
     * constructor, takes the default branch of each switch.
     */
    public final byte caseIndex;
    /**
     * Kind 1 keeps the NfcReaderState given at construction, while kind 0 receives its
     * CoroutineScope only through create, so a kind 0 instance has a scope to launch in only after
     * create has copied it.
     */
    public    Object state;
    public final Object sink;        // kind 0: ContextRef, kind 1: callback receiving the event
    public final Object cardRef;     // kind 0: ChannelRef, kind 1: state holding the pending callback
    public final Object flagRef;     // kind 0: FlagHolder, kind 1: activation flag state

    public CardActivationCoroutine(final NfcReaderState readerState, final Transformer sink, final MutableState pendingCallback, final MutableState activeFlag, final Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 1;
        this.state = readerState;
        this.sink = sink;
        this.cardRef = pendingCallback;
        this.flagRef = activeFlag;
    }

    public CardActivationCoroutine(final ContextRef contextRef, final ChannelRef channelRef, final FlagHolder flagHolder, final Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 0;
        this.sink = contextRef;
        this.cardRef = channelRef;
        this.flagRef = flagHolder;
    }

    @Override
    public final Object apply(final Object receiver, final Object completion) {
        final byte caseIndex = this.caseIndex;
        final Unit unit = Unit.INSTANCE;
        final CoroutineScope coroutineScope = (CoroutineScope) receiver;
        final Continuation continuation = (Continuation) completion;
        switch (caseIndex) {
            default: {
                ((CardActivationCoroutine) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case (byte)0: {
                ((CardActivationCoroutine) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(final Continuation completion, final Object value) {
        final byte caseIndex = this.caseIndex;
        final Object cardRef = this.cardRef;
        final Object flagRef = this.flagRef;
        final Object sink = this.sink;
        switch (caseIndex) {
            default: {
                // Kind 1 ignores value and carries over the reader state, sink, pending-callback
                // state and flag state into the copy.
                return new CardActivationCoroutine((NfcReaderState)state, (Transformer) sink, (MutableState) cardRef, (MutableState) flagRef, completion);
            }
            case (byte)0:break;
        }
        final ContextRef contextRef = (ContextRef)sink;
        final ChannelRef channelRef = (ChannelRef)cardRef;
        final FlagHolder flagHolder = (FlagHolder)flagRef;
        final CardActivationCoroutine cardActivationCoroutine = new CardActivationCoroutine(contextRef, channelRef, flagHolder, completion);
        // The scope passed as value becomes the state that invokeSuspend launches the two tasks
        // in.
        cardActivationCoroutine.state = value;
        return cardActivationCoroutine;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final byte caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final MutableState mutableState = (MutableState)this.cardRef;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(result);
                final ReaderEvent readerState = ((NfcReaderState)this.state).event;
                if (readerState == ReaderEvent.CARD_READY || readerState == ReaderEvent.ACTIVATION_REQUIRED) {
                    final TaskDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
                    if (mutableState.getValue() != null) {
                        final String pinTag = PinCache.activePin;
                        if (PinCache.hasActivePin()) {
                            final Transformer pending = (Transformer)mutableState.getValue();
                            // The callback is cleared and the flag set to false before dispatch,
                            // so a later pass with the same reader state finds the pending state
                            // empty unless a new callback has been stored, and does not send the
                            // same callback twice.
                            mutableState.setValue(null);
                            ((MutableState)this.flagRef).setValue(Boolean.FALSE);
                            final Transformer transformer = (Transformer)this.sink;
                            if (transformer != null) {
                                // event kind 2 carries the pending callback
                                final CardEvent event = new CardEvent((byte)2);
                                event.payload = pending;
                                // The fence keeps the payload store ordered before the stores made
                                // while handing the event to the sink.
                                VarHandle.storeStoreFence();
                                transformer.apply(event);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case (byte)0:{
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(result);
                final CoroutineScope coroutineScope = (CoroutineScope)state;
                final StartMode start = StartMode.DEFAULT;
                final ContextRef contextRef = (ContextRef)sink;
                Launcher.launch(coroutineScope, null, new ProcessTask(contextRef, (ChannelRef)cardRef, null, (byte)0), 1);
                Launcher.launch(coroutineScope, null, new FlagWatcher(contextRef, (FlagHolder)flagRef, null, (byte)11), 1);
                return Unit.INSTANCE;
            }
        }
    }
}
