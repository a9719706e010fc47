/*
 * Composable lambda that renders the captured config, width and alignment into the scope given as
 * the first argument, ignoring the second.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda implements BinaryAction {
	public ComposableFunction alignment;
	public float width;
	public ChainableModifier config;

	@Override
	public Object apply(Object p1, Object p2) {
		Scope scope = (Scope) p1;
		ModifierStack.render(config, width, alignment, scope, OffsetPacker.updateChangedFlags(391));
		return Unit.INSTANCE;
	}
}
