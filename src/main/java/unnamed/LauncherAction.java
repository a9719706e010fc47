/*
 * An Action that launches the held ResultLauncher with a null input each time it is invoked, then
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Starts the launcher's activity. */
public final class LauncherAction implements Action {
    public final ResultLauncher launcher;

    public LauncherAction(ResultLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public Object invoke() {
        launcher.launch(null);
        return Unit.INSTANCE;
    }
}
