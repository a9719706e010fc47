/*
 * Picks a reflection factory once at class load: the full implementation when it can be loaded and
 * instantiated, otherwise a plain ReflectionFactory. createKClass wraps a Java class in a new
 * KClassCache, fencing the jClass store before the cache is returned.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ReflectionHolder {
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory loaded = null;
        try {
            loaded = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is absent; the basic factory is used instead
        }
        factory = loaded == null ? new ReflectionFactory() : loaded;
    }

    public static KClassCache createKClass(Class javaClass) {
        Object companion = KClassCache.companion;
        KClassCache cache = new KClassCache();
        cache.jClass = javaClass;
        VarHandle.storeStoreFence();
        return cache;
    }
}
