/*
 * Composable lambda whose mode picks one of three bodies. Each body calls skipToGroupEnd when the
 * composer says it need not run. Mode 0 shows a 20-sized circular progress indicator while enabled
 * and a text otherwise. Mode 1 shows one of two texts chosen by enabled. Any other mode shows an
 * icon button that runs the Action passed as the first argument. In modes 0 and 1 the first
 * argument is ignored. The second argument must be the Scope and the third the Integer change
 * flags.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableLambdaImpl implements ComposableFunction {

    public final byte mode;

    public boolean enabled;

    public ComposableLambdaImpl(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        byte mode = this.mode;
        boolean enabled = this.enabled;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                Scope composer = (Scope) p1;
                int changed = (Integer) p2;
                // shouldExecute receives bit 0 of changed and whether bits 0x11 differ from
                // exactly 0x10; its answer decides whether the body runs or is skipped.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    if (enabled) {
                        // Distinct group keys keep the two enabled branches apart in the composer,
                        // and each branch closes its group before returning.
                        composer.startGroup(1599510434);
                        ProgressIndicators.circular(SizeModifiers.size(EmptyModifier.INSTANCE, 20.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1599624452);
                        Texts.text(StringResources.get(2131361794, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Scope composer = (Scope) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    Texts.text(StringResources.get(enabled ? 2131361842 : 2131362048, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Action action = (Action) p0;
                Scope composer = (Scope) p1;
                int changed = (Integer) p2;
                // When bits 1 and 2 carry no state for the action, the composer is asked whether
                // the action changed: 4 means changed, 2 means unchanged.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(action) ? 4 : 2;
                }
                // For example, an incoming changed of 0 with an unchanged action becomes 2. Since
                // 2 & 0x13 is 2, not 18, the second argument is true.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // The flag argument moves bits 1 to 3 of changed up to bits 13 to 15 and adds
                    // 0x188. For example, changed 4 gives 0x4000 | 0x188 = 0x4188.
                    SignatureFactory.iconButton(ConnectMapper.painterResource(2130968584, composer), StringResources.get(2131361808, composer), "browserAction", enabled, action, composer,
                            0x188 | changed << 12 & 0xe000, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
