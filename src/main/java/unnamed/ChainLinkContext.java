/*
 * Mutable context shared by every link of one chain walk: the request, the time, the collector and
 * the fetchers.
 */
package unnamed;

import java.time.Instant;

/** What each link of a chain walk shares: the request, the time, the collected state and the fetchers. */
public final class ChainLinkContext {
    public ValidationRequest request;
    public Instant time;
    public PathCollector state;
    public ValidationMaterialCollectorDependencies dependencies;
}
