/*
 * Holds view, action-mode and coroutine state for two paths. collect runs a CollectAction inside
 * this holder's context. awaitResult runs a caller action through the snapshot observer in channel
 * and returns the value that the run left in a ChainLink.
 */
package unnamed;

import kotlin.Unit;

import android.view.ActionMode;
import android.view.View;

import java.lang.invoke.VarHandle;

public final class ActionModeCallbackHolder implements FlowSource {
    public ViewInvalidator invalidatorPrimary;
    public View view;
    public Transformer delegate;
    public ActionMode actionMode;
    public Runnable onDestroy;
    public ViewInvalidator invalidatorSecondary;
    public Action scope;
    public InitTask task;
    public CoroutineContext context;
    public SnapshotStateObserver channel;

    @Override
    public final Object collect(final FlowSink flowCollector, final Continuation coroutineImpl) {
        final CoroutineContext context = this.context;
        // The action captures this holder and the sink, so the collecting body works on the fields
        // already set on this holder.
        final CollectAction action = new CollectAction(this, flowCollector, null, (byte) 0);
        final StartMode startMode = StartMode.DEFAULT;
        final Object withContext = Launcher.withContext(context, action, coroutineImpl);
        // The suspension marker is passed up unchanged so the caller suspends too. Any other
        // outcome means collection has finished, so Unit is returned.
        if (withContext == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return withContext;
        }
        return Unit.INSTANCE;
    }

    public final Object awaitResult(final String s, final Transformer transformer, final Action action) {
        final ChainLink delegate = new ChainLink();
        final SnapshotStateObserver channel = this.channel;
        // The runnable gets the ChainLink as first and the action as second. The fence publishes
        // both writes before observeReads receives the runnable.
        final OpcodeRunnable actionRunner = new OpcodeRunnable((byte) 2);
        actionRunner.first = delegate;
        actionRunner.second = action;
        VarHandle.storeStoreFence();
        channel.observeReads(s, transformer, actionRunner);
        // If the link still holds null after observeReads, throwUninitialized is called with the
        // name result and then throw null follows, so this method never returns null.
        final Object r = delegate.value;
        if (r != null) {
            return r;
        }
        ObjectUtils.throwUninitialized("result");
        throw null;
    }
}
