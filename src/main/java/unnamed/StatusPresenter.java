/*
 * Measure result that reports width from count, height from offset, and a stored alignment map and
 * callback. Placing children hands the target a placement scope taken from the inner layer's skin
 * when the policy allows an override.
 */
package unnamed;

import java.util.Map;

public final class StatusPresenter implements MeasureResult {
    public Transformer target;
    public int count;
    public int offset;
    public Transformer callback;
    public Map entries;
    public StatusSource source;
    public StatusPolicy policy;

    @Override
    public final Map getAlignmentLines() {
        return entries;
    }

    @Override
    public final void placeChildren() {
        Transformer target = this.target;
        LayoutNode node = source.node;
        // Without an override policy or a skin, the inner layer's own scope is used.
        if (policy.useOverride()) {
            Skin override = node.innerLayer().getSkin();
            if (override != null) {
                target.apply(override.placementScope());
                return;
            }
        }
        target.apply(node.innerLayer().placementScope());
    }

    @Override
    public final int getHeight() {
        return offset;
    }

    @Override
    public final Transformer getCallback() {
        return callback;
    }

    @Override
    public final int getWidth() {
        return count;
    }
}
