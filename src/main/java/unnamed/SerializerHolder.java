/*
 * Five shared DelegatingFunction values, each built by DefaultSettings.create from a serializer
 * and a deserializer; the kinds run 24 through 28, and the two halves of each pair always carry
 * the same kind byte.
 */
package unnamed;

public abstract class SerializerHolder {
    public static final DelegatingFunction primarySerializer = DefaultSettings.create(new SerializerFunction((byte) 24), new DeserializerFunction((byte) 24));
    public static final DelegatingFunction secondarySerializer = DefaultSettings.create(new SerializerFunction((byte) 25), new DeserializerFunction((byte) 25));
    public static final DelegatingFunction tertiarySerializer = DefaultSettings.create(new SerializerFunction((byte) 26), new DeserializerFunction((byte) 26));
    public static final DelegatingFunction quaternarySerializer = DefaultSettings.create(new SerializerFunction((byte) 27), new DeserializerFunction((byte) 27));
    public static final DelegatingFunction quinarySerializer = DefaultSettings.create(new SerializerFunction((byte) 28), new DeserializerFunction((byte) 28));
}
