package unnamed;

/** What one snapshot-flow subscription watches: a sole object, or a set once there are two. */
public final class MultiSubscription {
    public MutableState watcher;
    public SubscriptionSet set;
    public Object soleWatched;
}
