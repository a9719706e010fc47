/*
 * A single static int, shared by all code that reads or writes it.
 */
package unnamed;

/**
 * Holder whose static state is set up when ModifierTransform is first touched.
 */
public final class ModifierTransformInit {
    public static int value;
}
