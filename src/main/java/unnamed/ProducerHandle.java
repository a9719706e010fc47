/*
 * A marker subtype of MessageChannel that declares no members of its own.
 */
package unnamed;

public interface ProducerHandle extends MessageChannel {
}
