/*
 * Acts as the identity of modifier chaining: then returns the other modifier unchanged, runOn
 * returns the initial value as a fold over no elements, and accepts answers false.
 */
package unnamed;

/**
 * The empty modifier: chaining onto it gives the other modifier, and it holds no element.
 */
public final class EmptyModifier implements ChainableModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public ChainableModifier then(ChainableModifier other) {
        return other;
    }

    @Override
    public Object runOn(BinaryAction operation, Object initial) {
        return initial;
    }

    @Override
    public boolean accepts(Transformer predicate) {
        return false;
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
