/*
 * Holds two immutable byte sets for tokenising. Membership must be tested with a boxed Byte,
 * because an int argument boxes to Integer and never matches.
 */
package unnamed;

import java.util.Set;

/**
 * The PDF white-space bytes (NUL, tab, LF, FF, CR, space) and delimiter bytes.
 */
public final class WhitespaceSets {
    public static final Set<Byte> WHITESPACE = Set.of((byte) 0, (byte) 9, (byte) 10, (byte) 12, (byte) 13, (byte) 32);
    public static final Set<Byte> DELIMITERS = Set.of((byte) '(', (byte) ')', (byte) '<', (byte) '>', (byte) '[', (byte) ']', (byte) '{', (byte) '}', (byte) '/', (byte) '%');

    private WhitespaceSets() {
    }
}
