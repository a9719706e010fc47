/*
 * Composable body that renders an outlined field through the animated-border renderer. It passes
 * the captured title, content slots and styling plus the text slot it receives, and skips when the
 * composer allows.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class ContentRenderer implements ComposableFunction {
  public String title;
  public BinaryAction leadingContent;
  public BinaryAction trailingContent;

  @Override
  public final Object invoke(Object obj, Object obj1, Object obj2) {

    BinaryAction text = (BinaryAction) obj;

    Scope composable = (Scope) obj1;


    int m = ((Number) obj2).intValue();
    // If neither change bit (value 6) is set yet, the composer is asked: 4 when text changed, 2
    // when it did not.
    if ((m & 6) == 0) {
      m |= composable.changed(text) ? 4 : 2;
    }
    if (composable.shouldRun((m & 1), (m & 19) != 18)) {
      CardReaderUtils renderer = CardReaderUtils.ANIMATED_BORDER;
      // The container captures enabled, shape, interactionSource and border for the nested
      // composable lambda built below.
      ChipStyleHolder container = new ChipStyleHolder();
      container.enabled = enabled;
      container.shape = shape;
      container.colors = interactionSource;
      container.interaction = border;
      VarHandle.storeStoreFence();
      // m << 3 & 0x70 moves the low flag bits into bits 4 to 6 for the callee; e.g. m = 4 gives 32
      // and m = 2 gives 16.
      renderer.outlinedField(title, text, enabled, checked, colors, shape, leadingContent, trailingContent, interactionSource, null, ComposeLambdas.composableLambda(-656940872, container, composable), composable, m << 3 & 0x70);
    } else {
      composable.skip();
    }
    return Unit.INSTANCE;

  }

  public FieldColors interactionSource;
  public TextTransform colors;
  public FieldShape border;

  public boolean enabled;
  public boolean checked;
  public InteractionSourceRef shape;
}
