/*
 * Looks up reflective handles for Object's toString, hashCode and equals once, when the class
 * loads, and keeps them in constants.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ObjectMethods {
    public static final Method TO_STRING;
    public static final Method HASH_CODE;
    public static final Method EQUALS;

    static {
        try {
            TO_STRING = Object.class.getMethod("toString");
            HASH_CODE = Object.class.getMethod("hashCode");
            EQUALS = Object.class.getMethod("equals", Object.class);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private ObjectMethods() {
    }
}
