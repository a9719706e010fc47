package unnamed;

public final class SignatureFactory {
    private SignatureFactory() {
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static String identityHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
