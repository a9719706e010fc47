/*
 * Composable lambda whose kind picks what it renders from target. Kind 0 renders a SigningState
 * through renderPinStatus, kind 1 renders SignatureDetails through renderSignatureDetails, and any
 * other kind renders a text string through renderText. Kinds 0 and 2 pass flags with bit 1 set
 * through updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;

public final class SwitchLambda
        implements BinaryAction {
    public final byte kind;
    public Object target;
    public int flags;

    public SwitchLambda(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        Scope composer = (Scope) p1;
        switch (this.kind) {
            case 0: {
                SigningState status = (SigningState) this.target;
                ((Integer) p2).intValue();
                int i = this.flags;
                NodeUtils.renderPinStatus(status, composer, OffsetPacker.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                SignatureDetails it = (SignatureDetails) this.target;
                ((Integer) p2).intValue();
                // Here flags is passed as a plain argument, and updateChangedFlags receives just
                // 1.
                NodeUtils.renderSignatureDetails(this.flags, it, composer, OffsetPacker.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                String html = (String) this.target;
                ((Integer) p2).intValue();
                int i2 = this.flags;
                SignatureFactory.renderText(html, composer, OffsetPacker.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
