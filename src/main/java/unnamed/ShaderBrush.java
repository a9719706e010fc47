/*
 * A Brush subclass that carries an Android Shader and the packed size it was built for.
 */
package unnamed;

/**
 * A brush drawn through a shader (gradients, images) rather than one colour.
 */
public class ShaderBrush extends Brush {
    public android.graphics.Shader shader;
    // the size the shader was made for, packed; "unspecified" until drawn
    public long createdSize;
}
