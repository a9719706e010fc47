/*
 * Builds DelegatingFunction instances from a scope function and a value function, with a fence so
 * both fields are written before the object is published; DEFAULT_CONVERTER is one shared
 * instance.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class DefaultSettings {

    public static final DelegatingFunction DEFAULT_CONVERTER = create(new SaveFunction((byte) 22), new ScaleFunction((byte) 22));

    public static final DelegatingFunction create(BinaryAction toSaverMap, Transformer toRawSaverMap) {
        DelegatingFunction converter = new DelegatingFunction();
        converter.scopeFunction = toSaverMap;
        converter.valueFunction = toRawSaverMap;
        VarHandle.storeStoreFence();
        return converter;
    }
}
