package unnamed;

/**
 * The state passed to ComposeBridge.onUpdate.
 */
public interface RenderState {
}
