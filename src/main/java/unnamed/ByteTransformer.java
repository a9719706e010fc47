package unnamed;

/** Copies a signature, so the copy can be kept or wiped apart from the original. */
public final class ByteTransformer implements Transformer {
    public static final ByteTransformer INSTANCE = new ByteTransformer();

    @Override
    public Object apply(Object bytes) {
        return ((byte[]) bytes).clone();
    }
}
