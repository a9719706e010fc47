/*
 * Base type for slot markers; its one static helper wraps a bare name into a document record.
 */
package unnamed;

/** What a composer slot holds before anything was remembered there; also builds a document from a name. */
public abstract class ComposerMarker {
    public static PersonCardDetails documentFromName(String name) {
        // The name fills both of the first two fields; every other field is null or false.
        return new PersonCardDetails(name, name, null, null, null, null, null, null, false, null, null);
    }
}
