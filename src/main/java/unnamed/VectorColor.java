/*
 * A plain mutable holder; VectorParserState.namedColor fills only color and leaves shader null.
 */
package unnamed;

import android.graphics.Shader;

/** A colour attribute of a vector path: a plain colour, or a shader for a gradient. */
public final class VectorColor {
    public Shader shader;
    public int color;
}
