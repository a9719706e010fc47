/*
 * Holds the properties of a graphics layer as public fields and records in dirtyFlags which of
 * them the setters changed. Each setter compares before writing, so setting the current value
 * raises no bit. Fields written directly raise no bit either, and nothing here clears the flags.
 */
package unnamed;

import android.graphics.RenderEffect;

/**
 * Graphics layer scope: the layer's properties, with a dirtyFlags bit raised for each one that
 * changes.
 */
public final class Density {
    /**
     * Bits set here: 4 alpha, 32 shadow elevation, 64 ambient colour, 128 spot colour, 8192 shape.
     */
    public int dirtyFlags;
    public DensityScope unitConverter;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public float translationX;
    public float translationY;
    public float shadowElevation;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    /**
     * Only scale, alpha, camera distance and transform origin start at values other than zero or
     * null.
     */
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

    public Density(DensityScope unitConverter) {
        this.unitConverter = unitConverter;
    }

    public void setAlpha(float alpha) {
        // Floats compare with !=, so while alpha is NaN every call raises the bit, since NaN never
        // equals itself.
        if (this.alpha != alpha) {
            dirtyFlags |= 4;
            this.alpha = alpha;
        }
    }

    public void setShadowElevation(float shadowElevation) {
        if (this.shadowElevation != shadowElevation) {
            dirtyFlags |= 32;
            this.shadowElevation = shadowElevation;
        }
    }

    public void setAmbientShadowColor(long color) {
        if (this.ambientShadowColor != color) {
            dirtyFlags |= 64;
            this.ambientShadowColor = color;
        }
    }

    public void setSpotShadowColor(long color) {
        if (this.spotShadowColor != color) {
            dirtyFlags |= 128;
            this.spotShadowColor = color;
        }
    }

    public void setShape(Object shape) {
        if (!ObjectUtils.equal(this.shape, shape)) {
            dirtyFlags |= 8192;
            this.shape = shape;
        }
    }
}
