/*
 * Composes the top bar row: the app name as a headline and, when the OPEN_BROWSER local holds an
 * action, a browser action item after it.
 */
package unnamed;

import kotlin.Unit;

/** The main screen's top bar: the app's name, and the browser action opening the web login where one is given. */
public final class MainTopBar implements BinaryAction {
    /** The action that opens the web login, as the screen's host provides it; null where nothing opens it. */
    public static final LocalKey OPEN_BROWSER = Launcher.createLocal(() -> null);

    public final byte kind;

    public MainTopBar(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // The low two bits of the change word feed shouldExecute; when it declines, skipToGroupEnd
        // keeps the earlier output and nothing below runs.
        if (!scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The local is read once, outside the row, so the row's lambda captures that single value.
        Action openBrowser = (Action) scope.consume(OPEN_BROWSER);
        ScreenParts.row(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            ScreenParts.text(StringResources.get(R.string.app_name, inner), ScreenParts.typography(inner).headline, 0L,
                    null, inner);
            // The optional item sits in its own replace group, which is opened and closed on every
            // run even when openBrowser is null, so the group structure stays balanced.
            inner.startReplaceGroup(-1352117820);
            if (openBrowser != null) {
                ComposableLambdaImpl browserAction = new ComposableLambdaImpl((byte) 2);
                browserAction.enabled = true;
                browserAction.invoke(openBrowser, inner, 0);
            }
            inner.endReplaceGroup();
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
