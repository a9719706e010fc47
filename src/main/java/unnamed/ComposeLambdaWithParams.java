/*
 * Composable lambda that passes its captured fields and the scope from the first argument to
 * ByteCodec.render. It ignores the second argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambdaWithParams implements BinaryAction {
	public ComposableFunction scrollState;
	public Transformer placeholder;
	public Transformer border;
	public KeyboardConfig shape;
	public PinFieldState content;
	public ChainableModifier style;
	public InteractionSource textStyle;
	public RenderableElement colors;
	public TextStyle interaction;
	public SolidFill indication;
	public int changed;
	public int maxLines;
	public char elements;
	public int changed1;
	public boolean enabled;

	@Override
	public Object apply(Object p1, Object p2) {
		Scope scope = (Scope) p1;
		// Bit 0 of the first changed mask is forced on, then both masks pass through
		// updateChangedFlags.
		ByteCodec.render(
				content, style, enabled, colors, interaction, shape, border, textStyle, indication, scrollState, maxLines, elements,
				placeholder, scope, OffsetPacker.updateChangedFlags(this.changed | 0x1), OffsetPacker.updateChangedFlags(this.changed1));
		return Unit.INSTANCE;
	}
}
