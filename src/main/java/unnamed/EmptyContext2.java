/*
 * Stateless DrawStyle subclass exposing one shared instance, which is created eagerly in the
 * static initializer.
 */
package unnamed;

public final class EmptyContext2 extends DrawStyle {
    public static final EmptyContext2 INSTANCE;

    public EmptyContext2() {
        super();
    }

    static {
        EmptyContext2 emptyContext2 = new EmptyContext2();
        INSTANCE = emptyContext2;
    }
}
