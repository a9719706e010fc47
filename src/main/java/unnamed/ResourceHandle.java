package unnamed;

/**
 * What a disposable effect returns: released when the effect leaves the composition.
 */
public interface ResourceHandle extends BaseMarker {
    void release();
}
