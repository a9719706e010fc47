package unnamed;

import kotlin.Unit;

/** The main screen's top bar: the app's name. */
public final class MainTopBar implements BinaryAction {
    public final byte kind;

    public MainTopBar(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        if (!scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ScreenParts.row(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            ScreenParts.text(StringResources.get(R.string.app_name, inner), ScreenParts.typography(inner).headline, 0L,
                    null, inner);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
