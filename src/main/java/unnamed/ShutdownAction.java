/*
 * Action selected by variant. 0 shuts down the application's controller when an application is
 * set; 1 resets the session manager and navigates to StartRoute; any other value only resets.
 * Every case returns Unit, and manager must be set before invoke.
 */
package unnamed;

import kotlin.Unit;

import fi.zendavel.android.ZendaVelApplication;

public final class ShutdownAction implements Action {
    public final byte variant;
    public SessionManager manager;

    public ShutdownAction(byte b) {
        this.variant = b;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SessionManager sessionManager = this.manager;
        switch (this.variant) {
            case 0:
                ZendaVelApplication zendaVelApplication = sessionManager.application;
                if (zendaVelApplication != null) {
                    zendaVelApplication.controller().shutdown();
                }
                return unit;
            case 1:
                sessionManager.reset();
                sessionManager.navigate(StartRoute.INSTANCE);
                return unit;
            default:
                sessionManager.reset();
                return unit;
        }
    }
}
