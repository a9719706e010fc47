package unnamed;

public final class PointerNode extends iv0 implements n81 {
    public ef target;

    /**
     * Ignores the argument and returns this node.
     */
    @Override
    public final Object z0(Object o) {
        return this;
    }
}
