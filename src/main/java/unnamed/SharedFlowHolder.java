/*
 * A mutable holder for one MessageChannel.
 */
package unnamed;

/** Holds the channel its values are passed through. */
public final class SharedFlowHolder {
    public MessageChannel channel;
}
