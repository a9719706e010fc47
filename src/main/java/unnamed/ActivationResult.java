/*
 * A CardResult whose source is public, mutable and null until assigned.
 */
package unnamed;

/** A card that answered but needs activation first; source holds what it gave. */
public final class ActivationResult implements CardResult {
    public CardDataSource source;
}
