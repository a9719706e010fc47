/*
 * Holds the arguments of a PIN status panel and, when applied to a Scope, passes them all on to
 * ComposeUtils.ShowPinStatusPanel with a changed-flags value from OffsetPacker.updateChangedFlags,
 * ignoring the second argument and returning Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationState implements BinaryAction {
    public PanelSize size;
    public boolean enabled;
    public boolean focused;
    public Action onLeftClick;
    public Transformer onKeyClick;
    public Action onRightClick;
    public Action onDeleteClick;
    public Action onSureClick;
    public boolean pressDelete;
    public boolean reverseLayout;
    public PinFieldState state;

    @Override
    public final Object apply(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ComposeUtils.ShowPinStatusPanel(this.size, this.enabled, this.focused, this.onLeftClick, this.onKeyClick, this.onRightClick, this.onDeleteClick, this.onSureClick, this.pressDelete, this.reverseLayout, this.state, scope, OffsetPacker.updateChangedFlags(14380033));
        return Unit.INSTANCE;
    }
}
