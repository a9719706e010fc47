/*
 * Painter contract: getIntrinsicSize returns the packed width and height, or UNSPECIFIED when
 * there is no intrinsic size.
 */
package unnamed;

/** Something drawn into a box; its intrinsic size is packed floats (width high, height low), or UNSPECIFIED. */
public interface ImagePainter {
    long UNSPECIFIED = 0x7FC000007FC00000L;

    long getIntrinsicSize();
}
