/*
 * Dispatches a three-argument composable call by kind. Kind 0 draws content for a BorderColors
 * value through a ComposableState delegate, and any other kind applies a MeasurePolicy delegate,
 * so delegate must hold the matching type before invoke runs. In both branches the third argument
 * is an int bit mask that shouldRecompose reads; when it declines, the scope skips to the group
 * end.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableContent implements ComposableFunction {
    public final byte kind;
    public Object delegate;

    public ComposableContent(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object composeScrollBar, Object scope, Object currentKey) {
      switch (this.kind) {
        case 0: {
          long borderWidthsValue = ((BorderColors)composeScrollBar).value;
          Scope composer = (Scope)scope;
          int didChangeKey = ((Number)currentKey).intValue();
          // When neither 2 nor 4 is set, one of them is filled in from whether the scope contains
          // the value, so a mask of 0 becomes 4 if it does and 2 if not.
          if ((didChangeKey & 6) == 0) {
            int changedRes = composer.contains(borderWidthsValue) ? 4 : 2;
            didChangeKey |= changedRes;
          }
          if (composer.shouldRecompose(didChangeKey & 1, (didChangeKey & 19) != 18)) {
            ComposableState composeScrollBar1 = (ComposableState) this.delegate;
            // The mask is shifted left three places and kept within 112, so 4 becomes 32.
            Drawing.drawContent(composeScrollBar1.state, borderWidthsValue, composer, (didChangeKey << 3) & 112);
            return Unit.INSTANCE;
          } else {
            Scope composer3 = composer;
            composer3.skipToGroupEnd();
            return Unit.INSTANCE;
          }
        }

        default: {
          ScopeReceiver scopeReceiver = (ScopeReceiver)composeScrollBar;
          Scope composer2 = (Scope)scope;
          int didChangeKey = ((Number)currentKey).intValue();
          if (composer2.shouldRecompose(didChangeKey & 1, (didChangeKey & 17) != 16)) {
            MeasurePolicy measurePolicy = (MeasurePolicy) this.delegate;
            measurePolicy.apply(composer2, 0);
            return Unit.INSTANCE;
          } else {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
          }
        }
      }
    }
}
