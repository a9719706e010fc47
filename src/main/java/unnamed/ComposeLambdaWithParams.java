package unnamed;

import kotlin.Unit;

/**
 * Forwards all captured parameters to the renderer with the given scope.
 */
public final class ComposeLambdaWithParams implements BinaryAction {
	public ScrollController scrollState;
	public PlaceholderSpec placeholder;
	public BorderSpec border;
	public ShapeSpec shape;
	public ContentValue content;
	public ChainableModifier style;
	public InteractionStream textStyle;
	public RenderableElement colors;
	public InteractionSpec interaction;
	public SolidFill indication;
	public int changed;
	public int maxLines;
	public char elements;
	public int changed1;
	public boolean enabled;

	@Override
	public Object apply(Object p1, Object p2) {
		Scope scope = (Scope) p1;
		ByteCodec.render(
				content, style, enabled, colors, interaction, shape, border, textStyle, indication, scrollState, maxLines, elements,
				placeholder, scope, OffsetPacker.updateChangedFlags(this.changed | 0x1), OffsetPacker.updateChangedFlags(this.changed1));
		return Unit.INSTANCE;
	}
}
