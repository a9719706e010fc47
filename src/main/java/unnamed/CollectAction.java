/*
 * Suspend block that collects a flow taken from its holder into a fixed collector.
 */
package unnamed;

/**
 * The suspend block an ActionModeCallbackHolder collects in: it collects the flow the holder's
 * scope gives into the collector. Kind tells the shared instances apart.
 */
public final class CollectAction implements BinaryAction {
    public final ActionModeCallbackHolder holder;
    public final FlowSink collector;
    public final Continuation completion;
    public final byte kind;

    public CollectAction(ActionModeCallbackHolder holder, FlowSink collector, Continuation completion, byte kind) {
        this.holder = holder;
        this.collector = collector;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object continuation) {
        // The flow is fetched from holder.scope every time apply runs, so each run collects
        // whatever the holder gives at that moment.
        FlowSource upstream = (FlowSource) holder.scope.invoke();
        // collect's result, a suspension marker included, is returned unchanged, so a collect that
        // suspends suspends this block too.
        return upstream.collect(collector, (Continuation) continuation);
    }
}
