package unnamed;

public interface CollectorFactory {
    /**
     * Single abstract method, so implementations supply one BaseMarker through this call.
     */
    BaseMarker getInsetsState();
}
