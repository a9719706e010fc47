package unnamed;

import java.lang.ref.Cleaner;

/**
 * Kind 13 holds the java.lang.ref.Cleaner that UniffiLib's objects are registered with.
 */
public final class CardDataParser {
    public final byte kind;
    public Cleaner cleaner;

    public CardDataParser(byte kind) {
        this.kind = kind;
    }
}
