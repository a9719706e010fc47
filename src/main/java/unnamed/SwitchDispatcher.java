/*
 * Runs a captured composable call chosen by tag: 0 primaryContent, 1 secondaryContent, 2
 * surfaceContent, 3 delayedContent, any other value delayedPlaceholder. Each gets source, target,
 * the scope passed as arg1, and flags with its low bit set and passed through updateChangedFlags;
 * arg2 is not read.
 */
package unnamed;

import kotlin.Unit;

public final class SwitchDispatcher implements BinaryAction {

    public final byte tag;

    public SwitchDispatcher(byte tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object arg1, Object arg2) {

        // Tags above 3, and negative tags, all go to the placeholder branch.
        switch (tag) {
            case 0: {
                ComposeUtils.primaryContent(source, target, (Scope) arg1, OffsetPacker.updateChangedFlags(flags | 1));
                break;
            }
            case 1: {

                ComposeUtils.secondaryContent(source, target, (Scope) arg1, OffsetPacker.updateChangedFlags(flags | 1));
                break;
            }
            case 2: {

                SurfaceComposables.surfaceContent(source, target, (Scope) arg1, OffsetPacker.updateChangedFlags(flags | 1));
                break;
            }
            case 3: {
                Scope function = (Scope) arg1;

                DelayHelper.delayedContent(source, target, function, OffsetPacker.updateChangedFlags(flags | 1));
                break;
            }
            default: {
                DelayHelper.delayedPlaceholder(source, target, (Scope) arg1, OffsetPacker.updateChangedFlags(flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ChainableModifier source;
    public BinaryAction target;
    public int flags;
}
