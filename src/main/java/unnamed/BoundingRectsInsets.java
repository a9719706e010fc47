/*
 * Answers bounding-rect queries for an insets type by converting the type with
 * InsetsTypes.toPlatformType and then asking the platform WindowInsets held by the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class BoundingRectsInsets extends InsetsImpl {

  public BoundingRectsInsets(InsetsCompat owner, WindowInsets insets) {
    super(owner, insets);
  }

  public BoundingRectsInsets(InsetsCompat owner, BoundingRectsInsets other) {
    super(owner, other);
  }

  @Override
  public List<Rect> getBoundingRects(int i) {
    return super.platformInsets.getBoundingRects(InsetsTypes.toPlatformType(i));
  }

  @Override
  public List<Rect> getBoundingRectsIgnoringVisibility(int i) {
    return super.platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypes.toPlatformType(i));
  }

  /**
   * Left empty because this class adds no state of its own that could be reset.
   */
  @Override
  public void resetCachedState() {}
}
