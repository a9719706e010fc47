package unnamed;

/**
 * A brush drawn through a shader (gradients, images) rather than one colour.
 */
public abstract class ShaderBrush extends Brush {
}
