/*
 * Starts with scale and alpha at 1, camera distance 8 and the transform origin at
 * TransformOrigin.CENTER. Every other field starts at Java's zero, false or null, including
 * colorFilter and renderEffect.
 */
package unnamed;

import android.graphics.RenderEffect;

/** The properties a graphics layer is drawn with. */
public final class GraphicsLayerProps {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public float translationX;
    public float translationY;
    public float shadowElevation;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float cameraDistance = 8.0f;
    public long transformOrigin = TransformOrigin.CENTER;
    public Object shape;
    public boolean clip;
    public long ambientShadowColor;
    public long spotShadowColor;
    public int compositingStrategy;
    public int blendMode;
    public ColorFilterSpec colorFilter;
    public RenderEffect renderEffect;
}
