/*
 * An immutable pair: the flow to collect and the coroutine context to collect it in.
 */
package unnamed;

/** The upstream flow a share collects and the context its coroutine runs in. */
public final class ShareConfig {
    public final FlowSource upstream;
    public final CoroutineContext context;

    public ShareConfig(FlowSource upstream, CoroutineContext context) {
        this.upstream = upstream;
        this.context = context;
    }
}
