/*
 * A mutable box for one LongPair; it stays null until it is assigned.
 */
package unnamed;

/** Holds the pair of packed colours a ProducerTask of type 0 interpolates. */
public final class PairHolder {
    public LongPair pair;
}
