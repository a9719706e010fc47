/*
 * A one-method callback that receives each Payload delivered to it.
 */
package unnamed;

public interface Subscriber {
    void accept(Payload payload);
}
