/*
 * Static helpers that each throw one kind of exception, so a caller can raise it in a single call,
 * plus a warning logger. Each throwing helper is declared void but never returns normally. Only
 * the instance form holds state: a kind byte set at construction.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * fail and reportEnd both throw the same NoSuchElementException without a message.
     */
    public static void fail() {
        throw new NoSuchElementException();
    }

    public static void reportEnd() {
        throw new NoSuchElementException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The message and the class are joined by string concatenation, so the class's toString
     * follows the message directly, for example "cannot create " followed by "class Foo".
     */
    public static void throwInstantiationFailure(String message, Class type, Throwable cause) {
        throw new RuntimeException(message + type, cause);
    }


    /**
     * Same effect as illegalState: an IllegalStateException with the given message.
     */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    // Reached only after a call that never returns.
    public static void report() {
        throw new kotlin.KotlinNothingValueException();
    }

    public byte kind;

    public ErrorReporter(byte kind) {
        this.kind = kind;
    }

    /** Logs that a node reads a modifier local value that a provider above it still holds from before. */
    public static void warn() {
        android.util.Log.w("ErrorReporter", "A modifier local above an attached node still provides a cached value");
    }
}
