/*
 * A Sentinel subtype. NONE is a shared instance built with a null string and byte 2.
 */
package unnamed;

public final class SentinelKind extends Sentinel {

    public static final SentinelKind NONE = new SentinelKind(null, (byte) 2);

    public SentinelKind(String str, byte b) {
        super(str, b);
    }
}
