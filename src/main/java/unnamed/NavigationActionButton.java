/*
 * Composable content lambda that draws one navigation control chosen by variant, with every
 * control wired to the same onClick action.
 */
package unnamed;

import kotlin.Unit;

public final class NavigationActionButton implements BinaryAction {
	public Action onClick;
	public final byte variant;

	public NavigationActionButton(byte variant) {
		this.variant = variant;
	}

	@Override
	public Object apply(Object p1, Object p2) {
		byte variant = this.variant;
		Action onClick = this.onClick;
		Scope scope = (Scope) p1;
		int changed = (Integer) p2;
		// Bits of the changed mask from the second argument let the scope decide whether to
		// compose the control or skip its group.
		if (scope.shouldExecute(changed & 1, (changed & 0x3) != 0x2)) {
			// Variant 0 is the go-action icon button and 1 the back-action icon button, each
			// tagged with a fixed string; any other variant is a plain button.
			switch (variant) {
				case 0 -> Controls.iconButton(onClick, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "BrowserGoAction"), false, null, null, Launcher.goActionContent, scope, 1572912, 60);
				case 1 -> Controls.iconButton(onClick, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "backAction"), false, null, null, ByteCodec.backActionContent, scope, 1572912, 60);
				default -> Widgets.Button(onClick, null, false, null, null, null, null, null, Launcher.buttonContent, scope, 805306368, 510);
			}
		} else {
			scope.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
