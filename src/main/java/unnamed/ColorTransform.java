/*
 * Converts a packed color from one color space to another through their connection spaces. The
 * four-argument constructor derives those spaces and an optional per-channel scale. transform
 * reads red, green, blue and alpha, maps them to XYZ in the source connection space and applies
 * the scale if present. It then hands the result to the destination connection space for output in
 * the destination space.
 */
package unnamed;

public class ColorTransform {

  public final ColorSpaceSpec destination;
  public final ColorSpaceSpec sourceConnection;
  public final ColorSpaceSpec destinationConnection;
  public final float[] scale;

  /**
   * Delegates to the field constructor; both connection spaces and the scale are derived in its
   * argument list, so src and dest must be non-null.
   */
  public ColorTransform(ColorSpaceSpec src, ColorSpaceSpec dest, int intent) {
    // Spaces with the RGB model are replaced by their adapted form before
    // being used as connection spaces.
    this(
        dest,
        NodeUtils.packedEquals(src.model, ColorSpaceSpec.MODEL_RGB) ? ByteCodec.adapt(src) : src,
        NodeUtils.packedEquals(dest.model, ColorSpaceSpec.MODEL_RGB) ? ByteCodec.adapt(dest) : dest,
        computeScale(src, dest, intent));
  }

  // White point ratios, only for intent 3 when exactly one of the two spaces has the RGB model
  private static float[] computeScale(ColorSpaceSpec source, ColorSpaceSpec destination, int intent) {
    float[] whitePoint = ObjectUtils.DEFAULT_WHITE;
    float[] scaleValues = null;
    if (intent == 3) {
      boolean srcAbsolute = NodeUtils.packedEquals(source.model, ColorSpaceSpec.MODEL_RGB);
      boolean dstAbsolute = NodeUtils.packedEquals(destination.model, ColorSpaceSpec.MODEL_RGB);
      // True exactly when one of the two spaces has the RGB model and the other does not. Source
      // RGB with white point W and a non-RGB destination gives W divided by DEFAULT_WHITE per
      // channel; the reverse gives DEFAULT_WHITE divided by W.
      if ((!srcAbsolute || !dstAbsolute) && (srcAbsolute || dstAbsolute)) {
        WhitePointSpec workingSpecs = ((RgbSpaceSpec) (!srcAbsolute ? destination : source)).whitePoint;
        float[] sourceWhite;
        if (srcAbsolute) {
          sourceWhite = workingSpecs.toXyz();
        } else {
          sourceWhite = whitePoint;
        }
        if (dstAbsolute) {
          whitePoint = workingSpecs.toXyz();
        }
        scaleValues = new float[] {
          sourceWhite[0] / whitePoint[0],
          sourceWhite[1] / whitePoint[1],
          sourceWhite[2] / whitePoint[2]
        };
      }
    }
    return scaleValues;
  }

  public ColorTransform(
      ColorSpaceSpec destination,
      ColorSpaceSpec sourceConnection,
      ColorSpaceSpec destinationConnection,
      float[] scale) {
    this.destination = destination;
    this.sourceConnection = sourceConnection;
    this.destinationConnection = destinationConnection;
    this.scale = scale;
  }

  public long transform(long color) {
    float r = StateValue.red(color);
    float g = StateValue.green(color);
    float b = StateValue.blue(color);
    float a = StateValue.alpha(color);
    // Convert to XYZ
    long xyz;

    xyz = sourceConnection.toXy(r, g, b);

    float x = Float.intBitsToFloat((int) (xyz >> 32));
    float y = Float.intBitsToFloat((int) (xyz & 0xffffffffL));
    float z = sourceConnection.toZ(r, g, b);
    // A null scale, as for any intent other than 3, leaves the XYZ values unchanged.
    if (scale != null) {
      x *= scale[0];
      y *= scale[1];
      z *= scale[2];
    }
    // Transform to destination color space
    return destinationConnection.fromXyz(x, y, z, a, destination);
  }
}
