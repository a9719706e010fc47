package unnamed;

import java.lang.invoke.VarHandle;

public abstract class DefaultSettings {

    public static final ConverterHolder DEFAULT_CONVERTER = create(new SaveFunction((byte) 22), new ScaleFunction((byte) 22));

    /**
     * The fence makes both fields visible before the holder is published to other threads.
     */
    public static final ConverterHolder create(BinaryAction toSaverMap, Transformer toRawSaverMap) {
        ConverterHolder converter = new ConverterHolder((byte) 18);
        converter.composable = toSaverMap;
        converter.function = toRawSaverMap;
        VarHandle.storeStoreFence();
        return converter;
    }
}
